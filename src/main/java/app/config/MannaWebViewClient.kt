/*
 * Hooks a WebView's navigation and error callbacks: page starts and finishes are logged, failures
 * of the main page go to an optional ResponseListener, and each link is either loaded by the
 * WebView or handed to the device. Links to one map host are blocked with a toast, http and https
 * stay in the WebView, and market, tel, sms, intent and other schemes go to system intents or
 * DeviceUtil helpers. errorReceived is cleared when a page starts and set when an error is passed
 * on.
 */
package app.config

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import java.net.URISyntaxException
import listeners.ResponseListener
import extension.exStartActivity
import org.slf4j.LoggerFactory
import app.ui.toast
import app.util.DeviceUtil
import app.util.LogUtil

class MannaWebViewClient(val context: Context, private val callback: ResponseListener?) : WebViewClient()
{
    private val tag = "MannaWebViewClient"

    private val logger = LoggerFactory.getLogger(MannaWebViewClient::class.java)
    private var errorReceived = false

    override fun onLoadResource(view: WebView, url: String) {
        super.onLoadResource(view, url)
    }

    override fun onPageFinished(view: WebView, url: String) {
        LogUtil.w(tag,"onPageFinished(0):$url")
        super.onPageFinished(view, url)
    }

    override fun onPageStarted(view: WebView, url: String, favicon: Bitmap?) {
        LogUtil.w(tag,"onPageStarted(0):$url")
        super.onPageStarted(view, url, favicon)
        // Cleared after the superclass call so each new load starts without the previous page's
        // error mark.
        errorReceived = false
    }

    override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError)
    {
        // Below API 23 this override does nothing, so no error reaches the callback on those
        // versions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            LogUtil.w(tag, "onReceivedError(0):" + error.description +
                    " code:" + error.errorCode)

            // Subresource failures, such as images or scripts, carry a request URL different from
            // the page URL and return here unreported.
            if (view.url != request.url.toString())
            {
                // Only errors of the page itself are handled
                return
            }

            // Errors with code -15 are dropped without logging or notifying the callback.
            if (error.errorCode == -15) return

            if (error.errorCode == WebViewClient.ERROR_HOST_LOOKUP)
            {
                // Only this exact description is ignored; a host-lookup error with any other
                // description is still reported.
                if (error.description.toString() == "net::ERR_NAME_NOT_RESOLVED") return
            }

            logger.info("WEB onReceivedError URL: " + view.url)
            logger.info("WEB onReceivedError ERROR: " + error.errorCode + " " + error.description)
            super.onReceivedError(view, request, error);

            errorReceived = true
            notifyResult(false, error.description.toString())
        }
    }

    override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError)
    {
        // The default implementation cancels the load
        super.onReceivedSslError(view, handler, error)
    }


    /**
     * Returning true keeps the WebView from loading the URL; false lets it load as usual.
     */
    override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean
    {
        val url: Uri = request.url

        if (url.toString().isEmpty()) return false

        LogUtil.w(tag, "shouldOverrideUrlLoading(0):" + url)
        LogUtil.w(tag, "shouldOverrideUrlLoading(1):" +
                request.url.scheme + " " + request.url.host + " "+ request.url.path + " ")

        // Kakao map links are not supported.
        when (url.host) {
            null -> {
                // do nothing.
            }
            "m.map.kakao.com" -> {
                toast(context, "지원하지 않는 기능 입니다.")
                return true
            }
        }

        return when (url.scheme) {
            "http", "https" -> {
                super.shouldOverrideUrlLoading(view, request)
            }

            // Intent URI or market URL
            "intent" -> {
                DeviceUtil.checkAppInstalled(context, url.toString(), "intent")
            }
            "market" -> {
                var isValidIntent = true
                try {
                    val intent = Intent.parseUri(url.toString(), Intent.URI_INTENT_SCHEME)
                    intent?.let { i ->
                        i.addCategory(Intent.CATEGORY_BROWSABLE)
                        // Clearing the explicit component and selector leaves the activity to be
                        // resolved from the parsed action, data and BROWSABLE category rather than
                        // a target named inside the URI.
                        i.component = null
                        i.selector = null
                        context.exStartActivity(i)
                    }
                }
                catch (exception: URISyntaxException) {
                    LogUtil.w(tag, "shouldOverrideUrlLoading market Err:$exception")
                    // On a malformed URI the result becomes the superclass decision instead of
                    // true.
                    isValidIntent = super.shouldOverrideUrlLoading(view, request)
                }

                isValidIntent
            }

            "tel" -> {
                // The Regex removes every "tel:" occurrence, so "tel:0212345678" reaches telCall
                // as "0212345678"; the WebView never loads the link.
                DeviceUtil.telCall(context, Regex("tel:").replace(url.toString(), ""))
                true
            }

            "sms" -> {
                DeviceUtil.smsCall(context, Regex("sms:").replace(url.toString(), ""))
                true
            }
            else -> {
                DeviceUtil.checkAppInstalled(context, url.toString(), "customLink")
            }
        }
    }

    /**
     * Does nothing when no callback was supplied; in this class it is only called with false.
     */
    private fun notifyResult(result: Boolean, resultData: String)
    {
        callback?.onResponse(result, resultData)
    }
}
