/*
 * Lays out the PIN entry for a settings dialog: an instruction line above a masked, single-line
 * numeric field. The field reads and writes the caller's newPinValue state, so the caller sees
 * each accepted edit and can reset the value itself. A filter keeps the old value whenever new
 * text breaks the rules.
 */
package dev.cipher.notes.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp

/**
 * onSurfaceVariant colours only the instruction text, while the field keeps its default colours.
 */
private class SettingsPinFieldContent(
    private val onSurfaceVariant: Color,
    private val newPinValue: MutableState<String>
) {
    @Composable
    operator fun invoke() {
        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                "Enter a 4-digit PIN to secure your notes on this device.",
                style = MaterialTheme.typography.bodyMedium,
                color = onSurfaceVariant
            )
            // Masking and the number-password keyboard only shape display and input; the check
            // below is what limits the stored text.
            OutlinedTextField(
                value = newPinValue.value,
                onValueChange = { value ->
                    // Accept at most four characters, digits only
                    if (value.length <= 4 && value.all { it.isDigit() }) {
                        // A rejected edit is dropped whole, not trimmed: pasting 12345 over 12
                        // leaves 12, and typing 1a leaves 1.
                        newPinValue.value = value
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                visualTransformation = PasswordVisualTransformation(),
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
                shape = RoundedCornerShape(16.dp),
                label = { Text("PIN") },
                singleLine = true
            )
        }
    }
}
