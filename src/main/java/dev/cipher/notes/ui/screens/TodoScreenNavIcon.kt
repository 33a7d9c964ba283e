package dev.cipher.notes.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/** Navigation icon — back arrow. Saves note before navigating back. */
internal class TodoScreenNavIcon(
    private val uiState: State<EditorUiState>,
    private val vm: NoteEditorViewModel,
    private val onBack: () -> Unit,
) {
    @Composable
    operator fun invoke() {
                // isLocked is read at tap time, not at composition time. A locked note skips save,
                // and onBack runs in both cases, after save returns.
                IconButton(onClick = {
                    if (!uiState.value.isLocked) vm.save()
                    onBack()
                }) {
                    Icon(
                        Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = "Back",
                        tint = MaterialTheme.colorScheme.primary,
                    )
                }
            }
}
