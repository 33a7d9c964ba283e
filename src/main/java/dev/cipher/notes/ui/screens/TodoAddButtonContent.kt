package dev.cipher.notes.ui.screens

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Full-width "Add item" button. Adds a todo item, then scrolls to the last
 * item and moves focus to it.
 */
internal class TodoAddButtonContent(
    private val vm: NoteEditorViewModel,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val focusRequesters: SnapshotStateMap<String, FocusRequester>
) {
    @Composable
    operator fun invoke() {
        Button(
            onClick = {
                vm.addTodoItem()
                // Wait briefly so the UI state contains the new item
                scope.launch {
                    // The wait runs inside the launched coroutine, so onClick returns at once and
                    // the 50 ms delay never blocks the UI thread.
                    delay(50L)
                    val currentList = vm.uiState.value.items
                    // An empty list ends the coroutine with no scroll or focus change; otherwise
                    // the last item's id is the key into focusRequesters.
                    val lastId = currentList.lastOrNull()?.id ?: return@launch
                    listState.animateScrollToItem(currentList.lastIndex)
                    
                    // The safe call makes this a no-op when no requester is stored for that id.
                    focusRequesters[lastId]?.requestFocus()
                }
            },
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            shape = RoundedCornerShape(12.dp)
        ) {
            // The icon has no content description; the Text beside it carries the label.
            Icon(Icons.Default.Add, contentDescription = null, tint = MaterialTheme.colorScheme.onPrimary)
            Spacer(modifier = Modifier.width(8.dp))
            Text("Add item", color = MaterialTheme.colorScheme.onPrimary)
        }
    }
}
