/*
 * Builds ComposeFontSize instances two ways and exposes one through a composition local. The
 * local's default holds the plain ladder values as sp. The remembered builder divides each value
 * by the system font scale, so the sizes do not grow with the user's font setting. NewVersionTheme
 * provides the remembered instance under that local.
 */
package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.sp

/**
 * Composables read this fallback only when no provider is above them, and they then get unscaled
 * sizes, for example t10 as 20.sp.
 */
val localComposeFontSize = compositionLocalOf {
    ComposeFontSize(
        t0 = ComposeFontSize.valueAt(0).sp,
        t1 = ComposeFontSize.valueAt(1).sp,
        t2 = ComposeFontSize.valueAt(2).sp,
        t3 = ComposeFontSize.valueAt(3).sp,
        t4 = ComposeFontSize.valueAt(4).sp,
        t5 = ComposeFontSize.valueAt(5).sp,
        t6 = ComposeFontSize.valueAt(6).sp,
        t7 = ComposeFontSize.valueAt(7).sp,
        t8 = ComposeFontSize.valueAt(8).sp,
        t9 = ComposeFontSize.valueAt(9).sp,
        t10 = ComposeFontSize.valueAt(10).sp,
        t11 = ComposeFontSize.valueAt(11).sp,
        t12 = ComposeFontSize.valueAt(12).sp,
        t13 = ComposeFontSize.valueAt(13).sp,
        t14 = ComposeFontSize.valueAt(14).sp,
        t15 = ComposeFontSize.valueAt(15).sp,
        t16 = ComposeFontSize.valueAt(16).sp,
        t17 = ComposeFontSize.valueAt(17).sp,
        t18 = ComposeFontSize.valueAt(18).sp,
        t19 = ComposeFontSize.valueAt(19).sp,
        t20 = ComposeFontSize.valueAt(20).sp,
    )
}

/**
 * Sp is multiplied by fontScale when drawn, so dividing first cancels it: at fontScale 2.0, index
 * 10 becomes 10.sp and still draws like 20.sp at scale 1.0.
 */
private fun Int.toSp(fontScale: Float) = (ComposeFontSize.valueAt(this) / fontScale).sp

@Composable
fun rememberComposeFontSize(): ComposeFontSize {
    val density = LocalDensity.current
    // Keyed only on fontScale, so the 21 sizes are rebuilt when the font setting changes, but not
    // for a density change alone.
    return remember(density.fontScale) {
        ComposeFontSize(
            t0 = 0.toSp(density.fontScale),
            t1 = 1.toSp(density.fontScale),
            t2 = 2.toSp(density.fontScale),
            t3 = 3.toSp(density.fontScale),
            t4 = 4.toSp(density.fontScale),
            t5 = 5.toSp(density.fontScale),
            t6 = 6.toSp(density.fontScale),
            t7 = 7.toSp(density.fontScale),
            t8 = 8.toSp(density.fontScale),
            t9 = 9.toSp(density.fontScale),
            t10 = 10.toSp(density.fontScale),
            t11 = 11.toSp(density.fontScale),
            t12 = 12.toSp(density.fontScale),
            t13 = 13.toSp(density.fontScale),
            t14 = 14.toSp(density.fontScale),
            t15 = 15.toSp(density.fontScale),
            t16 = 16.toSp(density.fontScale),
            t17 = 17.toSp(density.fontScale),
            t18 = 18.toSp(density.fontScale),
            t19 = 19.toSp(density.fontScale),
            t20 = 20.toSp(density.fontScale),
        )
    }
}
