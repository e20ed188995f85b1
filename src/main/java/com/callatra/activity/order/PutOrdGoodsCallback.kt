/*
 * Handles the reply to the putOrdGoods request. On outCode "1" with a non-empty response, it shows
 * outMsg. When goods carries an addGoodsList, it then calls putOrdAddGoods on the handler with the
 * reply's outVal; otherwise it refreshes the activity's goods. Failures toast, and the progress
 * dialog is dismissed on every path.
 */
package com.callatra.activity.order

import com.callatra.activity.order.OrderDetailActivity.DeliveryRequestHandler
import app.util.StringUtil
import app.res.StringResources
import app.util.DialogUtil
import app.util.JsonUtil
import app.util.LogUtil
import network.TcpClient.TcpListener
import packet.BaseResponse
import packet.GoodsListResponse

class PutOrdGoodsCallback(
    private val activity: OrderDetailActivity,
    private val goods: GoodsListResponse.Goods,
    private val handler: DeliveryRequestHandler
) : TcpListener {
    
    override fun success(response: String) {
        activity.runOnUiThread {
            handlePutGoodsResponse(response, goods, handler, activity)
        }
    }
    
    private fun handlePutGoodsResponse(result: String, goods: GoodsListResponse.Goods, handler: DeliveryRequestHandler, activity: OrderDetailActivity) {
        try {
            val res = JsonUtil.fromJson(BaseResponse.serializer(), result)
            if ("1" == res.outCode) {
                // A response StringUtil judges empty shows the empty-data message, with no
                // follow-up request and no refresh.
                if (!StringUtil.isEmpty(res)) {
                    DialogUtil.dialogMsg(res.outMsg)

                    if (!StringUtil.isEmpty(goods.addGoodsList)) {
                        // The reply's outVal fills the second argument, the same slot
                        // PutOrdAddGoodsCallback fills from its goodsNo.
                        handler.putOrdAddGoods(goods, res.outVal)
                    } else {
                        activity.refreshGoods()
                    }
                } else {
                    DialogUtil.dialogMsg(res.outMsg, StringResources.error_message_empty_data)
                }
            } else {
                with(activity) { toast(res.outMsg) }
            }
        } catch (e: Exception) {
            LogUtil.e(activity.logTag, "putOrdGoods succ", e)
            with(activity) { toast(StringResources.error_message) }
        } finally {
            activity.dismissProgressDialog()
        }
    }
    
    override fun fail(msg: String) {
        activity.dismissProgressDialog()
        with(activity) { asyncToast(msg) }
    }
}
