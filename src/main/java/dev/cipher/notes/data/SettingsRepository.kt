/*
 * Keeps the settings, PIN, pinned note ids and per-note passwords in one Preferences DataStore.
 * Each flow maps the whole preferences snapshot to one value, with a default for a missing key, so
 * collectors get a new emission on any edit. The setters each write one key through set. appLock
 * combines three keys into the single value that MainActivity reads at start.
 */
package dev.cipher.notes.data

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import javax.inject.Inject
import javax.inject.Singleton

/** The PIN asked for at start, and whether a fingerprint may stand in for it. */
data class AppLock(val pin: String, val biometric: Boolean)

/** The app's settings in DataStore preferences. */
@Singleton
class SettingsRepository @Inject constructor(private val store: DataStore<Preferences>) {
    /**
     * Defaults apply only to keys that were never written: dynamic colours and biometrics default
     * to on, and the lock and widget content to off.
     */
    val useDynamicColors: Flow<Boolean> = store.data.map { it[DYNAMIC_COLORS] ?: true }
    val isAppLockEnabled: Flow<Boolean> = store.data.map { it[APP_LOCK] ?: false }
    val isBiometricEnabled: Flow<Boolean> = store.data.map { it[BIOMETRIC] ?: true }
    val isWidgetContentVisible: Flow<Boolean> = store.data.map { it[WIDGET_CONTENT] ?: false }
    /**
     * Null until savePin has run once.
     */
    val appPin: Flow<String?> = store.data.map { it[APP_PIN] }
    val pinnedNoteIds: Flow<Set<String>> = store.data.map { it[PINNED] ?: emptySet() }

    /** Null unless app lock is on and a PIN is set. */
    val appLock: Flow<AppLock?> = store.data.map { prefs ->
        prefs[APP_PIN]?.takeIf { prefs[APP_LOCK] == true }?.let { AppLock(it, prefs[BIOMETRIC] ?: true) }
    }

    suspend fun setDynamicColors(on: Boolean) = set(DYNAMIC_COLORS, on)
    suspend fun setAppLockEnabled(on: Boolean) = set(APP_LOCK, on)
    suspend fun setBiometricEnabled(on: Boolean) = set(BIOMETRIC, on)
    suspend fun setWidgetContentVisible(on: Boolean) = set(WIDGET_CONTENT, on)
    suspend fun savePin(pin: String) = set(APP_PIN, pin)
    suspend fun savePinnedNoteIds(ids: Set<String>) = set(PINNED, ids)

    /**
     * The read and the write happen in one edit, so two quick toggles cannot lose each other's
     * change. For example, {a} toggled with b gives {a, b}, and toggled with a gives the empty
     * set.
     */
    suspend fun togglePin(id: String) {
        store.edit { val pinned = it[PINNED] ?: emptySet(); it[PINNED] = if (id in pinned) pinned - id else pinned + id }
    }

    /** The password of an encrypted note, kept for biometric unlock. */
    suspend fun notePassword(id: String): String? = store.data.first()[passwordKey(id)]

    /**
     * Each note has its own key, note_password_<id>. A second call for the same id overwrites the
     * first.
     */
    suspend fun keepNotePassword(id: String, password: String) = set(passwordKey(id), password)

    /**
     * store.edit applies the change atomically and suspends until it is written.
     */
    private suspend fun <T> set(key: Preferences.Key<T>, value: T) {
        store.edit { it[key] = value }
    }

    private fun passwordKey(id: String) = stringPreferencesKey("note_password_$id")

    /**
     * These names are the keys on disk, so renaming one leaves its old value unread.
     */
    private companion object {
        val DYNAMIC_COLORS = booleanPreferencesKey("dynamic_colors")
        val APP_LOCK = booleanPreferencesKey("app_lock")
        val BIOMETRIC = booleanPreferencesKey("biometric")
        val WIDGET_CONTENT = booleanPreferencesKey("widget_content")
        val APP_PIN = stringPreferencesKey("app_pin")
        val PINNED = stringSetPreferencesKey("pinned_note_ids")
    }
}
