/*
 * Shows an endlessly looping, auto-advancing banner pager with dot indicators under it. A large
 * virtual page count maps onto the real banners by modulo, so swiping or auto-scrolling looks like
 * a loop. One effect watches scroll state and bumps a counter whenever scrolling stops. A second
 * effect, keyed on that counter, waits one interval and then advances the pager, so each stop
 * restarts the timer.
 */
package ui.components

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import kotlin.time.Duration
import kotlin.time.Duration.Companion.seconds
import kotlin.time.ExperimentalTime

/**
 * 无限循环 Banner 轮播组件
 *
 * 使用超大虚拟页数 (10000，起始页位于中间) + 自动滚动 + ScrollInProgress 监听机制：
 * - 滑到边界时会自动循环（因为页数很大）
 * - isScrollInProgress 变为 false 时触发 updateCounter 递增
 * - updateCounter 作为 LaunchedEffect 的 key，强制重启自动滚动循环
 * 底部指示点显示当前页对应的 banner 索引
 *
 * 使用示例：
 * ```
 * InfiniteBannerCarousel(
 *     pageCount = 3,
 *     modifier = Modifier.fillMaxWidth(),
 *     height = 160.dp,
 * ) { index ->
 *     HeroBannerItem(metrics = allMetrics[index])
 * }
 * ```
 */
@OptIn(
    ExperimentalFoundationApi::class, ExperimentalTime::class
)
@Composable
fun InfiniteBannerCarousel(
    pageCount: Int,
    modifier: Modifier = Modifier,
    height: Dp = 140.dp,
    interval: Duration = 5.seconds,
    horizontalPadding: Dp = 0.5.dp,
    activeDotColor: Color = Color(0xFF1976D2),
    inactiveDotColor: Color = Color(0xFF555555),
    content: @Composable (index: Int) -> Unit,
) {
    // With no banners there is nothing to draw, and the page % pageCount steps below would divide
    // by zero.
    if (pageCount == 0) return
    val actualPageCount = if (pageCount <= 1) 1 else 10000
    // The start is rounded down to a multiple of pageCount so the first page shown is banner 0;
    // for pageCount = 3 it is 10000 / 2 = 5000, 5000 / 3 = 1666, 1666 * 3 = 4998.
    val initialPage = if (pageCount <= 1) 0 else actualPageCount / 2 / pageCount * pageCount
    val pagerState = rememberPagerState(
        initialPage = initialPage,
        pageCount = { actualPageCount },
    )
    // Keyed on pageCount so the modulo is rebuilt when the banner count changes; it reads
    // pagerState.currentPage, so the active dot follows every settled page change.
    val currentPage by remember(pageCount) {
        derivedStateOf { pagerState.currentPage % pageCount }
    }

    // 每当滚动停止时递增，以此值作为 LaunchedEffect 的 key 来打断/重启自动循环
    var updateCounter by remember { mutableIntStateOf(0) }
    LaunchedEffect(pagerState) {
        // snapshotFlow emits the current value first, so the counter is also bumped once when this
        // effect starts, not only after a swipe.
        snapshotFlow { pagerState.isScrollInProgress }.collect { isScrolling ->
            if (!isScrolling) {
                updateCounter += 1
            }
        }
    }
    // A new updateCounter value cancels this coroutine and starts a fresh one. An auto-advance
    // that finishes also stops scrolling and bumps the counter, so the next advance always waits a
    // full interval from the last stop.
    LaunchedEffect(interval, pageCount, updateCounter) {
        if (pageCount <= 1) return@LaunchedEffect
        kotlinx.coroutines.delay(interval.inWholeMilliseconds)
        while (true) {
            val current = pagerState.currentPage
            // Auto-advance stops at the last virtual page, index 9999, instead of wrapping to page
            // 0.
            if (current + 1 < actualPageCount) {
                pagerState.animateScrollToPage(current + 1)
            }
            kotlinx.coroutines.delay(interval.inWholeMilliseconds)
        }
    }
    // clipToBounds keeps neighbouring pages from drawing outside the carousel's height box.
    Box(
        modifier = Modifier
            .then(modifier)
            .height(height)
            .clipToBounds(),
    ) {
        // With one banner, the pager holds a single page and swiping is turned off.
        HorizontalPager(
            state = pagerState,
            modifier = Modifier
                .fillMaxWidth()
                .height(height),
            userScrollEnabled = pageCount > 1,
        ) { page ->
            val realIndex = page % pageCount
            // Each virtual page shows banner page % pageCount; with pageCount = 3, page 5000 shows
            // banner 2.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(height)
                    .padding(horizontal = horizontalPadding),
                content = { content(realIndex) },
            )
        }
        if (pageCount > 1) {
            Row(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(bottom = 6.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // One dot per real banner; it is highlighted when its index equals currentPage,
                // which is the settled page modulo the count.
                repeat(pageCount) { index ->
                    if (index > 0) {
                        Spacer(modifier = Modifier.width(4.dp))
                    }
                    Box(
                        modifier = Modifier
                            .size(8.dp)
                            .clip(CircleShape)
                            .background(
                                if (index == currentPage) {
                                    activeDotColor.copy(alpha = 0.9f)
                                } else {
                                    inactiveDotColor.copy(alpha = 0.5f)
                                },
                            ),
                    )
                }
            }
        }
    }
}
