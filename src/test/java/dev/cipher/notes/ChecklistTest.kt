package dev.cipher.notes

import androidx.compose.ui.test.assertIsOff
import androidx.compose.ui.test.assertIsOn
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChecklistTest {
    @get:Rule
    val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun addsEditsTicksDeletesAndKeepsItems() {
        rule.waitForText("Search notes")
        rule.onNodeWithContentDescription("Checklists").performClick()
        rule.onNodeWithContentDescription("New checklist").performClick()
        rule.waitForText("Add item")
        rule.onNodeWithText("Title").performTextInput("Groceries")
        rule.onNodeWithText("Add item").performClick()
        rule.onNodeWithText("List item").performTextInput("milk")
        rule.onNodeWithText("milk").performImeAction()
        rule.waitForText("List item")
        rule.onNodeWithText("List item").performTextInput("eggs")
        rule.onNodeWithText("Add item").performClick()
        rule.waitForText("List item")
        rule.onNodeWithText("List item").performTextInput("bread")

        rule.onNodeWithText("eggs").performTextReplacement("6 eggs")
        rule.onAllNodes(isToggleable())[0].performClick()
        rule.onAllNodesWithContentDescription("Delete item")[2].performClick()
        rule.waitForText("bread", present = false)

        rule.onNodeWithContentDescription("Back").performClick()
        rule.waitForText("Groceries")
        assertEquals("[x] milk\n[ ] 6 eggs", noteTitled("Groceries").content)
        rule.onNodeWithText("Groceries").performClick()
        rule.waitForText("6 eggs")
        rule.onAllNodes(isToggleable())[0].assertIsOn()
        rule.onAllNodes(isToggleable())[1].assertIsOff()
        assertEquals(2, rule.onAllNodesWithContentDescription("Delete item").fetchSemanticsNodes().size)
    }
}
