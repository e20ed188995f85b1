package app.util

import java.util.Locale

object LanguageManager {
    /**
     * The app's texts, dates and amounts are Korean, so Korean is made the process default and
     * formatting does not follow a device set to another language.
     */
    fun initLanguageCode() {
        if (Locale.getDefault().language != Locale.KOREAN.language) Locale.setDefault(Locale.KOREA)
    }
}
