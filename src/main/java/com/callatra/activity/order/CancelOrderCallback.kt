package com.callatra.activity.order

import app.res.AppResources.StringResources
import app.ui.BaseActivity
import app.util.DialogUtil
import app.util.JsonUtil
import app.util.LogUtil
import network.TcpClient
import packet.BaseResponse

/**
 * 정산취소 콜백
 */
class CancelOrderCallback(
    private val activity: OrderDetailActivity,
    private val handler: OrderDetailActivity.DeliveryRequestHandler
) : TcpClient.TcpListener {

    /**
     * On failure the dialog is dismissed and a toast shown; the order is not reloaded.
     */
    override fun fail(msg: String) {
        activity.dismissProgressDialog()
        BaseActivity.asyncToast(activity, activity, msg)
    }

    override fun success(response: String) {
        activity.runOnUiThread { handleCancelResponse(response, handler, activity) }
    }

    private fun handleCancelResponse(
        response: String,
        handler: OrderDetailActivity.DeliveryRequestHandler,
        activity: OrderDetailActivity
    ) {
        try {
            val res = JsonUtil.fromJson(BaseResponse.serializer(), response)

            if (res.outCode == "1") {
                DialogUtil.dialogMsg(res.outMsg, "정산취소가 완료되었습니다")
                // Order info is reloaded only when the cancel succeeds.
                handler.getOrdInfo()
            } else {
                BaseActivity.toast(activity, activity, res.outMsg)
            }

        } catch (e: Exception) {
            LogUtil.e(activity.logTag, "cancelAj succ", e)
            BaseActivity.toast(activity, activity, StringResources.error_message)
        } finally {
            // This runs after parse errors too, so the progress dialog never stays up.
            activity.dismissProgressDialog()
        }
    }
}
