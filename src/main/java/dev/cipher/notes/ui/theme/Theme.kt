package dev.cipher.notes.ui.theme

import android.os.Build
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.dynamicDarkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import dev.cipher.notes.R

/** Dark theme on the app's colours, or the wallpaper's where dynamic colour is on and available. */
@Composable
fun CipherTheme(dynamicColor: Boolean, content: @Composable () -> Unit) {
    val colorScheme = if (dynamicColor && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        dynamicDarkColorScheme(LocalContext.current)
    } else {
        val background = colorResource(R.color.void_bg)
        darkColorScheme(primary = colorResource(R.color.accent), background = background, surface = background)
    }
    MaterialTheme(colorScheme = colorScheme, content = content)
}
