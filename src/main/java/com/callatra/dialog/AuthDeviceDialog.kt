/*
 * Registers the current device for authentication in two steps: request a number by SMS, then
 * submit the received code with a nickname. AuthActions holds both network calls, and the activity
 * field authNo links them: requestSmsAuthNo stores the issued number and starts the countdown, and
 * putAuthDevice sends nothing until authNo is set. The CountdownTimer passes its state to
 * updateAuthViews and writes its time text into tvProgressTime. A successful registration returns
 * RESULT_OK and closes.
 */
package com.callatra.dialog

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import api.UserService
import extension.exFinishDialogOverrideTransition
import app.binding.AuthDeviceDialogBinding
import app.codes.ExtendedCodeSet
import app.util.StringUtil
import app.config.UserInfoPrefs
import app.format.FormatUtil
import app.format.LengthLimits
import network.TcpClient
import app.order.CountdownTimer
import app.res.StringResources
import app.res.ViewIds
import app.ui.BaseActivity
import app.util.AccountManager
import app.util.DeviceUtil
import app.util.JsonUtil
import app.util.KeyboardHelper
import app.util.LogUtil
import app.util.Validator
import packet.BaseResponse
import packet.ResRequestAuth

class AuthDeviceDialog : BaseActivity() {

    private val binding by lazy(LazyThreadSafetyMode.NONE) { AuthDeviceDialogBinding.inflate(layoutInflater) }
    private val authActions = AuthActions()
    private var timer: CountdownTimer? = null
    /**
     * Set from the first authList entry of the SMS response; putAuthDevice checks it with
     * StringUtil.isEmpty before validating or sending anything.
     */
    private var authNo:String? = null

    override fun finish() {
        super.finish()
        exFinishDialogOverrideTransition()
    }

    override fun onDestroy() {
        // The timer is created in onCreate; the safe call covers a destroy that happens before
        // that point.
        timer?.stopTimer(0)
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.btnSendAuth.setOnClickListener(clickListener)
        binding.etAuthNickname.setOnEditorActionListener(editorActionListener)
        binding.btnClose.setOnClickListener(clickListener)
        binding.btnOk.setOnClickListener(clickListener)

        // onDataChanged passes the timer state to updateAuthViews, and onProcess shows the time
        // string the timer supplies.
        timer = CountdownTimer(object : CountdownTimer.TimerListener {
            override fun onDataChanged(authType: Int) {
                updateAuthViews(authType)
            }

            override fun onProcess(date: String) {
                binding.tvProgressTime.text = date
            }
        })
    }

    /**
     * 버튼 클릭 리스너입니다
     */
    private val clickListener = View.OnClickListener { v ->
        when (v.id) {
            ViewIds.btnClose -> finish()

            ViewIds.btnSendAuth -> authActions.requestSmsAuthNo()
            ViewIds.btnOk     -> authActions.putAuthDevice()
        }
    }

    /**
     * The IME search action on the nickname field submits the registration, like the OK button.
     * Returning false leaves the event unconsumed.
     */
    private val editorActionListener = TextView.OnEditorActionListener { v, actionId, event ->

        if (!KeyboardHelper.checkOnEditorActionListener(v, actionId, event)) {
            return@OnEditorActionListener false
        }

        when (actionId) {
            EditorInfo.IME_ACTION_SEARCH -> {
                when (v.id) {
                    ViewIds.etAuthNickname -> authActions.putAuthDevice()
                }
            }
        }

        false
    }

    /**
     * 인증번호 요청 및 기기 인증 등록
     */
    inner class AuthActions {

        /**
         * 인증번호 요청
         */
        fun requestSmsAuthNo() {
            // Clearing authNo first means a failed or rejected new request leaves putAuthDevice
            // blocked instead of reusing an earlier number.
            authNo = ""

            showProgressDialog()

            // 인증번호 요청
            UserService.putSmsAuthV02(
                "2",
                object :TcpClient.TcpListener {
                    override fun fail(msg: String) {

                        dismissProgressDialog()
                        asyncToast(msg)
                    }

                    override fun success(response: String) {

                        // The response is handled inside runOnUiThread. The finally block
                        // dismisses the progress dialog for every outcome, including a parse
                        // exception.
                        runOnUiThread {
                            try {
                                val res = JsonUtil.fromJson(ResRequestAuth.serializer(), response)
                                // Any outCode other than "1" counts as a rejection: the server
                                // message is shown and authNo stays empty.
                                if ("1" != res.outCode) {
                                    toast(res.outMsg)
                                    return@runOnUiThread
                                }

                                // Only the first authList entry is used, and the timer starts only
                                // when a number was stored.
                                if (!StringUtil.isEmpty(res.authList)) {
                                    toast(res.outMsg)

                                    authNo = res.authList[0].authNo

                                    timer?.startTimer()

                                } else {
                                    toast(StringResources.auth_request_data_empty)
                                }

                            } catch (e: Exception) {
                                LogUtil.e(logTag, "requestSmsAuthNo", e)
                                toast(StringResources.error_message)
                            } finally {
                                dismissProgressDialog()
                            }
                        }
                    }
                }

            )
        }


        /**
         * 기기 인증 등록
         */
        fun putAuthDevice() {

            // Without a number from requestSmsAuthNo, registration stops here and shows
            // auth_request_check.
            if (StringUtil.isEmpty(authNo)) {
                toast(StringResources.auth_request_check)
                return
            }

            val value = binding.etAuthNumber.text.toString()
            // The code must pass the numeric rule with a length of at most LEN_AUTH_CODE, and the
            // nickname has only a length cap. A false result from Validator returns before the
            // progress dialog opens.
            val format = FormatUtil.getFormat("null|number|max:%d", LengthLimits.LEN_AUTH_CODE)
            if (!Validator.validate(value, "인증번호", format, binding.etAuthNumber)) return

            val value2 = binding.etAuthNickname.text.toString()
            val format2 = FormatUtil.getFormat("max:%d", LengthLimits.LEN_GR_USER_DEVICE_AUTH_DEVICE_NICK)
            if (!Validator.validate(value2, "별명", format2, binding.etAuthNickname)) return


            showProgressDialog()

            // Parameters are appended in this order: request number, entered code, group type,
            // hdCode for HD accounts or else brCode, user id, device id, the fixed "A", then the
            // nickname.
            val builder = StringBuilder()
            StringUtil.addParam(builder, authNo)
            StringUtil.addParam(builder, binding.etAuthNumber.text.toString())
            StringUtil.addParam(builder, AccountManager.getGrpType(ExtendedCodeSet.INSTANCE))
            if (AccountManager.isHdAccount()) {
                StringUtil.addParam(builder, UserInfoPrefs.hdCode)
            } else {
                StringUtil.addParam(builder, UserInfoPrefs.brCode)
            }
            StringUtil.addParam(builder, UserInfoPrefs.id)
            StringUtil.addParam(builder, DeviceUtil.getDeviceId())
            StringUtil.addParam(builder, "A")
            StringUtil.addParam(builder, binding.etAuthNickname.text.toString())
            val param = builder.toString()

            val json = JsonUtil.makeJson("SLG1", "LN00_05_V01", param)
            TcpClient.setTCPListener(json, listener = object :TcpClient.TcpListener {
                override fun fail(msg: String) {
                    dismissProgressDialog()
                    asyncToast(msg)
                }

                override fun success(response: String) {

                    runOnUiThread {

                        try {
                            val base = JsonUtil.fromJson(BaseResponse.serializer(), response)
                            // Only outCode "1" counts as success: the activity returns RESULT_OK
                            // with an empty Intent and finishes. Any other code shows the server
                            // message and keeps the dialog open.
                            if ("1" == base.outCode) {
                                toast(StringResources.auth_device_put_complete)
                                setResult(RESULT_OK, Intent())
                                finish()
                            } else {
                                toast(base.outMsg)
                            }
                        } catch (e: Exception) {
                            LogUtil.e(logTag, "putAuthDevice", e)
                            toast(StringResources.error_message)
                        } finally {
                            dismissProgressDialog()
                        }
                    }
                }
            })
        }
    }

    /**
     * Maps the timer state to the views. 0 shows the send group and disables code entry. 1 hides
     * the send group, shows the remaining time and enables code entry. 2 hides both and disables
     * the field. Any other value leaves the views as they are.
     */
    private fun updateAuthViews(authType:Int) {
        when (authType) {
            0 -> {
                binding.vgSendAuth.visibility = View.VISIBLE
                binding.tvProgressTime.visibility = View.GONE
                binding.etAuthNumber.isEnabled = false
            }
            1 -> {
                binding.vgSendAuth.visibility = View.GONE
                binding.tvProgressTime.visibility = View.VISIBLE
                binding.etAuthNumber.isEnabled = true
            }
            2 -> {
                binding.vgSendAuth.visibility = View.GONE
                binding.tvProgressTime.visibility = View.GONE
                binding.etAuthNumber.isEnabled = false
            }
        }
    }
}
