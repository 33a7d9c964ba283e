/*
 * Renders the settings screen and the dialogs it opens. It reads every setting from
 * SettingsViewModel flows and writes changes back through the model's setter and save methods.
 * Local remembered flags decide which dialog is shown; each dialog is composed before the Scaffold
 * and clears its own flag on confirm, cancel or dismiss. The PIN and Biometrics rows appear only
 * while app lock is on, and Biometrics also needs a device capability check that runs once. The
 * pin-notes dialog edits a local copy of the pinned id set and writes it to the model only on
 * Save.
 */
package dev.cipher.notes.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.DeleteForever
import androidx.compose.material.icons.filled.Fingerprint
import androidx.compose.material.icons.filled.Lock
import androidx.compose.material.icons.filled.Palette
import androidx.compose.material.icons.filled.Pin
import androidx.compose.material.icons.filled.PushPin
import androidx.compose.material.icons.filled.Storage
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.outlined.Gavel
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import dev.cipher.notes.BuildConfig
import dev.cipher.notes.crypto.BiometricPromptManager
import dev.cipher.notes.data.BlockType

// ── Settings ──────────────────────────────────────────────────────────────────

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SettingsScreen(
    onBack: () -> Unit,
    model: SettingsViewModel = hiltViewModel(),
) {
    // Dialog visibility flags live only in this composition and are not saved anywhere, so all
    // dialogs start closed each time the screen is entered.
    var showClearDialog by remember { mutableStateOf(false) }
    var showLegalDialog by remember { mutableStateOf(false) }
    var showPinManagement by remember { mutableStateOf(false) }
    var showAppLockDialog by remember { mutableStateOf(false) }
    var showPinnedNotesDialog by remember { mutableStateOf(false) }
    // Holds the PIN being typed. Every close path of the PIN dialog resets it to empty, so
    // reopening the dialog never shows an earlier entry.
    var newPinText by remember { mutableStateOf("") }

    // These initial values are shown until each flow first emits. For example, the Biometrics
    // switch reads on and the widget switch reads off before stored values arrive.
    val useDynamicColors by model.useDynamicColors.collectAsState(initial = true)
    val isAppLockEnabled by model.isAppLockEnabled.collectAsState(initial = false)
    val isBiometricEnabled by model.isBiometricEnabled.collectAsState(initial = true)
    val isWidgetContentVisible by model.isWidgetContentVisible.collectAsState(initial = false)
    val appPin by model.appPin.collectAsState(initial = null)
    val allNotes by model.allNotes.collectAsState(initial = emptyList())
    val pinnedNoteIds by model.pinnedNoteIds.collectAsState(initial = emptySet())

    val context = LocalContext.current
    // Remembered without a key, so the capability check runs once while the screen stays composed.
    // Enrolling a fingerprint in the meantime does not change the rows until the screen is
    // composed again.
    val canAuthenticate = remember { BiometricPromptManager.canAuthenticate(context) }

    val primary = MaterialTheme.colorScheme.primary
    val surfaceContainer = MaterialTheme.colorScheme.surfaceContainerLow
    val onSurface = MaterialTheme.colorScheme.onSurface
    val onSurfaceVariant = MaterialTheme.colorScheme.onSurfaceVariant
    val urlHandler = LocalUriHandler.current

    if (showPinnedNotesDialog) {
        // This remember sits inside the if, so its state is dropped when the dialog closes. Each
        // opening therefore starts from the current pinnedNoteIds, and cancelled edits are
        // discarded.
        val tempPinned = remember { mutableStateOf(pinnedNoteIds) }
        // The key is always true inside this branch, so the effect runs once per opening. It
        // copies in the latest pinned ids if the flow emitted after the remember above ran.
        LaunchedEffect(showPinnedNotesDialog) { tempPinned.value = pinnedNoteIds }
        AlertDialog(
            onDismissRequest = { showPinnedNotesDialog = false },
            containerColor = MaterialTheme.colorScheme.surfaceContainerHigh,
            shape = RoundedCornerShape(28.dp),
            title = { Text("Pin Notes to Top") },
            text = {
                Column(Modifier.fillMaxWidth().heightIn(max = 400.dp).verticalScroll(rememberScrollState())) {
                    // With no notes, only a hint is shown. Save then writes back the unchanged
                    // set.
                    if (allNotes.isEmpty()) {
                        Text(
                            "No notes yet. Create some notes first.",
                            color = onSurfaceVariant,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    } else {
                        allNotes.forEach { note ->
                            val isPinned = note.id in tempPinned.value
                            // A blank title falls back to the text of the first HEADING_1 block,
                            // then to "Untitled". For example, a note with title "  " and a
                            // heading "Groceries" is listed as "Groceries".
                            val noteTitle = note.title.ifBlank { note.blocks.firstOrNull { it.type == BlockType.HEADING_1 }?.text ?: "Untitled" }
                            // Tapping anywhere on the row toggles the same way as the checkbox.
                            // Set minus and plus return a new set, and assigning it to the state
                            // triggers recomposition.
                            Row(
                                Modifier.fillMaxWidth().clickable { tempPinned.value = if (isPinned) tempPinned.value - note.id else tempPinned.value + note.id }.padding(vertical = 6.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The checkbox callback uses the new checked value, not the
                                // isPinned captured at composition. Adding or removing an id that
                                // is already in or out of the set leaves the set unchanged.
                                Checkbox(checked = isPinned, onCheckedChange = { tempPinned.value = if (it) tempPinned.value + note.id else tempPinned.value - note.id }, colors = CheckboxDefaults.colors(checkedColor = MaterialTheme.colorScheme.primary, uncheckedColor = onSurfaceVariant))
                                Spacer(Modifier.width(12.dp))
                                // The weight lets long titles take the space left after the
                                // checkbox and wrap to at most two lines before the ellipsis.
                                Text(noteTitle, style = MaterialTheme.typography.bodySmall, color = MaterialTheme.colorScheme.onSurface, maxLines = 2, overflow = TextOverflow.Ellipsis, modifier = Modifier.weight(1f))
                            }
                        }
                    }
                }
            },
            confirmButton = { TextButton(onClick = { model.savePinnedNoteIds(tempPinned.value); showPinnedNotesDialog = false }) { Text("Save") } },
            dismissButton = { TextButton(onClick = { showPinnedNotesDialog = false }) { Text("Cancel") } }
        )
    }

    // Sets or replaces the app PIN. Input longer than six characters is rejected in onValueChange,
    // so a seventh keystroke leaves the text as it was. The keyboard type asks for a numeric
    // keypad.
    if (showPinManagement) {
        // Save is disabled below four characters, and the onClick repeats that check. For example,
        // "123" keeps the dialog open, while "1234" is saved, the dialog closes and the field is
        // cleared.
        AlertDialog(
            onDismissRequest = { showPinManagement = false; newPinText = "" },
            containerColor = MaterialTheme.colorScheme.surfaceContainerHigh,
            shape = RoundedCornerShape(28.dp),
            title = { Text("Security PIN") },
            text = { OutlinedTextField(value = newPinText, onValueChange = { if (it.length <= 6) newPinText = it }, label = { Text("Enter 4-6 digits", color = onSurfaceVariant) }, singleLine = true, visualTransformation = PasswordVisualTransformation(), keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword), modifier = Modifier.fillMaxWidth(), colors = OutlinedTextFieldDefaults.colors(focusedBorderColor = MaterialTheme.colorScheme.primary)) },
            confirmButton = { TextButton(onClick = { if (newPinText.length >= 4) { model.savePin(newPinText); showPinManagement = false; newPinText = "" } }, enabled = newPinText.length >= 4) { Text("Save") } },
            dismissButton = { TextButton(onClick = { showPinManagement = false; newPinText = "" }) { Text("Cancel") } }
        )
    }

    // Shows a warning before the lock is turned on. Confirming only enables the lock; the Security
    // PIN row that then appears shows SET PIN while appPin is null.
    if (showAppLockDialog) {
        AlertDialog(
            onDismissRequest = { showAppLockDialog = false },
            containerColor = MaterialTheme.colorScheme.surfaceContainerHigh,
            shape = RoundedCornerShape(28.dp),
            title = { Text("Enable App Lock") },
            text = { 
                Text(
                    "App lock requires a PIN to protect your notes.\n\nIf you forget your PIN, your notes will be permanently inaccessible as we do not recover keys.", 
                    style = MaterialTheme.typography.bodyMedium
                ) 
            },
            confirmButton = { 
                TextButton(onClick = { model.setAppLockEnabled(true); showAppLockDialog = false }) { 
                    Text("OK, SET PIN", fontWeight = FontWeight.Bold) 
                } 
            },
            dismissButton = { 
                TextButton(onClick = { showAppLockDialog = false }) { 
                    Text("Cancel") 
                } 
            }
        )
    }

    // Confirming deletes through the model, closes the dialog and then calls onBack, so the user
    // leaves settings right after the delete is requested.
    if (showClearDialog) {
        AlertDialog(
            onDismissRequest = { showClearDialog = false },
            containerColor = MaterialTheme.colorScheme.surfaceContainerHigh,
            shape = RoundedCornerShape(28.dp),
            title = { Text("Delete All Notes?", color = onSurface) },
            text = { Text("This will permanently delete all notes.", color = onSurfaceVariant) },
            confirmButton = { Button(onClick = { model.deleteAllNotes(); showClearDialog = false; onBack() }, colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.error, contentColor = MaterialTheme.colorScheme.onError), shape = RoundedCornerShape(50)) { Text("Delete All") } },
            dismissButton = { TextButton(onClick = { showClearDialog = false }) { Text("Cancel", color = primary) } }
        )
    }

    // This dialog only shows information; its single button closes it and changes no setting.
    if (showLegalDialog) {
        AlertDialog(
            onDismissRequest = { showLegalDialog = false },
            containerColor = MaterialTheme.colorScheme.surfaceContainerHigh,
            shape = RoundedCornerShape(28.dp),
            title = { Text("Legal / Security", style = MaterialTheme.typography.headlineSmall) },
            text = {
                Column {
                    Text("• No local encryption technology can 100% guarantee security.\n• We are not liable for any data loss resulting from user neglect or external factors.\n\nIf you enable App Lock, we use a local-only PIN. We do not have your keys. If your PIN is lost, your data is lost.", style = MaterialTheme.typography.bodyMedium, color = onSurfaceVariant)
                }
            },
            confirmButton = { TextButton(onClick = { showLegalDialog = false }) { Text("I Understand", color = primary) } }
        )
    }

    // The dialogs above are composed before this Scaffold. Each AlertDialog shows in its own
    // window above the screen, so they do not affect the list layout.
    Scaffold(
        topBar = {
            CenterAlignedTopAppBar(
                title = { Text("Settings", style = MaterialTheme.typography.titleLarge) },
                navigationIcon = { IconButton(onClick = onBack) { Icon(Icons.Filled.ArrowBack, "Back") } },
                colors = TopAppBarDefaults.centerAlignedTopAppBarColors(containerColor = MaterialTheme.colorScheme.surface)
            )
        }
    ) { pad ->
        LazyColumn(
            modifier = Modifier.padding(pad).fillMaxSize(),
            contentPadding = PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            // ── Security ──
            item { SectionHeader("Security") }
            // Security rows are grouped in one rounded card. clip comes before background so the
            // fill follows the 28dp corners.
            item {
                Column(Modifier.clip(RoundedCornerShape(28.dp)).background(surfaceContainer)) {
                    // Tapping the row while the lock is off opens the warning dialog. While it is
                    // on, the tap disables the lock at once, with no confirmation, and closes any
                    // open PIN dialog.
                    SettingsItem(
                        Icons.Filled.Lock,
                        "App Lock",
                        trailing = {
                            val label = when {
                                // The label depends on the lock state, biometric capability and
                                // the biometric setting. Lock on, capable and enabled gives "PIN +
                                // Bio". Lock on without capability gives "PIN". Lock off gives
                                // "OFF" whatever the other two values are.
                                !isAppLockEnabled -> "OFF"
                                canAuthenticate && isBiometricEnabled -> "PIN + Bio"
                                canAuthenticate -> "PIN"
                                else -> "PIN"
                            }
                            Text(label, color = primary, style = MaterialTheme.typography.labelLarge)
                        },
                        onClick = { if (!isAppLockEnabled) showAppLockDialog = true else { model.setAppLockEnabled(false); showPinManagement = false } }
                    )

                    // The PIN and Biometrics rows exist only while isAppLockEnabled is true, so
                    // turning the lock off removes them from the card.
                    if (isAppLockEnabled) {
                        SettingsDivider()
                        SettingsItem(
                            Icons.Filled.Pin,
                            "Security PIN",
                            trailing = {
                                TextButton(onClick = { showPinManagement = true }) {
                                    // A null appPin means no PIN is stored yet. The same dialog is
                                    // used to set a PIN or replace one.
                                    Text(if (appPin == null) "SET PIN" else "UPDATE", color = primary, style = MaterialTheme.typography.labelLarge)
                                }
                            }
                        )
                        // The biometric switch is offered only when the one-time capability check
                        // passed. Its stored value is still used by the label above.
                        if (canAuthenticate) {
                            SettingsDivider()
                            SettingsItem(
                                Icons.Filled.Fingerprint,
                                "Biometrics",
                                trailing = { Switch(checked = isBiometricEnabled, onCheckedChange = model::setBiometricEnabled, colors = SwitchDefaults.colors(checkedTrackColor = primary)) }
                            )
                        }
                    }

                    SettingsDivider()
                    // This row sits outside the lock check, so it stays visible whether app lock
                    // is on or off.
                    SettingsItem(Icons.Outlined.Gavel, "Legal / Security", onClick = { showLegalDialog = true })
                }
            }

            // ── Widget settings ──
            item { Spacer(Modifier.padding(top = 8.dp)); SectionHeader("Widget Settings") }
            item {
                Column(Modifier.clip(RoundedCornerShape(28.dp)).background(surfaceContainer)) {
                    // The trailing count is the size of the stored id set. For example, three
                    // pinned ids read "3 notes". It updates only after Save in the dialog.
                    SettingsItem(
                        Icons.Filled.PushPin,
                        "Pin Notes to Top",
                        onClick = { showPinnedNotesDialog = true },
                        trailing = { Text("${pinnedNoteIds.size} notes", color = primary, style = MaterialTheme.typography.labelLarge) }
                    )
                    SettingsDivider()
                    // This switch writes straight to the model on each toggle, unlike the pin
                    // dialog, which stages its changes.
                    SettingsItem(
                        Icons.Filled.Visibility,
                        "Show Widget Content",
                        trailing = { 
                            Switch(
                                checked = isWidgetContentVisible, 
                                onCheckedChange = { model.setWidgetContentVisible(it) }, 
                                colors = SwitchDefaults.colors(checkedTrackColor = primary)
                            ) 
                        },

                        subtitle = "Show note text on the home screen"
                    )
                }
            }

            // ── Appearance ──
            item { Spacer(Modifier.padding(top = 8.dp)); SectionHeader("Appearance") }
            item {
                Column(Modifier.clip(RoundedCornerShape(28.dp)).background(surfaceContainer)) {
                    // The switch passes its new checked value directly to setDynamicColors.
                    SettingsItem(Icons.Filled.Palette, "Dynamic color", trailing = { Switch(checked = useDynamicColors, onCheckedChange = model::setDynamicColors, colors = SwitchDefaults.colors(checkedTrackColor = primary)) }, subtitle = "Material You")
                }
            }

            // ── Storage ──
            item { Spacer(Modifier.padding(top = 8.dp)); SectionHeader("Storage") }
            item {
                Column(Modifier.clip(RoundedCornerShape(28.dp)).background(surfaceContainer)) {
                    // This row has no onClick and only shows static text.
                    SettingsItem(Icons.Filled.Storage, "Database", subtitle = "Room + encrypted")
                    SettingsDivider()
                    // Deletion runs only from the confirmation dialog; this row just opens it.
                    SettingsItem(Icons.Filled.DeleteForever, "Delete All Notes", onClick = { showClearDialog = true }, contentColor = MaterialTheme.colorScheme.error)
                }
            }

            // ── About ──
            item {
                // The Spacer and card sit in one list item. The extra top gap adds to the list's
                // 8dp spacing, matching the gaps before the other sections.
                Spacer(Modifier.padding(top = 8.dp))
                Column(Modifier.clip(RoundedCornerShape(28.dp)).background(surfaceContainer).padding(24.dp), horizontalAlignment = Alignment.CenterHorizontally) {
                    Text("Cipher", style = MaterialTheme.typography.titleMedium, color = onSurface)
                    Spacer(Modifier.height(4.dp))
                    // The version text comes from BuildConfig at build time, so it always matches
                    // the installed build.
                    Text("v${BuildConfig.VERSION_NAME}", style = MaterialTheme.typography.bodySmall, color = onSurfaceVariant)
                    Spacer(Modifier.height(6.dp))
                    Text("Private notes crafted in Iceland with ❤️", style = MaterialTheme.typography.bodySmall, color = onSurfaceVariant)
                    // The link opens through the platform URI handler, which hands it to whatever
                    // app handles web links.
                    TextButton(onClick = { urlHandler.openUri("https://cipher-notes.example/privacy") }) {
                        Text("View Detailed Privacy Policy", color = primary)
                    }
                }
            }
        }
    }
}
