/*
 * Reacts to a bus event whose passenger is an OrderMessage, comparing it with the order number and
 * status the dialog was opened with. Messages for other orders are ignored. For this order, a
 * viewable order with a different status triggers onOrderStatusChanged, while an order
 * OrderManager no longer allows viewing closes the dialog with a message.
 */
package com.callatra.dialog

import app.cache.OrderManager
import app.config.EventBus.BusEvent
import app.res.StringResources
import app.util.LogUtil
import app.model.OrderMessage
import app.ui.toast

internal class OrderChangeHandler(private val event: BusEvent, private val ordNo:String,
    private val dialog: OrderMenuDialog, private val ordStatusCd: String) {
    fun handle() {
        try {
            // A passenger that is not an OrderMessage throws ClassCastException here, which the
            // catch below turns into a toast and a closed dialog.
            val msg = event.passenger as OrderMessage
            if (ordNo == msg.ordNo) {
                if (OrderManager.isViewPossibleOrder(ordNo)) {
                    // Example: opened with "4002" and notified with "4002", nothing happens; a
                    // different code calls onOrderStatusChanged.
                    if (ordStatusCd != msg.ordStatusCd) {
                        dialog.onOrderStatusChanged()
                    }
                } else {
                    dialog.toast(dialog, StringResources.error_message_impossible_view)
                    dialog.finish()
                }
            }
        } catch (e: Exception) {
            dialog.toast(dialog, StringResources.error_message)
            LogUtil.e(dialog.logTag, "onTicket", e)
            dialog.finish()
        }
    }
}
