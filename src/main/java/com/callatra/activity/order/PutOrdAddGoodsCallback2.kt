/*
 * Handles the reply to an add-goods registration for one goods item. On outCode "1" with a filled
 * result, it shows the server message and then either calls the handler's add-goods request again
 * or, when addGoodsList is empty, refreshes the order detail. An empty result shows a dialog with
 * the empty-data string, and other codes toast the message.
 */
package com.callatra.activity.order

import app.util.StringUtil
import network.TcpClient
import app.res.AppResources.StringResources
import app.util.DialogUtil
import app.util.JsonUtil
import app.util.LogUtil
import packet.BaseResponse
import packet.GoodsListResponse
import app.ui.toast
import app.ui.asyncToast

class PutOrdAddGoodsCallback2(
    private val activity: OrderDetailActivity,
    private val goods: GoodsListResponse.Goods,
    private val handler: OrderDetailActivity.DeliveryRequestHandler,
    private val goodsNo: String
)
    : TcpClient.TcpListener
{
    override fun success(response: String) {
        activity.runOnUiThread {
            try {
                val result = JsonUtil.fromJson(BaseResponse.serializer(), response)
                if ("1" == result.outCode) {
                    if (StringUtil.isEmpty(result)) {
                        DialogUtil.dialogMsg(result.outMsg, StringResources.error_message_empty_data)
                    } else {
                        DialogUtil.dialogMsg(result.outMsg)
                        // The handler gets the goodsNo this callback was built with, not a value
                        // from the reply.
                        if (!StringUtil.isEmpty(goods.addGoodsList)) {
                            // 추가 상품이 있으면 추가 상품 등록을 요청한다
                            handler.putOrdAddGoods(goods, goodsNo)
                        } else {
                            activity.refreshOrderDetail()
                        }
                    }
                } else {
                    activity.toast(result.outMsg)
                }
            } catch (e: Exception) {
                LogUtil.error(activity.logTag, "putOrdAddGoods succ", e)
                activity.toast(StringResources.error_message)
            } finally {
                // Unlike the delivery callbacks, neither path re-enables any buttons.
                activity.dismissProgressDialog()
            }
        }
    }

    override fun fail(msg: String) {
        activity.dismissProgressDialog()
        activity.asyncToast(msg)
    }
}
