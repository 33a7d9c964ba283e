/*
 * Shared helpers for the Robolectric UI tests: polling waits on the Compose tree, screen-position
 * and database lookups, and a create-note flow through the real UI. The getter looks up the entry
 * point again on every access.
 */
package dev.cipher.notes

import android.os.Looper
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasParent
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.ComposeTestRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import dagger.hilt.android.EntryPointAccessors
import dev.cipher.notes.data.Note
import dev.cipher.notes.widget.NotesWidgetEntryPoint
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The app's own database and settings, as the widget reaches them. */
val app: NotesWidgetEntryPoint
    get() = EntryPointAccessors.fromApplication(ApplicationProvider.getApplicationContext(), NotesWidgetEntryPoint::class.java)

/**
 * Polls for up to 10 s until some node matches, or, with present false, until none does. Running
 * out of time fails the test.
 */
fun ComposeTestRule.waitFor(matcher: SemanticsMatcher, present: Boolean = true) =
    waitUntil(10_000) { onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() == present }

/**
 * Text is matched as a substring, so part of a longer label satisfies the wait.
 */
fun ComposeTestRule.waitForText(text: String, present: Boolean = true) = waitFor(hasText(text, substring = true), present)

/** Runs the main looper until [check] holds, for work that ends outside Compose's sight. */
fun eventually(check: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 5_000
    while (!check()) {
        // The two-argument check is the standard library's, which throws IllegalStateException
        // once five seconds pass. Each round then advances the main looper by 20 ms.
        check(System.currentTimeMillis() < deadline) { "Condition still not satisfied after 5 s" }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
    }
}

/**
 * Returns the top edge in root coordinates, so smaller means higher on screen. It fails unless
 * exactly one node has this exact text.
 */
fun ComposeTestRule.top(text: String) = onNodeWithText(text).fetchSemanticsNode().boundsInRoot.top

/** The pin toggle on the card of the note titled [title]. */
fun pinOf(title: String) = hasContentDescription("Pin") and hasParent(hasText(title))

/**
 * Takes the first list emitted and the first note with that title, throwing when none matches.
 */
fun noteTitled(title: String): Note = runBlocking { app.noteDao().observeAll().first().first { it.title == title } }

/** Creates a note through the list's create button and the editor, and comes back to the list. */
fun ComposeTestRule.createNote(title: String, content: String) {
    waitForText("Search notes")
    onNodeWithContentDescription("New note").performClick()
    waitForText("Title")
    onNodeWithText("Title").performTextInput(title)
    onNodeWithText("Note").performTextInput(content)
    onNodeWithContentDescription("Back").performClick()
    // Seeing the title back on the list shows that the editor has closed and the note is listed.
    waitForText(title)
}
