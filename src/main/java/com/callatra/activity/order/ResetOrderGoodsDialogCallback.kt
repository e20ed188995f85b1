/*
 * Handles the reply to the goods reset request. On outCode "1" it shows outMsg and refreshes the
 * activity's goods; any other code toasts outMsg. Its body matches ResetOrderGoodsCallback line
 * for line, including the log tag, and it closes the progress dialog on every outcome.
 */
package com.callatra.activity.order

import app.res.StringResources
import app.util.DialogUtil
import app.util.JsonUtil
import app.util.LogUtil
import network.TcpClient.TcpListener
import packet.BaseResponse

class ResetOrderGoodsDialogCallback(
    private val activity: OrderDetailActivity
) : TcpListener {
    
    override fun success(response: String) {
        activity.runOnUiThread {
            handleResetDialogResponse(response, activity)
        }
    }
    
    private fun handleResetDialogResponse(result: String, activity: OrderDetailActivity) {
        try {
            val res = JsonUtil.fromJson(BaseResponse.serializer(), result)
            if ("1" == res.outCode) {
                DialogUtil.dialogMsg(res.outMsg)
                // Goods are refreshed only after the server accepts the reset.
                activity.refreshGoods()
            } else {
                with(activity) { toast(res.outMsg) }
            }
        } catch (e: Exception) {
            LogUtil.e(activity.logTag, "modOrderGoodsReset succ", e)
            with(activity) { toast(StringResources.error_message) }
        } finally {
            activity.dismissProgressDialog()
        }
    }
    
    /**
     * A transport failure dismisses the dialog and toasts msg without refreshing goods.
     */
    override fun fail(msg: String) {
        activity.dismissProgressDialog()
        with(activity) { asyncToast(msg) }
    }
}
