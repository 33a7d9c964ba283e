package dev.cipher.notes.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Checkbox
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextDecoration
import androidx.hilt.navigation.compose.hiltViewModel
import dev.cipher.notes.R
import dev.cipher.notes.data.TodoItem
import dev.cipher.notes.ui.components.deleteItemIcon

@Composable
fun TodoScreen(
    onBack: () -> Unit,
    onSettingsClick: () -> Unit,
    vm: NoteEditorViewModel = hiltViewModel(),
) {
    val uiState = vm.uiState.collectAsState()
    val context = LocalContext.current
    val showEncryptDialog = remember { mutableStateOf(false) }
    val showDeleteConfirm = remember { mutableStateOf(false) }
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    val focusRequesters = remember { mutableStateMapOf<String, FocusRequester>() }
    NoteDialogs(vm, showEncryptDialog, showDeleteConfirm, onBack)
    val state = uiState.value
    Scaffold(
        topBar = { TodoScreenTopBar(uiState, vm, onBack, onSettingsClick, showEncryptDialog, showDeleteConfirm)() },
    ) { padding ->
        if (state.isLocked) {
            LockedNote(vm, Modifier.padding(padding)) { TodoScreenBiometricIcon(context, vm, uiState)() }
        } else {
            Column(Modifier.padding(padding)) {
                TextField(
                    value = state.title,
                    onValueChange = TodoScreenTitleSetter(vm),
                    modifier = Modifier.fillMaxWidth(),
                    placeholder = { Text(stringResource(R.string.title_hint)) },
                    textStyle = MaterialTheme.typography.headlineSmall,
                    singleLine = true,
                )
                state.note?.let { TodoScreenUpdatedLabel(it)() }
                LazyColumn(Modifier.weight(1f, fill = false), state = listState) {
                    items(state.items.size, key = { state.items[it].id }) { index ->
                        TodoItemContent(state.items, focusRequesters, vm, scope, listState)(this, index)
                    }
                }
                TodoAddButtonContent(vm, scope, listState, focusRequesters)()
            }
        }
    }
}

/** One checklist item: tick, text (Enter adds the next item) and delete. */
@Composable
fun TodoItemRow(
    item: TodoItem,
    focusRequester: FocusRequester,
    onToggle: () -> Unit,
    onTextChange: (String) -> Unit,
    onDelete: () -> Unit,
    onEnter: () -> Unit,
) {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Checkbox(checked = item.done, onCheckedChange = { onToggle() })
        TextField(
            value = item.title,
            onValueChange = onTextChange,
            modifier = Modifier.weight(1f).focusRequester(focusRequester),
            placeholder = { Text(stringResource(R.string.add_item_hint)) },
            textStyle = MaterialTheme.typography.bodyLarge.copy(
                textDecoration = if (item.done) TextDecoration.LineThrough else null,
            ),
            singleLine = true,
            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
            keyboardActions = KeyboardActions(onNext = { onEnter() }),
        )
        IconButton(onClick = onDelete, content = deleteItemIcon)
    }
}
