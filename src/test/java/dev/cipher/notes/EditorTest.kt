/*
 * Drives one note through the editor from start to finish: created from the list, reopened,
 * switched to the rendered preview, exported to a text file and deleted behind a confirmation.
 * Each step checks both the screen and a side effect, such as the stored content, the exported
 * file or the toast.
 */
package dev.cipher.notes

import android.os.Environment
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class EditorTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun savesPreviewsExportsAndDeletes() {
        rule.createNote("Trip", "# Plan\nsee https://example.com")
        assertEquals("# Plan\nsee https://example.com", noteTitled("Trip").content)

        rule.onNodeWithText("Trip").performClick()
        rule.waitForText("see https://example.com")
        // The counter expects 30 characters, counting the newline, and four whitespace-separated
        // words, with the lone hash counted as one.
        rule.onNodeWithText("30 chars | 4 words").assertExists()

        rule.onNodeWithContentDescription("Toggle Preview").performClick()
        rule.onNodeWithText("Plan").assertExists()
        rule.onNodeWithText("# Plan", substring = true).assertDoesNotExist()

        rule.onNodeWithContentDescription("Export").performClick()
        val dir = rule.activity.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)
        // The export lands in the app's documents folder, named after the title plus .txt, and
        // holds the title, a blank line, then the content.
        assertEquals("Trip\n\n# Plan\nsee https://example.com", File(dir, "Trip.txt").readText())
        assertEquals("Note exported", ShadowToast.getTextOfLatestToast())

        rule.onNodeWithContentDescription("Delete").performClick()
        rule.onNodeWithText("Delete this note? This cannot be undone.").assertExists()
        // This matches the dialog's button by its exact text, since the toolbar's Delete exists
        // only as a content description.
        rule.onNodeWithText("Delete").performClick()
        rule.waitForText("Search notes")
        rule.waitForText("Trip", present = false)
    }
}
