/*
 * Wraps content in a dark Material 3 theme whose main color roles come from color resources. It
 * also provides the font-scale-neutral size ladder to everything beneath it. The sizes are
 * remembered first and then installed around MaterialTheme, so themed content can read both.
 */
package app.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.res.colorResource

@Composable
fun NewVersionTheme(
    content: @Composable () -> Unit
) {
    val fontSize = rememberComposeFontSize()
    val primaryColor = colorResource(app.res.ColorRes.new_primary)
    val onPrimaryColor = colorResource(app.res.ColorRes.new_on_primary)
    val secondaryColor = colorResource(app.res.ColorRes.new_secondary)
    val onSecondaryColor = colorResource(app.res.ColorRes.new_on_secondary)
    val surfaceColor = colorResource(app.res.ColorRes.new_surface)
    val onSurfaceColor = colorResource(app.res.ColorRes.new_on_surface)
    val backgroundColor = colorResource(app.res.ColorRes.new_background)
    val onBackgroundColor = colorResource(app.res.ColorRes.new_on_background)
    // Only eight roles are replaced, so every other role, such as tertiary or error, keeps the
    // darkColorScheme default.
    val colorScheme = darkColorScheme().copy(
        primary = primaryColor,
        onPrimary = onPrimaryColor,
        secondary = secondaryColor,
        onSecondary = onSecondaryColor,
        background = backgroundColor,
        onBackground = onBackgroundColor,
        surface = surfaceColor,
        onSurface = onSurfaceColor
    )
    // Content inside this block reads localComposeFontSize and gets the scaled ladder instead of
    // the unscaled fallback.
    CompositionLocalProvider(
        app.theme.localComposeFontSize provides fontSize
    ) {
        // No typography is passed here, so text styles stay at the MaterialTheme default rather
        // than ThemeTypography.
        MaterialTheme(
            colorScheme = colorScheme,
            content = content
        )
    }
}
