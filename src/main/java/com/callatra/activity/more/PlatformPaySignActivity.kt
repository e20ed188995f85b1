/*
 * Shows a web page in a WebViewFragment, using a base URL read from ConfigRepository under
 * WEB_CONTRACT and a parameter suffix built from the stored user ID and password. Back presses go
 * first to the fragment, and the activity finishes only when the fragment does not handle them.
 */
package com.callatra.activity.more

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import app.binding.WebViewBinding
import app.cache.ConfigRepository
import app.util.StringUtil
import app.config.UserInfoPrefs
import extension.exFinishActivityOverrideTransition
import app.notice.WebViewFragment
import app.res.StringResources
import app.res.ViewIds
import app.ui.BaseActivity
import java.net.URLEncoder

class PlatformPaySignActivity : BaseActivity() {
    private lateinit var webViewFragment: WebViewFragment

    private val binding: WebViewBinding by lazy(LazyThreadSafetyMode.NONE) {
        WebViewBinding.inflate(layoutInflater)
    }

    private val backCallback = object : OnBackPressedCallback(true) {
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

        // 타이틀 설정
        binding.abLayout.visibility = View.GONE
        setToolbarTitle("")

        // 설정에서 URL얻기
        val config = ConfigRepository.getAAURL("WEB_CONTRACT")
        // Without a configured URL the screen shows an error and closes. The return skips creating
        // the fragment.
        if (config == null) {
            toast(StringResources.error_message_web_url_view)
            finish()
            return
        }

        // WEB URL에 포함되는 파라미터 추가
        val charset = Charsets.UTF_8.name()
        val sb = StringBuilder()
        // The suffix starts with &sData= followed by fields joined by StringUtil.addParam. The ID,
        // the password and the fixed code are URL-encoded as UTF-8, so reserved characters survive
        // in the query, while COMMON is appended as it is.
        sb.append("&sData=")
        StringUtil.addParam(sb, "COMMON")
        StringUtil.addParam(sb, URLEncoder.encode(UserInfoPrefs.getId(), charset))
        StringUtil.addParam(sb, URLEncoder.encode(UserInfoPrefs.getPassword(), charset))
        StringUtil.addParam(sb, URLEncoder.encode("000008", charset))

        // 웹페이지 파라미터 추가한 Fragment 등록
        webViewFragment = WebViewFragment.newInstance()
        webViewFragment.initData(1, config.cfgValue, sb.toString())
        supportFragmentManager.beginTransaction().replace(ViewIds.vg_webview, webViewFragment).commit()
    }
}
