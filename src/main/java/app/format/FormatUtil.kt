package app.format

import app.config.MainApplication

object FormatUtil {
    /** [pattern] with its %d filled by the integer resource [lenResId], e.g. "null|max:%d" → "null|max:20". */
    @JvmStatic
    fun getFormat(pattern: String, lenResId: Int): String = String.format(pattern, getResInteger(lenResId))

    @JvmStatic
    fun getResInteger(resId: Int): Int = MainApplication.appContext.resources.getInteger(resId)
}
