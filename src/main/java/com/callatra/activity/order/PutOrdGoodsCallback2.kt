/*
 * Handles the reply to registering one goods item on the order. A filled outCode "1" reply shows
 * its message, then either moves on to registering the item's add-goods through the handler or,
 * when addGoodsList is empty, refreshes the order detail. Empty results and other codes only show
 * a message, and the progress dialog is closed on every path.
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

class PutOrdGoodsCallback2(
    private val activity: OrderDetailActivity,
    private val goods: GoodsListResponse.Goods,
    private val handler: OrderDetailActivity.DeliveryRequestHandler
) : TcpClient.TcpListener {

    override fun success(response: String) {
        activity.runOnUiThread {
            try {
                val result = JsonUtil.fromJson(BaseResponse.serializer(), response)
                if ("1" == result.outCode) {
                    if (StringUtil.isEmpty(result)) {
                        DialogUtil.dialogMsg(result.outMsg, StringResources.error_message_empty_data)
                    } else {
                        DialogUtil.dialogMsg(result.outMsg)
                        if (!StringUtil.isEmpty(goods.addGoodsList)) {
                            // The outVal of this reply becomes the goods number passed to the
                            // add-goods request.
                            handler.putOrdAddGoods(goods, result.outVal)
                        } else {
                            activity.refreshOrderDetail()
                        }
                    }
                } else {
                    activity.toast(result.outMsg)
                }
            } catch (e: Exception) {
                LogUtil.error(activity.logTag, "putOrdGoods succ", e)
                activity.toast(StringResources.error_message)
            } finally {
                activity.dismissProgressDialog()
            }
        }
    }

    /**
     * Called directly, without runOnUiThread.
     */
    override fun fail(msg: String) {
        activity.dismissProgressDialog()
        activity.asyncToast(msg)
    }
}
