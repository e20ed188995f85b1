/*
 * Parses the reply to an order-detail request as ResText on the UI thread and turns its first row
 * into the dialog's order info with the A3 formatter, then refreshes the order adapter. fail
 * dismisses the progress indicator, toasts the message and closes the dialog. A non-"1" outCode or
 * an empty result only shows a message and keeps the dialog open. The finally block dismisses the
 * progress indicator on every exit from the handler.
 */
package com.callatra.dialog

import app.res.StringResources
import app.util.StringUtil
import app.util.JsonUtil
import app.util.LogUtil
import app.util.OrderFormatter
import network.TcpClient.TcpListener
import packet.ResText
import app.ui.toast
import app.ui.asyncToast

class A3OrdDetailCallback (private val dialog: OrderMenuDialog) : TcpListener {
    override fun fail(msg: String) {
        dialog.dismissProgressDialog()
        dialog.asyncToast(dialog, msg)
        dialog.runOnUiThread { closeDialog(dialog) }
    }

    override fun success(response: String) {
        dialog.runOnUiThread { handleWkInfo(response, dialog) }
    }

    private fun closeDialog(dialog: OrderMenuDialog) {
        dialog.finish()
    }

    private fun handleWkInfo(response: String, dialog: OrderMenuDialog) {
        try {
            val res = JsonUtil.fromJson(ResText.serializer(), response)
            // A null result also fails this test, because res?.outCode is then null, and the toast
            // receives a null outMsg.
            if ("1" != res?.outCode) {
                dialog.toast(dialog, res?.outMsg)
                return
            }
            // This check runs before row1[0] is indexed, so an empty result shows a fixed message
            // instead of reaching the formatter.
            if (StringUtil.isEmpty(res) || StringUtil.isEmpty(res?.row1)) {
                dialog.toast(dialog, "데이터가 없습니다.")
                return
            }

            dialog.orderInfo = OrderFormatter.changeFormatA3OrdDetail(res.row1[0])

            dialog.orderAdapter.notifyDataChanged(false)
        } catch (e: Exception) {
            // Exceptions from parsing or formatting are logged under the dialog's tag, and the
            // dialog is closed.
            LogUtil.e(dialog.logTag, "getWkInfo succ", e)
            dialog.toast(dialog, StringResources.error_message)
            dialog.finish()
        } finally {
            dialog.dismissProgressDialog()
        }
    }

}
