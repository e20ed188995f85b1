/*
 * Handles the server reply to the modA1OrdReAj request for OrderDetailActivity. A success reply is
 * parsed on the UI thread and shown as a completion dialog or a toast, and a transport failure
 * only shows a toast.
 */
package com.callatra.activity.order

import app.res.StringResources
import app.util.DialogUtil
import app.util.JsonUtil
import app.util.LogUtil
import network.TcpClient.TcpListener
import packet.BaseResponse

class ModA1OrdReAjCallback(
    private val activity: OrderDetailActivity
) : TcpListener {
    
    override fun success(response: String) {
        activity.runOnUiThread {
            handleA1ReAjResponse(response, activity)
        }
    }
    
    /**
     * outCode "1" counts as success; any other code toasts the server's outMsg, and an exception
     * while parsing toasts the generic error instead.
     */
    private fun handleA1ReAjResponse(result: String, activity: OrderDetailActivity) {
        try {
            val res = JsonUtil.fromJson(BaseResponse.serializer(), result)
            if ("1" == res.outCode) {
                DialogUtil.dialogMsg(res.outMsg, StringResources.setting_system_complete)
            } else {
                with(activity) { toast(res.outMsg) }
            }
        } catch (e: Exception) {
            LogUtil.e(activity.logTag, "modA1OrdReAj succ", e)
            with(activity) { toast(StringResources.error_message) }
        } finally {
            // Runs on every outcome, so the progress dialog closes even when parsing throws.
            activity.dismissProgressDialog()
        }
    }
    
    override fun fail(msg: String) {
        activity.dismissProgressDialog()
        with(activity) { asyncToast(msg) }
    }
}
