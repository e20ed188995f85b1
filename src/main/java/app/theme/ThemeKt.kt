/*
 * Picks a light or dark Material 3 color scheme and applies it with the shared typography. Both
 * schemes are built once, at file level, from the same ThemeColors values.
 */
package app.theme

import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * Both schemes set the same six roles, so they differ only in the library defaults for the roles
 * left unset.
 */
private val darkColorScheme = darkColorScheme(
    primary = ThemeColors.primaryColor,
    secondary = ThemeColors.secondaryColor,
    background = ThemeColors.primaryColor,
    onBackground = Color.White,
    surface = ThemeColors.secondaryColor,
    onSurface = Color.White
)

private val lightColorScheme = lightColorScheme(
    primary = ThemeColors.primaryColor,
    secondary = ThemeColors.secondaryColor,
    background = ThemeColors.primaryColor,
    onBackground = Color.White,
    surface = ThemeColors.secondaryColor,
    onSurface = Color.White
)

/**
 * Callers can force either scheme, and by default the choice follows the system dark mode setting.
 */
@Composable
fun ManagerTheme(
    darkTheme: Boolean = isSystemInDarkTheme(),
    content: @Composable () -> Unit
) {
    val colorScheme = when {
        darkTheme -> darkColorScheme
        else -> lightColorScheme
    }

    MaterialTheme(
        colorScheme = colorScheme,
        typography = ThemeTypography.typography,
        content = content
    )
}
