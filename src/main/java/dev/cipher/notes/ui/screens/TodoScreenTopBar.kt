package dev.cipher.notes.ui.screens

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/** Top bar with back button, title, and action icons. */
internal class TodoScreenTopBar(
    private val uiState: State<EditorUiState>,
    private val vm: NoteEditorViewModel,
    private val onBack: () -> Unit,
    private val onSettingsClick: () -> Unit,
    private val showEncryptDialog: MutableState<Boolean>,
    private val showDeleteConfirm: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        // The title slot is empty, and the bar takes the theme's background colour.
        TopAppBar(
                    title = { },
                    navigationIcon = {
                        TodoScreenNavIcon(uiState, vm, onBack)()
                    },
                    actions = {
                        TodoScreenActions(onSettingsClick,
                            uiState,
                            showEncryptDialog,
                            showDeleteConfirm).run { invoke() }
                    },
                    colors = TopAppBarDefaults.topAppBarColors(
                        containerColor = MaterialTheme.colorScheme.background
                    )
                )
    }
}
