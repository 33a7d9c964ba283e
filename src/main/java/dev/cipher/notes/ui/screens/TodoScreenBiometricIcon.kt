/*
 * Shows a fingerprint button in the top bar that starts biometric unlock for the current note
 * through triggerBiometricUnlock, given the context and view model.
 */
package dev.cipher.notes.ui.screens

import android.content.Context
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Fingerprint
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State

/** Biometric unlock icon — shown only when biometric unlock is available. */
internal class TodoScreenBiometricIcon(
    private val context: Context,
    private val vm: NoteEditorViewModel,
    private val uiState: State<EditorUiState>,
) {
    @Composable
    operator fun invoke() {
        // Re-read on each recomposition, so the button appears or disappears as hasBiometric
        // changes in uiState; when the flag is false, nothing is drawn and no space is taken.
        if (uiState.value.hasBiometric) {
            // The context and view model captured at construction are the ones used on every tap.
            IconButton(onClick = { triggerBiometricUnlock(context, vm) }) {
                Icon(
                    Icons.Filled.Fingerprint,
                    contentDescription = "Unlock with biometrics",
                    tint = MaterialTheme.colorScheme.primary,
                )
            }
        }
    }
}
