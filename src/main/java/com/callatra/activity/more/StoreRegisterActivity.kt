/*
 * Opens the store registration page in a web view. onCreate needs the WEB_STORE_REGI config entry
 * plus a BR_CODE and a DVRY_TYPE_CD from the intent; if any is missing it shows a toast and
 * closes. When BR_CODE holds more than one selection it asks for a single one. Otherwise it builds
 * the page address from the config value and these codes and shows it in a WebViewFragment.
 */
package com.callatra.activity.more

import android.os.Bundle
import app.ui.BaseActivity
import app.cache.ConfigRepository
import app.util.StringUtil
import app.config.UserInfoPrefs
import app.binding.WebViewBinding
import extension.exFinishActivityOverrideTransition
import app.res.StringResources
import app.res.ViewIds
import app.util.DeviceUtil
import app.util.DialogUtil
import app.notice.WebViewFragment

class StoreRegisterActivity : BaseActivity() {
    private lateinit var webViewFragment: WebViewFragment
    private val binding by lazy(LazyThreadSafetyMode.NONE) { WebViewBinding.inflate(layoutInflater) }

    override fun finish() {
        super.finish()
        exFinishActivityOverrideTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setToolbarTitleRes(StringResources.franchisee_register_title)

        val config = ConfigRepository.getAAURL("WEB_STORE_REGI")
        if (config == null) {
            toast(this@StoreRegisterActivity, StringResources.error_message_web_url_view)
            finish()
            return
        }
        val intent = intent
        val brCode = DeviceUtil.getStringIntent(intent, "BR_CODE")
        val dvryTypeCd = DeviceUtil.getStringIntent(intent, "DVRY_TYPE_CD")

        // The checks run in order, so a missing BR_CODE is reported even when DVRY_TYPE_CD is also
        // missing. finish needs no return here because the remaining code sits in the else branch.
        if (StringUtil.isEmpty(brCode)) {
            toast(this, "총판을 선택 후 등록 가능합니다")
            finish()
        } else if (StringUtil.isEmpty(dvryTypeCd)) {
            toast(this, "배달대행 코드가 없습니다")
            finish()
        } else {
            // Unlike the checks above, this branch returns without calling finish, so the screen
            // stays open with no page loaded.
            if (DialogUtil.isBrMultiChoice(brCode)) {
                toast(this, "하나의 총판을 선택해주세요.")
                return
            }

            webViewFragment = WebViewFragment.newInstance()
            webViewFragment.initData(
                config.cfgValue + String.format(
                    "&HD_CODE=%s&BR_CODE=%s&DVRY_TYPE_CD=%s&USER_TYPE_CD=%s&DEVICE_NAME=%s",
                    UserInfoPrefs.hdCode, brCode, dvryTypeCd, UserInfoPrefs.userTypeCd,
                    "AAV"
                )
            )

            supportFragmentManager.beginTransaction()
                .replace(ViewIds.vg_webview, webViewFragment)
                .commit()
        }
    }

}
