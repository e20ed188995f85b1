/*
 * Applies a delivery-fee lookup reply to the order screen. success moves parsing onto the UI
 * thread. On outCode "1" with a non-empty dvryList, deliveryFee takes outVal, the first entry sets
 * sharedDvryFee, and the fee, extra charge and distance views are updated. Every path ends by
 * dismissing the progress dialog.
 */
package com.callatra.activity.order

import app.util.StringUtil
import app.res.AppResources.StringResources
import app.ui.BaseActivity
import app.util.DialogUtil
import app.util.JsonUtil
import app.util.LogUtil
import network.TcpClient
import packet.ResDvry

/**
 * 배달료 조회 콜백
 */
class DeliveryFeeCallback(
    private val activity: OrderDetailActivity
) : TcpClient.TcpListener {

    override fun fail(msg: String) {
        activity.dismissProgressDialog()
        BaseActivity.asyncToast(activity, activity, msg)
    }

    override fun success(response: String) {
        activity.runOnUiThread { handleFeesResponse(response, activity) }
    }

    private fun handleFeesResponse(response: String, activity: OrderDetailActivity) {
        try {
            val res = JsonUtil.fromJson(ResDvry.serializer(), response)

            if (res.outCode == "1") {

                if (!res.dvryList.isEmpty()) {
                    activity.deliveryFee = res.outVal

                    // Only the first list entry is used. The dialog shows only when the converted
                    // fee differs from getCurrentDvryFee, e.g. 3000 shown and 3500 returned, so an
                    // unchanged fee is applied silently.
                    val newFee = StringUtil.toInteger(res.dvryList[0].dvryFee)

                    if (activity.getCurrentDvryFee() != newFee) {
                        DialogUtil.dialogMsg(res.outMsg, "공유배달료가 갱신되었습니다")
                    }
                    activity.sharedDvryFee = newFee

                    // 배달료
                    activity.showDvryFee(activity.sharedDvryFee)
                    activity.getDvryInfoView().notifyExChanged(res.dvryList[0].dvryExCharge)
                    activity.getDvryInfoView().notifyDistanceChanged(res.dvryList[0].dvryDistance)

                } else {
                    // An empty list under a success code shows outMsg, with error_message passed
                    // as well.
                    BaseActivity.toast(activity, activity, res.outMsg, StringResources.error_message)
                }

            } else {
                BaseActivity.toast(activity, activity, res.outMsg)
            }

        } catch (e: Exception) {
            LogUtil.e(activity.logTag, "getFees succ", e)
            BaseActivity.toast(activity, activity, StringResources.error_message)
        } finally {
            activity.dismissProgressDialog()
        }
    }
}
