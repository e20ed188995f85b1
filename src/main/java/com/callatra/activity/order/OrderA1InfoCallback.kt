/*
 * Loads an A1 order's detail and, on success, passes control to the handler's getOrdInfoProc. The
 * first row of orderDetail becomes the activity's orderDetail. It is tagged with service type A1
 * and given the activity's mOrderNo before the handler runs. A network failure, a non-"1" code, an
 * empty result or any exception closes the screen, and the progress dialog is dismissed on every
 * path.
 */
package com.callatra.activity.order

import app.util.StringUtil
import app.res.AppResources.StringResources
import app.res.DeliveryTypes
import app.ui.BaseActivity
import app.util.DialogUtil
import app.util.JsonUtil
import app.util.LogUtil
import network.TcpClient
import packet.OrderDetailResponse

/**
 * A1 주문 조회
 */
class OrderA1InfoCallback(
        private val activity: OrderDetailActivity,
        private val handler: OrderDetailActivity.DeliveryRequestHandler
) : TcpClient.TcpListener {

    override fun fail(msg: String) {
        activity.dismissProgressDialog()
        BaseActivity.asyncToast(activity, activity, msg)
        activity.finish()
    }


    override fun success(response: String) {
        activity.runOnUiThread { handleOrdA1Response(response, activity, handler) }
    }

    private fun handleOrdA1Response(
        response: String,
        activity: OrderDetailActivity,
        handler: OrderDetailActivity.DeliveryRequestHandler
    ) {
        try {

            val res = JsonUtil.fromJson(OrderDetailResponse.serializer(),response)

            if (res.outCode != "1") {
                BaseActivity.toast(activity, activity, res.outMsg)
                activity.finish()
                // The return still runs the finally block, so the progress dialog is dismissed.
                return
            }

            if (!StringUtil.isEmpty(res.orderDetail)) {
                DialogUtil.dialogMsg(res.outMsg)

                // Only the first row is kept, and its service type and order number are
                // overwritten before getOrdInfoProc is called.
                activity.orderDetail = res.orderDetail[0]

                activity.orderDetail?.orderServiceType = DeliveryTypes.A1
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
            LogUtil.e(activity.logTag, "getOrdA1Info succ", e)
            BaseActivity.toast(activity, activity, StringResources.error_message)
            activity.finish()
        } finally {
            activity.dismissProgressDialog()
        }
    }
}
