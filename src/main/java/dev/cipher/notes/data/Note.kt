package dev.cipher.notes.data

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.util.UUID

/** A note or, with [isChecklist], a checklist whose items are the lines of [content]. */
@Entity(tableName = "notes")
data class Note(
    @PrimaryKey val id: String = UUID.randomUUID().toString(),
    val title: String = "",
    val content: String = "",
    val isChecklist: Boolean = false,
    val isEncrypted: Boolean = false,
    val modifiedAt: Long = System.currentTimeMillis(),
) {
    /**
     * Has no backing field, so Room stores no column for it, and it is parsed again on each read.
     */
    val blocks: List<Block> get() = blocksOf(content)
}

enum class BlockType { HEADING_1, TEXT }

data class Block(val type: BlockType, val text: String)

/** A line "# x" is a heading block "x", any other line a plain one. */
fun blocksOf(text: String): List<Block> = text.lines().map {
    /**
     * The space after # is required. For example, "# Plan" becomes the heading "Plan", while
     * "#Plan" stays plain text.
     */
    if (it.startsWith("# ")) Block(BlockType.HEADING_1, it.removePrefix("# ")) else Block(BlockType.TEXT, it)
}

/** Keeps the order of the list within pinned and unpinned notes. */
fun List<Note>.pinnedFirst(pinnedIds: Set<String>): List<Note> = sortedByDescending { it.id in pinnedIds }

/** One checklist line: "[ ] milk" or "[x] eggs". */
data class TodoItem(
    val id: String = UUID.randomUUID().toString(),
    val title: String = "",
    val done: Boolean = false,
) {
    companion object {
        /**
         * Empty lines are dropped, and every item gets a new random id, so ids differ between
         * parses. For example, "[x] eggs" becomes a done item titled eggs, and a bare "milk"
         * becomes an undone item titled milk.
         */
        fun parse(content: String): List<TodoItem> = content.lines().filter { it.isNotEmpty() }
            .map { TodoItem(title = it.removePrefix("[x] ").removePrefix("[ ] "), done = it.startsWith("[x] ")) }

        /**
         * Reverses parse. An item with an empty title is written as "[ ] ", which parse reads back
         * as the same empty, undone item.
         */
        fun format(items: List<TodoItem>): String =
            items.joinToString("\n") { (if (it.done) "[x] " else "[ ] ") + it.title }
    }
}
