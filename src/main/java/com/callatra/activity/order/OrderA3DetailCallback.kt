/*
 * Loads an A3 order's detail and, on success, hands off to the handler's getOrdInfoProc. The first
 * row1 entry is converted by OrderFormatter.changeFormatA3OrdDetail into the activity's
 * orderDetail and given mOrderNo. A network failure, a non-"1" code, an empty row1 or an exception
 * closes the screen. The progress dialog is dismissed in finally on every path.
 */
package com.callatra.activity.order

import app.util.StringUtil
import app.res.AppResources.StringResources
import app.ui.BaseActivity
import app.util.DialogUtil
import app.util.JsonUtil
import app.util.LogUtil
import app.util.OrderFormatter
import network.TcpClient
import packet.ResText

/**
 * A3 주문상세 조회
 */
class OrderA3DetailCallback(
    private val activity: OrderDetailActivity,
    private val handler: OrderDetailActivity.DeliveryRequestHandler
) : TcpClient.TcpListener {

    override fun fail(msg: String) {
        activity.dismissProgressDialog()
        BaseActivity.asyncToast(activity, activity, msg)
        activity.finish()
    }

    override fun success(response: String) {
        activity.runOnUiThread { handleOrdA3DetailResponse(response, activity, handler) }
    }

    private fun handleOrdA3DetailResponse(
        response: String,
        activity: OrderDetailActivity,
        handler: OrderDetailActivity.DeliveryRequestHandler
    ) {
        try {

            val res = JsonUtil.fromJson(ResText.serializer(),response)

            if (res.outCode != "1") {
                BaseActivity.toast(activity, activity, res.outMsg)
                activity.finish()
                return
            }

            if (!StringUtil.isEmpty(res.row1)) {
                DialogUtil.dialogMsg(res.outMsg)

                // This replaces any earlier orderDetail. Rows after the first are ignored, and
                // ordNo comes from the activity rather than from the reply.
                activity.orderDetail = OrderFormatter.changeFormatA3OrdDetail(res.row1[0])

                activity.orderDetail?.ordNo = activity.mOrderNo

                handler.getOrdInfoProc()

            } else {
                DialogUtil.dialogMsg(
                    res.outMsg,
                    StringResources.ord_takeout_detail_error_order_empty
                )
                activity.finish()
            }

        } catch (e: Exception) {
            // Exceptions from the conversion and from getOrdInfoProc also land in this block,
            // which closes the screen.
            LogUtil.e(activity.logTag, "getOrdA3Info succ", e)
            BaseActivity.toast(activity, activity, StringResources.error_message)
            activity.finish()
        } finally {
            activity.dismissProgressDialog()
        }
    }
}
