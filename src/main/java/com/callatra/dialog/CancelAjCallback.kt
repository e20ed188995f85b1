/*
 * Handles the reply to a settlement-cancel request sent from OrderMenuDialog, parsed as
 * BaseResponse on the UI thread. When outCode is "1", it shows a message dialog and finishes the
 * order dialog. Any other code toasts the server message and leaves the dialog open. fail only
 * dismisses the progress indicator and toasts, so the dialog also stays open on network failure.
 */
package com.callatra.dialog

import app.res.StringResources
import app.util.DialogUtil
import app.util.JsonUtil
import app.util.LogUtil
import network.TcpClient.TcpListener
import packet.BaseResponse
import app.ui.toast
import app.ui.asyncToast

class CancelAjCallback(private val dialog: OrderMenuDialog): TcpListener {
    override fun fail(msg: String) {
        dialog.dismissProgressDialog()
        dialog.asyncToast(dialog, msg)
    }

    override fun success(response: String) {
        dialog.runOnUiThread {
            handleCancelAj(response, dialog)
        }
    }

    private fun handleCancelAj(response: String, dialog: OrderMenuDialog) {
        try {
            val res = JsonUtil.fromJson(BaseResponse.serializer(), response)
            if ("1" == res?.outCode) {
                // Both the server's outMsg and a fixed text are handed to DialogUtil.dialogMsg
                // before the order dialog finishes.
                DialogUtil.dialogMsg(res.outMsg, "정산취소가 완료되었습니다")
                dialog.finish()
            } else {
                dialog.toast(dialog, res?.outMsg)
            }
        } catch (e: Exception) {
            // A parse exception is logged and toasted without closing the dialog. The finally
            // block still dismisses the progress indicator.
            LogUtil.e(dialog.logTag, "cancelAj succ", e)
            dialog.toast(dialog, StringResources.error_message)
        } finally {
            dialog.dismissProgressDialog()
        }
    }
}
