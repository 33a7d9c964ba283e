package dev.cipher.notes.ui.screens

import androidx.compose.ui.graphics.vector.ImageVector
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dev.cipher.notes.data.Note
import dev.cipher.notes.data.NoteDao
import dev.cipher.notes.data.SettingsRepository
import dev.cipher.notes.data.pinnedFirst
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import javax.inject.Inject

data class NoteListUiState(
    val notes: List<Note> = emptyList(),
    val pinnedIds: Set<String> = emptySet(),
    val searchQuery: String = "",
    val showChecklists: Boolean = false,
)

/** One entry of ListScreen's navigation bar: notes or checklists. */
data class NavigationItemData(val label: String, val icon: ImageVector, val isChecklist: Boolean)

@HiltViewModel
class NoteListViewModel @Inject constructor(
    private val noteDao: NoteDao,
    private val settings: SettingsRepository,
) : ViewModel() {
    private val searchQuery = MutableStateFlow("")
    private val showChecklists = MutableStateFlow(false)

    val uiState: StateFlow<NoteListUiState> =
        combine(noteDao.observeAll(), settings.pinnedNoteIds, searchQuery, showChecklists) { notes, pinned, query, checklists ->
            val shown = notes.filter { it.isChecklist == checklists && it.matches(query) }
            NoteListUiState(shown.pinnedFirst(pinned), pinned, query, checklists)
        }.stateIn(viewModelScope, SharingStarted.Eagerly, NoteListUiState())

    fun setSearchQuery(query: String) {
        searchQuery.value = query
    }

    fun showChecklists(checklists: Boolean) {
        showChecklists.value = checklists
    }

    fun togglePin(id: String) {
        viewModelScope.launch { settings.togglePin(id) }
    }

    /** Stores an empty note or checklist, then hands it to [onCreated]. */
    fun createNote(isChecklist: Boolean, onCreated: (Note) -> Unit) {
        viewModelScope.launch {
            val note = Note(isChecklist = isChecklist)
            noteDao.upsert(note)
            onCreated(note)
        }
    }

    /** Matches title and content, but only the title of an encrypted note. */
    private fun Note.matches(query: String) = query.isBlank() || title.contains(query, ignoreCase = true) ||
        (!isEncrypted && content.contains(query, ignoreCase = true))
}
