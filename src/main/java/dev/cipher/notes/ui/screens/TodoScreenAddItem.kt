package dev.cipher.notes.ui.screens

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.focus.FocusRequester
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class TodoScreenAddItem(
        private val vm: NoteEditorViewModel,
        private val scope: CoroutineScope,
        private val listState: LazyListState,
        private val focusRequesters: SnapshotStateMap<String, FocusRequester>,
    ) : () -> Unit {
        override fun invoke() {
            vm.addTodoItem()
            scope.launch {
                // The 50 ms pause lets the new item reach uiState and be composed before its index
                // and focus requester are read.
                delay(50)
                // An empty list ends the coroutine here; a missing requester just skips the focus
                // call.
                val newItem = vm.uiState.value.items.lastOrNull() ?: return@launch
                val newIndex = vm.uiState.value.items.lastIndex
                listState.animateScrollToItem(newIndex)
                focusRequesters[newItem.id]?.requestFocus()
            }
        }
    }
