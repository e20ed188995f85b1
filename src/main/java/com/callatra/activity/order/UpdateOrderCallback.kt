/*
 * Handles the reply to the updateOrder request and forwards the result to an optional
 * ResultCallback. On outCode "1" the callback is told first. The activity then either requests a
 * goods reset, when resetGoodsOnUpdate is set, or shows the update message and finishes.
 * Rejections, parse errors and transport failures call onFail, and the progress dialog is closed
 * in each case.
 */
package com.callatra.activity.order

import app.res.StringResources
import app.util.DialogUtil
import app.util.JsonUtil
import app.util.LogUtil
import network.TcpClient.TcpListener
import listeners.ResultCallback
import packet.BaseResponse

class UpdateOrderCallback(
    private val activity: OrderDetailActivity,
    private val callback: ResultCallback?
) : TcpListener {
    
    override fun success(response: String) {
        activity.runOnUiThread {
            handleUpdateResponse(response, callback, activity)
        }
    }
    
    private fun handleUpdateResponse(result: String, callback: ResultCallback?, activity: OrderDetailActivity) {
        try {
            val res = JsonUtil.fromJson(BaseResponse.serializer(), result)
            if ("1" == res.outCode) {
                // onSuccess runs before the reset request or finish, so the callback sees success
                // regardless of how the follow-up goes.
                callback?.onSuccess("")
                if (activity.resetGoodsOnUpdate) {
                    // No dialog and no finish in this branch; the activity stays open while the
                    // reset request proceeds.
                    activity.requestHandler().modOrderGoodsReset()
                } else {
                    DialogUtil.dialogMsg(res.outMsg, StringResources.msg_update_success)
                    activity.finish()
                }
            } else {
                callback?.onFail("")
                with(activity) { toast(res.outMsg) }
            }
        } catch (e: Exception) {
            callback?.onFail("")
            LogUtil.e(activity.logTag, "updateOrder succ", e)
            with(activity) { toast(StringResources.error_message) }
        } finally {
            activity.dismissProgressDialog()
        }
    }
    
    override fun fail(msg: String) {
        activity.dismissProgressDialog()
        with(activity) { asyncToast(msg) }
        // Only this path passes the transport message to onFail; the other failure paths pass an
        // empty string.
        callback?.onFail(msg)
    }
}
