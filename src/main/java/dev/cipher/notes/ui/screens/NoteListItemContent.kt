package dev.cipher.notes.ui.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import dev.cipher.notes.data.Note
import dev.cipher.notes.ui.components.NoteCard

/**
 * Content of a single row in the note list. The click and pin callbacks are
 * remembered per note, and the pinned flag is read from [state].
 */
@Composable
internal fun LazyItemScope.NoteListItemContent(
    items: List<Note>,
    index: Int,
    onNoteClick: (Note) -> Unit,
    vm: NoteListViewModel,
    state: State<NoteListUiState>,
) {
    val item = items[index]
    // Keyed on callback and note so the lambda keeps its identity across recompositions and
    // NoteCard can skip when nothing changed.
    val noteClick = remember(onNoteClick, item) { { onNoteClick(item) } }
    // Reading state.value here makes this row recompose whenever pinnedIds changes.
    val isPinned = state.value.pinnedIds.contains(item.id)
    val pinToggle = remember(vm, item) { TogglePinAction(vm, item) }
    NoteCard(
        note = item,
        onClick = noteClick,
        isPinned = isPinned,
        onTogglePin = pinToggle,
    )
}
