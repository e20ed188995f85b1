/*
 * Shows a web page in a WebViewFragment, built from the configured URL stored under "WEB_WK_REGI"
 * plus query parameters. The BR_CODE and DVRY_ST_CODE intent extras are required. If the config
 * entry is missing or either code is empty, the activity toasts and finishes before any fragment
 * is created.
 */
package com.callatra.activity.more

import app.binding.WebViewBinding
import app.cache.ConfigRepository
import app.util.StringUtil
import app.config.UserInfoPrefs
import extension.exFinishActivityOverrideTransition
import app.notice.WebViewFragment
import app.res.StringResources
import app.res.ViewIds
import app.ui.BaseActivity
import app.util.DeviceUtil
import android.os.Bundle
import com.callatra.entity.database.ConfigDB

class WkRegisterActivity : BaseActivity() {
    private val binding by lazy(LazyThreadSafetyMode.NONE) { WebViewBinding.inflate(layoutInflater) }
    private lateinit var webViewFragment: WebViewFragment


    override fun finish() {
        super.finish()
        exFinishActivityOverrideTransition(this)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setToolbarTitleRes(StringResources.wk_setting_title)


        val data : ConfigDB? = ConfigRepository.getAAURL("WEB_WK_REGI")


        if(data == null) {
            toast(StringResources.error_message_web_url_view)
            finish()
            return
        }

        val code = DeviceUtil.getStringIntent(intent, "BR_CODE")
        val code2= DeviceUtil.getStringIntent(intent, "DVRY_ST_CODE")

        if (StringUtil.isEmpty(code)) {
            toast("총판을 선택 후 등록 가능합니다")
            finish()
            return
        }
        if (StringUtil.isEmpty(code2)) {
           toast("직영가맹점이 없습니다")
            finish()
            return
        }

        webViewFragment = WebViewFragment.newInstance()

        // The parameters start with '&' and are appended directly to cfgValue. HD_CODE and
        // USER_TYPE_CD come from UserInfoPrefs, and DEVICE_NAME is fixed.
        val url = data.cfgValue + String.format("&HD_CODE=%s&BR_CODE=%s&ST_CODE=%s&USER_TYPE_CD=%s&DEVICE_NAME=%s",
            UserInfoPrefs.hdCode, code, code2, UserInfoPrefs.userTypeCd, "AAV")

        webViewFragment.initData(url)

        // Replaces whatever is in the vg_webview container, so a recreated activity does not stack
        // fragments.
        supportFragmentManager.beginTransaction().replace(ViewIds.vg_webview, webViewFragment).commit()

    }



}
