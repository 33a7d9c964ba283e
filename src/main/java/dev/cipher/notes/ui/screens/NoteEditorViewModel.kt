/*
 * Loads the note named by the route's id, holds an editable copy in uiState and writes changes
 * back. An encrypted note starts locked with only its title shown. unlock or unlockWithBiometric
 * decrypts it, keeps the password and shows the text, and save then encrypts again with that
 * password. savedText is the baseline save compares against, so an unchanged note is not
 * rewritten. Writes and deletes run as NonCancellable coroutines, so they finish even after the
 * screen leaves.
 */
package dev.cipher.notes.ui.screens

import android.content.Context
import android.os.Environment
import android.widget.Toast
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dagger.hilt.android.qualifiers.ApplicationContext
import dev.cipher.notes.R
import dev.cipher.notes.crypto.BiometricPromptManager
import dev.cipher.notes.crypto.CryptoManager
import dev.cipher.notes.data.Note
import dev.cipher.notes.data.NoteDao
import dev.cipher.notes.data.SettingsRepository
import dev.cipher.notes.data.TodoItem
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.io.File
import java.security.GeneralSecurityException
import javax.inject.Inject

/**
 * One state serves both screens: content is used by text notes and items by checklists. note is
 * the row as last loaded or saved, and it is null until loading finishes or when the id is
 * unknown.
 */
data class EditorUiState(
    val note: Note? = null,
    val title: String = "",
    val content: TextFieldValue = TextFieldValue(""),
    val items: List<TodoItem> = emptyList(),
    val isLocked: Boolean = false,
    val hasBiometric: Boolean = false,
)

/** The note or checklist of the route's id, for NoteEditorScreen and TodoScreen. */
@HiltViewModel
class NoteEditorViewModel @Inject constructor(
    savedStateHandle: SavedStateHandle,
    private val noteDao: NoteDao,
    private val settings: SettingsRepository,
    @ApplicationContext private val context: Context,
) : ViewModel() {
    /**
     * Throws when the view model is created if the route has no id. Both editor routes carry one.
     */
    private val id: String = checkNotNull(savedStateHandle["id"])
    private val _uiState = MutableStateFlow(EditorUiState())
    val uiState: StateFlow<EditorUiState> = _uiState

    /** The text as last loaded or saved, and the password of an unlocked encrypted note. */
    private var savedText = ""
    /**
     * Null while the note is plain or still locked. Once unlock or encrypt sets it, every save
     * uses it.
     */
    private var password: String? = null

    init {
        viewModelScope.launch {
            // An unknown id leaves the default state with note null, so save does nothing and
            // unlock returns false.
            val note = noteDao.get(id) ?: return@launch
            if (note.isEncrypted) {
                // The fingerprint option needs three things: biometrics switched on in settings, a
                // strong sensor that is ready, and a password kept for this note by encrypt.
                val hasBiometric = settings.isBiometricEnabled.first() &&
                    BiometricPromptManager.canAuthenticate(context) && settings.notePassword(id) != null
                _uiState.value = EditorUiState(note, note.title, isLocked = true, hasBiometric = hasBiometric)
            } else {
                show(note, note.content)
            }
        }
    }

    /**
     * Resets the baseline to the loaded text and rebuilds the editable state. For a checklist, the
     * items are parsed from the same text, each with a new id.
     */
    private fun show(note: Note, text: String) {
        savedText = text
        _uiState.value = EditorUiState(
            note, note.title, TextFieldValue(text), if (note.isChecklist) TodoItem.parse(text) else emptyList()
        )
    }

    /**
     * The text as it would be saved. For a checklist, for example, the items milk (done) and eggs
     * give "[x] milk\n[ ] eggs".
     */
    private val plainText: String
        get() = uiState.value.let { if (it.note?.isChecklist == true) TodoItem.format(it.items) else it.content.text }

    fun setTitle(title: String) = _uiState.update { it.copy(title = title) }

    fun setContent(content: TextFieldValue) = _uiState.update { it.copy(content = content) }

    fun addTodoItem() = _uiState.update { it.copy(items = it.items + TodoItem()) }

    /**
     * A null argument keeps the old value, so a caller can change the title or done alone.
     */
    fun updateTodoItem(id: String, title: String? = null, done: Boolean? = null) = _uiState.update { state ->
        state.copy(items = state.items.map { if (it.id == id) it.copy(title = title ?: it.title, done = done ?: it.done) else it })
    }

    fun deleteTodoItem(id: String) = _uiState.update { state -> state.copy(items = state.items.filterNot { it.id == id }) }

    /** Stores a changed note, encrypted again when it has a password; outlives the screen. */
    fun save(force: Boolean = false) {
        val state = uiState.value
        val note = state.note ?: return
        val text = plainText
        // Returns without saving while the note is locked, since the state holds no content then.
        // Unless forced, it also returns when neither the title nor the text has changed.
        if (state.isLocked || (!force && state.title == note.title && text == savedText)) return
        val pw = password
        // With a password, each save encrypts under a fresh salt and IV.
        val saved = note.copy(
            title = state.title,
            content = if (pw == null) text else CryptoManager.encrypt(text, pw),
            isEncrypted = pw != null,
            modifiedAt = System.currentTimeMillis(),
        )
        // The baseline and state are updated before the write, so a second save straight after
        // sees no change and returns.
        savedText = text
        _uiState.update { it.copy(note = saved) }
        // NonCancellable lets the upsert finish even when viewModelScope is cancelled as the
        // screen closes.
        viewModelScope.launch(NonCancellable) { noteDao.upsert(saved) }
    }

    /** Encrypts the note with [password], kept for biometric unlock. */
    fun encrypt(password: String) {
        // The password is set first so that the forced save below encrypts.
        this.password = password
        // Keeping the password lets unlockWithBiometric open the note later without typing it.
        viewModelScope.launch(NonCancellable) { settings.keepNotePassword(id, password) }
        save(force = true)
    }

    /** False for a wrong password. */
    fun unlock(password: String): Boolean {
        val note = uiState.value.note ?: return false
        // A wrong password fails GCM's tag check inside decrypt. The state then stays locked, and
        // false goes back to the prompt.
        val text = try {
            CryptoManager.decrypt(note.content, password)
        } catch (e: GeneralSecurityException) {
            return false
        }
        // Stored before show, so later saves encrypt with it.
        this.password = password
        show(note, text)
        return true
    }

    fun unlockWithBiometric() {
        // The prompt's success only starts this coroutine. The kept password is read and checked
        // exactly as if it had been typed, and a success shows a toast.
        viewModelScope.launch {
            val password = settings.notePassword(id) ?: return@launch
            if (unlock(password)) Toast.makeText(context, R.string.decrypted_ok, Toast.LENGTH_SHORT).show()
        }
    }

    fun delete() {
        // Only the row is removed here; the caller leaves the screen itself.
        viewModelScope.launch(NonCancellable) { noteDao.delete(id) }
    }

    /** Writes the note to a text file in the app's documents folder. */
    fun exportNote(context: Context) {
        val state = uiState.value
        // Builds the file name from the title, or from the id if the title is blank, with each run
        // of other characters turned into one underscore. For example, "My notes: May" gives
        // My_notes_May.
        val name = state.title.ifBlank { id }.replace(Regex("[^A-Za-z0-9._-]+"), "_")
        // Falls back to the internal files directory when external storage is unavailable.
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) ?: context.filesDir
        dir.mkdirs()
        // Writes the title, a blank line and then plainText, so the file never holds the cipher
        // text. A file with the same name is overwritten.
        File(dir, "$name.txt").writeText("${state.title}\n\n$plainText")
        Toast.makeText(context, R.string.exported_ok, Toast.LENGTH_SHORT).show()
    }
}
