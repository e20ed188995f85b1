/*
 * Opens a terms page in a web-view fragment inside a toolbar activity. onCreate looks up the
 * WEB_TERMS URL through ConfigRepository. If there is none, it shows an error toast and finishes.
 * Otherwise it appends the device name and the TERMS_TYPE extra as query parameters and puts a new
 * WebViewFragment into vg_webview.
 */
package com.callatra.dialog

import android.os.Bundle
import app.config.MainApplication
import app.binding.WebViewBinding
import app.cache.ConfigRepository
import com.callatra.entity.database.ConfigDB
import extension.exFinishActivityOverrideTransition
import app.notice.WebViewFragment
import app.res.StringResources
import app.res.ViewIds
import app.ui.BaseActivity

class TermsViewerDialog : BaseActivity()
{
    /* Component Member Region */
    private val binding: WebViewBinding by lazy(LazyThreadSafetyMode.NONE) {
        WebViewBinding.inflate(layoutInflater)
    }
    private var webViewFragment: WebViewFragment? = null
    // Android API Callback Method Rewriting Region
    override fun finish() {
        super.finish()
        exFinishActivityOverrideTransition()
    }
    override fun onCreate(savedInstanceState: Bundle?)
    {
        super.onCreate(savedInstanceState)
        setContentView(this.binding.root)
        setToolbarTitle("")
        val termsType = this.intent.getStringExtra("TERMS_TYPE")
        val configDB: ConfigDB? = ConfigRepository.getAAURL("WEB_TERMS")
        if (configDB == null) {
            toast(this@TermsViewerDialog, StringResources.error_message_web_url_view)
            finish()
            // Returning here stops onCreate before any fragment is created or committed.
            return
        }
        webViewFragment = WebViewFragment.newInstance()
        // The query string is dType, taken from the app configuration's device name, followed by
        // termsType exactly as the caller passed it.
        webViewFragment?.initData(2, configDB.cfgValue + "?dType=" + MainApplication.configuration.deviceName + "&termsType=" + termsType, "")
        supportFragmentManager.beginTransaction().replace(ViewIds.vg_webview, webViewFragment!!).commit()
    }
}
