package dev.cipher.notes.widget

import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dev.cipher.notes.data.NoteDao
import dev.cipher.notes.data.SettingsRepository

/** What the home-screen widget reads; SingletonC implements it. */
@EntryPoint
@InstallIn(SingletonComponent::class)
interface NotesWidgetEntryPoint {
    fun noteDao(): NoteDao

    fun settings(): SettingsRepository
}
