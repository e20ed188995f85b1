/*
 * Shows one worker's detail page inside a WebViewFragment. The worker and delivery-store codes
 * come from the launching intent, and the URL base comes from the configuration entry
 * WEB_WK_DETAIL. If that entry is missing, the activity shows an error toast and finishes before
 * adding the fragment.
 */
package com.callatra.activity.more

import android.os.Bundle
import app.ui.BaseActivity
import app.binding.WebViewBinding
import app.cache.ConfigRepository
import app.config.UserInfoPrefs
import extension.exFinishActivityOverrideTransition
import app.res.StringResources
import app.res.ViewIds
import app.notice.WebViewFragment

/**
 * 작업자 상세 웹 화면
 */
class WkDetailActivity : BaseActivity() {
    private val binding by lazy(LazyThreadSafetyMode.NONE) { WebViewBinding.inflate(layoutInflater) }
    private lateinit var mWebViewFragment: WebViewFragment

    /**
     * 화면 종료 처리
     */
    override fun finish() {
        super.finish()
        exFinishActivityOverrideTransition(this)
    }

    /**
     * 화면 시작 처리
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setToolbarTitleRes(StringResources.wk_modify_title)

        val wkCode = intent.getStringExtra("WK_CODE")
        val dvryStCode = intent.getStringExtra("DVRY_ST_CODE")

        val aaUrl = ConfigRepository.getAAURL("WEB_WK_DETAIL")
        // The return after finish is needed because finish does not stop onCreate, and the lines
        // below would dereference the null entry.
        if (aaUrl == null) {
            toast(StringResources.error_message_web_url_view)
            finish()
            return
        }
        mWebViewFragment = WebViewFragment.newInstance()
        // Appends query parameters to the configured value, which is therefore expected to already
        // contain a query string. Missing extras are formatted as the text "null".
        val initData = aaUrl.cfgValue + String.format("&HD_CODE=%s&BR_CODE=%s&ST_CODE=%s&WK_CODE=%s&DVRY_TYPE_CD=%s&USER_TYPE_CD=%s&DEVICE_NAME=%s",
            UserInfoPrefs.hdCode, UserInfoPrefs.brCode, dvryStCode, wkCode, UserInfoPrefs.dvryTypeCd, UserInfoPrefs.userTypeCd, "AAV")
        mWebViewFragment.initData(initData)
        supportFragmentManager.beginTransaction().replace(ViewIds.vg_webview, mWebViewFragment).commit()
    }
}
