/*
 * Runs without an activity, feeding fixed inputs straight into the model, date and cipher helpers
 * and comparing their outputs.
 */
package dev.cipher.notes

import dev.cipher.notes.crypto.CryptoManager
import dev.cipher.notes.data.Block
import dev.cipher.notes.data.BlockType
import dev.cipher.notes.data.Note
import dev.cipher.notes.data.TodoItem
import dev.cipher.notes.utils.DateUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import java.security.GeneralSecurityException

/** The rules under the jobs: blocks, checklist lines, relative dates and the cipher. */
class RulesTest {
    @Test
    fun onlyHashSpaceLinesAreHeadings() {
        // A hash followed by a space becomes a level-one heading without its marker, while a hash
        // joined to a word stays plain text.
        assertEquals(
            listOf(Block(BlockType.HEADING_1, "Plan"), Block(BlockType.TEXT, "#tag"), Block(BlockType.TEXT, "text")),
            Note(content = "# Plan\n#tag\ntext").blocks,
        )
    }

    @Test
    fun checklistLinesKeepTitlesAndTicks() {
        // The blank line is dropped, and only the leading box sets the tick, so a second box stays
        // in the title. A bare box gives an empty title, and formatting does not restore the
        // dropped blank line.
        val items = TodoItem.parse("[x] eggs\n\n[ ] [x] milk\n[ ] ")
        assertEquals(listOf("eggs" to true, "[x] milk" to false, "" to false), items.map { it.title to it.done })
        assertEquals("[x] eggs\n[ ] [x] milk\n[ ] ", TodoItem.format(items))
    }

    @Test
    fun relativeDatesStepUpByUnit() {
        val now = 1_000_000_000_000L
        // 59 seconds still reads Just now, while a full 60_000 ms turns into minutes. The
        // seven-day case is only checked not to read 7 d ago.
        assertEquals("Just now", DateUtils.formatRelative(now - 59_000, now))
        assertEquals("1 min ago", DateUtils.formatRelative(now - 60_000, now))
        assertEquals("2 h ago", DateUtils.formatRelative(now - 7_200_000, now))
        assertEquals("6 d ago", DateUtils.formatRelative(now - 6 * 86_400_000L, now))
        assertNotEquals("7 d ago", DateUtils.formatRelative(now - 7 * 86_400_000L, now))
    }

    @Test
    fun cipherNeedsTheSamePasswordAndSaltsEachTime() {
        val first = CryptoManager.encrypt("dear diary", "secret")
        // Two encryptions of the same text and password differ, and decrypting with a password
        // that differs only in case throws.
        assertNotEquals(first, CryptoManager.encrypt("dear diary", "secret"))
        assertEquals("dear diary", CryptoManager.decrypt(first, "secret"))
        assertThrows(GeneralSecurityException::class.java) { CryptoManager.decrypt(first, "Secret") }
    }
}
