package app.ui.maincategory

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import app.res.DrawableIds
import app.res.StringResources
import app.theme.localComposeFontSize as LocalComposeFontSize
import app.theme.NewVersionTheme
import androidx.compose.ui.res.stringResource

@Composable
fun IntroNewScreen() {
    val colors = MaterialTheme.colorScheme
    val fontSize = LocalComposeFontSize.current
    // The app name is also the logo's content description, so accessibility services read it
    // aloud.
    val appName = stringResource(StringResources.app_name)
    val tagline = stringResource(StringResources.intro_tagline)
    val copyRight = stringResource(StringResources.copy_right)

    Column(
        modifier = Modifier.fillMaxSize()
            .background(color = colors.primary),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // This weight is smaller than the one below the tagline, so the logo and tagline sit above
        // the vertical centre.
        Spacer(modifier = Modifier.weight(0.8f))

        Image(
            painterResource(DrawableIds.logo_white),
            appName,
            modifier = Modifier.size(148.dp)
        )

        // This gap stays a fixed 12dp and does not take part in the weighted split.
        Spacer(modifier = Modifier.height(12.dp))

        Text(
            tagline,
            color = colors.onPrimary,
            fontSize = fontSize.t4,
        )

        Spacer(modifier = Modifier.weight(1f))

        Text(
            copyRight,
            color = colors.onPrimary,
            fontSize = fontSize.t2,
        )
        Spacer(modifier = Modifier.weight(0.15f))
    }
}

@Composable
@Preview
private fun IntroNewScreenPreview() {
    // Wraps the screen in NewVersionTheme for the preview.
    NewVersionTheme {
        IntroNewScreen()
    }
}
