package app.ui.maincategory

import android.app.Activity
import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material3.Text
import app.config.MainApplication
import app.res.DrawableIds
import app.res.StringResources
import app.theme.ManagerTheme
import app.theme.ThemeColors
import extension.exFinishDialogOverrideTransition
import extension.exStartActivity
import com.callatra.activity.more.NoticeListActivity
import com.callatra.activity.order.orderMap.OrderMapActivity
import com.callatra.activity.web_view.BaeminSlaActivity

@Composable
fun MainCategoryScreen() {
    // String resource ids of the four category buttons
    val buttonNames = listOf(
        StringResources.main_category_button_notice,
        StringResources.main_category_button_b2b_logistics,
        StringResources.main_category_button_baemin_sla,
        StringResources.main_category_button_rider_map,
    )

    // The composition's context is read once per composition so that the click lambdas below can
    // capture it.
    val context = LocalContext.current
    // The safe cast yields null when the context is not an Activity; every click handler goes
    // through activity?.let, so in that case a tap on a button does nothing.
    val activity = context as? Activity

    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        verticalArrangement = Arrangement.SpaceBetween,
        horizontalAlignment = Alignment.Start
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(24.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // The spacedBy(24.dp) of this Column also adds 24dp around each Spacer, so the logo
            // sits 44dp below the top group's edge. The grid sits 24 + 70 + 24 = 118dp below the
            // logo.
            Spacer(modifier = Modifier.height(20.dp))
            // Logo Row
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.Top
            ) {
                // In a Row, weight(1f) gives the image all of the row's width, so the logo scales
                // with the screen width.
                Image(
                    painter = painterResource(id = DrawableIds.img_splash02_ci),
                    contentDescription = "Logo",
                    modifier = Modifier.weight(1f)
                )
            }
            Spacer(modifier = Modifier.height(70.dp))

            // Buttons Grid
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(16.dp),
                horizontalAlignment = Alignment.Start
            ) {
                // First Row
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    // Both buttons in a row take weight(1f) and share the width left after the
                    // 16dp gap. On a 360dp-wide screen that is (360 − 48 − 16) / 2 = 148dp each,
                    // and aspectRatio(1.4f) makes each one about 105.7dp tall.
                    MainCategoryButton(
                        text = stringResource(id = buttonNames[0]),
                        modifier = Modifier.weight(1f),
                        onClick = {
                            activity?.let {
                                // The Intent is built with the Activity itself as its context.
                                it.exStartActivity(Intent(it, NoticeListActivity::class.java))
                            }
                        }
                    )
                    MainCategoryButton(
                        text = stringResource(id = buttonNames[1]),
                        modifier = Modifier.weight(1f),
                        onClick = {
                            activity?.let {
                                // This button opens no new screen; it finishes the hosting
                                // Activity, so whatever sits beneath it in the back stack comes
                                // back. The extension is called only after finish().
                                it.finish()
                                it.exFinishDialogOverrideTransition()
                            }
                        }
                    )
                }
                // Second Row
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(16.dp),
                    verticalAlignment = Alignment.Top
                ) {
                    MainCategoryButton(
                        text = stringResource(id = buttonNames[2]),
                        modifier = Modifier.weight(1f),
                        textColor = Color(0xFF14E9FF),
                        onClick = {
                            activity?.let {
                                // Unlike the first button, this Intent is built from
                                // MainApplication.appContext, while the launch still goes through
                                // the Activity's exStartActivity.
                                it.exStartActivity(Intent(MainApplication.appContext, BaeminSlaActivity::class.java))
                            }
                        }
                    )
                    MainCategoryButton(
                        text = stringResource(id = buttonNames[3]),
                        modifier = Modifier.weight(1f),
                        textColor = Color(0xFF0095FF),
                        onClick = {
                            activity?.let {
                                it.exStartActivity(Intent(MainApplication.appContext, OrderMapActivity::class.java))
                            }
                        }
                    )
                }
            }
        }

        // Copyright Text at the bottom
        Text(
            text = stringResource(id = StringResources.copy_right),
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(bottom = 16.dp),
            color = Color.White,
            fontSize = 14.sp
        )

    }
}

/**
 * Draws one square-ish tile. Callers set its width through modifier, and its height follows from
 * the aspect ratio.
 */
@Composable
private fun MainCategoryButton(
    text: String,
    modifier: Modifier = Modifier,
    textColor: Color = Color.White,
    onClick: () -> Unit
) {
    // Modifier order matters here. The background is painted first, then the dashed outline is
    // drawn over it, then clickable covers the whole tile. The padding comes last, so it only
    // insets the text and does not shrink the tap area.
    Box(
        modifier = modifier
            .aspectRatio(1.4f)
            .background(
                color = ThemeColors.secondaryColor,
                shape = RoundedCornerShape(8.dp)
            )
            .drawBehind {
                // The stroke is centred on the tile's edge, so about 1dp of the 2dp line falls
                // outside the tile's bounds.
                val strokeWidth = 2.dp.toPx()
                // Dashes of 2dp with gaps of 4dp repeat every 6dp along the outline, and phase 0
                // starts the pattern with a dash.
                val dashLength = 2.dp.toPx()
                val gapLength = 4.dp.toPx()
                // This uses the same 8dp radius as the RoundedCornerShape background, so the
                // dashed outline follows the filled corners.
                val cornerRadiusPx = 8.dp.toPx()

                drawRoundRect(
                    color = Color(0xFF5D6D88),
                    cornerRadius = CornerRadius(cornerRadiusPx, cornerRadiusPx),
                    style = Stroke(
                        width = strokeWidth,
                        pathEffect = PathEffect.dashPathEffect(
                            intervals = floatArrayOf(dashLength, gapLength),
                            phase = 0f
                        )
                    )
                )
            }
            .clickable(onClick = onClick)
            .padding(12.dp),
        contentAlignment = Alignment.Center
    ) {
        // The text is centred by contentAlignment, and its color is white unless the caller passes
        // textColor, as the second-row buttons do.
        Text(
            text = text,
            color = textColor,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * This is a design-time preview only. It renders the full screen inside ManagerTheme.
 */
@Preview
@Composable
private fun MainScreenPreview() {
    ManagerTheme {
        MainCategoryScreen()
    }
}
