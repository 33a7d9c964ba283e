package dev.cipher.notes.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

/** Actions — encrypt, delete, settings. */
internal class TodoScreenActions(
    private val onSettingsClick: () -> Unit,
    private val uiState: State<EditorUiState>,
    private val showEncryptDialog: MutableState<Boolean>,
    private val showDeleteConfirm: MutableState<Boolean>,
) {
    /**
     * Declared as a RowScope extension operator, so it can only be called from a Row-based slot
     * such as TopAppBar actions, where the caller uses run { invoke() }.
     */
    @Composable
    operator fun RowScope.invoke() {
                // Reading uiState.value here makes this composable recompose when isLocked
                // changes, so the encrypt button vanishes while the note is locked and reappears
                // once it is unlocked.
                if (!uiState.value.isLocked) {
                    IconButton(onClick = { showEncryptDialog.value = true }) {
                        Icon(
                            Icons.Filled.Lock,
                            contentDescription = "Encrypt",
                            tint = MaterialTheme.colorScheme.primary,
                        )
                    }
                }

                // Delete is offered in both locked and unlocked states; tapping only raises the
                // confirmation flag.
                IconButton(onClick = { showDeleteConfirm.value = true }) {
                    Icon(
                        Icons.Filled.Delete,
                        contentDescription = "Delete",
                        tint = Color.Red,
                    )
                }

                // The callback reference is passed as is, with no state check.
                IconButton(onClick = onSettingsClick) {
                    Icon(
                        Icons.Filled.Settings,
                        contentDescription = "Settings",
                        tint = MaterialTheme.colorScheme.primary,
                    )
                }
            }
}
