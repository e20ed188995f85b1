/*
 * Loads a web page into a WebViewFragment, taking the URL from the launching intent's URL extra.
 * If that extra is missing or empty, the screen shows an error toast and closes at once. Back
 * presses go to the fragment first and finish the activity only when the fragment does not consume
 * them.
 */
package com.callatra.activity.more

import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import app.binding.WebViewBinding
import app.util.StringUtil
import extension.exFinishActivityOverrideTransition
import app.notice.WebViewFragment
import app.res.StringResources
import app.res.ViewIds
import app.ui.BaseActivity

class PostBoxHistoryActivity : BaseActivity() {
    private lateinit var webViewFragment: WebViewFragment

    private val binding: WebViewBinding by lazy(LazyThreadSafetyMode.NONE) {
        WebViewBinding.inflate(layoutInflater)
    }

    private val backCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (!webViewFragment.onBackPressed()) finish()
        }
    }

    override fun getCustomBackCallback(): OnBackPressedCallback? {
        return backCallback
    }

    override fun finish() {
        super.finish()
        exFinishActivityOverrideTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setToolbarTitleRes(StringResources.postbox_history_title)

        // 인텐트에서 웹페이지 URL 가져오기
        val url = intent.getStringExtra("URL")
        if (StringUtil.isEmpty(url)) {
            toast(StringResources.error_message_web_url_view)
            finish()
            return
        }

        // WebViewFragment 등록
        webViewFragment = WebViewFragment.newInstance()
        // Passes an empty parameter suffix, unlike PlatformPaySignActivity, which appends user
        // data.
        webViewFragment.initData(2, url, "")
        supportFragmentManager.beginTransaction().replace(ViewIds.vg_webview, webViewFragment).commit()
    }
}
