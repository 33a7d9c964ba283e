package dev.cipher.notes.ui.screens

import dev.cipher.notes.data.TodoItem

internal class TodoScreenDeleteItem(
    private val vm: NoteEditorViewModel,
    private val item: TodoItem,
) : () -> Unit {
    override fun invoke() {
        // Deletes by id alone; the rest of the captured item is unused.
        vm.deleteTodoItem(item.id)
    }
}
