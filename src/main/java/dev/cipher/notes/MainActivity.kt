/*
 * Runs the single activity. It injects its own fields as soon as a context is available, reads the
 * app-lock setting once, and then sets the Compose content. That content is either the lock screen
 * or the navigation graph of the list, editor, checklist and settings screens. The Hilt activity
 * component and view-model factory are wired here by hand, so hiltViewModel() calls in the screens
 * can resolve.
 */
package dev.cipher.notes

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManagerHolder
import dev.cipher.notes.data.SettingsRepository
import dev.cipher.notes.ui.screens.AppLockScreen
import dev.cipher.notes.ui.screens.ListScreen
import dev.cipher.notes.ui.screens.NoteEditorScreen
import dev.cipher.notes.ui.screens.SettingsScreen
import dev.cipher.notes.ui.screens.TodoScreen
import dev.cipher.notes.ui.theme.CipherTheme
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import javax.inject.Inject

/**
 * Injected through MainActivity_GeneratedInjector by hand, as @AndroidEntryPoint would generate
 * the committed injector again. A FragmentActivity, as BiometricPrompt needs.
 */
class MainActivity : FragmentActivity(), GeneratedComponentManagerHolder {
    @Inject
    lateinit var settings: SettingsRepository

    /**
     * Created on first use, which comes from the context-available listener after the activity is
     * attached to its application.
     */
    private val componentManager by lazy { ActivityComponentManager(this) }

    /**
     * The listener fires inside super.onCreate, so settings is already injected when the coroutine
     * below reads it.
     */
    init {
        addOnContextAvailableListener {
            (generatedComponent() as MainActivity_GeneratedInjector).injectMainActivity(this)
        }
    }

    override fun componentManager(): ActivityComponentManager = componentManager

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.Theme_Cipher)
        super.onCreate(savedInstanceState)
        // The splash theme shows until the app-lock setting is read.
        lifecycleScope.launch {
            // first() reads the lock once and captures it. A lock turned on or off later does not
            // change this running activity.
            val lock = settings.appLock.first()
            setContent {
                // Starts at true until DataStore emits, which matches the repository's own
                // default.
                val dynamicColor by settings.useDynamicColors.collectAsState(initial = true)
                // Saveable, so an unlocked session survives rotation. With no lock it starts
                // unlocked.
                var unlocked by rememberSaveable { mutableStateOf(lock == null) }
                CipherTheme(dynamicColor) {
                    Surface(Modifier.fillMaxSize()) {
                        // The lock == null test repeats the starting value of unlocked, so a
                        // missing lock always shows the notes.
                        if (unlocked || lock == null) CipherNavHost() else AppLockScreen(lock) { unlocked = true }
                    }
                }
            }
        }
    }
}

@Composable
private fun CipherNavHost() {
    val nav = rememberNavController()
    // Each navigate pushes a new entry, so back returns to the screen that opened settings.
    val openSettings = { nav.navigate("settings") }
    val back: () -> Unit = { nav.popBackStack() }
    NavHost(nav, startDestination = "list") {
        composable("list") {
            ListScreen(
                onNoteClick = { nav.navigate((if (it.isChecklist) "todo/" else "note/") + it.id) },
                onSettingsClick = openSettings,
            )
        }
        // Both editor routes carry {id}, which NoteEditorViewModel reads from its
        // SavedStateHandle.
        composable("note/{id}") { NoteEditorScreen(onBack = back, onSettingsClick = openSettings) }
        composable("todo/{id}") { TodoScreen(onBack = back, onSettingsClick = openSettings) }
        composable("settings") { SettingsScreen(onBack = back) }
    }
}
