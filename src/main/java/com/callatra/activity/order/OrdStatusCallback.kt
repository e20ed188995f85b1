/*
 * Handles the reply to an order status change made from OrderDetailActivity and reports the
 * outcome to an optional ResultCallback. Codes 1001 and 4002, and codes OrderUtil.isOrdStatusReady
 * accepts, either notify the callback or close the activity. Any other code keeps the screen open,
 * stores the new status on orderInfo, may play a sound and asks the handler for getOrdInfo. Server
 * rejection, parse errors and transport failures all call onFail with an empty string.
 */
package com.callatra.activity.order

import app.util.StringUtil
import app.res.StringResources
import app.util.DialogUtil
import app.util.JsonUtil
import app.util.LogUtil
import app.util.OrderUtil
import app.util.SoundUtil
import network.TcpClient.TcpListener
import listeners.ResultCallback
import packet.BaseResponse

class OrdStatusCallback(
    private val activity: OrderDetailActivity,
    private val ordStatusCd: String,
    private val callback: ResultCallback?
) : TcpListener {
    
    override fun success(response: String) {
        activity.runOnUiThread {
            handleStatusResponse(response, ordStatusCd, callback, activity)
        }
    }
    
    private fun handleStatusResponse(result: String, ordStatusCd: String, callback: ResultCallback?, activity: OrderDetailActivity) {
        try {
            val res = JsonUtil.fromJson(BaseResponse.serializer(), result)

            if ("1" == res.outCode) {
                if ("1001" == ordStatusCd || "4002" == ordStatusCd
                    || OrderUtil.isOrdStatusReady(ordStatusCd)
                ) {
                    // Example: 4002 with a callback calls only onSuccess, with no dialog and no
                    // finish. 4002 without a callback, or 1001 with one, shows the dialog and
                    // finishes without notifying the callback.
                    if (null != callback && "4002" == ordStatusCd) {
                        callback.onSuccess("")
                    } else {
                        DialogUtil.dialogMsg(res.outMsg, StringResources.setting_system_complete)
                        activity.finish()
                    }
                } else {
                    DialogUtil.dialogMsg(res.outMsg, StringResources.setting_system_complete)

                    // The sound plays only when the stored code is non-empty, differs from the new
                    // code and the new code is 3003. A stored empty code, or one already 3003,
                    // gives no sound. This check must run before the stored code is overwritten
                    // below.
                    if (!StringUtil.isEmpty(activity.orderInfo?.ordStatusCd)) {
                        if (activity.orderInfo?.ordStatusCd != ordStatusCd && "3003" == ordStatusCd) {
                            SoundUtil.playMediaPlayer(SoundUtil.SoundResources.START_DELIVERY)
                        }
                    }
                    activity.orderInfo?.ordStatusCd = ordStatusCd
                    // Requested only after the local status is set, so orderInfo already holds the
                    // new code when the request goes out.
                    activity.requestHandler().getOrdInfo()

                    callback?.onSuccess("")
                }
            } else {
                with(activity) { toast(res.outMsg) }
                callback?.onFail("")
            }
        } catch (e: Exception) {
            LogUtil.e(activity.logTag, "getOrdInfo", e)
            with(activity) { toast(StringResources.error_message) }
            callback?.onFail("")
        } finally {
            activity.dismissProgressDialog()
        }
    }
    
    /**
     * Dismisses the progress dialog on the calling thread, then posts the toast and onFail to the
     * UI thread. The callback gets an empty string, not msg.
     */
    override fun fail(msg: String) {
        activity.dismissProgressDialog()
        activity.runOnUiThread {
            handleFailure(activity, msg, callback)
        }
    }
    
    private fun handleFailure(activity: OrderDetailActivity, msg: String, callback: ResultCallback?) {
        with(activity) { asyncToast(msg) }
        callback?.onFail("")
    }
}
