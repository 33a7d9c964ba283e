/*
 * Shows character and word counts for the editor content, recomputed from uiState at each
 * recomposition.
 */
package dev.cipher.notes.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class EditorWordCountLabel(
    private val uiState: State<EditorUiState>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Words are runs split on whitespace. The blank filter drops the empty pieces that split
        // yields at leading or trailing whitespace, so "  hi there " counts 2 and empty text
        // counts 0.
        val words =
            uiState.value.content.text.split(Regex("\\s+")).filter { it.isNotBlank() }.size
        Text(
            text = "${uiState.value.content.text.length} chars | $words words",
            modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
            style = MaterialTheme.typography.labelSmall
        )
    }
}
