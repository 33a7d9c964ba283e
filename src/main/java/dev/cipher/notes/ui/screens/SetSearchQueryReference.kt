package dev.cipher.notes.ui.screens

// Forwards search field input to the view model.
internal class SetSearchQueryReference(
    private val vm: NoteListViewModel,
) : (String) -> Unit {
    /**
     * Passes the query through unchanged, including an empty string when one arrives.
     */
    override fun invoke(query: String) {
        vm.setSearchQuery(query)
    }
}
