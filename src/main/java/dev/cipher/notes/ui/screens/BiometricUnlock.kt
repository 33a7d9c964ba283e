/*
 * Raises the biometric prompt from Compose. fragmentActivity walks the chain of context wrappers
 * to the hosting FragmentActivity, and it returns null if there is none. triggerBiometricUnlock
 * uses that activity and, on success, has NoteEditorViewModel open the note with its kept
 * password.
 */
package dev.cipher.notes.ui.screens

import android.content.Context
import android.content.ContextWrapper
import androidx.fragment.app.FragmentActivity
import dev.cipher.notes.R
import dev.cipher.notes.crypto.BiometricPromptManager

/** Shows the fingerprint prompt; on success the note opens with the password kept for it. */
fun triggerBiometricUnlock(context: Context, vm: NoteEditorViewModel) {
    val activity = context.fragmentActivity() ?: return
    BiometricPromptManager.showPrompt(activity, activity.getString(R.string.unlock_title)) { vm.unlockWithBiometric() }
}

internal tailrec fun Context.fragmentActivity(): FragmentActivity? = when (this) {
    is FragmentActivity -> this
    is ContextWrapper -> baseContext.fragmentActivity()
    else -> null
}
