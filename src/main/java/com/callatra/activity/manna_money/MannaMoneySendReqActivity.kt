/*
 * Shows a web page inside a WebViewFragment. It looks up the configured URL and builds a
 * URL-encoded parameter body from the stored user id, password, fixed codes and device id. It then
 * places the fragment in the vg_webview container. If no URL is configured, it shows a toast and
 * closes. Back presses go to the fragment first, and the activity finishes only when the fragment
 * does not consume them.
 */
package com.callatra.activity.manna_money

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import app.binding.WebViewBinding
import app.cache.ConfigRepository
import app.common.addParam
import app.config.UserInfoPrefs
import extension.exFinishActivityOverrideTransition
import app.notice.WebViewFragment
import app.res.R
import app.ui.BaseActivity
import app.util.DeviceUtil
import com.callatra.entity.database.ConfigDB
import java.net.URLEncoder
import kotlin.LazyThreadSafetyMode

class MannaMoneySendReqActivity : BaseActivity() {

    /**
     * With LazyThreadSafetyMode.NONE there is no locking, so this must only be read from the main
     * thread; it is first inflated at setContentView.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { WebViewBinding.inflate(layoutInflater) }
    /**
     * Assigned only in onCreate after the URL lookup succeeds, and read by the back callback, so
     * it must be set before back presses reach that callback.
     */
    private lateinit var mWebViewFragment: WebViewFragment

    private val backPressedCallback2 = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // A false result means the fragment did not handle the press, so the activity closes.
            if (!mWebViewFragment.onBackPressed()) {
                finish()
            }
        }
    }

    override fun getCustomBackCallback(): OnBackPressedCallback? {
        return backPressedCallback2
    }

    override fun finish() {
        // Runs after every finish, including the early exit when no URL is configured.
        super.finish()
        exFinishActivityOverrideTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        setToolbarTitleRes(R.string.more_menu_manna_money_send_req)

        val searchUrl: ConfigDB? = ConfigRepository.getAAURL("WEB_PAY_SEND_REQ")
        // With no config entry for the key, there is nothing to load, so the activity reports the
        // error and stops before any fragment is created.
        if (searchUrl == null) {
            toast(R.string.error_message_web_url_view)
            finish()
            return
        }

        val enc = Charsets.UTF_8.name()
        // Fields are appended in a fixed order after "&sData=". Each value except the literal
        // COMMON is UTF-8 URL-encoded so that special characters cannot break the body.
        val body = StringBuilder().apply {
            append("&sData=")
            addParam("COMMON")
            addParam(URLEncoder.encode(UserInfoPrefs.id, enc))
            addParam(URLEncoder.encode(UserInfoPrefs.password, enc))
            addParam(URLEncoder.encode("000023", enc))
            addParam(URLEncoder.encode("A", enc))
            addParam(URLEncoder.encode(DeviceUtil.getDeviceId(), enc))
        }.toString()

        mWebViewFragment = WebViewFragment.newInstance()
        // Passes mode 1, the configured URL and the encoded body to the fragment before it is
        // attached.
        mWebViewFragment.initData(1, searchUrl.cfgValue, body)

        supportFragmentManager.beginTransaction()
            .replace(R.id.vg_webview, mWebViewFragment)
            .commit()
    }
}
