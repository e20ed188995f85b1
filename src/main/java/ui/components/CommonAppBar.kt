/*
 * Draws a full-width 56 dp bar in which the back button and the bold 18 sp title are laid over
 * each other in a Box, so the title is centred on the whole width and a long one can run under the
 * button.
 */
package ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/** Title bar of the Compose screens: a back button at the start and [title] in the middle. */
@Composable
fun CommonAppBar(title: String, onBackClick: () -> Unit, modifier: Modifier = Modifier) {
    // Icon and title both take onBackground from the current theme; the Box draws no background of
    // its own.
    val colors = MaterialTheme.colorScheme
    Box(modifier = modifier.fillMaxWidth().height(56.dp)) {
        TextButton(onClick = onBackClick, modifier = Modifier.align(Alignment.CenterStart)) {
            // With no content description, screen readers get no label for this button.
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null, tint = colors.onBackground)
        }
        Text(title, color = colors.onBackground, fontSize = 18.sp, fontWeight = FontWeight.Bold, modifier = Modifier.align(Alignment.Center))
    }
}
