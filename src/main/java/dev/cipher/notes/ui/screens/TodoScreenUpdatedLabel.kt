/*
 * Shows the note's last modified time as a small relative label, using DateUtils.formatRelative.
 */
package dev.cipher.notes.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import dev.cipher.notes.data.Note
import dev.cipher.notes.utils.DateUtils

internal class TodoScreenUpdatedLabel(
    private val note: Note,
) {
    @Composable
    operator fun invoke() {
        // Formatted on each recomposition from the Note captured at construction, so the text
        // follows whatever modifiedAt that object holds.
        val relative = DateUtils.formatRelative(note.modifiedAt)
        Text(
            text = relative,
            modifier = Modifier.padding(horizontal = 6.dp, vertical = 4.dp),
            fontSize = 10.sp,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}
