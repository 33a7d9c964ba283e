package dev.cipher.notes.ui.screens

import dev.cipher.notes.data.Note

// Click handler for a note row; passes the note's id on.
internal class NoteClickAction(
    private val onNoteClick: (String) -> Unit,
    private val note: Note,
) : () -> Unit {
    override fun invoke() {
        // The note is captured at construction, so each instance always sends that one id.
        onNoteClick(note.id)
    }
}
