/*
 * Shows a store's detail page inside a web view. onCreate reads the delivery type, BR and ST codes
 * from the launching intent. It appends them, with the user's HD code and user type, to the
 * configured WEB_STORE_DETAIL address and hands the result to a WebViewFragment placed in the
 * vg_webview container.
 */
package com.callatra.activity.more

import android.os.Bundle
import app.ui.BaseActivity
import app.cache.ConfigRepository
import app.config.UserInfoPrefs
import app.binding.WebViewBinding
import extension.exFinishActivityOverrideTransition
import app.res.StringResources
import app.res.ViewIds
import app.notice.WebViewFragment

class StoreDetailActivity : BaseActivity() {
    private lateinit var webViewFragment: WebViewFragment
    private val binding by lazy(LazyThreadSafetyMode.NONE) { WebViewBinding.inflate(layoutInflater) }

    override fun finish() {
        super.finish()
        exFinishActivityOverrideTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setToolbarTitleRes(StringResources.franchisee_info_title)
        val dvryTypeCd = intent.getStringExtra("DVRY_TYPE_CD")
        val brCode = intent.getStringExtra("BR_CODE")
        val stCode = intent.getStringExtra("ST_CODE")

        // Without this config entry there is no page to load, so the screen reports an error and
        // returns before any fragment is created.
        val url = ConfigRepository.getAAURL("WEB_STORE_DETAIL")
        if (url == null) {
            toast(this@StoreDetailActivity, StringResources.error_message_web_url_view)
            finish()
            return
        }
        webViewFragment = WebViewFragment.newInstance()
        // Extras absent from the intent are formatted by %s as the text null, so the request still
        // goes out with those fields set to null.
        webViewFragment.initData(
            url.cfgValue + String.format(
                "&HD_CODE=%s&BR_CODE=%s&ST_CODE=%s&DVRY_TYPE_CD=%s&USER_TYPE_CD=%s&DEVICE_NAME=%s",
                UserInfoPrefs.hdCode, brCode, stCode, dvryTypeCd, UserInfoPrefs.userTypeCd,
                "AAV"
            )
        )

        supportFragmentManager.beginTransaction()
            .replace(ViewIds.vg_webview, webViewFragment)
            .commit()
    }
}
