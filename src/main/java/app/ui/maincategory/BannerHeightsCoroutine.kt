/*
 * Loads each banner image in turn on the IO dispatcher with the context's Coil image loader, and
 * computes its height when scaled to a fixed pixel width at its own aspect ratio. Results are
 * keyed by list index. The state is written once, after every item has been tried, and the new map
 * replaces the old one.
 */
package app.ui.maincategory

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.model.BannerItem
import coil.imageLoader
import coil.request.ImageRequest
import coil.request.SuccessResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// 배너 이미지들을 IO 디스패처에서 불러와 원본 비율에 맞는 높이를 미리 구하고
// 인덱스별 높이(최대 140dp)를 state에 저장함
internal suspend fun updateBannerHeights(
    context: Context,
    density: Density,
    bannerHeight: Dp,
    items: List<BannerItem>,
    state: MutableState<Map<Int, Dp>>,
) {
    val imageLoader = context.imageLoader
    // 가로 너비 기준 (Dp → Px)
    val bannerWidthPx = with(density) { bannerHeight.toPx() }

    val resultMap =
        withContext(Dispatchers.IO) {
            buildMap {
                items.forEachIndexed { index, item ->
                    val imageUrl = item.bannerImgFile
                    // An empty URL sends no request, and that index gets no entry in the map.
                    if (imageUrl.isEmpty()) return@forEachIndexed

                    try {
                        val request =
                            ImageRequest
                                .Builder(context)
                                .data(imageUrl)
                                .build()

                        val result = imageLoader.execute(request)
                        if (result is SuccessResult) {
                            val drawable = result.drawable
                            val intrinsicWidth = drawable.intrinsicWidth
                            val intrinsicHeight = drawable.intrinsicHeight
                            // Images with a zero or unknown (-1) intrinsic size are skipped, which
                            // also avoids dividing by zero.
                            if (intrinsicWidth > 0 && intrinsicHeight > 0) {
                                // 원본 비율 유지 → 가로를 bannerWidthPx로 맞췄을 때의 높이 계산
                                val scaledHeightPx = bannerWidthPx * intrinsicHeight / intrinsicWidth
                                // For example, with a 300px width a 600x300 image gives
                                // 300*300/600 = 150px, which is 75dp at density 2. A 300x600 image
                                // gives 600px, which is 300dp and is later capped to 140dp.
                                put(index, scaledHeightPx)
                            }
                        }
                    } catch (e: CancellationException) {
                        // The cancellation is rethrown so that cancelling the calling coroutine is
                        // not swallowed by the generic Exception handler below.
                        throw e
                    } catch (e: Exception) {
                        // 크기를 구하지 못한 배너는 건너뜀
                    }
                }
            }
        }

    // 구한 높이를 Dp로 바꿔(최대 140dp) state에 저장
    state.value =
        resultMap.mapValues { (_, heightPx) ->
            with(density) { heightPx.toDp() }.coerceAtMost(140.dp)
        }
}
