/*
 * Sets a new PIN only after SMS verification, in three steps. requestSmsAuth stores the
 * server-issued auth number and starts a countdown. confirmSmsAuth checks the typed code against
 * that number and marks the screen verified. modPasswordInfo sends the PIN over TCP with both auth
 * values and account codes. smsAuthNo links all three requests, and authVerified blocks the update
 * until confirmation succeeds. The countdown timer reports states back through onAuthTypeChanged,
 * which shows or hides the auth controls, and every network callback runs its UI work on the main
 * thread and closes the progress dialog in a finally block.
 */
package com.callatra.activity.more

import android.os.Bundle
import android.view.View
import api.UserService
import app.binding.CompanyBankPinPasswordBinding
import app.codes.LegacyCodeSet
import app.util.StringUtil
import app.config.UserInfoPrefs
import app.dialog.AlertDialogHelper
import extension.exFinishActivityOverrideTransition
import network.TcpClient
import network.TcpClient.TcpListener
import app.order.CountdownTimer
import app.res.IntegerIds as IntegerResources
import app.res.StringResources
import app.res.ViewIds
import app.ui.BaseActivity
import app.util.AccountManager
import app.util.DeviceUtil
import app.util.JsonUtil
import app.util.LogUtil
import app.util.Validator
import app.format.FormatUtil as Formats
import app.format.LengthLimits
import packet.BaseResponse
import packet.ResRequestAuth

class CompanyBankPinPasswordActivity : BaseActivity() {

    /**
     * Created unsynchronized on first access; every shown access is on the UI thread (onCreate,
     * click handlers, runOnUiThread blocks), so it must stay single-threaded.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { CompanyBankPinPasswordBinding.inflate(layoutInflater) }

    /**
     * Set to true only by a successful confirmSmsAuth and reset to false only when the timer
     * reports state 0.
     */
    private var authVerified: Boolean = false // 인증 완료 여부
    /**
     * Holds the auth number returned by requestSmsAuth; it is sent with both the verify call and
     * the PIN update, and is blanked at the start of every new request.
     */
    private var smsAuthNo = ""
    /**
     * Assigned in onCreate; touching it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var smsAuthTimerHandler: CountdownTimer

    private val passwordActions = PasswordActions()

    inner class PasswordActions {

        // 인증번호확인
        fun confirmSmsAuth() {
            val etData = binding.etAuthNumber.text.toString()
            // The maximum length comes from LengthLimits.LEN_AUTH_CODE and is formatted into the
            // rule string before validation.
            val format = Formats.getFormat("null|number|max:%d", LengthLimits.LEN_AUTH_CODE)
            if (!Validator.validate(etData, "인증번호", format, binding.etAuthNumber)) {
                return
            }

            // Each path out of the listener below, fail or success, closes this dialog.
            showProgressDialog()
            val getTCPListener = object : TcpListener {

                // fail closes the dialog directly and uses asyncToast, while success switches to
                // the UI thread with runOnUiThread before showing anything.
                override fun fail(msg: String) {

                    dismissProgressDialog()
                    asyncToast(msg)

                }

                override fun success(response: String) {
                    runOnUiThread {
                        try {

                            val res = JsonUtil.fromJson(BaseResponse.serializer(), response)
                            // Only outCode "1" counts as verified; any other code just shows the
                            // server message and leaves authVerified unchanged.
                            if ("1" == res.outCode) {
                                authVerified = true
                                // Passes 2, the same value that onAuthTypeChanged treats as the
                                // completed state.
                                smsAuthTimerHandler.stopTimer(2)
                                toast(res.outMsg)
                            } else {
                                toast(res.outMsg)
                            }

                        } catch (e: Exception) {

                            LogUtil.e(logTag, "confirmSmsAuth", e)
                            toast(StringResources.error_message)

                        } finally {

                            dismissProgressDialog()

                        }
                    }
                }
            }
            // The typed code is read again here, so it is the field's value at send time that goes
            // to the server.
            UserService.getSmsAuthVerifyV01(smsAuthNo, binding.etAuthNumber.text.toString(), getTCPListener)
        }

        // 핀번호 변경
        fun modPasswordInfo() {
            // Stops the update until confirmSmsAuth has succeeded in this session.
            if (authVerified != true) {

                toast(StringResources.franchisee_info_update_error_auth)
                return

            }

            val pinNumber = binding.etPinPassword.text.toString()
            val length = pinNumber.length
            if (length == 0) {

                toast("핀번호를 입력해주세요.")
                return

            }

            // Two lengths from resources are accepted; for example, a five-character entry is
            // rejected unless one of those resources equals 5.
            if (length != resources.getInteger(IntegerResources.pin_number_length) &&
                length != resources.getInteger(IntegerResources.pin_number_length_tmp)) {

                toast("핀번호는 4자 또는 6자리만 가능합니다.")
                return

            }

            showProgressDialog()
            // Parameters go in a fixed order: auth number, typed code, PIN, group type, head or
            // branch code, then an empty field; reordering them changes the request payload.
            val params = StringBuilder()
            StringUtil.addParam(params, smsAuthNo)
            StringUtil.addParam(params, binding.etAuthNumber.text.toString())
            StringUtil.addParam(params, binding.etPinPassword.text.toString())
            StringUtil.addParam(params, AccountManager.getGrpType(LegacyCodeSet.INSTANCE))
            // HD accounts send hdCode and all others send brCode, in the same position.
            if (AccountManager.isHdAccount()) {

                StringUtil.addParam(params, UserInfoPrefs.hdCode)

            } else {

                StringUtil.addParam(params, UserInfoPrefs.brCode)

            }
            StringUtil.addParam(params, "")
            val param = params.toString()
            // Wraps the parameter string into the request JSON with two fixed identifiers.
            val json: String = JsonUtil.makeJson("AAD1", "SY01_05_V01", param)

            val getListener = object : TcpListener {

                override fun fail(msg: String) {

                    dismissProgressDialog()

                    asyncToast(msg)

                }

                override fun success(response: String) {
                    runOnUiThread {
                        try {

                            val baseRequest = JsonUtil.fromJson(BaseResponse.serializer(), response)
                            if ("1" == baseRequest.outCode) {

                                // The server's outMsg and a local success string are both given to
                                // StringUtil.getEmpty to pick the text shown.
                                toast(
                                    StringUtil.getEmpty(
                                        baseRequest.outMsg,
                                        DeviceUtil.getString(StringResources.manage_account_success_account_password)
                                    )
                                )
                                // Saves the PIN-set flag locally before closing the screen.
                                UserInfoPrefs.setPinNumYn("Y")
                                finish()

                            } else {

                                toast(baseRequest.outMsg)

                            }

                        } catch (e: java.lang.Exception) {

                            LogUtil.e(
                                logTag,
                                "modPasswordInfo",
                                e
                            )
                            toast(StringResources.error_message)

                        } finally {

                            dismissProgressDialog()

                        }
                    }
                }
            }
            // Hands the built JSON and the listener to TcpClient; the result comes back through
            // getListener.
            TcpClient.setTCPListener(json, getListener)
        }

        // 인증 번호 요청 (인증번호 재요청)
        fun requestSmsAuth() {
            showProgressDialog()

            // Cleared first, so a failed or empty response leaves no earlier auth number to reuse.
            smsAuthNo = ""

            val getTCPListener = object : TcpListener {

                override fun fail(msg: String) {

                    dismissProgressDialog()
                    asyncToast(msg)

                }

                override fun success(response: String) {
                    runOnUiThread {
                        try {

                            val res = JsonUtil.fromJson(ResRequestAuth.serializer(), response)
                            if ("1" == res.outCode) {
                                // Only the first entry's authNo is kept; an empty list shows a
                                // message and the timer does not start.
                                if (res.authList.isNotEmpty()) {
                                    toast(res.outMsg)
                                    smsAuthNo = res.authList[0].authNo
                                    smsAuthTimerHandler.startTimer()
                                } else {
                                    toast(StringResources.auth_request_data_empty)
                                }
                                // Leaves the lambda early; the finally block still runs and closes
                                // the dialog.
                                return@runOnUiThread
                            } else {
                                toast(res.outMsg)
                            }

                        } catch (e: Exception) {

                            LogUtil.e(logTag, "putSmsAuthV02", e)
                            toast(StringResources.error_message)

                        } finally {

                            dismissProgressDialog()

                        }
                    }
                }
            }
            // The fixed argument "5" is passed through unchanged with the listener.
            UserService.putSmsAuthV02("5",  getTCPListener)
        }
    }

    /*****************************************************************
     * Life Cycle Method
     *****************************************************************/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setToolbarTitleRes(StringResources.franchisee_info_menu_account_password_title)

        binding.btnSendAuth.setOnClickListener(onClickListener)
        binding.btnConfirmAuth.setOnClickListener(onClickListener)
        binding.btnUpdate.setOnClickListener(onClickListener)
        // Shows the stored auth phone number after formatting with StringUtil.transPhoneNumber.
        binding.tvPhoneNumber.text = StringUtil.transPhoneNumber(UserInfoPrefs.authTel, true)

        // onProcess writes the remaining-time text, and onDataChanged forwards state codes to
        // onAuthTypeChanged.
        smsAuthTimerHandler = CountdownTimer(object : CountdownTimer.TimerListener {
            override fun onProcess(date: String) {

                binding.tvProgressTime.text = date

            }

            override fun onDataChanged(authType: Int) {

                this@CompanyBankPinPasswordActivity.onAuthTypeChanged(authType)

            }
        })
    }

    override fun onDestroy() {
        // Stops the countdown with state 2 before the activity is torn down.
        smsAuthTimerHandler.stopTimer(2)
        super.onDestroy()
    }

    override fun finish() {
        super.finish()

        // Runs after super.finish so the custom exit transition applies to this closing.
        exFinishActivityOverrideTransition()
    }

    // 0: 인증 전, 1: 인증번호 입력 중, 2: 인증 완료
    private fun onAuthTypeChanged(authType: Int) {
        // State 0 shows only the send button, 1 opens code entry with the timer and confirm
        // button, and 2 hides all auth controls; any other value changes nothing.
        when (authType) {
            0 -> {
                // The only place that clears verification, so returning to state 0 means the code
                // must be confirmed again.
                authVerified = false
                binding.btnSendAuth.visibility = View.VISIBLE
                binding.tvProgressTime.visibility = View.GONE
                binding.etAuthNumber.isEnabled = false
                binding.btnConfirmAuth.visibility = View.GONE
            }

            1 -> {
                binding.btnSendAuth.visibility = View.GONE
                binding.tvProgressTime.visibility = View.VISIBLE
                binding.etAuthNumber.isEnabled = true
                binding.btnConfirmAuth.visibility = View.VISIBLE
            }

            2 -> {
                // 인증번호 입력창 비활성
                binding.btnSendAuth.visibility = View.GONE
                binding.tvProgressTime.visibility = View.GONE
                binding.etAuthNumber.isEnabled = false
                binding.btnConfirmAuth.visibility = View.GONE
            }
        }
    }

    /**
     * A single listener shared by the three buttons, routed by view id.
     */
    private val onClickListener: View.OnClickListener = View.OnClickListener { v ->
        when (v.id) {
            ViewIds.btnSendAuth -> {
                passwordActions.requestSmsAuth()
            }

            ViewIds.btnConfirmAuth -> {
                passwordActions.confirmSmsAuth()
            }

            ViewIds.btnUpdate -> {
                // The PIN update runs only from the dialog's first button; activity!! throws if
                // activity is null.
                AlertDialogHelper.Builder(activity!!)
                    .setTitle(StringResources.alert)
                    .setMessage(StringResources.manage_account_password_confirm_message)
                    .setButton1(StringResources.update) {
                        passwordActions.modPasswordInfo()
                    }
                    .show()
            }
        }
    }
}
