/*
 * Follows an order's status change and settlement cancel. onSuccess checks cancelAjYn and orgOrdNo
 * to either start cancelAj or close the screen, while success and fail handle a server reply. The
 * reply is parsed on the UI thread and its message shown, and with a non-null handler the order
 * info is reloaded.
 */
package com.callatra.activity.order

import app.ui.toast
import app.res.AppResources.StringResources
import app.ui.BaseActivity
import app.util.DialogUtil
import app.util.JsonUtil
import app.util.LogUtil
import network.TcpClient
import listeners.ResultCallback
import packet.BaseResponse

/**
 * 정산취소 콜백. As a TcpListener it takes the reply to cancelAj; as a ResultCallback it follows a
 * successful cancel (4002) of the order.
 */
class CancelOrderCallback(
    private val activity: OrderDetailActivity,
    private val handler: OrderDetailActivity.DeliveryRequestHandler? = null
) : TcpClient.TcpListener, ResultCallback {

    override fun fail(msg: String) {
        activity.dismissProgressDialog()
        BaseActivity.asyncToast(activity, activity, msg)
    }

    override fun success(response: String) {
        activity.runOnUiThread { handleCancelResponse(response, handler, activity) }
    }

    private fun handleCancelResponse(
        response: String,
        handler: OrderDetailActivity.DeliveryRequestHandler?,
        activity: OrderDetailActivity
    ) {
        try {
            val res = JsonUtil.fromJson(BaseResponse.serializer(), response)

            // Only outCode "1" counts as success; with a null handler the dialog still shows but
            // nothing is reloaded.
            if (res.outCode == "1") {
                DialogUtil.dialogMsg(res.outMsg, "정산취소가 완료되었습니다")
                handler?.getOrdInfo()
            } else {
                BaseActivity.toast(activity, activity, res.outMsg)
            }

        } catch (e: Exception) {
            LogUtil.e(activity.logTag, "cancelAj succ", e)
            BaseActivity.toast(activity, activity, StringResources.error_message)
        } finally {
            activity.dismissProgressDialog()
        }
    }

    override fun onSuccess(response: String)
    {
        // If orderInfo is null both tests fail and the else branch closes the screen. Example:
        // cancelAjYn "A" with orgOrdNo "0" sets ordStatusCd to "4002" before cancelAj is called.
        if ("A" == activity.orderInfo?.cancelAjYn && activity.orderInfo?.orgOrdNo == "0")
        {
            activity.orderInfo?.ordStatusCd = "4002"
            activity.orderViewModel().cancelAj()
        }
        else
        {
            activity.toast(StringResources.setting_system_complete)
            activity.finish()
        }
    }

    override fun onFail(msg: String)
    {
    }
}
