/*
 * Shows the outcome of a delivery request or an order edit sent from the order screen. On outCode
 * "1" the message depends on getRequestMode. Mode "0" gives the receipt text, extended with a
 * setting note when the A1_TODAY_SERVICE_YN preference is false, and plays a completion sound. Any
 * other mode gives the update message. Both success paths close the screen, while a failing code
 * only shows a toast.
 */
package com.callatra.activity.order

import app.config.MannaPrefs as AppPrefs
import app.res.AppResources.StringResources
import app.ui.BaseActivity
import app.util.DeviceUtil
import app.util.DialogUtil
import app.util.JsonUtil
import app.util.LogUtil
import app.util.SoundUtil
import network.TcpClient
import packet.BaseResponse

/**
 * 배달요청 / 주문수정 결과 콜백
 */
class GoodsNameModifyCallback(
    private val activity: OrderDetailActivity
) : TcpClient.TcpListener {

    override fun fail(msg: String) {
        activity.dismissProgressDialog()
        BaseActivity.asyncToast(activity, activity, msg)
    }

    override fun success(response: String) {
        activity.runOnUiThread { handleGoodsNameModResponse(response, activity) }
    }

    private fun handleGoodsNameModResponse(response: String, activity: OrderDetailActivity) {
        try {
            val res = JsonUtil.fromJson(BaseResponse.serializer(), response)

            if (res.outCode == "1") {
                val title: String

                // Any value other than "0" takes the edit branch.
                if (activity.getRequestMode() == "0") {
                    title = DeviceUtil.getString(StringResources.delivery_request_success_receipt)

                    // The preference defaults to true when unset, so the longer text appears only
                    // after it has been stored as false.
                    if (AppPrefs.get("A1_TODAY_SERVICE_YN", true)) {
                        DialogUtil.dialogMsg(res.outMsg, title)
                    } else {
                        DialogUtil.dialogMsg(
                            res.outMsg,
                            title + DeviceUtil.getString(StringResources.delivery_request_success_receipt_setting)
                        )
                    }

                    SoundUtil.playMediaPlayer(SoundUtil.SoundResources.COMPLETE_REQUEST_DELIVERY)
                    activity.finish()

                } else {
                    DialogUtil.dialogMsg(res.outMsg, StringResources.msg_update_success)
                    activity.finish()
                }

            } else {
                BaseActivity.toast(activity, activity, res.outMsg)
            }

        } catch (e: Exception) {
            LogUtil.e(activity.logTag, "modOrdGoodsName succ", e)
            BaseActivity.toast(activity, activity, StringResources.error_message)
        } finally {
            // This also runs after finish, so the dialog is dismissed whatever the outcome.
            activity.dismissProgressDialog()
        }
    }
}
