package dev.cipher.notes.ui.screens

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextDecoration

class UrlVisualTransformation(private val linkColor: Color) : VisualTransformation {
    override fun filter(text: AnnotatedString): TransformedText {
        val urlRegex = Regex("(https?://|www\\.)[^\\s]+")
        val builder = AnnotatedString.Builder()
        val rawText = text.text
        builder.append(rawText)

        // range.last is inclusive, so a match at 4..13 is styled from 4 until 14.
        urlRegex.findAll(rawText).forEach { match ->
            builder.addStyle(
                style = SpanStyle(
                    color = linkColor,
                    textDecoration = TextDecoration.Underline
                ),
                start = match.range.first,
                end = match.range.last + 1
            )
        }

        // Only styles are added, so the identity offset mapping holds.
        return TransformedText(builder.toAnnotatedString(), OffsetMapping.Identity)
    }
}
