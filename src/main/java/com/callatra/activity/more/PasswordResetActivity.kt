/*
 * Runs a two-step phone check before a password reset. The user sends an ID and a device phone
 * number, and the server returns an auth number that starts a two-minute countdown. The user then
 * sends the received code to be confirmed. AuthRequester builds each request and passes it to
 * TcpClient with a callback, and each callback moves to the UI thread, parses the reply and
 * updates this activity's state. authNo links the two steps: a successful request sets it,
 * stopping the countdown clears it, and confirmation is attempted only while it is non-empty.
 */
package com.callatra.activity.more

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.KeyEvent
import android.view.View
import android.widget.TextView
import app.binding.PasswordResetBinding
import app.util.StringUtil
import extension.exFinishActivityOverrideTransition
import extension.exStartActivity
import network.TcpClient
import app.res.StringResources
import app.ui.BaseActivity
import app.util.JsonUtil
import app.util.KeyboardHelper
import app.util.LogUtil
import app.util.Validator
import packet.BaseResponse
import packet.ResRequestAuth
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.Timer
import java.util.TimerTask

class PasswordResetActivity : BaseActivity(), View.OnClickListener {
    private val binding: PasswordResetBinding by lazy(LazyThreadSafetyMode.NONE) {
        PasswordResetBinding.inflate(layoutInflater)
    }

    /**
     * AuthRequester is an inner class so that its callbacks can read this activity's binding and
     * authNo directly.
     */
    private val authRequester = AuthRequester()

    /**
     * Holds the auth number from a successful request. An empty value means there is no active
     * request, and onClick checks for that before confirming.
     */
    var authNo: String = ""
    /**
     * Milliseconds left on the countdown. startCountdown sets it to 120000, and each handler tick
     * lowers it by 1000.
     */
    private var remainingTime: Long = 0L
    private var countdownTask: TimerTask? = null
    var countdownTimer: Timer? = null

    /**
     * The Timer fires on its own background thread, so ticks are routed through a main-looper
     * Handler and the view is updated only on the UI thread.
     */
    private val timerHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            // When time runs out, stopCountdown clears authNo and re-enables the phone field, so
            // the old auth number can no longer be confirmed.
            if (remainingTime <= 0L) stopCountdown()
            remainingTime -= 1000L

            val date = Date()
            // Treating the remaining milliseconds as an epoch time lets the date formatter show a
            // duration.
            date.time = remainingTime

            // For example, 119000 ms gives 119000 / 60000 = 1, so the minutes-and-seconds pattern
            // shows 01분 59초. At 59000 ms the quotient is 0, so only 59초 is shown.
            val sdf = if ((remainingTime / 60000) > 0L) {
                SimpleDateFormat("mm분 ss초", Locale.KOREA)
            } else {
                SimpleDateFormat("ss초", Locale.KOREA)
            }

            // Formatting in UTC keeps the device's time-zone offset from being added to the
            // duration.
            sdf.timeZone = TimeZone.getTimeZone("UTC")
            binding.tvProgressTime.text = sdf.format(date)
        }
    }

    /**
     * Called only after a request succeeds. It locks the phone number to the issued code and swaps
     * the request button for the timer display.
     */
    private fun startAuthProgress() {
        binding.etAuthPhoneNumber.isEnabled = false
        binding.btnAuthRequest.visibility = View.GONE
        binding.tvProgressTime.visibility = View.VISIBLE
        startCountdown()
    }

    private fun onPhoneEditorAction(view: TextView, i: Int, event: KeyEvent?): Boolean {
        // Returns false when KeyboardHelper rejects the action, so the event is not consumed.
        if (!KeyboardHelper.checkOnEditorActionListener(view, i, event)) return false
        // Routing through performClick runs the same validation as a tap on the button.
        binding.btnAuthRequest.performClick()
        return true
    }

    private fun onAuthNumberEditorAction(view: TextView, i: Int, event: KeyEvent?): Boolean {
        if (!KeyboardHelper.checkOnEditorActionListener(view, i, event)) return false
        binding.btnAuthCheck.performClick()
        return true
    }

    private fun startCountdown() {
        // 120000 ms is two minutes. The first tick comes after a 1000 ms delay and then once every
        // 1000 ms.
        remainingTime = 120000L
        countdownTask = object : TimerTask() {
            override fun run() {
                timerHandler.sendEmptyMessage(0)
            }
        }

        countdownTimer = Timer().also {
            it.schedule(countdownTask, 1000L, 1000L)
        }
    }

    /**
     * Resets both the screen and the auth state, so a new request is needed before any
     * confirmation.
     */
    private fun stopCountdown() {
        authNo = ""
        binding.etAuthPhoneNumber.isEnabled = true
        binding.btnAuthRequest.visibility = View.VISIBLE
        binding.tvProgressTime.visibility = View.GONE

        countdownTimer?.cancel()
        countdownTask?.cancel()

        countdownTimer = null
        countdownTask = null
    }

    override fun finish() {
        super.finish()
        exFinishActivityOverrideTransition()
    }

    /**
     * Cancels the timer and drops queued tick messages before destruction, so no tick reaches the
     * binding of a destroyed activity.
     */
    override fun onDestroy() {
        countdownTimer?.cancel()
        countdownTask?.cancel()
        countdownTimer = null
        countdownTask = null
        timerHandler.removeCallbacksAndMessages(null)
        super.onDestroy()
    }

    override fun onClick(view: View) {
        val id = view.id

        if (id == binding.btnAuthRequest.id) {
            // Each Validator call takes the text, a field label, a rule string and the field. A
            // false result stops the click before any network request is made.
            if (!Validator.validate(binding.etId.text.toString(), "아이디", "null", binding.etId)) return
            if (!Validator.validate(
                    binding.etAuthPhoneNumber.text.toString(),
                    "인증단말기번호",
                    "null|phone",
                    binding.etAuthPhoneNumber
                )
            ) return

            authRequester.requestAuthNumber()
        } else if (id == binding.btnAuthCheck.id) {
            // Confirmation is allowed only after a successful request and before the countdown has
            // cleared authNo.
            if (authNo.isNotEmpty()) {
                if (binding.etAuthNumber.text.toString().isEmpty()) {
                    toast(StringResources.password_reset_auth_request_error_empty)
                    return
                }

                authRequester.confirmAuthNumber()
            } else {
                toast(StringResources.password_reset_auth_check_error_empty)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // 타이틀 세팅
        setToolbarTitleRes(StringResources.password_reset)

        // When the caller supplies an ID, the field is filled in and locked, so the reset stays
        // tied to that account.
        val extraId = intent.getStringExtra("ID")
        if (!extraId.isNullOrEmpty()) {
            binding.etId.setText(extraId)
            binding.etId.isEnabled = false
        }

        // 리스너 등록
        binding.btnAuthRequest.setOnClickListener(this)
        binding.btnAuthCheck.setOnClickListener(this)
        binding.etAuthPhoneNumber.setOnEditorActionListener { view, i, keyEvent -> onPhoneEditorAction(view, i, keyEvent) }
        binding.etAuthNumber.setOnEditorActionListener { view, i, keyEvent -> onAuthNumberEditorAction(view, i, keyEvent) }
    }

    private inner class AuthRequester {
        /**
         * Sends the auth number from the request step and the code the user typed, joined into one
         * parameter string by StringUtil.addParam.
         */
        fun confirmAuthNumber() {
            showProgressDialog()
            val sb = StringBuilder()
            StringUtil.addParam(sb, authNo)
            StringUtil.addParam(sb, binding.etAuthNumber.text.toString())
            val req = JsonUtil.makeJson("AAD1", "SY01_02_V01", sb.toString())
            TcpClient.setTCPListener(req, ConfirmAuthCallback(this@PasswordResetActivity))
        }

        /**
         * The parameters are positional and go in this order: a leading "U", the member ID, the
         * auth type and the device number.
         */
        fun requestAuthNumber() {
            showProgressDialog()
            val sb = StringBuilder()
            StringUtil.addParam(sb, "U")
            StringUtil.addParam(sb, binding.etId.text.toString()) // 회원ID
            StringUtil.addParam(sb, "3") // 인증구분
            StringUtil.addParam(sb, binding.etAuthPhoneNumber.text.toString()) // 인증단말기번호
            val req = JsonUtil.makeJson("AAD1", "SY01_09_V02", sb.toString())
            TcpClient.setTCPListener(req, RequestAuthCallback(this@PasswordResetActivity))
        }

        inner class ConfirmAuthCallback(private val activity: PasswordResetActivity) : TcpClient.TcpListener {
            /**
             * The failure path uses asyncToast. The success path instead switches to the UI thread
             * before it touches any views.
             */
            override fun fail(msg: String) {
                activity.dismissProgressDialog()
                activity.asyncToast(msg)
            }

            override fun success(response: String) {
                activity.runOnUiThread { handleConfirmResponse(response, activity) }
            }

            private fun handleConfirmResponse(response: String, activity: PasswordResetActivity) {
                try {
                    val res = JsonUtil.fromJson(BaseResponse.serializer(), response)
                    // Only outCode "1" counts as success. Any other code shows the server's outMsg
                    // and leaves the screen open.
                    if ("1" == res.outCode) {

                        // Cancels the countdown timer before the screen is left, so no further
                        // ticks are scheduled.
                        activity.countdownTimer?.cancel()
                        activity.countdownTimer = null

                        // 인증 확인 결과 수신 후 화면 전환
                        val intent = Intent(activity, NewPasswordSettingActivity::class.java)
                        intent.putExtra("AUTH_NO", activity.authNo)
                        intent.putExtra("AUTH_CODE", activity.binding.etAuthNumber.text.toString())
                        intent.putExtra("ID", activity.binding.etId.text.toString())
                        // PWD_MOD_TYPE is forwarded unchanged from the intent that opened this
                        // screen and may be null.
                        intent.putExtra("PWD_MOD_TYPE", activity.intent.getStringExtra("PWD_MOD_TYPE"))
                        activity.exStartActivity(intent)

                        activity.finish()
                    } else {
                        activity.toast(res.outMsg)
                    }
                } catch (e: Exception) {
                    activity.toast(StringResources.error_message)
                    LogUtil.e(activity.logTag, "confirmAuthNumber()", e)
                } finally {
                    // Runs on success, on a server error code and on an exception, so the progress
                    // dialog never stays open.
                    activity.dismissProgressDialog()
                }
            }
        }

        inner class RequestAuthCallback(private val activity: PasswordResetActivity) : TcpClient.TcpListener {
            override fun fail(msg: String) {
                activity.dismissProgressDialog()
                activity.asyncToast(msg)
            }

            override fun success(response: String) {
                activity.runOnUiThread { handleRequestResponse(response, activity) }
            }

            private fun handleRequestResponse(response: String, activity: PasswordResetActivity) {
                try {
                    val m = JsonUtil.fromJson(ResRequestAuth.serializer(), response)
                    // Success requires outCode "1" and exactly one auth entry. Zero or several
                    // entries fall to the else branch and show outMsg.
                    if ("1" == m.outCode && m.authList.size == 1) {
                        activity.authNo = m.authList[0].authNo

                        // 인증 요청 및 타이머 시작
                        activity.startAuthProgress()
                        activity.toast(
                            m.outMsg,
                            activity.getString(StringResources.password_reset_auth_request_success)
                        )
                        // Moves focus to the code field, ready for the confirmation step.
                        activity.binding.etAuthNumber.requestFocus()
                    } else {
                        activity.toast(m.outMsg)
                    }
                } catch (e: Exception) {
                    LogUtil.e(activity.logTag, "requestAuthNumber()", e)
                    activity.toast(StringResources.error_message)
                } finally {
                    activity.dismissProgressDialog()
                }
            }
        }
    }
}
