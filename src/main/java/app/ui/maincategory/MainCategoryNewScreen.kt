package app.ui.maincategory

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.model.BannerItem
import app.res.StringResources
import app.theme.localComposeFontSize
import ui.components.InfiniteBannerCarousel

/**
 * The new main category screen: the user, the prepaid balance with its withdraw and account
 * buttons, the banners, and the menu buttons. It only shows what it is given and reports taps.
 */
@Composable
fun MainCategoryNewScreen(
    userName: String,
    userCode: String,
    payAmountText: String,
    withdrawAccountText: String,
    bannerList: List<BannerItem>,
    onBannerClick: (BannerItem) -> Unit,
    onLogoutClick: () -> Unit,
    onBankManageClick: () -> Unit,
    onBenefitClick: () -> Unit,
    onFinishClick: () -> Unit,
    onBaeminSlaClick: () -> Unit,
    onRiderControlClick: () -> Unit,
    onWkListClick: () -> Unit,
    onStoreListClick: () -> Unit,
    onNoticeClick: () -> Unit,
) {
    val colors = MaterialTheme.colorScheme
    val fontSize = localComposeFontSize.current
    val context = LocalContext.current
    val density = LocalDensity.current
    val bannerWidth = (LocalConfiguration.current.screenWidthDp - 40).dp
    // heights by banner position once their pictures are measured; 140dp until then
    val bannerHeights = remember { mutableStateOf<Map<Int, Dp>>(emptyMap()) }
    LaunchedEffect(bannerList) { updateBannerHeights(context, density, bannerWidth, bannerList, bannerHeights) }
    val bannerHeight = bannerHeights.value.values.maxOrNull() ?: 140.dp

    Column(
        modifier = Modifier.fillMaxSize().background(colors.background).verticalScroll(rememberScrollState()).padding(20.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                Text(userName, color = colors.onBackground, fontSize = fontSize.t8, fontWeight = FontWeight.Bold)
                Text(userCode, color = colors.onBackground, fontSize = fontSize.t3)
            }
            TextButton(onClick = onLogoutClick) {
                Text(stringResource(StringResources.logout), color = colors.onBackground, fontSize = fontSize.t3)
            }
        }
        Card(
            modifier = Modifier.fillMaxWidth(),
            shape = RoundedCornerShape(12.dp),
            colors = CardDefaults.cardColors(containerColor = colors.surface)
        ) {
            Column(modifier = Modifier.padding(16.dp), verticalArrangement = Arrangement.spacedBy(8.dp)) {
                Text(payAmountText, color = colors.onSurface, fontSize = fontSize.t14, fontWeight = FontWeight.Bold)
                Text(withdrawAccountText, color = colors.onSurface, fontSize = fontSize.t3)
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    val buttonColors = ButtonDefaults.buttonColors(containerColor = colors.primary)
                    Button(onClick = onBenefitClick, colors = buttonColors, modifier = Modifier.weight(1f),
                        content = { PayWithdrawButtonLambda(fontSize, colors)(this) })
                    Button(onClick = onBankManageClick, colors = buttonColors, modifier = Modifier.weight(1f),
                        content = { BankAccountButtonLambda(fontSize, colors)(this) })
                }
            }
        }
        InfiniteBannerCarousel(pageCount = bannerList.size, modifier = Modifier.fillMaxWidth(), height = bannerHeight) { idx ->
            BannerItemContent(bannerList, onBannerClick, bannerHeight, colors)(idx)
        }
        val menus = listOf(
            StringResources.main_category_button_notice to onNoticeClick,
            StringResources.main_category_button_b2b_logistics to onFinishClick,
            StringResources.main_category_button_baemin_sla to onBaeminSlaClick,
            StringResources.main_category_button_rider_map to onRiderControlClick,
            StringResources.main_category_button_wk_list to onWkListClick,
            StringResources.main_category_button_st_list to onStoreListClick,
        )
        menus.chunked(2).forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                row.forEach { (label, onClick) ->
                    OutlinedButton(onClick = onClick, modifier = Modifier.weight(1f).padding(vertical = 4.dp)) {
                        Text(stringResource(label), color = colors.onBackground, fontSize = fontSize.t5)
                    }
                }
            }
        }
    }
}
