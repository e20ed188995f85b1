/*
 * Handles the reply to an order-copy request, parsed as ResCopyOrder on the UI thread, though only
 * outCode and outMsg are read. outCode "1" toasts completion and finishes the dialog. Any other
 * code toasts the server message and keeps it open. fail dismisses the progress indicator and
 * toasts without closing.
 */
package com.callatra.dialog

import app.res.StringResources
import app.util.JsonUtil
import app.util.LogUtil
import network.TcpClient.TcpListener
import packet.ResCopyOrder
import app.ui.toast
import app.ui.asyncToast

class PutOrderCopyCallback(private val dialog: OrderMenuDialog): TcpListener {
    override fun fail(msg: String) {
        dialog.dismissProgressDialog()
        dialog.asyncToast(dialog, msg)
    }

    override fun success(response: String) {
        dialog.runOnUiThread {
            handlePutOrderCopy(response, dialog)
        }
    }

    private fun handlePutOrderCopy(response: String, dialog: OrderMenuDialog) {
        try {
            val res = JsonUtil.fromJson(ResCopyOrder.serializer(), response)
            // A null parse result fails this comparison and takes the else branch with a null
            // outMsg.
            if ("1" == res?.outCode) {
                dialog.toast(dialog, StringResources.setting_system_complete)
                dialog.finish()
            } else {
                dialog.toast(dialog, res?.outMsg)
            }
        } catch (e: Exception) {
            // The exception is logged and toasted while the dialog stays open; finally still
            // dismisses the progress indicator.
            LogUtil.e(dialog.logTag, "putOrderCopy succ", e)
            dialog.toast(dialog, StringResources.error_message)
        } finally {
            dialog.dismissProgressDialog()
        }
    }
}
