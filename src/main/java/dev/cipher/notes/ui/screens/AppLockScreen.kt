/*
 * Builds the start-up lock from the shared SecretPrompt. A typed PIN is compared with the stored
 * one, and onUnlock runs on a match; in MainActivity that sets the saved unlocked flag. When the
 * lock allows biometrics and the device has a strong enrolled sensor, a fingerprint button beside
 * Unlock opens the system prompt with the same onUnlock.
 */
package dev.cipher.notes.ui.screens

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.Fingerprint
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import dev.cipher.notes.R
import dev.cipher.notes.crypto.BiometricPromptManager
import dev.cipher.notes.data.AppLock

/** The app-lock gate: the notes show only after the right PIN or, where allowed, a fingerprint. */
@Composable
fun AppLockScreen(lock: AppLock, onUnlock: () -> Unit) {
    val context = LocalContext.current
    // Remembered without keys, so the sensor check runs once per entry into composition rather
    // than on every recomposition.
    val canAuthenticate = remember { lock.biometric && BiometricPromptManager.canAuthenticate(context) }
    // check returns whether the PIN matched, so that SecretPrompt can show wrong_password. For
    // example, with 1234 stored, typing 1243 gives false and shows the error.
    SecretPrompt(
        stringResource(R.string.app_name),
        "Enter your PIN to open your notes.",
        "PIN",
        check = { pin -> (pin == lock.pin).also { if (it) onUnlock() } },
        keyboardType = KeyboardType.NumberPassword,
    ) {
        if (canAuthenticate) {
            // If no FragmentActivity stands behind the context, the tap does nothing.
            IconButton(onClick = {
                val activity = context.fragmentActivity() ?: return@IconButton
                BiometricPromptManager.showPrompt(activity, activity.getString(R.string.app_name), onUnlock)
            }) { Icon(Icons.Rounded.Fingerprint, contentDescription = "Unlock with biometrics") }
        }
    }
}
