/*
 * Takes a new password typed twice, checks it locally, and then sends a change request over TCP
 * with the identifiers taken from the launching intent. On success it returns RESULT_OK and
 * closes. onCreate stores the extras in fields that the inner PasswordRequest reads when it builds
 * the request, so they must be set before the OK button can send. A progress dialog is shown
 * before sending and dismissed in both response callbacks.
 */
package com.callatra.activity.more

import android.os.Bundle
import android.view.View
import app.ui.BaseActivity
import app.util.StringUtil
import app.binding.NewPasswordSettingBinding
import dto.ResultResponse
import extension.exFinishActivityOverrideTransition
import app.res.StringResources
import tcp.TcpManager
import app.util.JsonUtil
import app.util.LogUtil

class NewPasswordSettingActivity : BaseActivity(), View.OnClickListener {
    /**
     * These fields hold intent extras and may be null. pwdModType falls back to "0" when its extra
     * is missing.
     */
    private var id: String? = null
    private var authCode: String? = null
    private var authNo: String? = null
    private var pwdModType: String? = null
    private val binding by lazy(LazyThreadSafetyMode.NONE) { NewPasswordSettingBinding.inflate(layoutInflater) }
    private val passwordRequest = PasswordRequest()

    //새 비밀번호 입력값 검증(공백, 불일치, 형식)
    private fun isValidPassword(): Boolean {
        val newPassword = binding.etNewPassword.text.toString()
        val newPasswordCheck: CharSequence = binding.etNewPasswordCheck.text.toString()
        // The checks run in order (empty, mismatch, spaces, format), and only the first failure
        // shows its toast. For example, "ab c" entered twice passes the first two checks and fails
        // on the space.
        when {
            newPassword.isEmpty() || newPasswordCheck.isEmpty() ->
                toast(StringResources.new_password_check_error_empty)

            newPassword != newPasswordCheck ->
                toast(StringResources.new_password_check_error_different)

            newPassword.contains(" ") || newPasswordCheck.contains(" ") ->
                toast(StringResources.new_password_check_error_space)

            // Only this branch returns true. Every other branch falls through to return false
            // after its toast.
            StringUtil.isPasswordCheck(newPassword) -> return true

            else -> toast(StringResources.new_password_check_error_form)
        }
        return false
    }

    override fun finish() {
        super.finish()
        exFinishActivityOverrideTransition()
    }

    override fun onClick(view: View) {
        // No request is sent while the activity is finishing, such as after a successful change.
        if (view.id == binding.btnOk.id && !isFinishing && isValidPassword()) {
            passwordRequest.modPassword()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setToolbarTitleRes(StringResources.new_password_setting)
        id = intent.getStringExtra("ID")
        authCode = intent.getStringExtra("AUTH_CODE")
        authNo = intent.getStringExtra("AUTH_NO")
        pwdModType = intent.getStringExtra("PWD_MOD_TYPE") ?: "0"
        binding.btnOk.setOnClickListener(this)
    }

    private inner class PasswordRequest {
        //비밀번호 변경 요청
        fun modPassword() {
            showProgressDialog()
            // The parameters are positional: the order and the literal "U" and "N" values go into
            // one string in exactly this sequence. The password is read from the field at send
            // time.
            val builder = StringBuilder()
            StringUtil.addParam(builder, pwdModType)
            StringUtil.addParam(builder, authNo)
            StringUtil.addParam(builder, authCode)
            StringUtil.addParam(builder, "U")
            StringUtil.addParam(builder, id)
            StringUtil.addParam(builder, binding.etNewPassword.text.toString())
            StringUtil.addParam(builder, "N")
            val json = JsonUtil.makeJson("AAD1", "SY01_10_V02", builder.toString())
            TcpManager.setTCPListener(json, object : TcpManager.ResponseListener {
                // On failure the dialog is dismissed and the message is shown through asyncToast,
                // and the screen stays open.
                override fun fail(msg: String) {
                    dismissProgressDialog()
                    asyncToast(msg)
                }

                override fun success(response: String) {
                    // Parsing and UI updates run on the UI thread. The finally block dismisses the
                    // dialog even when parsing throws.
                    runOnUiThread {
                        try {
                            val result = JsonUtil.fromJson(ResultResponse.serializer(), response)
                            // Only outCode "1" counts as success. Any other code shows the server
                            // message and leaves the form open for another try.
                            if ("1" == result.outCode) {
                                toast(result.outMsg, StringResources.new_password_setting_success)
                                // The result is set before finish so the caller receives
                                // RESULT_OK.
                                setResult(RESULT_OK)
                                finish()
                            } else {
                                toast(result.outMsg)
                            }
                        } catch (e: Exception) {
                            toast(StringResources.error_message)
                            LogUtil.e(logTag, "updateInfo()", e)
                        } finally {
                            dismissProgressDialog()
                        }
                    }
                }
            })
        }
    }
}
