/*
 * Runs a dialog-style screen that loads one order by its ORDER_NO extra and lets the user raise
 * the branch additional delivery price, then sends the whole order back. onCreate checks the order
 * number, may subscribe to order events, wires the buttons and calls requestOrderInfo. A
 * successful load fills currentOrder and brAddPrice. brAddPrice then acts as the lower bound in
 * showAddPrice and updateAddPrice. updateAddPrice needs currentOrder, so it only works after the
 * load has succeeded. onTicket can close the dialog at any time once the order's status changes.
 */
package com.callatra.dialog

import api.OrderSender
import app.binding.OrderDvryAddPriceBinding
import app.util.StringUtil
import app.config.EventBus
import app.model.OrderMessage
import app.res.DeliveryTypes
import app.res.StringResources
import app.res.ViewIds
import app.ui.BaseActivity
import app.util.DialogUtil
import app.util.JsonUtil
import app.util.LogUtil
import app.util.ViewUtils
import network.TcpClient
import extension.exFinishDialogOverrideTransition
import packet.BaseResponse
import packet.OrderDetailResponse
import org.greenrobot.eventbus.Subscribe
import android.os.Bundle
import android.view.View
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class OrderDvryAddPriceDialog : BaseActivity() {
    /**
     * Inflated on first access without locking. setContentView in onCreate is that first access,
     * and it happens on the main thread.
     */
    private val binding: OrderDvryAddPriceBinding by lazy(LazyThreadSafetyMode.NONE) { OrderDvryAddPriceBinding.inflate(layoutInflater) }
    /**
     * A missing extra becomes an empty string, and onCreate treats an empty order number as fatal.
     */
    private val orderNo: String by lazy { intent.getStringExtra("ORDER_NO") ?: "" }
    /**
     * Holds the status when the dialog opened. If it is empty, onTicket skips its status-change
     * check.
     */
    private val ordStatusCd: String by lazy { intent.getStringExtra("ORD_STATUS_CD") ?: "" }
    private val searchGubun: String by lazy { intent.getStringExtra("SEARCH_GUBUN") ?: "" }

    /**
     * Stays null until a load succeeds. The same object is changed and sent by updateAddPrice.
     */
    private var currentOrder: OrderDetailResponse.OrderInfo? = null
    /**
     * Holds the price loaded from the server, which is the lowest value the field may show or
     * send. For example, a loaded "1500" keeps every later value at 1500 or more.
     */
    private var brAddPrice: Int = 0

    private val clickListener = View.OnClickListener { v -> onClick(v) }

    override fun finish() {
        super.finish()
        exFinishDialogOverrideTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        if (orderNo.isEmpty()) {
            toast(this, "오더 번호가 없습니다.")
            finish()
            return
        }

        // Only when searchGubun is "1" does the dialog listen for order events. Otherwise onTicket
        // is never registered.
        if (searchGubun == "1") {
            EventBus.getInstance().register(this)
        }
        binding.apply {
            clDec.setOnClickListener(clickListener)
            clInc.setOnClickListener(clickListener)
            btnUpdate.setOnClickListener(clickListener)
            btnClose.setOnClickListener(clickListener)
        }

        requestOrderInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // This runs whether or not register ran in onCreate, and any exception it throws is
            // swallowed.
            EventBus.getInstance().unregister(this)
        } catch (_: Exception) {
        }
    }

    @Subscribe
    fun onTicket(ticket: EventBus.BusEvent) {
        // Events that arrive after destruction are ignored, so finish and toast are not called on
        // a dead activity.
        if (isDestroyed) return
        if (ticket.tag === EventBus.EventType.ORDER) {
            if (!StringUtil.isEmpty(orderNo) && !StringUtil.isEmpty(ordStatusCd)) {
                // ORDER-tagged events are expected to carry an OrderMessage in passenger.
                val orderMsg = ticket.passenger as OrderMessage
                // Only events for this order whose status differs from the status at opening are
                // acted on.
                if (orderNo == orderMsg.ordNo && ordStatusCd != orderMsg.ordStatusCd) {
                    // The switch is on the new status, so a change to 4001 or 4002 closes the
                    // dialog.
                    when (orderMsg.ordStatusCd) {
                        "4001" -> {
                            toast(this, "주문상태가 완료로 변경되었습니다.")
                            finish()
                        }

                        "4002" -> {
                            toast(this, "주문상태가 취소로 변경되었습니다.")
                            finish()
                        }
                    }
                }
            }
        }
    }

    private fun requestOrderInfo() {
        showProgressDialog()
        OrderSender.getA1OrdInfoV01(orderNo, searchGubun, object : TcpClient.TcpListener {
            override fun success(data: String) {
                // The network callback posts all parsing, state and view work to the UI thread.
                this@OrderDvryAddPriceDialog.runOnUiThread {
                    try {
                        val response = JsonUtil.fromJson(OrderDetailResponse.serializer(), data)
                        // Any outCode other than "1" shows outMsg and closes the dialog without
                        // filling currentOrder.
                        if ("1" != response.outCode) {
                            toast(this@OrderDvryAddPriceDialog, response.outMsg)
                            finish()
                            return@runOnUiThread
                        }

                        if (response.orderDetail.isNotEmpty()) {
                            DialogUtil.dialogMsg(response.outMsg)
                            // Only the first detail entry is used. Its service type is set to A1
                            // before the order can be sent back.
                            currentOrder = response.orderDetail[0]
                            currentOrder?.orderServiceType = DeliveryTypes.A1
                            applyOrderDetail()
                        } else {
                            DialogUtil.dialogMsg(response.outMsg, StringResources.ord_takeout_detail_error_order_empty)
                            finish()
                        }
                    } catch (e: Exception) {
                        LogUtil.e(logTag, "getOrdA1Info succ", e)
                        toast(this@OrderDvryAddPriceDialog, StringResources.error_message)
                        finish()
                    } finally {
                        // Runs on every path, including the early return and the catch, so the
                        // progress dialog never stays up.
                        dismissProgressDialog()
                    }
                }
            }

            override fun fail(err: String) {
                // The toast goes through asyncToast, while the dismiss and finish calls are posted
                // to the UI thread.
                asyncToast(this@OrderDvryAddPriceDialog, err)
                runOnUiThread {
                    dismissProgressDialog()
                    finish()
                }
            }
        })
    }

    private fun applyOrderDetail() {
        // Sets the requested order number on the held order, so the later update carries it.
        currentOrder?.ordNo = orderNo
        brAddPrice = StringUtil.toInteger(currentOrder?.dvryBrAddPrice)
        showAddPrice(brAddPrice)
    }

    private fun onClick(v: View) {
        currentFocus?.clearFocus()
        when (v.id) {
            // Steps by 100, and showAddPrice clamps the result. With the field at 1500 and
            // brAddPrice 1500, decrementing gives 1400, which is raised back to 1500. Incrementing
            // from 9950 gives 10050, which is capped to 10000.
            ViewIds.clDec -> showAddPrice((getAddPriceValue() - 100).coerceAtLeast(0))
            ViewIds.clInc -> showAddPrice(getAddPriceValue() + 100)
            ViewIds.btnUpdate -> {
                // The button is briefly disabled so a quick double tap does not send two updates.
                ViewUtils.disableForSeconds(v)
                updateAddPrice()
            }
            ViewIds.btnClose -> finish()
        }
    }

    // 기존 추가금액 이상, 10000 이하로 제한
    private fun showAddPrice(price: Int) {
        // Clamps run in this order: zero floor, then brAddPrice floor, then cap. With brAddPrice
        // 12000, the field still shows 10000 because the cap comes last.
        var value = price

        if (value < 0) value = 0
        if (value < brAddPrice) value = brAddPrice
        if (value >= 10000) value = 10000
        binding.etBrAddPrice.setText(value.toString())
    }

    private fun updateAddPrice() {
        // A typed value is raised to the brAddPrice floor and then capped at 10000, and a
        // negative value is sent as "0".
        val addPrice = maxOf(getAddPriceValue(), brAddPrice).coerceAtMost(10000)
        // Without a loaded order there is nothing to send, so the user only sees the generic
        // error.
        val request = currentOrder
        if (request == null) {
            toast(this, StringResources.error_message)
            return
        }

        MainScope().launch {
            try {
                // The price is written into the held order before the request. It stays there even
                // if the request then fails.
                request.dvryBrAddPrice = if (addPrice >= 0) addPrice.toString() else "0"
                showProgress()
                // Sends the whole order object, not just the price.
                val response = OrderSender.modA1OrdInfo(request)
                val data = JsonUtil.fromJson(BaseResponse.serializer(), response)
                dismissProgressDialog()
                // On success the dialog closes. Otherwise it stays open with outMsg shown, so the
                // user can try again.
                if ("1" == data.outCode) {
                    DialogUtil.dialogMsg(data.outMsg, StringResources.msg_update_success)
                    finish()
                    return@launch
                }
                toast(this@OrderDvryAddPriceDialog, data.outMsg)
            } catch (e: Exception) {
                LogUtil.e(logTag, "modA1OrderInfo", e)
                dismissProgressDialog()
                toast(this@OrderDvryAddPriceDialog, StringResources.error_message)
            }
        }
    }

    private fun getAddPriceValue(): Int {
        // This only caps at 10000. The zero and brAddPrice floors are applied by showAddPrice and
        // updateAddPrice.
        var value = StringUtil.toInteger(binding.etBrAddPrice.getString())
        if (value >= 10000) {
            value = 10000
        }
        return value
    }
}
