/*
 * Holds the dialogs and the secret prompt that the note screens share. NoteDialogs shows the
 * encrypt dialog or the delete confirmation while the caller's MutableState flag is true, and
 * every button clears its own flag. SecretPrompt is the centred form used by both the app lock and
 * a locked note. It keeps the typed secret and a wrong flag, calls the caller's check on Unlock,
 * and shows wrong_password until the text changes. LockedNote connects it to
 * NoteEditorViewModel.unlock.
 */
package dev.cipher.notes.ui.screens

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.rounded.EnhancedEncryption
import androidx.compose.material.icons.rounded.Lock
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.unit.dp
import dev.cipher.notes.R

/** The encrypt and delete dialogs that the editor's and the checklist's top bars raise. */
@Composable
internal fun NoteDialogs(
    vm: NoteEditorViewModel,
    showEncryptDialog: MutableState<Boolean>,
    showDeleteConfirm: MutableState<Boolean>,
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    // The password fields exist only while the dialog is shown, so closing and reopening it starts
    // them empty.
    if (showEncryptDialog.value) {
        var password by remember { mutableStateOf("") }
        var confirm by remember { mutableStateOf("") }
        // OK calls vm.encrypt, which sets the password and starts a forced save in the background.
        // The dialog then closes and the toast shows without waiting for the write to finish.
        AlertDialog(
            onDismissRequest = { showEncryptDialog.value = false },
            icon = { EditorIconContent(Icons.Rounded.EnhancedEncryption)() },
            title = { Text(stringResource(R.string.encrypt_title)) },
            text = {
                Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                    Text(stringResource(R.string.encrypt_body))
                    PasswordField(password, { password = it }, stringResource(R.string.password_hint))
                    PasswordField(confirm, { confirm = it }, stringResource(R.string.confirm_hint))
                }
            },
            // Empty or unequal passwords are refused.
            confirmButton = {
                TextButton(
                    onClick = {
                        vm.encrypt(password)
                        showEncryptDialog.value = false
                        Toast.makeText(context, R.string.encrypted_ok, Toast.LENGTH_SHORT).show()
                    },
                    enabled = password.isNotEmpty() && password == confirm,
                ) { Text("OK") }
            },
            dismissButton = { TextButton(onClick = { showEncryptDialog.value = false }) { Text("Cancel") } },
        )
    }
    // Delete starts the removal and leaves the screen straight away. The removal runs as
    // NonCancellable, so leaving does not stop it.
    if (showDeleteConfirm.value) {
        AlertDialog(
            onDismissRequest = { showDeleteConfirm.value = false },
            text = { Text(stringResource(R.string.delete_confirm)) },
            confirmButton = {
                TextButton(onClick = {
                    vm.delete()
                    showDeleteConfirm.value = false
                    onBack()
                }) { Text("Delete", color = MaterialTheme.colorScheme.error) }
            },
            dismissButton = { TextButton(onClick = { showDeleteConfirm.value = false }) { Text("Cancel") } },
        )
    }
}

/** Asks for a secret; [check] says whether it is right, else wrong_password shows. */
@Composable
internal fun SecretPrompt(
    title: String,
    body: String,
    label: String,
    check: (String) -> Boolean,
    modifier: Modifier = Modifier,
    keyboardType: KeyboardType = KeyboardType.Password,
    biometricAction: @Composable () -> Unit = {},
) {
    // Both values use plain remember, so a rotation clears the typed secret and any error.
    var secret by remember { mutableStateOf("") }
    var wrong by remember { mutableStateOf(false) }
    Column(
        modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        EditorIconContent(Icons.Rounded.Lock)()
        Text(title, style = MaterialTheme.typography.titleLarge)
        Text(body, style = MaterialTheme.typography.bodyMedium)
        // Any edit clears the error, so wrong_password only ever refers to the text that was last
        // checked.
        PasswordField(secret, { secret = it; wrong = false }, label, keyboardType)
        if (wrong) Text(stringResource(R.string.wrong_password), color = MaterialTheme.colorScheme.error)
        Row(verticalAlignment = Alignment.CenterVertically) {
            // check runs at once on the click. For example, a wrong PIN sets wrong to true, and
            // the error line appears under the field.
            Button(onClick = { wrong = !check(secret) }) { Text("Unlock") }
            biometricAction()
        }
    }
}

/** An encrypted note before its password is given. */
@Composable
internal fun LockedNote(vm: NoteEditorViewModel, modifier: Modifier, biometricAction: @Composable () -> Unit) {
    val context = LocalContext.current
    // Here check decrypts the note on the spot. A true result also shows the decrypted_ok toast,
    // and false is left for SecretPrompt to report.
    SecretPrompt(
        stringResource(R.string.unlock_title),
        stringResource(R.string.unlock_body),
        stringResource(R.string.password_hint),
        check = { password ->
            vm.unlock(password).also { if (it) Toast.makeText(context, R.string.decrypted_ok, Toast.LENGTH_SHORT).show() }
        },
        modifier = modifier,
        biometricAction = biometricAction,
    )
}

@Composable
private fun PasswordField(value: String, onValueChange: (String) -> Unit, label: String, keyboardType: KeyboardType = KeyboardType.Password) {
    // The text is masked, and the keyboard kind is set by the caller. singleLine keeps Enter from
    // putting a newline into the secret.
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(label) },
        singleLine = true,
        visualTransformation = PasswordVisualTransformation(),
        keyboardOptions = KeyboardOptions(keyboardType = keyboardType),
    )
}
