package dev.cipher.notes.ui.screens

// Content type that is always null.
object NullContentType : (Any) -> Any? {
    /**
     * Returning null gives every item the same content type.
     */
    override fun invoke(item: Any): Any? = null
}
