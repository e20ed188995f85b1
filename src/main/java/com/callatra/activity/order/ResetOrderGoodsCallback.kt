/*
 * Handles the reply to the modOrderGoodsReset request. On outCode "1" it shows outMsg and
 * refreshes the activity's goods; any other code toasts outMsg, and a parse exception is logged
 * and toasted as the generic error. The progress dialog is dismissed on every outcome, including a
 * transport failure, which also toasts msg.
 */
package com.callatra.activity.order

import app.res.StringResources
import app.util.DialogUtil
import app.util.JsonUtil
import app.util.LogUtil
import network.TcpClient.TcpListener
import packet.BaseResponse

class ResetOrderGoodsCallback(
    private val activity: OrderDetailActivity
) : TcpListener {
    
    override fun success(response: String) {
        activity.runOnUiThread {
            handleResetResponse(response, activity)
        }
    }
    
    private fun handleResetResponse(result: String, activity: OrderDetailActivity) {
        try {
            val res = JsonUtil.fromJson(BaseResponse.serializer(), result)
            if ("1" == res.outCode) {
                DialogUtil.dialogMsg(res.outMsg)
                // The refresh happens only on an accepted reset, so a rejected one leaves the
                // displayed goods as they were.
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
    
    override fun fail(msg: String) {
        activity.dismissProgressDialog()
        with(activity) { asyncToast(msg) }
    }
}
