/*
 * Draws one banner from the list, chosen by index. It is a full-size clickable box holding a
 * fixed-height rounded card in the surface color, with the banner image loaded asynchronously
 * inside the card. A click anywhere in the box passes that banner to the onClick callback.
 */
package app.ui.maincategory

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.model.BannerItem
import app.res.StringResources
import coil.compose.SubcomposeAsyncImage
import coil.compose.SubcomposeAsyncImageContent

internal class BannerItemContent(
    private val items: List<BannerItem>,
    private val onClick: (BannerItem) -> Unit,
    private val heightDp: Dp,
    private val colors: ColorScheme,
) {
    @Composable
    operator fun invoke(
        idx: Int,
    ) {
        // idx must lie within items, or this list access throws.
        val item = items[idx]
        val bannerImgFile = item.bannerImgFile
        // An empty file string becomes null, so the card is drawn empty in the surface color and
        // no image request is made.
        val imageUrl = bannerImgFile.takeIf { it.isNotEmpty() }
        val modifier = Modifier.fillMaxSize(1.0f)
        // Remembered so that the same interaction source survives recomposition.
        val interactionSource = remember { MutableInteractionSource() }
        // 배너 항목이나 클릭 콜백이 바뀔 때만 새로 만듦
        val onItemClick = remember(onClick, item) {
            {
                onClick.invoke(item)
            }
        }
        // A null indication means a press shows no ripple or other visual feedback.
        val modifier2 = modifier.clickable(
            interactionSource = interactionSource,
            indication = null,
            onClick = onItemClick,
        )
        Box(modifier = modifier2) {
            // The card height is fixed to heightDp whatever the image's own proportions, and the
            // image area fills the card.
            val modifier3 = Modifier.fillMaxWidth().height(heightDp)
            val rrc = RoundedCornerShape(12.dp)
            val yourColor = colors.surface
            val defaultCardColors = CardDefaults.cardColors(containerColor = yourColor)
            Card(
                modifier = modifier3,
                shape = rrc,
                colors = defaultCardColors,
            ) {
                if (imageUrl != null) {
                    val description = stringResource(StringResources.banner)
                    val modifier4 = Modifier.fillMaxSize()
                    // Only the loading slot is different, where it shows a spinner. The success
                    // and error slots both draw the image content in the painter's current state.
                    SubcomposeAsyncImage(
                        model = imageUrl,
                        contentDescription = description,
                        modifier = modifier4,
                        loading = { CircularProgressIndicator() },
                        success = { SubcomposeAsyncImageContent() },
                        error = { SubcomposeAsyncImageContent() },
                    )
                }
            }
        }
    }
}
