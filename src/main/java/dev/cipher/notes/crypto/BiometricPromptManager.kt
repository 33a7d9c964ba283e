package dev.cipher.notes.crypto

import android.content.Context
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricManager.Authenticators.BIOMETRIC_STRONG
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity

/**
 * Wraps the AndroidX biometric library for strong biometrics only. canAuthenticate reports whether
 * such a sensor is enrolled and usable, and showPrompt raises the system dialog on the given
 * activity. Only success is handled; errors, cancels and failed attempts leave the caller's state
 * unchanged.
 */
object BiometricPromptManager {
    fun canAuthenticate(context: Context): Boolean =
        BiometricManager.from(context).canAuthenticate(BIOMETRIC_STRONG) == BiometricManager.BIOMETRIC_SUCCESS

    /** Shows the system prompt; [onSuccess] runs once the fingerprint is accepted. */
    fun showPrompt(activity: FragmentActivity, title: String, onSuccess: () -> Unit) {
        val callback = object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) = onSuccess()
        }
        // A negative button is required because the device credential is not an allowed
        // authenticator.
        val info = BiometricPrompt.PromptInfo.Builder()
            .setTitle(title)
            .setNegativeButtonText("Cancel")
            .setAllowedAuthenticators(BIOMETRIC_STRONG)
            .build()
        // Callbacks run on the main executor, so onSuccess may change UI state directly.
        BiometricPrompt(activity, ContextCompat.getMainExecutor(activity), callback).authenticate(info)
    }
}
