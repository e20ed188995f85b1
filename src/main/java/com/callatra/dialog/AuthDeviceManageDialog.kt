/*
 * Edits an authenticated device received in the "AUTH_DEVICE_INFO" extra. The form shows its
 * nickname and status. On update, the chosen radio button is copied into mDeviceInfo.authStatus, a
 * confirmation is asked, and the change is sent over TCP. The activity returns RESULT_OK and
 * closes only when the server answers with outCode "1".
 */
package com.callatra.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import app.binding.AuthDeviceManageBinding
import app.util.StringUtil
import app.config.UserInfoPrefs
import app.dialog.AlertDialogHelper
import network.TcpClient
import app.res.StringResources
import app.res.ViewIds
import app.ui.BaseActivity
import app.util.AccountManager
import util.IntentUtil
import app.util.JsonUtil
import app.util.LogUtil
import packet.BaseResponse
import packet.ResAuthDevice

class AuthDeviceManageDialog : BaseActivity(), View.OnClickListener {

    private val binding by lazy(LazyThreadSafetyMode.NONE) { AuthDeviceManageBinding.inflate(layoutInflater) }
    private val updateAuthActions = UpdateAuthActions()
    /**
     * Set in onCreate from the intent. collectAuthStatus writes it, and updateAuthDevice sends its
     * authDeviceId and authStatus.
     */
    private lateinit var mDeviceInfo: ResAuthDevice.AuthDevice

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        try {
            val intent = intent
            // A missing extra shows an error toast and finishes. The return leaves onCreate, so no
            // view is filled from an absent device.
            mDeviceInfo = IntentUtil.intentSerializable(
                intent,
                "AUTH_DEVICE_INFO",
                ResAuthDevice.AuthDevice::class.java
            ) ?: run {
                toast(StringResources.error_message)
                finish()
                return
            }
        } catch (e: Exception) {
            LogUtil.e(logTag, "bind", e)
        }

        binding.etAuthDeviceNickname.setText(mDeviceInfo.deviceNickname)
        // Status codes map to the radio buttons as "0" delete, "1" normal and "2" stop. Any other
        // value checks none of them here.
        when (mDeviceInfo.authStatus) {
            "0" -> binding.rbDeviceStatusDelete.isChecked = true
            "1" -> binding.rbDeviceStatusNormal.isChecked = true
            "2" -> binding.rbDeviceStatusStop.isChecked = true
        }

        binding.btnCancel.setOnClickListener(this)
        binding.btnUpdateAuthDevice.setOnClickListener(this)
    }

    override fun onClick(view: View) {
        when (view.id) {
            ViewIds.btnCancel -> finish()
            ViewIds.btnUpdateAuthDevice -> {

                // mDeviceInfo.authStatus is updated before the confirmation appears. The nickname
                // is read only when button1 triggers onConfirmUpdate.
                collectAuthStatus()

                val dialog =
                    AlertDialogHelper.AlertDialogBuilder(this)
                                     .setMessage(StringResources.auth_device_update_confirm_message)
                                     .setButton1(StringResources.ok) { onConfirmUpdate() }

                dialog.show()
            }
        }
    }

    /**
     * The checks run in the order normal, stop, delete, and each checked button overwrites
     * authStatus. If none is checked, the status loaded from the intent is kept.
     */
    private fun collectAuthStatus() {
        // 상태정보 고치기
        if (binding.rbDeviceStatusNormal.isChecked) {
            mDeviceInfo.authStatus = "1"
        }

        if (binding.rbDeviceStatusStop.isChecked) {
            mDeviceInfo.authStatus = "2"
        }

        if (binding.rbDeviceStatusDelete.isChecked) {
            mDeviceInfo.authStatus = "0"
        }
    }


    private fun onConfirmUpdate() {
        updateAuthActions.updateAuthDevice(binding.etAuthDeviceNickname.text.toString())
    }

    /**
     * 인증기기 변경
     */
    inner class UpdateAuthActions {

        /**
         * 기기변경
         *
         * @param deviceNick 기기의 별명(닉네임)
         */
        fun updateAuthDevice(deviceNick: String) {

            showProgressDialog()

            val builder = StringBuilder()
            // Parameter order: hdCode for HD accounts or else brCode, then user id, device id, new
            // status and nickname.
            StringUtil.addParam(builder, if (AccountManager.isHdAccount()) UserInfoPrefs.hdCode else UserInfoPrefs.brCode)
            StringUtil.addParam(builder, UserInfoPrefs.id)
            StringUtil.addParam(builder, mDeviceInfo.authDeviceId) // 인증기기 ID
            StringUtil.addParam(builder, mDeviceInfo.authStatus) // 인증기기상태
            StringUtil.addParam(builder, deviceNick) // 기기 별명(닉네임)
            val param = builder.toString()

            val json = JsonUtil.makeJson("AAD1", "SY01_12_V01", param)

            TcpClient.setTCPListener(json, listener = object :TcpClient.TcpListener {
                override fun fail(msg: String) {
                    asyncToast(msg)
                    dismissProgressDialog()
                }

                override fun success(response: String) {
                    runOnUiThread {
                        try {
                            val base = JsonUtil.fromJson(BaseResponse.serializer(), response)
                            // outCode "1" sets RESULT_OK and finishes. Any other code keeps the
                            // dialog open. Both branches pass base.outMsg together with a string
                            // resource to toast.
                            if ("1" == base.outCode) {
                                toast(
                                    base.outMsg,
                                    StringResources.msg_update_success
                                )
                                setResult(RESULT_OK)
                                finish()
                            } else {
                                toast(
                                    base.outMsg,
                                    StringResources.error_message
                                )
                            }
                        } catch (e: java.lang.Exception) {
                            LogUtil.e(logTag, "updateAuthDevice()", e)
                            toast(StringResources.error_message)
                        } finally {
                            // Runs on success, on rejection and after a parse failure, so the
                            // progress dialog never stays open after a response.
                            dismissProgressDialog()
                        }
                    }

                }
            } )
        }
    }
}
