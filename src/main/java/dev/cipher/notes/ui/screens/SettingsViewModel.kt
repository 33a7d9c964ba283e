package dev.cipher.notes.ui.screens

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import dev.cipher.notes.data.Note
import dev.cipher.notes.data.NoteDao
import dev.cipher.notes.data.SettingsRepository
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import javax.inject.Inject

@HiltViewModel
class SettingsViewModel @Inject constructor(
    private val settings: SettingsRepository,
    private val noteDao: NoteDao,
) : ViewModel() {
    val useDynamicColors: Flow<Boolean> = settings.useDynamicColors
    val isAppLockEnabled: Flow<Boolean> = settings.isAppLockEnabled
    val isBiometricEnabled: Flow<Boolean> = settings.isBiometricEnabled
    val isWidgetContentVisible: Flow<Boolean> = settings.isWidgetContentVisible
    val appPin: Flow<String?> = settings.appPin
    val allNotes: Flow<List<Note>> = noteDao.observeAll()
    val pinnedNoteIds: Flow<Set<String>> = settings.pinnedNoteIds

    fun setDynamicColors(on: Boolean) {
        viewModelScope.launch { settings.setDynamicColors(on) }
    }

    fun setAppLockEnabled(on: Boolean) {
        viewModelScope.launch { settings.setAppLockEnabled(on) }
    }

    fun savePin(pin: String) {
        viewModelScope.launch { settings.savePin(pin) }
    }

    fun setBiometricEnabled(on: Boolean) {
        viewModelScope.launch { settings.setBiometricEnabled(on) }
    }

    fun setWidgetContentVisible(on: Boolean) {
        viewModelScope.launch { settings.setWidgetContentVisible(on) }
    }

    fun savePinnedNoteIds(ids: Set<String>) {
        viewModelScope.launch { settings.savePinnedNoteIds(ids) }
    }

    /** The screen leaves right after asking, so the deletion outlives it. */
    fun deleteAllNotes() {
        viewModelScope.launch(NonCancellable) { noteDao.deleteAll() }
    }
}
