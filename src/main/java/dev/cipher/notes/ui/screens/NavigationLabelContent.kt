/*
 * Shows a navigation item's label as one line of small text. As an AnimatedVisibilityScope
 * extension, it can only be called inside an animated-visibility block. Its color comes from a
 * State.
 */
package dev.cipher.notes.ui.screens

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

// Label content shown for a navigation item in ListScreen.
@Composable
@Suppress("FunctionName")
internal fun AnimatedVisibilityScope.NavigationLabelContent(
    item: NavigationItemData,
    contentColor: State<Color>,
) {
    // Reading contentColor.value here makes the label recompose when the color state changes;
    // maxLines = 1 stops long labels from wrapping.
    Text(
        item.label,
        modifier = Modifier.padding(top = 2.dp),
        fontSize = 10.sp,
        maxLines = 1,
        style = MaterialTheme.typography.labelSmall,
        color = contentColor.value,
    )
}
