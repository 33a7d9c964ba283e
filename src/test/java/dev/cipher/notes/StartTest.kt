/*
 * Confirms that launching the main activity lands on the notes list. After waiting up to five
 * seconds for the search field, the app title and the new-note button must be present.
 */
package dev.cipher.notes

import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun opensOnTheNotesList() {
        rule.waitUntil(5_000) { rule.onAllNodesWithText("Search notes").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("Cipher").assertExists()
        rule.onNodeWithContentDescription("New note").assertExists()
    }
}
