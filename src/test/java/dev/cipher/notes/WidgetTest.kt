/*
 * Checks the home-screen widget against notes stored through the DAO. Pinned notes lead and the
 * rest follow newest first, and note text is shown only once enabled and never for encrypted
 * notes. Clicking the widget must start the main activity.
 */
package dev.cipher.notes

import android.appwidget.AppWidgetManager
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import dev.cipher.notes.data.Note
import dev.cipher.notes.widget.NotesWidgetProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WidgetTest {
    @Test
    fun listsPinnedFirstAndShowsOnlyPlainTextWhenAsked() {
        val context = ApplicationProvider.getApplicationContext<CipherApp>()
        val pinned = Note(title = "Pinned", content = "first text", modifiedAt = 1)
        runBlocking {
            app.noteDao().upsert(pinned)
            app.noteDao().upsert(Note(title = "Plain", content = "plain text", modifiedAt = 2))
            app.noteDao().upsert(Note(title = "Secret", content = "cipher text", isEncrypted = true, modifiedAt = 3))
            app.settings().savePinnedNoteIds(setOf(pinned.id))
        }
        val widgets = shadowOf(AppWidgetManager.getInstance(context))
        val id = widgets.createWidget(NotesWidgetProvider::class.java, R.layout.widget_notes)
        val text = { (widgets.getViewFor(id) as TextView).text.toString() }
        // Pinned leads despite being the oldest, and Secret at 3 precedes Plain at 2. With content
        // hidden, each entry is just a title, and a blank line separates the entries.
        assertEquals("Pinned\n\nSecret\n\nPlain", text())

        runBlocking { app.settings().setWidgetContentVisible(true) }
        // The widget redraws some time after the setting changes, so the text is polled until it
        // differs.
        eventually { text() != "Pinned\n\nSecret\n\nPlain" }
        assertEquals("Pinned\nfirst text\n\nSecret\n\nPlain\nplain text", text())
        assertFalse(text().contains("cipher text"))

        widgets.getViewFor(id).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(context).nextStartedActivity.component?.className)
    }
}
