/*
 * Loads one goods item's detail and hands it to the delivery request handler. The reply is parsed
 * on the UI thread. On outCode "1" with goods present, putOrdGoods receives the goods this request
 * was made for plus the first returned entry; otherwise a message or toast is shown. The progress
 * dialog is dismissed on every path.
 */
package com.callatra.activity.order

import app.util.StringUtil
import app.res.AppResources.StringResources
import app.ui.BaseActivity
import app.util.DialogUtil
import app.util.JsonUtil
import app.util.LogUtil
import network.TcpClient
import packet.GoodsListResponse
import packet.ResGoodsDetail

/**
 * 상품 상세 콜백
 */
class GoodsDetailCallback(
    private val activity: OrderDetailActivity,
    private val handler: OrderDetailActivity.DeliveryRequestHandler,
    private val goods: GoodsListResponse.Goods
) : TcpClient.TcpListener {

    override fun fail(msg: String) {
        activity.dismissProgressDialog()
        BaseActivity.asyncToast(activity, activity, msg)
    }

    override fun success(response: String) {
        activity.runOnUiThread { handleGoodsDetailResponse(response, handler, goods, activity) }
    }

    private fun handleGoodsDetailResponse(
        response: String,
        handler: OrderDetailActivity.DeliveryRequestHandler,
        goods: GoodsListResponse.Goods,
        activity: OrderDetailActivity
    ) {
        try {
            val res = JsonUtil.fromJson(ResGoodsDetail.serializer(), response)

            if (res.outCode == "1") {
                // Both the reply and its goods list must be non-empty per StringUtil.isEmpty
                // before index 0 is read, and any further entries are ignored.
                if (!StringUtil.isEmpty(res) && !StringUtil.isEmpty(res.goods)) {
                    val toGoods = res.goods[0]
                    handler.putOrdGoods(goods, toGoods)

                } else {
                    DialogUtil.dialogMsg(res.outMsg, "데이터가 없습니다.")
                }
            } else {
                BaseActivity.toast(activity, activity, res.outMsg)
            }

        } catch (e: Exception) {
            // Parse errors and exceptions thrown from putOrdGoods both end here.
            LogUtil.e(activity.logTag, "getGoodsDetail succ", e)
            BaseActivity.toast(activity, activity, StringResources.error_message)
        } finally {
            activity.dismissProgressDialog()
        }
    }
}
