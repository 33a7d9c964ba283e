/*
 * Builds the editor's top app bar with an empty title, a back button and a row of note actions.
 * The set of actions depends on the locked flag read from uiState at each recomposition. Preview,
 * encrypt and delete only flip MutableState flags owned by the caller, which decides what those
 * flags show. Save and export go straight to NoteEditorViewModel, and settings calls the supplied
 * callback.
 */
package dev.cipher.notes.ui.screens

import android.content.Context
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.ArrowBack
import androidx.compose.material.icons.rounded.Delete
import androidx.compose.material.icons.rounded.Download
import androidx.compose.material.icons.rounded.Edit
import androidx.compose.material.icons.rounded.EnhancedEncryption
import androidx.compose.material.icons.rounded.Settings
import androidx.compose.material.icons.rounded.Visibility
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

class EditorTopBar(
    private val uiState: State<EditorUiState>,
    private val vm: NoteEditorViewModel,
    private val onBack: () -> Unit,
    private val context: Context,
    private val onSettingsClick: () -> Unit,
    private val isPreviewMode: MutableState<Boolean>,
    private val showEncryptDialog: MutableState<Boolean>,
    private val showDeleteConfirm: MutableState<Boolean>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        TopAppBar(
            title = { },
            navigationIcon = {
                // Saves the note before leaving unless it is locked
                IconButton(onClick = {
                    if (!uiState.value.isLocked) vm.save()
                    onBack()
                }) {
                    Icon(Icons.AutoMirrored.Rounded.ArrowBack, contentDescription = "Back")
                }
            },
            actions = {
                if (!uiState.value.isLocked) {
                    // Preview toggle, export and encrypt are offered only for unlocked notes;
                    // delete and settings stay available in both states.
                    IconButton(onClick = { isPreviewMode.value = !isPreviewMode.value }) {
                        // The icon names the mode a tap switches to: Edit while previewing,
                        // Visibility while editing.
                        Icon(
                            imageVector = if (isPreviewMode.value) Icons.Rounded.Edit else Icons.Rounded.Visibility,
                            contentDescription = "Toggle Preview"
                        )
                    }
                    IconButton(onClick = { vm.exportNote(context) }) {
                        Icon(Icons.Rounded.Download, contentDescription = "Export")
                    }
                    // This only raises the flag, and the bar opens no dialog itself.
                    IconButton(onClick = { showEncryptDialog.value = true }) {
                        Icon(Icons.Rounded.EnhancedEncryption, contentDescription = "Encrypt")
                    }
                }
                IconButton(onClick = { showDeleteConfirm.value = true }) {
                    // Delete also just sets a confirmation flag, so nothing is removed directly
                    // from this bar.
                    Icon(Icons.Rounded.Delete, contentDescription = "Delete")
                }
                IconButton(onClick = onSettingsClick) {
                    Icon(
                        Icons.Rounded.Settings,
                        contentDescription = "Note Settings"
                    )
                }
            },
            colors = TopAppBarDefaults.topAppBarColors(
                containerColor = MaterialTheme.colorScheme.background
            )
        )
    }
}
