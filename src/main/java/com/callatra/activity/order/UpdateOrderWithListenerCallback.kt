/*
 * Handles the updateOrder reply and relays the outcome to an optional ResultCallback. Success
 * notifies the callback, then either asks the activity's handler for modOrderGoodsReset, when
 * resetGoodsOnUpdate is true, or shows the update message and finishes. Rejections, exceptions and
 * transport failures call onFail. The progress dialog is dismissed on each path.
 */
package com.callatra.activity.order

import app.res.StringResources
import app.util.DialogUtil
import app.util.JsonUtil
import app.util.LogUtil
import network.TcpClient.TcpListener
import listeners.ResultCallback
import packet.BaseResponse

/**
 * updateOrder 요청에 대한 콜백 처리 클래스
 */
class UpdateOrderWithListenerCallback(
    private val activity: OrderDetailActivity,
    private val callback: ResultCallback?
) : TcpListener {
    
    override fun success(response: String) {
        activity.runOnUiThread {
            handleUpdateListenerResponse(response, callback, activity)
        }
    }
    
    private fun handleUpdateListenerResponse(result: String, callback: ResultCallback?, activity: OrderDetailActivity) {
        try {
            val res = JsonUtil.fromJson(BaseResponse.serializer(), result)
            if ("1" == res.outCode) {
                // The callback hears of success before either follow-up begins.
                callback?.onSuccess("")
                if (activity.resetGoodsOnUpdate) {
                    // Here the activity is neither finished nor given a dialog.
                    activity.requestHandler().modOrderGoodsReset()
                } else {
                    DialogUtil.dialogMsg(res.outMsg, StringResources.msg_update_success)
                    activity.finish()
                }
            } else {
                // The callback is told of the failure before the toast shows the server's message.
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
        // Passes the transport message itself, whereas the rejection and exception paths pass an
        // empty string.
        callback?.onFail(msg)
    }
}
