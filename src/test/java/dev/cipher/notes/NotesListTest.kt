/*
 * Checks the notes list: ordering by recency, pinning, case-insensitive search, searching
 * encrypted notes by title alone, and the separate checklist tab. Positions come from each card's
 * top edge, so a smaller value means higher on screen.
 */
package dev.cipher.notes

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import dev.cipher.notes.data.Note
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NotesListTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun listsNewestFirstPinsAndSearches() {
        rule.createNote("Older", "apples")
        rule.createNote("Newer", "pears")
        assertTrue(rule.top("Newer") < rule.top("Older"))

        // Pinning the older note must lift it above the newer one, and its toggle then reads
        // Unpin.
        rule.onNode(pinOf("Older")).performClick()
        rule.waitUntil(5_000) { rule.top("Older") < rule.top("Newer") }
        rule.onNodeWithContentDescription("Unpin").assertExists()

        // The upper-case query still finds the note whose content holds pears, and drops the other
        // note.
        rule.onNodeWithText("Search notes").performTextInput("PEAR")
        rule.waitForText("Older", present = false)
        rule.onNodeWithText("Newer").assertExists()
    }

    @Test
    fun searchReadsOnlyTheTitleOfAnEncryptedNote() {
        // The note is written straight through the DAO, so it is flagged encrypted while its
        // stored content stays readable words that a content search could match.
        runBlocking { app.noteDao().upsert(Note(title = "Vault", content = "hidden words", isEncrypted = true)) }
        rule.waitForText("Encrypted note")
        rule.onNodeWithText("Search notes").performTextInput("hidden")
        rule.waitForText("Vault", present = false)
    }

    @Test
    fun checklistsHaveTheirOwnTab() {
        rule.createNote("Plain note", "text")
        rule.onNodeWithContentDescription("Checklists").performClick()
        rule.waitForText("Plain note", present = false)
        rule.onNodeWithContentDescription("New checklist").performClick()
        rule.waitForText("Add item")
    }
}
