/*
 * Exercises the settings screen reached from the notes list. It covers choosing pinned notes in a
 * dialog, the widget and dynamic-colour switches, the app-lock label, deleting all notes and the
 * privacy link. Notes and preferences are read or written straight through the app's entry point,
 * while the screen is driven through Compose.
 */
package dev.cipher.notes

import android.content.Intent
import android.net.Uri
import androidx.compose.ui.test.hasAnySibling
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import dev.cipher.notes.data.Note
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    private fun openSettings() {
        rule.waitForText("Search notes")
        rule.onNodeWithContentDescription("Settings").performClick()
        rule.waitForText("Security")
    }

    /**
     * onNode needs exactly one scrollable node, so this assumes the screen has a single scroll
     * container, which it scrolls until the node with the given text is composed.
     */
    private fun scrollTo(text: String) = rule.onNode(hasScrollAction()).performScrollToNode(hasText(text))

    @Test
    fun pinnedNotesInTheDialogComeFirst() {
        openSettings()
        // Added while the list is off screen, so it opens at its top.
        runBlocking { listOf("A" to 1L, "B" to 2L, "C" to 3L).forEach { (t, at) -> app.noteDao().upsert(Note(title = t, modifiedAt = at)) } }
        rule.onNodeWithText("Pin Notes to Top").performClick()
        rule.waitFor(hasText("C"))
        rule.onNodeWithText("A").performClick()
        rule.onNodeWithText("B").performClick()
        rule.onNodeWithText("Save").performClick()
        // Saving two picks makes the setting's summary read 2 notes.
        rule.waitForText("2 notes")
        rule.onNodeWithContentDescription("Back").performClick()
        rule.waitForText("Search notes")
        // C, the newest, may lie below the screen.
        assertTrue(rule.top("B") < rule.top("A"))
        // Every C card must lie below A.
        assertTrue(rule.onAllNodesWithText("C").fetchSemanticsNodes().all { it.boundsInRoot.top > rule.top("A") })
    }

    @Test
    fun widgetContentAndDynamicColourSwitches() {
        openSettings()
        // With app lock off, the first switch is the widget's and the last the dynamic colour's.
        rule.onAllNodes(isToggleable())[0].performClick()
        scrollTo("Dynamic color")
        rule.onAllNodes(isToggleable()).onLast().performClick()
        // The stored flags are polled rather than the screen: widget content must end up on and
        // dynamic colour off after one press each.
        eventually { runBlocking { app.settings().isWidgetContentVisible.first() && !app.settings().useDynamicColors.first() } }
    }

    @Test
    fun appLockLabelNamesBiometricsOnlyWhenOn() {
        openSettings()
        rule.onNodeWithText("App Lock").performClick()
        rule.onNodeWithText("OK, SET PIN").performClick()
        rule.waitForText("PIN + Bio")
        // The Biometrics switch is found as the toggle whose sibling carries that text. Turning it
        // off must leave the lock label reading exactly PIN, and the exact match keeps PIN + Bio
        // from satisfying the wait.
        rule.onNode(isToggleable() and hasAnySibling(hasText("Biometrics"))).performClick()
        rule.waitFor(hasText("PIN"))
    }

    @Test
    fun deleteAllEmptiesTheList() {
        rule.createNote("Doomed", "x")
        openSettings()
        scrollTo("Delete All Notes")
        rule.onNodeWithText("Delete All Notes").performClick()
        // The exact-text match hits the dialog's Delete All button, not the Delete All Notes entry
        // behind it.
        rule.onNodeWithText("Delete All").performClick()
        rule.waitForText("Search notes")
        rule.waitForText("Doomed", present = false)
    }

    @Test
    fun privacyLinkOpensTheBrowser() {
        openSettings()
        scrollTo("View Detailed Privacy Policy")
        rule.onNodeWithText("View Detailed Privacy Policy").performClick()
        // Robolectric records the started activity instead of launching it, so the intent's action
        // and data can be inspected.
        val intent = shadowOf(rule.activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse("https://cipher-notes.example/privacy"), intent.data)
    }
}
