/*
 * Builds the settings screen as one vertically scrolling column of four titled sections
 * (Appearance, Widget, Privacy & Safety, About), each a rounded card hosting its own section
 * composable, followed by a centered footer. The class keeps theme colors, the view model,
 * read-only State values and MutableState dialog flags as constructor fields, and invoke hands
 * each one to the sections that use it. The body never reads any State's value itself, so those
 * reads happen inside the sections. The MutableState flags let a section open a dialog by writing
 * to them, and whoever supplied the flags sees the change.
 */
package dev.cipher.notes.ui.screens

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Each constructor value goes to at least one section; primaryColor and onSurface reach all four
 * sections, and surfaceContainer is used only by the cards here.
 */
@Suppress("LongParameterList")
internal class SettingsScreenBody(
    private val primaryColor: Color,
    private val surfaceContainer: Color,
    private val onSurface: Color,
    private val onSurfaceVariant: Color,
    private val viewModel: SettingsViewModel,
    private val useDynamicColors: State<Boolean>,
    private val showWidgetNotesPicker: MutableState<Boolean>,
    private val pinnedNoteIds: State<Set<String>>,
    private val isWidgetContentVisible: State<Boolean>,
    private val currentPin: State<String>,
    private val isAppLockEnabled: State<Boolean>,
    private val showPinDialog: MutableState<Boolean>,
    private val isHardwareBiometricAvailable: Boolean,
    private val isBiometricEnabled: State<Boolean>,
    private val showRemovePinConfirm: MutableState<Boolean>,
    private val showDeleteDialog: MutableState<Boolean>,
    private val uriHandler: UriHandler,
    private val showLicensesDialog: MutableState<Boolean>,
) {
    /**
     * As an operator fun, an instance is called like a composable function, with the scaffold's
     * inner padding as the argument.
     */
    @Suppress("LongMethod")
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        // The scaffold insets are applied first and the 16dp margin second, both before
        // verticalScroll, so the scrolling viewport sits inside both paddings. rememberScrollState
        // keeps the scroll position across recompositions.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(paddingValues)
                .padding(16.dp)
                .verticalScroll(rememberScrollState()),
        ) {
            // Every section header uses this same styling: labelLarge in the primary color, a 12dp
            // gap above its card and a 4dp start inset.
            Text(
                text = "Appearance",
                style = MaterialTheme.typography.labelLarge,
                color = primaryColor,
                modifier = Modifier.padding(bottom = 12.dp, start = 4.dp),
            )
            // Every section card uses this shape and color, stretched to the column's width.
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(20.dp),
                color = surfaceContainer,
            ) {
                // useDynamicColors is passed as a State, not as its current value.
                AppearanceSettings(
                    onSurface = onSurface,
                    onSurfaceVariant = onSurfaceVariant,
                    primaryColor = primaryColor,
                    viewModel = viewModel,
                    useDynamicColors = useDynamicColors,
                )
            }

            // Sections are 24dp apart.
            Spacer(modifier = Modifier.height(24.dp))

            Text(
                text = "Widget",
                style = MaterialTheme.typography.labelLarge,
                color = primaryColor,
                modifier = Modifier.padding(bottom = 12.dp, start = 4.dp),
            )
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(20.dp),
                color = surfaceContainer,
            ) {
                // Gets the showWidgetNotesPicker flag so it can open the note picker, plus the
                // current pinned note ids and the widget content visibility State.
                WidgetSettings(
                    onSurfaceVariant = onSurfaceVariant,
                    showWidgetNotesPicker = showWidgetNotesPicker,
                    onSurface = onSurface,
                    pinnedNoteIds = pinnedNoteIds,
                    primaryColor = primaryColor,
                    viewModel = viewModel,
                    isWidgetContentVisible = isWidgetContentVisible,
                )
            }

            Spacer(modifier = Modifier.height(24.dp))

            Text(
                text = "Privacy & Safety",
                style = MaterialTheme.typography.labelLarge,
                color = primaryColor,
                modifier = Modifier.padding(bottom = 12.dp, start = 4.dp),
            )
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(20.dp),
                color = surfaceContainer,
            ) {
                // Gets the most inputs: three writable flags for the PIN dialog, the remove-PIN
                // confirmation and the delete dialog. isHardwareBiometricAvailable is a plain
                // Boolean, fixed for this instance's lifetime.
                PrivacySettings(
                    onSurfaceVariant = onSurfaceVariant,
                    onSurface = onSurface,
                    primaryColor = primaryColor,
                    currentPin = currentPin,
                    viewModel = viewModel,
                    isAppLockEnabled = isAppLockEnabled,
                    showPinDialog = showPinDialog,
                    isHardwareBiometricAvailable = isHardwareBiometricAvailable,
                    isBiometricEnabled = isBiometricEnabled,
                    showRemovePinConfirm = showRemovePinConfirm,
                    showDeleteDialog = showDeleteDialog
                )
            }

            Spacer(modifier = Modifier.height(24.dp))

            Text(
                text = "About",
                style = MaterialTheme.typography.labelLarge,
                color = primaryColor,
                modifier = Modifier.padding(bottom = 12.dp, start = 4.dp),
            )
            Surface(
                modifier = Modifier.fillMaxWidth(),
                shape = RoundedCornerShape(20.dp),
                color = surfaceContainer,
            ) {
                // Gets the UriHandler to open links and the flag that shows the licenses dialog.
                AboutSettings(
                    onSurfaceVariant = onSurfaceVariant,
                    uriHandler = uriHandler,
                    onSurface = onSurface,
                    primaryColor = primaryColor,
                    showLicensesDialog = showLicensesDialog,
                )
            }

            // The footer gets a wider 32dp gap than the 24dp between sections.
            Spacer(modifier = Modifier.height(32.dp))

            // App name, version and copyright footer
            Column(
                modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = "CipherNotes",
                    style = MaterialTheme.typography.titleMedium,
                    color = onSurface,
                    fontWeight = FontWeight.Bold
                )
                Text(
                    text = "Version 2.2.1",
                    style = MaterialTheme.typography.bodySmall,
                    color = onSurfaceVariant
                )
                Text(
                    text = "© 2026 Example Studio",
                    style = MaterialTheme.typography.labelSmall,
                    color = onSurfaceVariant.copy(alpha = 0.5f)
                )
            }
        }
    }
}
