package dev.cipher.notes.ui.screens

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound (String) -> Unit for setTitle. If receiver is not a NoteEditorViewModel, invoke throws
 * ClassCastException.
 */
@Suppress("INCONSISTENT_TYPE_PARAMETER_VALUES")
internal class TodoScreenTitleSetter(
    receiver: Any?,
) : FunctionReferenceImpl(1, receiver, NoteEditorViewModel::class.java, "setTitle", "setTitle(Ljava/lang/String;)V", 0),
    (String) -> Unit {
    override fun invoke(p0: String) {
        (receiver as NoteEditorViewModel).setTitle(p0)
    }
}
