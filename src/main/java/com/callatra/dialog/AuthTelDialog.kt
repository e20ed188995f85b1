/*
 * Verifies a phone number by SMS in a dialog-styled activity: the user enters a number, requests a
 * code, then submits the code they received. Button clicks and keyboard search actions both go to
 * AuthRequester, which shows a progress dialog and calls UserService with a TcpListener callback.
 * Each callback moves to the UI thread, parses the JSON reply and toasts the outcome. The request
 * step saves phoneNumber and the server's authNo in activity fields that the confirm step later
 * sends. A CountdownTimer reports view states 0–2 to updateViewState, and its remaining-time text
 * goes to tvProgressTime.
 */
package com.callatra.dialog

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import api.UserService
import app.binding.AuthTelDialogBinding
import extension.exFinishDialogOverrideTransition
import network.TcpClient
import app.order.CountdownTimer
import app.ui.BaseActivity
import app.util.JsonUtil
import app.util.KeyboardHelper
import app.util.LogUtil
import app.util.StringUtil
import com.callatra.R
import packet.BaseResponse
import packet.ResRequestAuth

class AuthTelDialog : BaseActivity() {
    //region Instance Fields
    private val binding by lazy(LazyThreadSafetyMode.NONE) { AuthTelDialogBinding.inflate(layoutInflater) }
    private val authRequester = AuthRequester()
    /**
     * Created in onCreate and null before that; its listener is the only caller of
     * updateViewState.
     */
    private var authTimer: CountdownTimer? = null//인증번호 받기 진행상태나 인증확인 진행상태 표시

    private var phoneNumber = ""
    /**
     * Null until the first request, reset to "" at each request, and set only when a successful
     * reply has a non-empty authList.
     */
    private var authNo: String? = null
    //endregion

    //region Activity Life Cycle
    override fun finish() {
        super.finish()
        // Runs after super.finish() so the dialog's own exit transition replaces the default one.
        exFinishDialogOverrideTransition()
    }

    override fun onDestroy() {
        // The timer's listener writes into binding views, so it is stopped before the activity is
        // torn down.
        authTimer?.stopTimer(0)
        super.onDestroy()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(binding.root)
        binding.etPhoneNumber.setOnEditorActionListener(editorActionListener)
        binding.etAuthNumber.setOnEditorActionListener(editorActionListener)
        binding.btnSendAuth.setOnClickListener(clickListener)
        binding.btnClose.setOnClickListener(clickListener)
        binding.btnOk.setOnClickListener(clickListener)

        authTimer = CountdownTimer(object : CountdownTimer.TimerListener {
            override fun onDataChanged(state: Int) {
                updateViewState(state)
            }

            override fun onProcess(date: String) {
                binding.tvProgressTime.text = date
            }
        })
    }
    //endregion

    private fun onViewClicked(view: View) {
        when (view.id) {
            // Finishes without setResult, so the caller receives the default RESULT_CANCELED.
            R.id.btnClose -> {
                //실패처리.
                finish()
            }
            R.id.btnSendAuth -> {
                authRequester.requestSmsAuthNo()
            }
            R.id.btnOk -> {
                authRequester.putAuthTel()
            }
        }
    }

    private fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
        val isKeyEvent = KeyboardHelper.checkOnEditorActionListener(view, actionId, event)
        // Actions that the helper does not accept are ignored and reported as not consumed.
        if (!isKeyEvent) return false

        //키보드의 검색버튼
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            val viewId = view.id
            when (viewId) {
                //전화번호 입력란.
                R.id.etPhoneNumber -> {
                    authRequester.requestSmsAuthNo()
                }
                R.id.etAuthNumber -> {
                    authRequester.putAuthTel()
                }
            }
        }

        // Returns false even after handling an action, so the event is never marked as consumed.
        return false
    }

    //region Event Listeners
    private val editorActionListener = TextView.OnEditorActionListener(this::onEditorAction)

    private val clickListener = View.OnClickListener(this::onViewClicked)
    //endregion

    private fun updateViewState(state: Int) {
        // Any state other than 0, 1 or 2 leaves the views unchanged; in state 2 both input fields
        // are locked.
        when (state) {
            // 인증번호 요청 전
            0 -> {
                binding.etPhoneNumber.isEnabled = true
                binding.btnSendAuth.isVisible = true
                binding.tvProgressTime.isGone = true
                binding.etAuthNumber.isEnabled = false
            }
            // 인증번호 요청 성공
            1 -> {
                binding.etPhoneNumber.isEnabled = false
                binding.btnSendAuth.isGone = true
                binding.tvProgressTime.isVisible = true
                binding.etAuthNumber.isEnabled = true
            }
            // 인증번호 확인 성공
            2 -> {
                binding.etPhoneNumber.isEnabled = false
                binding.btnSendAuth.isGone = true
                binding.tvProgressTime.isGone = true
                binding.etAuthNumber.isEnabled = false
            }
        }
    }

    //region Inner Class
    //인증 요청(문자 발송 등)
    inner class AuthRequester {
        fun requestSmsAuthNo() {
            // Clearing the code first means a failed or empty reply leaves no code from an earlier
            // request.
            authNo = ""
            // The number is saved at request time, and putAuthTel sends this saved value rather
            // than the current text.
            phoneNumber = StringUtil.getNumberSave(binding.etPhoneNumber.text.toString())

            showProgressDialog()

            UserService.putSmsAuthV02("1", phoneNumber, binding.etPhoneNumber, RequestAuthCallback(this@AuthTelDialog))
        }

        fun putAuthTel() {
            showProgressDialog()

            // Sends the server's authNo, the code the user typed and the saved phone number
            // together.
            UserService.putSmsAuthTelVerifyV01(authNo, binding.etAuthNumber.text.toString(), phoneNumber, binding.etAuthNumber, PutAuthCallback(this@AuthTelDialog))
        }

        //region Callback Implementations
        inner class RequestAuthCallback(private val dialog: AuthTelDialog) : TcpClient.TcpListener {
            override fun success(response: String) {
                // The handler updates views and shows toasts, so it is posted to the UI thread
                // instead of running on the caller's thread.
                dialog.runOnUiThread { handleRequestResponse(response, dialog) }
            }

            override fun fail(msg: String) {
                dialog.dismissProgressDialog()
                dialog.asyncToast(msg)
            }

            private fun handleRequestResponse(response: String, dialog: AuthTelDialog) {
                try {
                    val out = JsonUtil.fromJson(ResRequestAuth.serializer(), response)
                    if ("1" == out.outCode) {
                        if (!StringUtil.isEmpty(out.authList)) {
                            dialog.toast(out.outMsg)

                            // Only the first entry is used; if authList holds two entries, the
                            // second one's authNo is ignored.
                            dialog.authNo = out.authList[0].authNo
                            dialog.authTimer?.startTimer()
                        } else {
                            dialog.toast(R.string.auth_request_data_empty)
                        }
                    } else {
                        dialog.toast(out.outMsg)
                    }
                } catch (ex: Exception) {
                    LogUtil.e(dialog.TAG, "requestSmsAuthNo", ex)
                    dialog.toast(R.string.error_message)
                } finally {
                    // The progress dialog closes in every outcome, including a parse exception.
                    dialog.dismissProgressDialog()
                }
            }
        }

        inner class PutAuthCallback(private val dialog: AuthTelDialog) : TcpClient.TcpListener {
            override fun success(response: String) {
                dialog.runOnUiThread { handlePutResponse(response, dialog) }
            }

            override fun fail(msg: String) {
                dialog.dismissProgressDialog()
                dialog.asyncToast(msg)
            }

            /**
             * Mirrors handleRequestResponse, but it parses only the base outCode and outMsg.
             */
            private fun handlePutResponse(response: String, dialog: AuthTelDialog) {
                try {
                    val out = JsonUtil.fromJson(BaseResponse.serializer(), response)
                    if ("1" == out.outCode) {
                        dialog.toast(R.string.franchisee_info_update_success_update_info)
                        // The empty Intent carries no data, so the caller only learns that
                        // verification succeeded.
                        dialog.setResult(Activity.RESULT_OK, Intent())
                        dialog.finish()
                    } else {
                        dialog.toast(out.outMsg)
                    }
                } catch (ex: Exception) {
                    LogUtil.e(dialog.TAG, "putAuthTel", ex)
                    dialog.toast(R.string.error_message)
                } finally {
                    dialog.dismissProgressDialog()
                }
            }
        }
        //endregion
    }
    //endregion

}
