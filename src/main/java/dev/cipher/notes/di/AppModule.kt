/*
 * Provides the note database and the settings store as app-wide singletons, both backed by files
 * in the app's private storage. Every injected NoteDao and SettingsRepository therefore works on
 * the same data. noteDao is unscoped, but each call only asks the one database for its DAO.
 */
package dev.cipher.notes.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.room.Room
import dagger.Module
import dagger.Provides
import dagger.hilt.android.qualifiers.ApplicationContext
import dev.cipher.notes.data.NoteDao
import dev.cipher.notes.data.NoteDatabase
import javax.inject.Singleton

/** Application-wide bindings; CipherApp_HiltComponents installs it in SingletonC. */
@Module
object AppModule {
    @Provides
    @Singleton
    fun database(@ApplicationContext context: Context): NoteDatabase =
        Room.databaseBuilder(context, NoteDatabase::class.java, "cipher.db").build()

    @Provides
    fun noteDao(database: NoteDatabase): NoteDao = database.noteDao()

    /**
     * Only one DataStore may be active per file, which the singleton scope ensures here.
     */
    @Provides
    @Singleton
    fun settingsStore(@ApplicationContext context: Context): DataStore<Preferences> =
        PreferenceDataStoreFactory.create { context.preferencesDataStoreFile("settings") }
}
