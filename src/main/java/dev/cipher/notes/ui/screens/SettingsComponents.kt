package dev.cipher.notes.ui.screens

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DeleteForever
import androidx.compose.material.icons.filled.Fingerprint
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Palette
import androidx.compose.material.icons.filled.Pin
import androidx.compose.material.icons.filled.PushPin
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.outlined.Gavel
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.unit.dp

@Composable
fun SectionHeader(text: String) {
    Text(
        text,
        style = MaterialTheme.typography.labelLarge,
        color = MaterialTheme.colorScheme.primary,
        modifier = Modifier.padding(start = 4.dp, bottom = 4.dp),
    )
}

/** A settings row: icon, title, optional subtitle, optional trailing control; clickable with [onClick]. */
@Composable
fun SettingsItem(
    icon: ImageVector,
    title: String,
    subtitle: String? = null,
    onClick: (() -> Unit)? = null,
    contentColor: Color = MaterialTheme.colorScheme.onSurface,
    trailing: (@Composable () -> Unit)? = null,
) {
    Row(
        Modifier.fillMaxWidth()
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(horizontal = 20.dp, vertical = 14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(icon, contentDescription = null, tint = contentColor)
        Spacer(Modifier.width(16.dp))
        Column(Modifier.weight(1f)) {
            Text(title, color = contentColor, style = MaterialTheme.typography.bodyLarge)
            if (subtitle != null) {
                Text(subtitle, color = MaterialTheme.colorScheme.onSurfaceVariant, style = MaterialTheme.typography.bodySmall)
            }
        }
        trailing?.invoke()
    }
}

@Composable
fun SettingsDivider() {
    HorizontalDivider(Modifier.padding(horizontal = 20.dp), color = MaterialTheme.colorScheme.outlineVariant)
}

@Composable
fun SettingsScreenButtonLabel() {
    Text("Save")
}

// The sections of SettingsScreenBody, which SettingsScreen does not show.

@Composable
internal fun AppearanceSettings(
    onSurface: Color,
    onSurfaceVariant: Color,
    primaryColor: Color,
    viewModel: SettingsViewModel,
    useDynamicColors: State<Boolean>,
) {
    SettingsItem(Icons.Filled.Palette, "Dynamic color", subtitle = "Material You", contentColor = onSurface) {
        Switch(checked = useDynamicColors.value, onCheckedChange = viewModel::setDynamicColors)
    }
}

@Composable
internal fun WidgetSettings(
    onSurfaceVariant: Color,
    showWidgetNotesPicker: MutableState<Boolean>,
    onSurface: Color,
    pinnedNoteIds: State<Set<String>>,
    primaryColor: Color,
    viewModel: SettingsViewModel,
    isWidgetContentVisible: State<Boolean>,
) {
    SettingsItem(Icons.Filled.PushPin, "Pin Notes to Top", onClick = { showWidgetNotesPicker.value = true }, contentColor = onSurface) {
        Text("${pinnedNoteIds.value.size} notes", color = primaryColor)
    }
    SettingsItem(Icons.Filled.Visibility, "Show Widget Content", subtitle = "Show note text on the home screen", contentColor = onSurface) {
        Switch(checked = isWidgetContentVisible.value, onCheckedChange = viewModel::setWidgetContentVisible)
    }
}

@Composable
internal fun PrivacySettings(
    onSurfaceVariant: Color,
    onSurface: Color,
    primaryColor: Color,
    currentPin: State<String>,
    viewModel: SettingsViewModel,
    isAppLockEnabled: State<Boolean>,
    showPinDialog: MutableState<Boolean>,
    isHardwareBiometricAvailable: Boolean,
    isBiometricEnabled: State<Boolean>,
    showRemovePinConfirm: MutableState<Boolean>,
    showDeleteDialog: MutableState<Boolean>,
) {
    SettingsItem(Icons.Filled.Lock, "App Lock", contentColor = onSurface) {
        Switch(checked = isAppLockEnabled.value, onCheckedChange = viewModel::setAppLockEnabled)
    }
    SettingsItem(Icons.Filled.Pin, "Security PIN", contentColor = onSurface) {
        TextButton(onClick = { if (currentPin.value.isEmpty()) showPinDialog.value = true else showRemovePinConfirm.value = true }) {
            Text(if (currentPin.value.isEmpty()) "SET PIN" else "REMOVE", color = primaryColor)
        }
    }
    if (isHardwareBiometricAvailable) {
        SettingsItem(Icons.Filled.Fingerprint, "Biometrics", contentColor = onSurface) {
            Switch(checked = isBiometricEnabled.value, onCheckedChange = viewModel::setBiometricEnabled)
        }
    }
    SettingsItem(Icons.Filled.DeleteForever, "Delete All Notes", onClick = { showDeleteDialog.value = true }, contentColor = MaterialTheme.colorScheme.error)
}

@Composable
internal fun AboutSettings(
    onSurfaceVariant: Color,
    uriHandler: UriHandler,
    onSurface: Color,
    primaryColor: Color,
    showLicensesDialog: MutableState<Boolean>,
) {
    SettingsItem(Icons.Outlined.Gavel, "Legal / Security", onClick = { showLicensesDialog.value = true }, contentColor = onSurface)
    SettingsItem(Icons.Filled.Info, "Privacy Policy", onClick = { uriHandler.openUri("https://cipher-notes.example/privacy") }, contentColor = onSurface)
}
