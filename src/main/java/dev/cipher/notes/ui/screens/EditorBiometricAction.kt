/*
 * Shows a fingerprint button only while the editor state reports hasBiometric. A tap passes the
 * context and view model to triggerBiometricUnlock.
 */
package dev.cipher.notes.ui.screens

import android.content.Context
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Fingerprint
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

class EditorBiometricAction(
    private val context: Context,
    private val vm: NoteEditorViewModel,
    private val uiState: State<EditorUiState>
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // Reading uiState.value here makes the button appear or disappear on recomposition as
        // hasBiometric changes.
        if (uiState.value.hasBiometric) {
            IconButton(onClick = { triggerBiometricUnlock(context, vm) }) {
                Icon(Icons.Rounded.Fingerprint, contentDescription = "Biometric Unlock")
            }
        }
    }
}
