package com.callatra.dialog

import android.app.Activity
import app.util.StringUtil
import app.res.StringResources
import app.util.DeviceUtil
import app.util.JsonUtil
import app.util.LogUtil
import network.TcpClient.TcpListener
import listeners.ResultCallback
import packet.BaseResponse
import app.ui.toast
import app.ui.asyncToast

/**
 * callback may be null. Together with ordStatusCd, the status this request set, it decides whether
 * success closes the dialog or is passed on.
 */
class ModOrdStatusCallback(
    private val dialog: OrderMenuDialog,
    private val callback: ResultCallback?,
    private val ordStatusCd: String
) : TcpListener {

    override fun fail(msg: String) {
        dialog.dismissProgressDialog()
        dialog.asyncToast(dialog, msg)
    }

    override fun success(response: String) {
        dialog.runOnUiThread {
            handleModOrdStatus(response, callback, ordStatusCd, dialog)
        }
    }

    /**
     * Parses the reply as BaseResponse. A non-"1" outCode, including a null result, toasts outMsg
     * and returns without closing anything. With outCode "1", ordStatusCd "4002" and a callback
     * present, control goes to callback.onSuccess. Any other status, or a null callback, shows a
     * completion message, sets RESULT_OK and finishes. Example: ordStatusCd "4002" with callback
     * null takes the finish path.
     */
    private fun handleModOrdStatus(response: String, callback: ResultCallback?, ordStatusCd: String,
                                   dialog: OrderMenuDialog) {
        try {
            val res = JsonUtil.fromJson(BaseResponse.serializer(), response)
            if ("1" != res?.outCode) {
                dialog.toast(dialog, res?.outMsg)
                return
            }
            // status 4002 with a callback is handed on instead of closing the screen
            if (callback != null && "4002" == ordStatusCd) {
                // This branch neither sets a result nor finishes, so the dialog stays open unless
                // the callback acts on it.
                callback.onSuccess("")
            } else {
                // The toast text comes from StringUtil.getNull applied to outMsg and the localized
                // completion string.
                dialog.toast(dialog, StringUtil.getNull(res?.outMsg,
                        DeviceUtil.getString(StringResources.setting_system_complete)))
                dialog.setResult(Activity.RESULT_OK)
                dialog.finish()
            }
        } catch (e: Exception) {
            // Exceptions are logged and toasted, but no result is set and the dialog stays open.
            LogUtil.e(dialog.logTag, "modOrdStatus succ", e)
            dialog.toast(dialog, StringResources.error_message)
        } finally {
            dialog.dismissProgressDialog()
        }
    }
}
