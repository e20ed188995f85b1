/*
 * Opens the contract signing web page inside a WebViewFragment, posting the signed-in user's id
 * and password to the URL configured under "WEB_CONTRACT". If no URL is configured the screen
 * shows an error and closes. Back presses go to the web view first and finish the activity only
 * when it reports that it has nothing to go back to.
 */
package com.callatra.activity.more

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import app.ui.BaseActivity
import app.cache.ConfigRepository
import com.callatra.R
import app.common.addParam
import app.config.UserInfoPrefs
import app.binding.WebViewBinding
import extension.exFinishActivityOverrideTransition
import app.notice.WebViewFragment
import java.net.URLEncoder

class BrContractSignActivity : BaseActivity() {
    private lateinit var binding: WebViewBinding

    private lateinit var webViewFragment: WebViewFragment

    override fun getCustomBackCallback(): OnBackPressedCallback? {
        return backPressedCallback3
    }

    private val backPressedCallback3 = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (!webViewFragment.onBackPressed())
                finish()
        }
    }

    override fun finish() {
        super.finish()

        // Runs on every finish, including the back-press and missing-URL paths, so they all get
        // the same closing transition.
        exFinishActivityOverrideTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WebViewBinding.inflate(layoutInflater)

        setContentView(binding.root)

        binding.abLayout.visibility = View.GONE
        setToolbarTitle("")

        val entity = ConfigRepository.getAAURL("WEB_CONTRACT")

        if (entity == null) {
            toast(R.string.error_message_web_url_view)
            finish()
            return
        }

        val encoding = Charsets.UTF_8.name()

        // Every value after "COMMON" is URL-encoded with UTF-8 and appended by addParam after the
        // "&sData=" key.
        val postdata = buildString {
            append("&sData=")
            addParam("COMMON")
            addParam(URLEncoder.encode(UserInfoPrefs.id, encoding))
            addParam(URLEncoder.encode(UserInfoPrefs.password, encoding))
            addParam(URLEncoder.encode("000005", encoding))
        }

        webViewFragment = WebViewFragment.newInstance()
        webViewFragment.initData(1, entity.cfgValue, postdata)
        supportFragmentManager.beginTransaction().replace(R.id.vg_webview, webViewFragment).commit()
    }
}
