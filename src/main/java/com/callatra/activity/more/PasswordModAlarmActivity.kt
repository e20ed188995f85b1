/*
 * Shows the prompt that appears when a password is due to be changed, with back navigation blocked
 * so the user must press one of the two buttons. The postpone button sends a request carrying the
 * user ID over TCP. A reply with outCode "1" closes the screen with RESULT_OK; any other reply
 * shows the server's message. The change-now button opens PasswordResetActivity with the same ID
 * and then closes this screen.
 */
package com.callatra.activity.more

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import app.util.StringUtil
import app.binding.PasswordModAlarmBinding
import extension.exStartActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import packet.BaseResponse
import network.TcpClient
import app.ui.BaseActivity
import app.util.JsonUtil
import app.util.LogUtil
import app.res.StringResources

class PasswordModAlarmActivity : BaseActivity(), View.OnClickListener {

    /**
     * Hands BaseActivity the callback below, which is created enabled and whose handler does
     * nothing.
     */
    override fun getCustomBackCallback(): OnBackPressedCallback {
        return backPressCallback
    }

    private val binding: PasswordModAlarmBinding by lazy(LazyThreadSafetyMode.NONE) {
        PasswordModAlarmBinding.inflate(layoutInflater)
    }

    /**
     * Null when the launching intent has no ID extra; it is passed on unchanged both to the
     * request and to the reset screen.
     */
    private val userId: String? by lazy {
        this.intent.getStringExtra("ID")
    }

    private var backPressCallback: OnBackPressedCallback = BackPressBlocker()

    private class BackPressBlocker : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // 아무 동작도 하지 않음 (기본 뒤로 가기 무시)
        }
    }

    private fun requestPasswordChange() {
        // MainScope runs on the main dispatcher, so the toasts, setResult and finish inside can
        // touch the UI directly.
        MainScope().launch {
            try {
                showProgressDialog()

                // The fields are positional, so their order must stay as written; the fifth field
                // carries the user ID.
                val param = StringBuilder().apply {
                    StringUtil.addParam(this, "0")
                    StringUtil.addParam(this, "")
                    StringUtil.addParam(this, "")
                    StringUtil.addParam(this, "U")
                    StringUtil.addParam(this, userId)
                    StringUtil.addParam(this, "")
                    StringUtil.addParam(this, "Y")
                }.toString()

                val json = JsonUtil.makeJson("AAD1", "SY01_10_V02", param)
                // A non-String reply throws ClassCastException, which is caught, logged and reported.
                val resJson = TcpClient.setTCPListener(json) as String

                val baseObj = JsonUtil.fromJson(BaseResponse.serializer(), resJson)
                // The literal is compared first, so a null outCode counts as failure.
                if ("1" == baseObj.outCode) {
                    setResult(RESULT_OK)
                    finish()
                } else {
                    this@PasswordModAlarmActivity.toast(baseObj.outMsg)
                }
            } catch (e: Exception) {
                LogUtil.e(logTag, "modAfter90Days", e)
                this@PasswordModAlarmActivity.toast(StringResources.error_message)
            } finally {
                // Runs for success, server rejection and exceptions alike, so the progress dialog
                // never stays on screen.
                dismissProgressDialog()
            }
        }
    }

    override fun onClick(v: View?) {
        // A null view is ignored.
        if (v == null) return
        when (v.id) {
            binding.btn90.id -> {
                requestPasswordChange()
            }
            binding.btnNow.id -> {
                val intent = Intent(this@PasswordModAlarmActivity, PasswordResetActivity::class.java).apply {
                    putExtra("ID", userId)
                    putExtra("PWD_MOD_TYPE", "1")
                }
                this@PasswordModAlarmActivity.exStartActivity(intent)
                // Closing after the launch removes this prompt from the back stack.
                this@PasswordModAlarmActivity.finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.btn90.setOnClickListener(this)
        binding.btnNow.setOnClickListener(this)
    }
}
