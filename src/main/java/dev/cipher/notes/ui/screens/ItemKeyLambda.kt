package dev.cipher.notes.ui.screens

// Maps a list index to the key of the item at that index.
class ItemKeyLambda(private val keyFn: (Any) -> Any, private val list: List<Any>) : (Int) -> Any {
    /**
     * An index outside the list's range throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any = keyFn(list[index])
}
