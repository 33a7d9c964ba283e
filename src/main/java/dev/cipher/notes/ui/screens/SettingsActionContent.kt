/*
 * Draws a settings icon button that hands clicks straight to the caller's lambda. As a RowScope
 * extension, it can only be called inside a Row-based slot.
 */
package dev.cipher.notes.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

// Settings icon for ListScreen's TopAppBar actions slot.
@Composable
@Suppress("FunctionName")
internal fun RowScope.SettingsActionContent(
    onSettingsClick: () -> Unit,
) {
    IconButton(onClick = onSettingsClick) {
        // The description gives screen readers a label for this icon-only button.
        Icon(Icons.Filled.Settings, contentDescription = "Settings")
    }
}
