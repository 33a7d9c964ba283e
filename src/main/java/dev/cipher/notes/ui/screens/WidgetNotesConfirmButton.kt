/*
 * Saves the picker's temporary selection through the view model, then hides the picker. The click
 * handler is remembered and keyed only on viewModel.
 */
package dev.cipher.notes.ui.screens

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.unit.dp

// Confirm button of the widget note picker: saves the chosen notes and closes the picker.
internal class WidgetNotesConfirmButton(
    private val viewModel: SettingsViewModel,
    private val tempSelectedIds: MutableState<Set<String>>,
    private val showWidgetNotesPicker: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // Because the lambda reads tempSelectedIds.value when clicked, not when built, it saves
        // the current selection without being rebuilt.
        val onClick = remember(viewModel) {
            {
                // Saving comes before the picker is closed.
                viewModel.savePinnedNoteIds(tempSelectedIds.value)
                showWidgetNotesPicker.value = false
            }
        }
        Button(
            onClick = onClick,
            shape = RoundedCornerShape(12.dp),
        ) {
            SettingsScreenButtonLabel()
        }
    }
}
