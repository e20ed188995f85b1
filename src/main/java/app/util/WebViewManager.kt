/*
 * Wraps one WebView with fixed settings, client callbacks and loading helpers, and reports page
 * results to an optional ResultCallback. Construction runs configureSettings, which installs
 * ManagedChromeClient and ManagedWebViewClient. From then on, JavaScript dialogs appear as native
 * AlertDialogs, prompts are forwarded as success messages, and main-frame load errors hide the
 * view and are forwarded as failures. Navigation passes through shouldOverrideUrlLoading, which
 * lets http and https load in place and hands intent, tel and market links to other apps. Callers
 * then load content with setPostOpenUrl, setPostOpenData or setJavaScript, and call onBackPressed
 * for in-page history.
 */
package app.util

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.util.Base64
import android.view.View
import android.webkit.ConsoleMessage
import android.webkit.CookieManager
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.SslErrorHandler
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

import java.net.URISyntaxException

import org.slf4j.LoggerFactory

import listeners.ResultCallback
import extension.TransitionType
import extension.exStartActivity
import app.res.AppResources
import app.ui.ToastUtil

/**
 * activity may be null. JavaScript alert and confirm calls are then answered at once, without a
 * dialog.
 */
class WebViewManager(
    private val activity: Activity?,
    private val mWebView: WebView,
    private val callback: ResultCallback?
) {

    private val logger = LoggerFactory.getLogger(WebViewManager::class.java)

    private fun notifySuccess(message: String) {
        callback?.onSuccess(message)
    }

    private fun notifyFail(message: String) {
        callback?.onFail(message)
    }

    /**
     * Acts only when pageName is "intent"; any other pageName, or a URISyntaxException, returns
     * false so the WebView carries on with its own handling. Returns true once the URL has been
     * dealt with, even when nothing is launched.
     */
    private fun handleIntentUrl(url: String, pageName: String): Boolean {
        if ("intent" == pageName) {
            try {
                val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                // resolvedInfo is also null when activity is null, so that case takes the same
                // store-page path.
                val resolvedInfo = activity?.packageManager?.resolveActivity(intent, 0)
                if (resolvedInfo == null) {
                    val packagename = intent.getPackage()
                    if (packagename != null) {
                        // No installed activity handles the intent but it names a package, so the
                        // store details page for that package is opened instead.
                        val nextIntent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packagename"))
                        nextIntent.addCategory(Intent.CATEGORY_BROWSABLE)
                        activity.exStartActivity(nextIntent, null, TransitionType.FADE)
                        return true
                    }
                }
                val nextIntent = Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(intent.getDataString() ?: return true)
                )
                nextIntent.addCategory(Intent.CATEGORY_BROWSABLE)
                activity.exStartActivity(nextIntent, null, TransitionType.FADE)
                return true
            } catch (e: URISyntaxException) {
                LogUtil.warn("WebViewManager", "intentSchemeParser Err:$e")
            }
        }
        return false
    }

    private fun appendUserAgent() {
        val ua: String = mWebView.settings.getUserAgentString()
        // Keeps the stock user agent and appends one token after a space. This runs once per
        // manager from configureSettings, so a second manager on the same WebView would append the
        // token again.
        mWebView.settings.setUserAgentString("$ua MANNA_APP_ADM")
    }

    private fun configureSettings() {
        val settings = mWebView.settings
        settings.javaScriptEnabled = true
        // With no cache, plus clearCache(true) below, every load goes to the network.
        settings.cacheMode = WebSettings.LOAD_NO_CACHE
        settings.setSupportZoom(false)
        settings.useWideViewPort = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.domStorageEnabled = true
        // A fixed 100 keeps page text at its own size whatever the system font scale is.
        settings.textZoom = 100
        // Compatibility mode lets some plain-http subresources load inside https pages instead of
        // all being blocked.
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

        CookieManager.getInstance().apply {
            setAcceptCookie(true)
            flush()
        }

        mWebView.apply {
            overScrollMode = View.OVER_SCROLL_NEVER
            // Installing both clients here routes every dialog, error and navigation callback into
            // the inner classes below.
            webChromeClient = ManagedChromeClient()
            webViewClient = ManagedWebViewClient()
            clearCache(true)
            clearHistory()
            // Consuming the long click suppresses the WebView's text selection and context menu.
            setOnLongClickListener { true }
        }

        appendUserAgent()
    }

    init {
        // Settings are applied in the constructor, so the WebView is configured before any public
        // load method can run.
        configureSettings()
    }

    /**
     * Puts content into a one-cell, full-width table as markup, not as escaped text; null becomes
     * an empty cell. The page has a fixed viewport with no user scaling, no-cache meta tags, and
     * images capped at the container width.
     */
    private fun wrapHtml(content: String?): String {
        return """
            <!doctype html>
            <html lang="ko">
            <head>
                <title>공지사항</title>
                <meta name="viewport"
                        content="width=device-width, initial-scale=1.0, maximum-scale=1.0, minimum-scale=1.0, user-scalable=no, target-densitydpi=medium-dpi ,viewport-fit=cover,shrink-to-fit=no" />
                <meta name="description" content="공지사항">
                <meta http-equiv="expires" content="-1"> 
                <meta http-equiv="pragma" content="no-cache"> 
            </head>
            <style>
                img {
                    max-width: 100%;
                }
            </style>
            <body>
                <table width="100%">
                    <tr>
                        <td align="left" valign="top" >
                           ${content ?: ""}
                        </td>
                    </tr>
                </table>
            </body>
            </html>
        """.trimIndent()
    }

    /**
     * Every dialog handler returns true so the WebView shows none of its own dialogs. Each path
     * must call confirm or cancel exactly once, or the page's script stays blocked waiting for the
     * answer.
     */
    private inner class ManagedChromeClient : WebChromeClient() {
        override fun onJsPrompt(
            view: WebView,
            url: String,
            message: String?,
            defaultValue: String,
            result: JsPromptResult
        ): Boolean {
            LogUtil.warn("WebViewManager", "onJsPrompt(0):$message $url")
            // JavaScript prompt() acts as a channel to native code: its text goes to the callback
            // as a success message, and the prompt is confirmed without a value.
            notifySuccess(message ?: "")
            result.confirm()
            return true
        }

        override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
            LogUtil.warn("WebViewManager", "onJsAlert(0):$message $url")
            // With no live activity a dialog cannot be attached, so the alert is confirmed
            // immediately.
            return if (activity == null || activity.isFinishing) {
                result.confirm()
                true
            } else {
                AlertDialog.Builder(activity)
                    .setMessage(message)
                    .setPositiveButton(
                        AppResources.StringResources.ok,
                        DialogInterface.OnClickListener { di, _ ->
                            result.confirm()
                            di.dismiss()
                        })
                    .setOnCancelListener(
                        DialogInterface.OnCancelListener { dialog ->
                            result.confirm()
                            dialog.dismiss()
                        })
                    .show()
                true
            }
        }

        override fun onJsConfirm(view: WebView, url: String, message: String, result: JsResult): Boolean {
            LogUtil.warn("WebViewManager", "onJsConfirm(0):$message $url")
            // With no live activity the confirm is answered as cancelled, so the page's confirm()
            // sees false.
            return if (activity == null || activity.isFinishing) {
                result.cancel()
                true
            } else {
                AlertDialog.Builder(activity)
                    .setMessage(message)
                    .setPositiveButton(
                        AppResources.StringResources.ok,
                        DialogInterface.OnClickListener { di, _ ->
                            result.confirm()
                            di.dismiss()
                        })
                    .setNegativeButton(
                        AppResources.StringResources.close,
                        DialogInterface.OnClickListener { di, _ ->
                            result.cancel()
                            di.dismiss()
                        })
                    .setOnCancelListener(
                        DialogInterface.OnCancelListener { dialog ->
                            result.cancel()
                            dialog.dismiss()
                        })
                    .show()
                true
            }
        }

        override fun onProgressChanged(view: WebView, newProgress: Int) {
            super.onProgressChanged(view, newProgress)
        }

        override fun onConsoleMessage(consoleMessage: ConsoleMessage): Boolean {
            // Console output goes to both LogUtil and the SLF4J logger; returning super's result
            // leaves default console handling unchanged.
            LogUtil.warn("WebViewManager", "onConsoleMessage(0):${consoleMessage.message()}")
            logger.info("onConsoleMessage(0): ${consoleMessage.message()}")
            return super.onConsoleMessage(consoleMessage)
        }
    }

    /**
     * hasError tracks the current page. onPageStarted clears it, onReceivedError sets it, and
     * onPageFinished shows the WebView only if it stayed false.
     */
    private inner class ManagedWebViewClient : WebViewClient() {
        private var hasError = false

        override fun onLoadResource(view: WebView, url: String) {
            super.onLoadResource(view, url)
        }

        override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
            LogUtil.warn("WebViewManager", "onPageStarted(0):$url")
            super.onPageStarted(view, url, favicon)
            // The flag is reset on every new page, so an error from the previous page cannot hide
            // the next one.
            hasError = false
        }

        override fun onPageFinished(view: WebView, url: String) {
            LogUtil.warn("WebViewManager", "onPageFinished(0):$url")
            super.onPageFinished(view, url)
            mWebView.visibility = if (hasError) View.INVISIBLE else View.VISIBLE
        }

        override fun onReceivedError(
            view: WebView,
            request: WebResourceRequest,
            rerr: WebResourceError
        ) {
            // Ignored below Android M, where WebResourceError's description and code accessors do
            // not exist.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return
            LogUtil.warn("WebViewManager", "onReceivedError(0):${rerr.description} code:${rerr.errorCode}")
            // Only the top-level page counts: errors for subresources whose URL differs from the
            // view's current URL are dropped without hiding the page.
            if (view.url != request.url.toString()) return
            // code:-15 는 예외처리
            if (rerr.errorCode ==
                -15
            ) return
            // Like the -15 case above, a -2 error is skipped only when its description is exactly
            // this text; a -2 with any other description still marks failure.
            if (rerr.errorCode == -2 && rerr.description.toString() == "net::ERR_NAME_NOT_RESOLVED") return
            logger.info("WEB onReceivedError URL: " + view.url)
            logger.info("WEB onReceivedError ERROR: " + rerr.errorCode + " " + rerr.description)
            super.onReceivedError(view, request, rerr)
            // HTTP status errors arrive through a different callback and never reach this point;
            // only network-level failures hide the page and reach notifyFail.
            hasError = true
            notifyFail(rerr.description.toString())
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
            // Pages with an invalid certificate are not loaded
            super.onReceivedSslError(view, handler, error)
            // The load is refused, but hasError is not set and the callback is not told.
            handler.cancel()
        }

        /**
         * Returns true when the app has handled the URL itself and false to let the WebView load
         * it. An empty URL loads normally, one map host is blocked with a toast, and then the
         * scheme decides.
         */
        override fun shouldOverrideUrlLoading(
            view: WebView,
            request: WebResourceRequest
        ): Boolean {
            val url = request.url
            if (url.toString().isEmpty()) return false
            LogUtil.warn("WebViewManager", "shouldOverrideUrlLoading(0):$url")
            LogUtil.warn("WebViewManager", "shouldOverrideUrlLoading(1):${request.url.scheme} ${request.url.host} ${request.url.path} ")
            // Checked before the scheme, so both http and https links to this host are stopped
            // with an unsupported-feature toast.
            when (url.host) {
                "m.map.kakao.com" -> {ToastUtil.toast(activity, "지원하지 않는 기능 입니다.");return true}
                else -> {}
            }
            // Any scheme not listed falls through to handleIntentUrl with a pageName other than
            // "intent", which returns false, so the WebView tries to load it itself.
            when (url.scheme) {
                // 우선 알려진 커스텀 스킴 체크
                "intent" -> return handleIntentUrl(url.toString(), "intent")
                "tel" -> {
                    // Removes every "tel:" occurrence, so tel:0212345678 becomes 0212345678 before
                    // DeviceUtil dials it.
                    DeviceUtil.telCall(activity, Regex("tel:").replace(url.toString(), ""))
                    return true
                }
                "market" -> {
                    try {
                        val intent = Intent.parseUri(url.toString(), Intent.URI_INTENT_SCHEME)
                        intent?.let {
                            it.addCategory(Intent.CATEGORY_BROWSABLE)
                            // Clearing component and selector means the link cannot target a
                            // specific app component named in the URL; it opens only through a
                            // browsable activity that matches its data.
                            it.component = null
                            it.selector = null
                            activity.exStartActivity(it, null, TransitionType.FADE)
                        }
                        return true
                    } catch (e: URISyntaxException) {
                        LogUtil.warn("WebViewManager", "shouldOverrideUrlLoading market Err:$e")
                        // If the URL cannot be parsed, default WebView handling takes over.
                        return super.shouldOverrideUrlLoading(view, request)
                    }
                }
                "http", "https" -> {
                    // Default WebView 사용
                    return super.shouldOverrideUrlLoading(view, request)
                }
            }
            // 그 외 custom logic으로 처리
            return handleIntentUrl(url.toString(), "customLink")
        }
    }

    /**
     * Returns true when in-page history consumed the back press and false to let the caller handle
     * it. History is cleared at setup, so the first page has nothing to go back to.
     */
    fun onBackPressed(): Boolean {
        if (mWebView.canGoBack()) {
            mWebView.goBack()
            return true
        }
        return false
    }

    fun setJavaScript(script: String) {
        LogUtil.warn("WebViewManager", "setJavaScript script:$script")
        // The script text is appended as-is to a javascript: URL and runs in the current page; no
        // result value comes back.
        mWebView.loadUrl("javascript:$script")
    }

    /**
     * A null or empty url does nothing. A non-empty openParam such as "a=1&b=2" is sent as the
     * UTF-8 body of a POST; otherwise the URL is loaded with a plain GET. Exceptions are logged,
     * not thrown.
     */
    fun setPostOpenUrl(url: String?, openParam: String?) {
        LogUtil.warn("WebViewManager", "open:$url")
        try {
            if (url != null && url.isNotEmpty()) {
                if (openParam == null || openParam.isEmpty()) {
                    mWebView.loadUrl(url)
                } else {
                    mWebView.postUrl(url, openParam.toByteArray(charset("UTF-8")))
                }
            }
        } catch (e: Exception) {
            LogUtil.error("WebViewManager", "setPostOpenUrl", e)
        }
    }

    fun setPostOpenData(data: String?) {
        try {
            val header = "text/html; charset=utf-8"
            // CRLF is replaced first and lone LF second, so "\r\n" gives one <br> rather than two:
            // "a\r\nb\nc" becomes "a<br>b<br>c". A null value stays null and wrapHtml turns it
            // into an empty cell.
            val requestData: String? =
                if (data != null) data.replace(
                    "\r\n",
                    "<br>"
                ).replace("\n", "<br>") else null
            // Passing the page as NO_WRAP Base64 with the "base64" encoding keeps non-ASCII text
            // and characters such as # and % intact through loadData.
            mWebView.loadData(
                Base64.encodeToString(wrapHtml(requestData).toByteArray(charset("UTF-8")), Base64.NO_WRAP),
                header,
                "base64"
            )
        } catch (e: Exception) {
            LogUtil.error("WebViewManager", "setPostOpenUrl", e)
        }
    }

    fun setWebViewSessionClear() {
        val cookieManager = CookieManager.getInstance()
        // Removal is asynchronous and not awaited because the callback is null; cache and history
        // are left untouched.
        cookieManager.removeAllCookies(null)
    }

    companion object
}
