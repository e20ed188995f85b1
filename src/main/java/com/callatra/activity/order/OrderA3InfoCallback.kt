/*
 * Loads an A3 hub order's detail and, on success, hands off to the handler's getOrdInfoProc. The
 * first row1 entry is converted by changeFormatA3HubOrdDetail into the activity's orderDetail. A
 * network failure, a non-"1" code, an empty row1 or an exception closes the screen, and the
 * progress dialog is dismissed on every path.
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
 * A3 허브 주문 조회
 */
class OrderA3InfoCallback(
    private val activity: OrderDetailActivity,
    private val handler: OrderDetailActivity.DeliveryRequestHandler
) : TcpClient.TcpListener {

    override fun fail(msg: String) {
        activity.dismissProgressDialog()
        BaseActivity.asyncToast(activity, activity, msg)
        activity.finish()
    }

    override fun success(response: String) {
        activity.runOnUiThread { handleOrdA3Response(response, activity, handler) }
    }

    private fun handleOrdA3Response(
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

                // Unlike the A3 detail lookup, ordNo is not overwritten with mOrderNo here, so it
                // keeps whatever value the conversion set.
                activity.orderDetail = OrderFormatter.changeFormatA3HubOrdDetail(res.row1[0])

                handler.getOrdInfoProc()

            } else {
                DialogUtil.dialogMsg(
                    res.outMsg,
                    StringResources.ord_takeout_detail_error_order_empty
                )
                activity.finish()
            }

        } catch (e: Exception) {
            // The log message matches the A3 detail callback's, so the message alone does not tell
            // the two lookups apart.
            LogUtil.e(activity.logTag, "getOrdA3Info succ", e)
            BaseActivity.toast(activity, activity, StringResources.error_message)
            activity.finish()
        } finally {
            activity.dismissProgressDialog()
        }
    }
}
