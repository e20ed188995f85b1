package app.common

import android.content.Context
import kotlin.math.roundToInt

/** Screen sizes and dp conversion. */
object ScreenUtil {
    /** [dp] in pixels of this screen, rounded. */
    @JvmStatic
    fun convertDipToPixel(context: Context, dp: Int): Int =
        (dp * context.resources.displayMetrics.density).roundToInt()

    /** Width of the screen in pixels. */
    @JvmStatic
    fun getScreenWidth(context: Context): Int = context.resources.displayMetrics.widthPixels
}
