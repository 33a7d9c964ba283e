package dev.cipher.notes.ui.screens

import dev.cipher.notes.data.Note

// Toggles the pinned state of a note through the view model.
internal class TogglePinAction(
    private val vm: NoteListViewModel,
    private val note: Note,
) : () -> Unit {
    override fun invoke() {
        // Toggling is by id alone; the captured note's pinned state is never read here.
        vm.togglePin(note.id)
    }
}
