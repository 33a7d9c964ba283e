package dev.cipher.notes.ui.screens

// Maps a list index to the content type of the item at that index.
class ItemContentTypeLambda(private val typeFn: (Any) -> Any?, private val list: List<Any>) : (Int) -> Any? {
    /**
     * The index must lie within the list; typeFn may return null.
     */
    override fun invoke(index: Int): Any? = typeFn(list[index])
}
