package dev.cipher.notes.ui.screens

import dev.cipher.notes.data.TodoItem

internal class TodoScreenRenameItem(
    private val vm: NoteEditorViewModel,
    private val item: TodoItem,
) : (String) -> Unit {
    override fun invoke(text: String) {
        // Sends text exactly as typed, including empty; only the title changes.
        vm.updateTodoItem(item.id, title = text)
    }
}
