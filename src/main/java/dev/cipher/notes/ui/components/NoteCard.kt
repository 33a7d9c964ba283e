/*
 * Renders one note as a clickable Material 3 card, with a text column of title, body preview and
 * modification time beside a pin button. The card keeps no state of its own: pin status arrives as
 * isPinned rather than being read from the note, and taps go back through onClick and onTogglePin.
 * Three composable lambdas at the top hold a hint text and edit and delete icons, all tinted from
 * the current theme.
 */
package dev.cipher.notes.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.PushPin
import androidx.compose.material.icons.outlined.PushPin
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import dev.cipher.notes.R
import dev.cipher.notes.data.Note
import dev.cipher.notes.utils.DateUtils

/**
 * The hint is drawn in onSurface at 70% alpha, dimmer than full-strength text on the same surface.
 */
internal val contentHint: @Composable () -> Unit = @Composable { Text("Type something safe...", style = MaterialTheme.typography.bodyLarge, color = MaterialTheme.colorScheme.onSurface.copy(0.7F)) }
internal val editItemIcon: @Composable () -> Unit = @Composable { Icon(imageVector = Icons.Default.Edit, contentDescription = "Edit item", tint = MaterialTheme.colorScheme.onSurfaceVariant) }
/**
 * Only this icon is given an explicit 20 dp size; the edit icon keeps Icon's default size.
 */
internal val deleteItemIcon: @Composable () -> Unit = @Composable { Icon(imageVector = Icons.Default.Delete, contentDescription = "Delete item", modifier = Modifier.size(20.dp), tint = MaterialTheme.colorScheme.onSurfaceVariant) }

/** One note in the list: title, a preview of its text, when it changed, and a pin toggle. */
@Composable
fun NoteCard(note: Note, onClick: () -> Unit, isPinned: Boolean, onTogglePin: () -> Unit) {
    // The whole card is one click target, and the pin IconButton inside it takes its own taps.
    Card(onClick = onClick, modifier = Modifier.fillMaxWidth()) {
        Row(Modifier.padding(16.dp), verticalAlignment = Alignment.CenterVertically) {
            // weight(1f) gives the column all the width left after the pin button, so long text is
            // ellipsized and the button stays in the row.
            Column(Modifier.weight(1f)) {
                // A blank title such as "   " falls back to the empty_title string.
                Text(
                    note.title.ifBlank { stringResource(R.string.empty_title) },
                    style = MaterialTheme.typography.titleMedium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
                Text(
                    when {
                        // Encryption is checked before blankness, so an encrypted note shows
                        // encrypted_preview even when its content is empty.
                        note.isEncrypted -> stringResource(R.string.encrypted_preview)
                        note.content.isBlank() -> stringResource(R.string.empty_body)
                        else -> note.content
                    },
                    style = MaterialTheme.typography.bodyMedium,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    maxLines = 2,
                    overflow = TextOverflow.Ellipsis,
                )
                Text(DateUtils.formatRelative(note.modifiedAt), style = MaterialTheme.typography.labelSmall)
            }
            // Both the icon style and the description follow isPinned, so the label names the
            // action a tap takes: "Unpin" while pinned, "Pin" otherwise.
            IconButton(onClick = onTogglePin) {
                Icon(
                    if (isPinned) Icons.Filled.PushPin else Icons.Outlined.PushPin,
                    contentDescription = if (isPinned) "Unpin" else "Pin",
                )
            }
        }
    }
}
