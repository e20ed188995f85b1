@file:JvmName("WebViewScreenCompose")

package app.ui.maincategory

import android.view.ViewGroup
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.viewinterop.AndroidView
import app.config.MannaWebViewClient
import app.util.LogUtil

/**
 * A full-size WebView showing [url], with JavaScript, DOM storage and cookies on; the page is
 * loaded again only when [url] changes. (Kotlin form of the decompiled WebViewScreenKt.java.)
 */
@Composable
fun WebViewScreen(url: String, modifier: Modifier = Modifier) {
    val context = LocalContext.current
    AndroidView(
        factory = {
            WebView(context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                settings.javaScriptEnabled = true
                settings.domStorageEnabled = true
                settings.mixedContentMode = WebSettings.MIXED_CONTENT_ALWAYS_ALLOW
                CookieManager.getInstance().apply { setAcceptCookie(true); flush() }
                webViewClient = MannaWebViewClient(context, WebViewResponseCallback())
                loadUrl(url)
            }
        },
        modifier = modifier,
        update = { webView ->
            LogUtil.info("WebViewScreen", "update " + webView.url)
            if (webView.url != url) webView.loadUrl(url)
        }
    )
}
