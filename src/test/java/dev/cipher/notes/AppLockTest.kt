package dev.cipher.notes

import android.os.Looper
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBiometricPrompt

@RunWith(RobolectricTestRunner::class)
class AppLockTest {
    @get:Rule
    val rule = createEmptyComposeRule()

    @Test
    fun nextStartWaitsForTheRightPin() {
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.waitForText("Search notes")
            rule.onNodeWithContentDescription("Settings").performClick()
            rule.onNodeWithText("App Lock").performClick()
            rule.onNodeWithText("OK, SET PIN").performClick()
            rule.waitForText("SET PIN")
            rule.onNodeWithText("SET PIN").performClick()
            rule.onNodeWithText("Enter 4-6 digits").performTextInput("123")
            rule.onNodeWithText("Save").assertIsNotEnabled()
            rule.onNodeWithText("Enter 4-6 digits").performTextInput("4")
            rule.onNodeWithText("Save").performClick()
            rule.waitForText("UPDATE")
        }
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.waitForText("Enter your PIN to open your notes.")
            rule.onNodeWithText("Search notes").assertDoesNotExist()
            rule.onNodeWithText("PIN").performTextInput("0000")
            rule.onNodeWithText("Unlock").performClick()
            rule.onNodeWithText("Wrong password").assertExists()
            rule.onNodeWithText("PIN").performTextClearance()
            rule.onNodeWithText("PIN").performTextInput("1234")
            rule.onNodeWithText("Unlock").performClick()
            rule.waitForText("Search notes")
        }
        ActivityScenario.launch(MainActivity::class.java).use {
            rule.waitForText("Enter your PIN to open your notes.")
            rule.onNodeWithContentDescription("Unlock with biometrics").performClick()
            shadowOf(Looper.getMainLooper()).idle()
            ShadowBiometricPrompt.authenticateCurrentSessionSuccessfully()
            rule.waitForText("Search notes")
        }
    }
}
