package dev.cipher.notes.ui.screens

import dev.cipher.notes.data.TodoItem

internal class TodoScreenToggleDone(
    private val vm: NoteEditorViewModel,
    private val item: TodoItem,
) : () -> Unit {
    override fun invoke() {
        // Negates the done value captured with item, not the current one.
        vm.updateTodoItem(item.id, done = !item.done)
    }
}
