/*
 * Shows a Cancel text button that closes the PIN dialog by setting the shared flag to false. It
 * also clears the pending PIN, so a later read of newPinValue sees an empty string.
 */
package dev.cipher.notes.ui.screens

import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

private class SettingsPinButtonContent(
    private val showPinDialog: MutableState<Boolean>,
    private val newPinValue: MutableState<String>
) {
    @Composable
    operator fun invoke() {
        TextButton(onClick = {
            showPinDialog.value = false
            newPinValue.value = ""
        }) {
            Text("Cancel")
        }
    }
}
