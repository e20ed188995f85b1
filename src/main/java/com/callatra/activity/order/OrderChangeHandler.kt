/*
 * Decides how the order detail screen reacts to an order event from the bus: close it, reload the
 * order, or ignore the event. The viewability check comes first, so an order that can no longer be
 * viewed is closed rather than reloaded.
 */
package com.callatra.activity.order

import app.cache.OrderManager
import app.config.EventBus
import app.model.OrderMessage
import app.res.AppResources.StringResources
import app.util.LogUtil
import app.ui.toast

internal suspend fun handleOrderChange(busEvent: EventBus.BusEvent, ordNo: String, activity: OrderDetailActivity, ordStatusCd: String) {
    try {
        val message = busEvent.passenger as OrderMessage

        // 현재 주문을 더 이상 볼 수 없으면 화면을 닫는다
        if (ordNo == message.ordNo) { // 동일 주문번호이면

            if (!OrderManager.isViewPossibleOrder(ordNo)) { // 보기 가능 주문이 아니면
                activity.toast(StringResources.error_message_impossible_view)
                activity.finish()
                return
            }
        }

        // A payment update reloads this screen even when the message names another order.
        if ("UPDATE_PAYMENT" == message.type) {
            activity.reloadOrder()
            return
        }

        if (ordNo == message.ordNo) {
            if (ordStatusCd == message.ordStatusCd) {
                return
            }

            activity.reloadOrder()
        }
    } catch (e: Exception) {
        activity.toast(StringResources.error_message)
        LogUtil.error(activity.logTag, "onTicket", e)
        activity.finish()
    }
}
