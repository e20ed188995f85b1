package app.util

import java.net.URLDecoder

object UrlUtil {
    /**
     * [url] with its percent-escapes decoded ("%ED%8C%8C%EC%9D%BC.jpg" → "파일.jpg"), as the
     * image viewer takes it; text that is not validly escaped is returned as it is.
     */
    fun getOriginalUrl(url: String): String =
        try { URLDecoder.decode(url.replace("+", "%2B"), "UTF-8") } catch (e: IllegalArgumentException) { url }
}
