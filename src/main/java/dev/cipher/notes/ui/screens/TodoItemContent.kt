package dev.cipher.notes.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.focus.FocusRequester
import dev.cipher.notes.data.TodoItem
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Row content for one todo item in the list. Reuses or creates the item's
 * focus requester and wires the row callbacks to the view model.
 */
class TodoItemContent(
    private val items: List<TodoItem>,
    private val focusRequesters: SnapshotStateMap<String, FocusRequester>,
    private val vm: NoteEditorViewModel,
    private val scope: CoroutineScope,
    private val listState: LazyListState
) {
    @Composable
    operator fun invoke(itemScope: LazyItemScope, index: Int) {
        val item = items[index]
        // getOrPut reuses the requester already stored for this id across recompositions and
        // creates one only for an id not yet seen.
        val requester = focusRequesters.getOrPut(item.id) { FocusRequester() }
        
        TodoItemRow(
            item = item,
            focusRequester = requester,
            onToggle = TodoScreenToggleDone(vm, item),
            onTextChange = TodoScreenRenameItem(vm, item),
            onDelete = TodoScreenDeleteItem(vm, item),
            onEnter = {
                vm.addTodoItem()
                scope.launch {
                    delay(50L)
                    // uiState is read again after the delay, so the id and index come from the
                    // list that includes the appended item.
                    val lastId = vm.uiState.value.items.lastOrNull()?.id ?: return@launch
                    listState.animateScrollToItem(vm.uiState.value.items.lastIndex)
                    focusRequesters[lastId]?.requestFocus()
                }
            }
        )
    }
}
