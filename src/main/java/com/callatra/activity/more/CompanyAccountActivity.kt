/*
 * Lets the signed-in account verify itself by SMS, then change its password and, optionally, its
 * device phone number, with one of two server requests chosen by the account kind. The send button
 * asks the server for an auth code and starts a countdown. The countdown's state callbacks switch
 * the auth widgets between idle, waiting and verified. A correct code sets authVerified, which
 * unlocks the update path. Update validates the inputs, asks for confirmation, and sends the
 * modification; on success the stored phone number and name are refreshed and the screen closes
 * with RESULT_OK.
 */
package com.callatra.activity.more

import android.app.Activity
import android.os.Bundle
import android.view.View
import api.UserService
import app.binding.ActivityCompanyAccountBinding
import app.util.StringUtil
import app.config.UserInfoPrefs
import app.dialog.AlertDialogHelper
import extension.exFinishActivityOverrideTransition
import network.TcpClient
import app.order.CountdownTimer
import app.res.R
import app.ui.BaseActivity
import app.util.AccountManager
import app.util.DeviceUtil
import app.util.JsonUtil
import app.util.LogUtil
import app.util.Validator
import packet.BaseResponse
import packet.ResRequestAuth

// 각사정보/계정관리 화면
class CompanyAccountActivity : BaseActivity() {

    //<editor-fold defaultstate="collapsed" desc="UI">
    private val binding: ActivityCompanyAccountBinding by lazy(LazyThreadSafetyMode.NONE) {
        ActivityCompanyAccountBinding.inflate(layoutInflater)
    }

    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="TIMER">
    private lateinit var smsAuthTimer: CountdownTimer
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="DATA">
    private var authVerified: Boolean = false
    /**
     * Request id from the first entry of the auth-request response; it is sent back with both the
     * code check and the modification request, and stays null until a request succeeds.
     */
    private var authNo: String? = null
    private val authActions: AuthActions = AuthActions()
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="Activity Lifecycle">
    override fun finish() {
        // The custom transition is applied after super.finish(), so it covers every close,
        // including the one after a successful update.
        super.finish()

        exFinishActivityOverrideTransition(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        // The account kind picks the title here and the name label below; the same check later
        // picks the modification request, so all of them follow one branch.
        setToolbarTitleRes(if (AccountManager.isHdAccount()) {
            R.string.franchisee_hd_info_title
        } else {
            R.string.franchisee_super_info_title
        })

        // clickListener is a property initializer that ran at construction, before onCreate, so it
        // is already non-null even though it is declared further down.
        binding.btnSendAuth.setOnClickListener(clickListener)
        binding.btnConfirmAuth.setOnClickListener(clickListener)
        binding.btnUpdate.setOnClickListener(clickListener)
        binding.tvDeviceNumber.text = StringUtil.transPhoneNumber(UserInfoPrefs.authTel, true)
        if (AccountManager.isHdAccount()) {
            binding.tvFranchiseeNameTitle.setText(R.string.franchisee_hd_name)
            binding.tvFranchiseeName.text = UserInfoPrefs.hdName
        } else {
            binding.tvFranchiseeNameTitle.setText(R.string.franchisee_br_name)
            binding.tvFranchiseeName.text = UserInfoPrefs.brName
        }
        // onDataChanged forwards the timer's state code (0, 1 or 2) to applyAuthState. onProcess
        // writes the remaining-time text it is given.
        smsAuthTimer = CountdownTimer(object : CountdownTimer.TimerListener {
            override fun onDataChanged(authProcType: Int) {
                applyAuthState(authProcType)
            }

            override fun onProcess(date: String) {
                binding.tvProgressTime.text = date
            }

        })
    }

    override fun onDestroy() {
        // Passing 0 ends the countdown in the idle state so it stops ticking after the views are
        // gone.
        smsAuthTimer.stopTimer(0)
        super.onDestroy()
    }
    //</editor-fold>

    /**
     * 필수 입력 검증
     */
    private fun validateInputs(): Boolean {
        // Auth is checked before any password rule, so an unverified user sees only the auth
        // message even if the password fields are also wrong.
        if (!authVerified) {
            toast("인증확인이 되지 않았습니다")
            return false
        }

        // 새비밀번호 체크
        val newPw = binding.etNewPassword.text.toString()
        val confirmPw = binding.etConfirmNewPassword.text.toString()
        // Only the first failing rule is reported, in this order: empty, mismatch, spaces, format.
        // For example, "ab c" typed in both fields fails on spaces and never reaches
        // isPasswordCheck.
        when {
            newPw.isEmpty() || confirmPw.isEmpty() -> {
                toast(R.string.new_password_check_error_empty)
                return false
            }
            newPw != confirmPw -> {
                toast(R.string.new_password_check_error_different)
                return false
            }
            newPw.contains(" ") || confirmPw.contains(" ") -> {
                toast(R.string.new_password_check_error_space)
                return false
            }
            !StringUtil.isPasswordCheck(newPw) -> {
                toast(R.string.new_password_check_error_form)
                return false
            }
        }

        // 변경단말기번호 체크 (업데이트 실행전에만)
        return StringUtil.isEmpty(binding.etPhoneNumber.getString()) || Validator.validate(
            binding.etPhoneNumber.getString(),
            "변경단말기번호",
            "null|phone",
            binding.etPhoneNumber
        )
    }

    //<editor-fold defaultstate="collapsed" desc="click">
    private val clickListener = View.OnClickListener { v ->
        handleClick(v)
    }

    /**
     * Each branch hands off to AuthActions; no request is sent from here directly.
     */
    private fun handleClick(v: View) {
        when (v.id) {
            R.id.btnSendAuth -> {
                authActions.requestSmsAuthNo()
            }

            R.id.btnConfirmAuth -> {
                authActions.confirmSmsAuthNo()
            }

            // Validation runs before the dialog, so the confirmation appears only for input that
            // already passed.
            R.id.btnUpdate -> {
                // 필수 입력값 검증
                if (!validateInputs()) return

                // 수정 여부 확인
                AlertDialogHelper.AlertDialogBuilder(this)
                    .setTitle(R.string.alert)
                    .setMessage(R.string.franchisee_info_update_confirm_message)
                    .setButton1(R.string.update) {
                        // The request is sent only when the dialog's update button is pressed;
                        // dismissing the dialog sends nothing.
                        if (AccountManager.isHdAccount()) {
                            authActions.modHdInfo()
                        } else {
                            authActions.modBrInfo()
                        }
                    }
                    .show()
            }
        }
    }

    /**
     * 인증 상태에 따른 UI 전환
     */
    private fun applyAuthState(authProcType: Int) {
        // 0 is idle: only send is visible and verification is reset. 1 is waiting: timer, code
        // field and confirm are active. 2 is verified: every auth control is hidden or disabled,
        // so the user cannot request or check again. Any other code leaves the UI unchanged.
        when (authProcType) {
            0 -> {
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
                binding.btnSendAuth.visibility = View.GONE
                binding.tvProgressTime.visibility = View.GONE
                binding.etAuthNumber.isEnabled = false
                binding.btnConfirmAuth.visibility = View.GONE
            }
        }
    }

        /**
         * Groups the network calls and their result listeners. Each call shows the progress dialog
         * first. Its listener dismisses the dialog on both success and failure, so every request
         * pairs one show with one dismiss.
         */
        private inner class AuthActions {
            /**
             * SMS 인증번호 요청
             */
            fun requestSmsAuthNo() {
                showProgressDialog()
                // The response arrives in RequestAuthCallback, which stores authNo and starts the
                // countdown.
                UserService.putSmsAuthV02("3", RequestAuthCallback(this@CompanyAccountActivity))
            }

            /**
             * 인증하기
             */
            fun confirmSmsAuthNo() {
                // Once verified, no second check is sent; only a notice is shown.
                if (authVerified) {
                    // 인증완료된 상태 메시지 업데이트 문구
                    toast(R.string.franchisee_info_update_success_confirm_auth_number)
                } else {
                    showProgressDialog()
                    // Sends the stored request id with the typed code. If no code was ever
                    // requested, authNo is still null here.
                    UserService.getSmsAuthVerifyV01(
                        authNo,
                        binding.etAuthNumber.text.toString(),
                        ConfirmAuthCallback(this@CompanyAccountActivity)
                    )
                }
            }

            /**
             * BR 각사정보 수정
             */
            fun modBrInfo() {
                showProgressDialog()
                val tel = binding.etPhoneNumber.getString()
                // Six fields in a fixed order: account code, new password, new phone number
                // (possibly empty), user id, request id, typed code. modHdInfo builds the same
                // list and differs only in the code field and service name.
                val params = buildString {
                    StringUtil.addParam(this, UserInfoPrefs.brCode)
                    StringUtil.addParam(this, binding.etNewPassword.text.toString())
                    StringUtil.addParam(this, tel)
                    StringUtil.addParam(this, UserInfoPrefs.id)
                    StringUtil.addParam(this, authNo)
                    StringUtil.addParam(this, binding.etAuthNumber.text.toString())
                }
                val json = JsonUtil.makeJson("AAD1", "ST06_08_V02", params)

                // tel is captured now so the listener saves exactly the number that was sent, even
                // if the field changes meanwhile.
                TcpClient.setTCPListener(json, ModBrInfoCallback(this@CompanyAccountActivity, tel))
            }

            /**
             * HD 각사정보 수정
             */
            fun modHdInfo() {
                showProgressDialog()
                val tel = binding.etPhoneNumber.getString()
                val params = buildString {
                    StringUtil.addParam(this, UserInfoPrefs.hdCode)
                    StringUtil.addParam(this, binding.etNewPassword.text.toString())
                    StringUtil.addParam(this, tel)
                    StringUtil.addParam(this, UserInfoPrefs.id)
                    StringUtil.addParam(this, authNo)
                    StringUtil.addParam(this, binding.etAuthNumber.text.toString())
                }
                val json = JsonUtil.makeJson("AAD1", "ST06_12_V02", params)
                TcpClient.setTCPListener(json, ModHdInfoCallback(this@CompanyAccountActivity, tel))
            }
            /**
             * Parsing and UI work run inside runOnUiThread. The finally block dismisses the
             * progress dialog whether the response is good, rejected or unparsable.
             */
            private inner class RequestAuthCallback(
                private val activity: CompanyAccountActivity
            ) : TcpClient.TcpListener {

                override fun success(data: String) {
                    activity.runOnUiThread {
                        try {
                            val response = JsonUtil.fromJson(ResRequestAuth.serializer(), data)

                            // An outCode of "1" is treated as success. Any other code shows the
                            // server's message, and no timer is started.
                            if ("1" == response.outCode) {
                                if (response.authList.isNotEmpty()) {
                                    activity.toast(response.outMsg)
                                    // Only the first entry is used; an empty list is reported as
                                    // an error instead of throwing.
                                    activity.authNo = response.authList[0].authNo

                                    // 타이머 시작
                                    activity.smsAuthTimer.startTimer()
                                } else {
                                    activity.toast(R.string.auth_request_data_empty)
                                }
                            } else {
                                activity.toast(response.outMsg)
                            }
                        } catch (e: Exception) {
                            LogUtil.e(activity.logTag, "requestSmsAuthNo", e)
                            activity.toast(R.string.error_message)
                        } finally {
                            activity.dismissProgressDialog()
                        }
                    }
                }

                /**
                 * Unlike success, this path does not switch threads itself; it dismisses the
                 * dialog directly and uses asyncToast.
                 */
                override fun fail(message: String) {
                    activity.dismissProgressDialog()
                    activity.asyncToast(message)
                }
            }

            /**
             * A correct code marks the screen verified and stops the timer with state 2, which
             * hides the auth controls through applyAuthState.
             */
            private inner class ConfirmAuthCallback(
                private val activity: CompanyAccountActivity
            ) : TcpClient.TcpListener {

                override fun success(data: String) {
                    activity.runOnUiThread {
                        try {
                            val response = JsonUtil.fromJson(BaseResponse.serializer(), data)
                            if ("1" == response.outCode) {
                                activity.authVerified = true
                                activity.smsAuthTimer.stopTimer(2)
                                activity.toast(response.outMsg)
                            } else {
                                activity.toast(response.outMsg)
                            }
                        } catch (e: Exception) {
                            LogUtil.e(activity.logTag, "confirmSmsAuthNo", e)
                            activity.toast(R.string.error_message)
                        } finally {
                            activity.dismissProgressDialog()
                        }
                    }
                }

                override fun fail(message: String) {
                    activity.dismissProgressDialog()
                    activity.asyncToast(message)
                }
            }

            /**
             * On success the new number is saved only if one was entered. The name saved is the
             * one already on screen, which came from preferences. The screen then closes with
             * RESULT_OK.
             */
            private inner class ModBrInfoCallback(
                private val activity: CompanyAccountActivity,
                private val tel: String
            ) : TcpClient.TcpListener {

                override fun success(data: String) {
                    activity.runOnUiThread {
                        try {
                            val response = JsonUtil.fromJson(BaseResponse.serializer(), data)
                            if ("1" == response.outCode) {
                                activity.toast(R.string.franchisee_info_update_success_update_info)
                                // An empty tel means the number was left unchanged, so the stored
                                // auth number is kept.
                                if (!StringUtil.isEmpty(tel)) {
                                    UserInfoPrefs.authTel = tel
                                }
                                UserInfoPrefs.brName = activity.binding.tvFranchiseeName.text.toString()
                                activity.setResult(Activity.RESULT_OK)
                                activity.finish()
                            } else {
                                activity.toast(response.outMsg)
                            }
                        } catch (e: Exception) {
                            LogUtil.e(activity.logTag, "modBrInfo", e)
                            activity.toast(R.string.error_message)
                        } finally {
                            activity.dismissProgressDialog()
                        }
                    }
                }

                override fun fail(message: String) {
                    activity.dismissProgressDialog()
                    activity.asyncToast(message)
                }
            }

            /**
             * Same flow as ModBrInfoCallback but for the other account kind, saving hdName instead
             * of brName.
             */
            private inner class ModHdInfoCallback(
                private val activity: CompanyAccountActivity,
                private val tel: String
            ) : TcpClient.TcpListener {

                override fun success(data: String) {
                    activity.runOnUiThread {
                        try {
                            val response = JsonUtil.fromJson(BaseResponse.serializer(), data)

                            if ("1" == response.outCode) {
                                // StringUtil.getEmpty chooses between the server's message and the
                                // local success text.
                                activity.toast(
                                    StringUtil.getEmpty(
                                        response.outMsg,
                                        DeviceUtil.getString(R.string.franchisee_info_update_success_update_info)
                                    )
                                )
                                if (!StringUtil.isEmpty(tel)) {
                                    UserInfoPrefs.authTel = tel
                                }
                                UserInfoPrefs.hdName = activity.binding.tvFranchiseeName.text.toString()
                                activity.setResult(Activity.RESULT_OK)
                                activity.finish()
                            } else {
                                activity.toast(response.outMsg)
                            }
                        } catch (e: Exception) {
                            LogUtil.e(activity.logTag, "modHdInfo", e)
                            activity.toast(R.string.error_message)
                        } finally {
                            activity.dismissProgressDialog()
                        }
                    }
                }

                /**
                 * Same failure handling as the other listeners: dismiss the dialog, then show the
                 * message through asyncToast.
                 */
                override fun fail(message: String) {
                    activity.dismissProgressDialog()
                    activity.asyncToast(message)
                }
            }
        }
    //</editor-fold>

}
