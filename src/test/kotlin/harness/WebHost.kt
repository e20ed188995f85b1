package harness

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.ValueCallback
import android.webkit.WebView
import org.htmlunit.BrowserVersion
import org.htmlunit.HttpMethod
import org.htmlunit.StringWebResponse
import org.htmlunit.WebClient
import org.htmlunit.WebConnection
import org.htmlunit.WebRequest
import org.htmlunit.WebResponse
import org.htmlunit.WebResponseData
import org.htmlunit.util.NameValuePair
import org.htmlunit.util.UrlUtils
import org.htmlunit.html.HtmlElement
import org.htmlunit.html.HtmlInput
import org.htmlunit.html.HtmlPage
import org.htmlunit.html.HtmlTextArea
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowWebView
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder

/**
 * The WebView's part, which Robolectric leaves out (its WebView neither loads nor shows a page): each WebView gets
 * a headless browser window (HtmlUnit) that fetches what the app loads or posts, runs the page's scripts, and
 * hands the page's prompt() and alert() to the app's WebChromeClient and each page's start and finish to its
 * WebViewClient, as a browser does. Loads run after the call returns, as on a device. Registered for every test
 * and the run in robolectric.properties; AppDriver reads the page's text and presses its buttons and links.
 */
@Implements(WebView::class)
class HostWebView : ShadowWebView() {
    @RealObject private lateinit var view: WebView
    private val main = Handler(Looper.getMainLooper())

    private val browser by lazy {
        WebClient(BrowserVersion.CHROME).apply {
            webConnection = JdkConnection()
            options.isCssEnabled = false
            options.isThrowExceptionOnScriptError = false
            options.isThrowExceptionOnFailingStatusCode = false
            options.isPrintContentOnFailingStatusCode = false
            setPromptHandler { _, message, default ->
                val result = JsPromptResult(object : JsResult.ResultReceiver { override fun onJsResultComplete(r: JsResult) {} })
                if (webChromeClient?.onJsPrompt(view, url.orEmpty(), message, default.orEmpty(), result) == true && result.result) result.stringResult else null
            }
            setAlertHandler { _, message ->
                webChromeClient?.onJsAlert(view, url.orEmpty(), message, JsResult(object : JsResult.ResultReceiver { override fun onJsResultComplete(r: JsResult) {} }))
            }
        }
    }

    /** The page on show, if any. */
    val page: HtmlPage? get() = browser.currentWindow.enclosedPage as? HtmlPage

    /** Opens a page as the app asked, then tells the app's WebViewClient, as the browser's own thread would. */
    private fun open(url: String, load: () -> Unit) {
        view.setWillNotDraw(false) // the real provider's part: the page is drawn (onDraw below)
        main.post {
            webViewClient?.onPageStarted(view, url, null)
            load()
            webViewClient?.onPageFinished(view, this.url.orEmpty())
        }
    }

    @Implementation override fun loadUrl(url: String) {
        if (url.startsWith("javascript:")) main.post { page?.executeJavaScript(url.removePrefix("javascript:")) }
        else open(url) { browser.getPage<org.htmlunit.Page>(url) }
    }

    @Implementation override fun loadUrl(url: String, headers: Map<String, String>) = loadUrl(url)

    @Implementation fun postUrl(url: String, postData: ByteArray) = open(url) {
        browser.getPage<org.htmlunit.Page>(WebRequest(URL(url), HttpMethod.POST).apply {
            setAdditionalHeader("Content-Type", "application/x-www-form-urlencoded")
            charset = Charsets.UTF_8
            requestBody = String(postData, Charsets.UTF_8)
        })
    }

    @Implementation override fun loadData(data: String, mimeType: String?, encoding: String?) = loadDataWithBaseURL(null,
        if (encoding == "base64") String(java.util.Base64.getDecoder().decode(data), Charsets.UTF_8) else data, mimeType, encoding, null)

    @Implementation override fun loadDataWithBaseURL(baseUrl: String?, data: String, mimeType: String?, encoding: String?, historyUrl: String?) {
        val base = baseUrl?.takeIf { it.startsWith("http") }?.let { URL(it) } ?: UrlUtils.URL_ABOUT_BLANK
        open(base.toString()) { browser.loadWebResponseInto(StringWebResponse(data, base), browser.currentWindow) }
    }

    @Implementation override fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>?) {
        main.post { page?.executeJavaScript(script)?.javaScriptResult.let { resultCallback?.onReceiveValue(it?.toString()) } }
    }

    @Implementation override fun getUrl(): String? = browser.currentWindow.enclosedPage?.url?.toString()?.takeIf { it != "about:blank" }

    @Implementation override fun getTitle(): String? = page?.titleText

    @Implementation override fun canGoBack() = browser.currentWindow.history.index > 0

    @Implementation override fun goBack() { main.post { browser.currentWindow.history.back() } }

    @Implementation override fun destroy() = browser.close()

    /** The page's text as shown, a line each. */
    fun texts(): List<String> = page?.body?.asNormalizedText()?.lines()?.map { it.trim() }?.filter { it.isNotEmpty() }.orEmpty()

    /** Presses the page's button or link showing [text] (its script runs, its form or link goes to the server). */
    fun press(text: String): Boolean {
        val page = page ?: return false
        val target = page.querySelectorAll("a, button, input[type=submit], input[type=button]").filterIsInstance<HtmlElement>()
            .firstOrNull { (if (it is HtmlInput) it.value else it.asNormalizedText()).trim() == text } ?: return false
        val url = page.url.toString()
        target.click<org.htmlunit.Page>()
        if (this.page !== page) { webViewClient?.onPageStarted(view, this.url.orEmpty(), null); webViewClient?.onPageFinished(view, this.url.orEmpty()) }
        else if (this.url != url) webViewClient?.onPageFinished(view, this.url.orEmpty())
        return true
    }

    /** Types into the page's field with this name, id or placeholder. */
    fun type(field: String, text: String): Boolean {
        val input = page?.querySelectorAll("input, textarea")?.filterIsInstance<HtmlElement>()
            ?.firstOrNull { field == it.getAttribute("name") || field == it.id || field == it.getAttribute("placeholder") } ?: return false
        if (input is HtmlTextArea) input.text = text else (input as HtmlInput).value = text
        return true
    }

    /** Takes the room it is given and the place its parent lays out, as a browser's view does (the provider's part). */
    @Implementation protected fun onMeasure(widthSpec: Int, heightSpec: Int) = ReflectionHelpers.callInstanceMethod<Unit>(view, "setMeasuredDimension",
        ClassParameter.from(Int::class.java, View.MeasureSpec.getSize(widthSpec)), ClassParameter.from(Int::class.java, View.MeasureSpec.getSize(heightSpec)))

    @Implementation protected fun setFrame(left: Int, top: Int, right: Int, bottom: Int) = reflector(ViewFrame::class.java, view).setFrame(left, top, right, bottom)

    @ForType(View::class) private interface ViewFrame { @Direct fun setFrame(left: Int, top: Int, right: Int, bottom: Int): Boolean }

    /** Draws the page's text, for the run's screenshots. */
    @Implementation protected fun onDraw(canvas: Canvas) {
        val density = view.resources.displayMetrics.density
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.BLACK; textSize = 15 * density }
        canvas.drawRect(0f, 0f, view.width.toFloat(), view.height.toFloat(), Paint().apply { color = Color.WHITE }) // its own bounds only
        var y = 28 * density
        texts().forEach { line ->
            var rest = line
            while (rest.isNotEmpty()) { // wrapped at the view's width
                val n = paint.breakText(rest, true, view.width - 24 * density, null).coerceAtLeast(1)
                canvas.drawText(rest, 0, n, 12 * density, y, paint)
                rest = rest.substring(n); y += 22 * density
            }
        }
    }
}

/** Fetches over the JDK's HttpURLConnection: HtmlUnit's own client clashes with the Apache classes inside android-all. */
private class JdkConnection : WebConnection {
    override fun getResponse(request: WebRequest): WebResponse {
        val start = System.currentTimeMillis()
        val con = request.url.openConnection() as HttpURLConnection
        con.instanceFollowRedirects = false // the browser follows them itself
        con.requestMethod = request.httpMethod.name
        request.additionalHeaders.forEach { (k, v) -> con.setRequestProperty(k, v) }
        val form = request.requestParameters.joinToString("&") { URLEncoder.encode(it.name, request.charset) + "=" + URLEncoder.encode(it.value, request.charset) }
        if (request.httpMethod == HttpMethod.POST) {
            if (request.additionalHeaders["Content-Type"] == null) con.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
            con.doOutput = true
            con.outputStream.use { it.write((request.requestBody ?: form).toByteArray(request.charset)) }
        }
        val body = (if (con.responseCode >= 400) con.errorStream else con.inputStream)?.use { it.readBytes() } ?: ByteArray(0)
        val headers = con.headerFields.filterKeys { it != null }.flatMap { (k, values) -> values.map { NameValuePair(k, it) } }
        return WebResponse(WebResponseData(body, con.responseCode, con.responseMessage.orEmpty(), headers), request, System.currentTimeMillis() - start)
    }

    override fun close() {}
}
