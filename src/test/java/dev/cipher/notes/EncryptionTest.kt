/*
 * Covers password encryption of a note from end to end. A shared setup encrypts a note through the
 * editor's dialog and reopens it at the unlock screen. The tests then check what the database
 * holds, that only the right password reveals the text, and that saving keeps it encrypted. They
 * also check that biometric unlock is offered only when the device can authenticate.
 */
package dev.cipher.notes

import android.hardware.biometrics.BiometricManager
import android.os.Looper
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBiometricManager
import org.robolectric.shadows.ShadowBiometricPrompt
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class EncryptionTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    /** Creates a note and encrypts it with "secret" through the editor's dialog, then reopens it. */
    private fun encryptedNote() {
        rule.createNote("Diary", "dear diary")
        rule.onNodeWithText("Diary").performClick()
        rule.waitForText("dear diary")
        rule.onNodeWithContentDescription("Encrypt").performClick()
        // OK stays disabled while both fields are empty, and again while the confirmation differs
        // only in letter case.
        rule.onNodeWithText("OK").assertIsNotEnabled()
        rule.onNodeWithText("Password").performTextInput("secret")
        rule.onNodeWithText("Confirm password").performTextInput("secreT")
        rule.onNodeWithText("OK").assertIsNotEnabled()
        rule.onNodeWithText("Confirm password").performTextClearance()
        rule.onNodeWithText("Confirm password").performTextInput("secret")
        rule.onNodeWithText("OK").assertIsEnabled().performClick()
        assertEquals("Note encrypted", ShadowToast.getTextOfLatestToast())
        rule.onNodeWithContentDescription("Back").performClick()
        // Back returns to the list, where an encrypted card shows this placeholder instead of its
        // text.
        rule.waitForText("Encrypted note")
        rule.onNodeWithText("Diary").performClick()
        rule.waitForText("Unlock note")
    }

    @Test
    fun storesCipherTextAndUnlocksOnlyWithThePassword() {
        encryptedNote()
        val stored = noteTitled("Diary")
        assertTrue(stored.isEncrypted)
        // The stored content must be ciphertext, so the plain words appear neither in the database
        // nor on the locked screen.
        assertFalse(stored.content.contains("dear diary"))
        rule.onNodeWithText("dear diary").assertDoesNotExist()

        rule.onNodeWithText("Password").performTextInput("wrong")
        rule.onNodeWithText("Unlock").performClick()
        // A wrong password leaves the note locked and shows an error instead of the text.
        rule.onNodeWithText("Wrong password").assertExists()

        rule.onNodeWithText("Password").performTextClearance()
        rule.onNodeWithText("Password").performTextInput("secret")
        rule.onNodeWithText("Unlock").performClick()
        rule.onNodeWithText("dear diary").assertExists()
        assertEquals("Note unlocked", ShadowToast.getTextOfLatestToast())

        // Saving the unlocked note encrypts it again.
        rule.onNodeWithText("dear diary").performTextInput("more ")
        rule.onNodeWithContentDescription("Back").performClick()
        // Waiting until the stored ciphertext differs from the earlier value shows that the save
        // on Back has finished before the checks below run.
        rule.waitUntil(5_000) { noteTitled("Diary").content != stored.content }
        assertFalse(noteTitled("Diary").content.contains("more"))
        assertTrue(noteTitled("Diary").isEncrypted)
    }

    @Test
    fun fingerprintUnlocksWithTheKeptPassword() {
        encryptedNote()
        rule.waitFor(hasContentDescription("Biometric Unlock"))
        rule.onNodeWithContentDescription("Biometric Unlock").performClick()
        // Idling the main looper lets the prompt be shown, so the shadow has a current session to
        // complete successfully.
        shadowOf(Looper.getMainLooper()).idle()
        ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
        rule.waitForText("dear diary")
    }

    @Test
    fun noFingerprintActionWithoutASensor() {
        // The shadow manager reports no way to authenticate before the note is encrypted, so the
        // locked screen never offers the action.
        Shadow.extract<ShadowBiometricManager>(rule.activity.getSystemService(BiometricManager::class.java)).setCanAuthenticate(false)
        encryptedNote()
        rule.onNodeWithContentDescription("Biometric Unlock").assertDoesNotExist()
    }
}
