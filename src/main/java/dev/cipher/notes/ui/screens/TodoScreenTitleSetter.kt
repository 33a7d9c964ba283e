package dev.cipher.notes.ui.screens

/**
 * Bound (String) -> Unit for setTitle.
 */
internal class TodoScreenTitleSetter(
    private val vm: NoteEditorViewModel,
) : (String) -> Unit {
    override fun invoke(title: String) {
        vm.setTitle(title)
    }
}
