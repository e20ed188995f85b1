/*
 * Handles the reply to the putOrdAddGoods request for one goods entry and its goods number. On
 * outCode "1" with a non-empty response, it shows outMsg. It then either sends putOrdAddGoods
 * again through the DeliveryRequestHandler, when goods still has an addGoodsList, or refreshes the
 * activity's goods. Other codes toast outMsg, and the progress dialog is closed on every path.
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

/**
 * putOrdAddGoods 요청에 대한 콜백 처리 클래스
 */
class PutOrdAddGoodsCallback(
    private val activity: OrderDetailActivity,
    private val goods: GoodsListResponse.Goods,
    private val handler: DeliveryRequestHandler,
    private val goodsNo: String
) : TcpListener {
    
    override fun success(response: String) {
        activity.runOnUiThread {
            handlePutAddGoodsResponse(response, goods, handler, goodsNo, activity)
        }
    }
    
    private fun handlePutAddGoodsResponse(result: String, goods: GoodsListResponse.Goods, handler: DeliveryRequestHandler, goodsNo: String, activity: OrderDetailActivity) {
        try {
            val res = JsonUtil.fromJson(BaseResponse.serializer(), result)

            if ("1" == res.outCode) {
                // A response StringUtil judges empty shows the empty-data message instead of
                // continuing.
                if (!StringUtil.isEmpty(res)) {
                    DialogUtil.dialogMsg(res.outMsg)

                    if (!StringUtil.isEmpty(goods.addGoodsList)) {
                        // Passes the same goods and goodsNo back to the handler. This class leaves
                        // addGoodsList as it is, so the repeated request receives the same list.
                        handler.putOrdAddGoods(goods, goodsNo)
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
            LogUtil.e(activity.logTag, "putOrdAddGoods succ", e)
            with(activity) { toast(StringResources.error_message) }
        } finally {
            activity.dismissProgressDialog()
        }
    }
    
    /**
     * A transport failure skips the response handling, so neither a refresh nor a follow-up
     * request happens.
     */
    override fun fail(msg: String) {
        activity.dismissProgressDialog()
        with(activity) { asyncToast(msg) }
    }
}
