/*
 * Draws a text note for NoteEditorViewModel. While the note is locked it shows the password
 * prompt; otherwise it shows an editable title and body, or, in preview mode, the body as headings
 * and paragraphs. The screen owns only view flags, namely preview and the two dialog flags, and
 * passes them to the top bar and NoteDialogs. All note data is read from and written to the view
 * model's uiState.
 */
package dev.cipher.notes.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import dev.cipher.notes.R
import dev.cipher.notes.data.BlockType
import dev.cipher.notes.data.blocksOf
import dev.cipher.notes.ui.components.contentHint

@Composable
fun NoteEditorScreen(
    onBack: () -> Unit,
    onSettingsClick: () -> Unit,
    vm: NoteEditorViewModel = hiltViewModel(),
) {
    // Passed whole to the bar helpers, so they read the latest value themselves.
    val uiState = vm.uiState.collectAsState()
    val context = LocalContext.current
    // Plain remember, so preview mode and any open dialog reset on rotation.
    val isPreviewMode = remember { mutableStateOf(false) }
    val showEncryptDialog = remember { mutableStateOf(false) }
    val showDeleteConfirm = remember { mutableStateOf(false) }
    // Draws nothing while both dialog flags are false.
    NoteDialogs(vm, showEncryptDialog, showDeleteConfirm, onBack)
    val state = uiState.value
    Scaffold(
        topBar = { EditorTopBar(uiState, vm, onBack, context, onSettingsClick, isPreviewMode, showEncryptDialog, showDeleteConfirm)() },
        bottomBar = {
            if (!state.isLocked) Row {
                EditorWordCountLabel(uiState)()
                state.note?.let { EditorLastModifiedLabel(it)() }
            }
        },
    ) { padding ->
        when {
            // The locked case is checked first, so the prompt shows even if preview is on.
            state.isLocked -> LockedNote(vm, Modifier.padding(padding)) { EditorBiometricAction(context, vm, uiState)() }
            // Preview uses only content.text; the TextFieldValue's selection matters only to the
            // editor.
            isPreviewMode.value -> NotePreview(state.content.text, Modifier.padding(padding))
            else -> Column(Modifier.padding(padding)) {
                val colors = TextFieldDefaults.colors(
                    focusedContainerColor = Color.Transparent,
                    unfocusedContainerColor = Color.Transparent,
                )
                // Edits go straight into uiState, and nothing reaches the database until save
                // runs.
                TextField(
                    value = state.title,
                    onValueChange = vm::setTitle,
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = { Text(stringResource(R.string.title_hint)) },
                    textStyle = MaterialTheme.typography.headlineSmall,
                    singleLine = true,
                    colors = colors,
                )
                // The TextFieldValue keeps the cursor and selection across recompositions.
                // UrlVisualTransformation changes only how the text is drawn, not the text that is
                // stored.
                TextField(
                    value = state.content,
                    onValueChange = vm::setContent,
                    modifier = Modifier.fillMaxSize(),
                    placeholder = { Text(stringResource(R.string.note_hint)) },
                    visualTransformation = UrlVisualTransformation(MaterialTheme.colorScheme.primary),
                    colors = colors,
                )
            }
        }
    }
}

/** The content as blocks: a "# " line as a heading. */
@Composable
private fun NotePreview(text: String, modifier: Modifier) {
    // verticalScroll lets a long note scroll beyond the screen.
    Column(modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
        // blocksOf("") still gives one empty text block, which is drawn under the hint.
        if (text.isBlank()) contentHint()
        blocksOf(text).forEach { block ->
            Text(
                block.text,
                style = if (block.type == BlockType.HEADING_1) MaterialTheme.typography.headlineMedium else MaterialTheme.typography.bodyLarge,
            )
        }
    }
}
