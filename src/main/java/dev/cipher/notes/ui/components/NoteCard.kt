package dev.cipher.notes.ui.components

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Each top-level value holds one lambda instance that every caller shares. The hint text uses
 * onSurface at 70% alpha.
 */
internal val `lambda-1`: @Composable () -> Unit = @androidx.compose.runtime.Composable { Text("Type something safe...", style = MaterialTheme.typography.bodyLarge, color = MaterialTheme.colorScheme.onSurface.copy(0.7F)) }
/**
 * Screen readers announce the contentDescription.
 */
internal val `lambda-2`: @Composable () -> Unit = @androidx.compose.runtime.Composable { Icon(imageVector = Icons.Default.Edit, contentDescription = "Edit item", tint = MaterialTheme.colorScheme.onSurfaceVariant) }
/**
 * Sized to 20.dp, so this icon draws smaller than the edit icon, which keeps Icon's default 24.dp.
 */
internal val `lambda-3`: @Composable () -> Unit = @androidx.compose.runtime.Composable { Icon(imageVector = Icons.Default.Delete, contentDescription = "Delete item", modifier = Modifier.size(20.dp), tint = MaterialTheme.colorScheme.onSurfaceVariant) }
