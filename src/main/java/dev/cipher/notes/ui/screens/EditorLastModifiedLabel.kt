/*
 * Renders the note's modifiedAt as small relative text via DateUtils.formatRelative, in the muted
 * onSurfaceVariant colour.
 */
package dev.cipher.notes.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import dev.cipher.notes.data.Note
import dev.cipher.notes.utils.DateUtils

class EditorLastModifiedLabel(
    private val note: Note
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Text(
            text = DateUtils.formatRelative(note.modifiedAt),
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            style = MaterialTheme.typography.labelSmall,
            color = MaterialTheme.colorScheme.onSurfaceVariant
        )
    }
}
