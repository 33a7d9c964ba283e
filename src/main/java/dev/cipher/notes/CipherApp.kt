/*
 * Starts the app's dependency graph by hand. The component manager creates the Dagger singleton
 * component from the application context. onCreate injects the app's own fields from that
 * component, and then the notes widget is told to follow changes.
 */
package dev.cipher.notes

import android.app.Application
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.android.internal.modules.ApplicationContextModule
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dev.cipher.notes.widget.NotesWidgetProvider

/**
 * Builds the committed Hilt component itself: with @HiltAndroidApp, Hilt would generate the
 * committed CipherApp_* files a second time.
 */
class CipherApp : Application(), GeneratedComponentManagerHolder {
    private val componentManager = ApplicationComponentManager { createComponent() }

    private fun createComponent(): Any = DaggerCipherApp_HiltComponents_SingletonC.builder()
        .applicationContextModule(ApplicationContextModule(this))
        .build()

    override fun componentManager(): ApplicationComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /**
     * Injection comes before super.onCreate, so the fields are set before any startup code of the
     * Application uses them.
     */
    override fun onCreate() {
        (generatedComponent() as CipherApp_GeneratedInjector).injectCipherApp(this)
        super.onCreate()
        NotesWidgetProvider.refreshOnChange(this)
    }
}
