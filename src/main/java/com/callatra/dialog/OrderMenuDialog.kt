/*
 * Loads one order through the request that matches its service type, then fills a two-column grid
 * with the actions its status and type permit. Each action either opens another screen carrying
 * the order number and service type, or asks for confirmation and then sends a status change, a
 * copy or a settlement cancel. Order events from the event bus are handed to OrderChangeHandler
 * along with the loaded status, and onOrderStatusChanged empties the menu and reloads. Status
 * changes go through ConfirmFirstListener, which may ask the user once and then resend with "2".
 */
package com.callatra.dialog

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.OrderSender
import app.binding.OrderMenuDialogBinding
import app.config.EventBus
import app.config.MainApplication
import app.dialog.AlertDialogHelper
import app.order.LoadMoreAdapter
import app.res.DeliveryTypes
import app.res.LayoutIds
import app.res.StringResources
import app.res.ViewIds
import app.ui.BaseActivity
import app.util.AccountManager
import app.util.OrderUtil
import com.callatra.activity.order.OrderDetailActivity
import com.callatra.dialog.manna_money.MannaMoneySendListDialog
import com.callatra.dialog.order_group.OrderGroupDialog
import com.callatra.dialog.wk_allocation.WkAllocationDialog
import extension.TransitionType
import extension.exFinishDialogOverrideTransition
import extension.exStartActivity
import org.greenrobot.eventbus.Subscribe
import packet.OrderDetailResponse.OrderInfo
import network.TcpClient.TcpListener
import packet.BaseResponse
import app.util.JsonUtil
import widget.ButtonUtils

/**
 * Action menu of one order, opened from an order row (extras ORDER_NO, ORDER_NO_2,
 * ORDER_SERVICE_TYPE). It loads the order, then offers the actions its status allows.
 */
class OrderMenuDialog : BaseActivity() {

    private val binding by lazy(LazyThreadSafetyMode.NONE) { ViewBindingInflater(this).invoke() as OrderMenuDialogBinding }

    private val ordNo by lazy { intent.getStringExtra("ORDER_NO") ?: "" }
    /**
     * Falls back to A1 when the extra is missing.
     */
    private val orderServiceType by lazy { intent.getIntExtra("ORDER_SERVICE_TYPE", DeliveryTypes.A1) }

    /** The loaded order; null until its reply arrives. */
    var orderInfo: OrderInfo? = null
    val orderAdapter = MenuAdapter()
    val cancelAjHandler = CancelAjHandler()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Without an order number nothing can be loaded, so the dialog closes before the bus
        // registration and the load.
        if (ordNo.isEmpty()) {
            toast(StringResources.error_message_empty_ord)
            finish()
            return
        }
        binding.rvMenuList.layoutManager = GridLayoutManager(MainApplication.appContext, 2)
        binding.rvMenuList.adapter = orderAdapter
        binding.btnClose.setOnClickListener { finish() }

        // Registered before the load, so order events that arrive while the first reply is pending
        // still reach onTicket.
        EventBus.getInstance().register(this)
        loadOrder()
    }

    override fun onDestroy() {
        EventBus.getInstance().unregister(this)
        super.onDestroy()
    }

    override fun finish() {
        super.finish()
        exFinishDialogOverrideTransition()
    }

    private fun loadOrder() {
        showProgressDialog()
        // A3 and A3_HUB each have their own request and callback; every other service type is
        // loaded as A1.
        when (orderServiceType) {
            DeliveryTypes.A3 -> OrderSender.getA3OrdInfoV01(ordNo, "1", A3OrdDetailCallback(this))
            DeliveryTypes.A3_HUB -> OrderSender.getA3HubOrdInfoV01(ordNo, "1", A3HubOrdDetailCallback(this))
            else -> OrderSender.getA1OrdInfoV01(ordNo, "1", OrderDetailCallback(this))
        }
    }

    @Subscribe
    fun onTicket(event: EventBus.BusEvent) {
        if (event.tag == EventBus.EventType.ORDER) {
            // The status passed is the loaded one, or "" while no reply has arrived yet.
            OrderChangeHandler(event, ordNo, this, orderInfo?.ordStatusCd ?: "").handle()
        }
    }

    /** The shown order changed on the server: reload it and its menu. */
    fun onOrderStatusChanged() {
        // The menu is emptied first, so actions built for the old status can't be tapped during
        // the reload.
        orderAdapter.notifyDataChanged(true)
        loadOrder()
    }

    /** Asks, then changes the order's status; a cancel may go on to cancel its settlement. */
    private fun modOrdStatus(ordStatusCd: String, message: Any) {
        AlertDialogHelper.Builder(this)
            .setTitle(StringResources.ord_takeout_detail_change_status)
            .setMessage(message)
            .setButton1(StringResources.ok) {
                showProgressDialog()
                // Only a cancel (4002) is followed by CancelAjCheckCallback; every other status
                // change passes null.
                val next = if (ordStatusCd == "4002") CancelAjCheckCallback(this) else null
                // The first send goes without the extra argument. If ConfirmFirstListener gets
                // outCode "5" and the user agrees, the lambda resends with "2". That retry is not
                // wrapped again, so its reply goes straight to ModOrdStatusRetryCallback.
                OrderSender.modOrdStatus(ordNo, ordStatusCd, orderServiceType, ConfirmFirstListener(this, ModOrdStatusCallback(this, next, ordStatusCd)) {
                    OrderSender.modOrdStatus(ordNo, ordStatusCd, orderServiceType, ModOrdStatusRetryCallback(this, next, ordStatusCd), "2")
                })
            }
            .setButton2(StringResources.cancel)
            .show()
    }

    inner class CancelAjHandler {
        /** Cancels the settlement of the order. */
        fun cancelAj() {
            showProgressDialog()
            OrderSender.cancelAj(ordNo, CancelAjCallback(this@OrderMenuDialog))
        }
    }

    /**
     * Every screen receives ORDER_NO and ORDER_SERVICE_TYPE before the extras block runs, so a
     * block that puts the same key would replace them. When finishMenu is true, the menu closes
     * after launching.
     */
    private fun start(cls: Class<*>, finishMenu: Boolean = false, extras: Intent.() -> Unit) {
        val intent = Intent(MainApplication.appContext, cls).apply {
            putExtra("ORDER_NO", ordNo)
            putExtra("ORDER_SERVICE_TYPE", orderServiceType)
            extras()
        }
        exStartActivity(intent, null, TransitionType.FADE)
        if (finishMenu) finish()
    }

    private fun onMenu(menu: Menu) {
        // Taps are ignored until the order has loaded.
        val order = orderInfo ?: return
        when (menu) {
            // Only Detail and Payment close the menu; the other screens open on top of it.
            Menu.Detail -> start(OrderDetailActivity::class.java, true) { putExtra("SEARCH_GUBUN", "1") }
            Menu.Allocation -> start(WkAllocationDialog::class.java) { putExtra("ORD_STATUS_CD", order.ordStatusCd) }
            // Sets the status back to 2001, after the same confirmation that every status change
            // goes through.
            Menu.AllocationCancel -> modOrdStatus("2001", StringResources.ord_menu_dialog_allocation_cancel_message)
            Menu.Map -> start(MapDialog::class.java) { putExtra("ORDER_DETAIL", order) }
            Menu.History -> start(OrderHistoryDialog::class.java) {}
            Menu.Message -> start(RealMessageCategoryDialog::class.java) {
                putExtra("CATEGORY_TYPE", "ORDER")
                putExtra("ORDER_DETAIL", order)
            }
            Menu.AddPrice -> start(OrderDvryAddPriceDialog::class.java) {
                putExtra("ORD_STATUS_CD", order.ordStatusCd)
                putExtra("SEARCH_GUBUN", "1")
            }
            Menu.Group -> start(OrderGroupDialog::class.java) { putExtra("ORDER_GROUP_NO", order.ordGrpNo) }
            Menu.Payment -> start(OrderPaymentDialog::class.java, true) { putExtra("ORDER_DETAIL", order) }
            Menu.MoneySend -> start(MannaMoneySendListDialog::class.java) {}
            // Asks for confirmation before copying; the title and question are built from the
            // menu's own text.
            Menu.Copy -> AlertDialogHelper.Builder(this)
                .setTitle(menu.text)
                .setMessage(menu.text + getString(StringResources.ord_takeout_detail_question))
                .setButton1(StringResources.ok) {
                    showProgressDialog()
                    OrderSender.putOrderCopy(ordNo, PutOrderCopyCallback(this))
                }
                .setButton2(StringResources.cancel)
                .show()
            Menu.Cancel -> modOrdStatus("4002", getString(StringResources.ord_takeout_detail_cancel_button) + getString(StringResources.ord_takeout_detail_question))
            Menu.CancelAj -> AlertDialogHelper.Builder(this)
                .setTitle(menu.text)
                .setMessage(StringResources.ord_takeout_detail_cancel_ajquestion)
                .setButton1(StringResources.ok) { cancelAjHandler.cancelAj() }
                .setButton2(StringResources.cancel)
                .show()
        }
    }

    /**
     * The text is the label of each row and also the title of the Copy and CancelAj dialogs.
     */
    enum class Menu(val text: String) {
        Detail("주문 상세"), Allocation("배차"), AllocationCancel("배차 취소"), Map("지도"), History("주문 이력"),
        Message("메시지"), AddPrice("추가 배달료"), Group("묶음 배송"), Payment("결제"), MoneySend("만나머니 송금"),
        Copy("주문 복사"), Cancel("주문 취소"), CancelAj("AJ 취소")
    }

    inner class MenuAdapter : LoadMoreAdapter() {
        private val items = ArrayList<Menu>()

        /** Rebuilds the menu from orderInfo; [clear] empties it while the order reloads. */
        fun notifyDataChanged(clear: Boolean) {
            items.clear()
            val order = orderInfo
            // When clearing, or while no order is loaded, the list empties and the address labels
            // keep their old text.
            if (!clear && order != null) {
                items.addAll(menusOf(order))
                // A1 orders show the store name; other types show saAppAddr.
                binding.tvSaAddr.text = if (orderServiceType == DeliveryTypes.A1) order.ordStName else order.saAppAddr
                binding.tvEaAddr.text = order.eaAddrStr
            }
            notifyDataSetChanged()
        }

        private fun menusOf(order: OrderInfo): List<Menu> {
            val status = order.ordStatusCd
            val isA1 = orderServiceType == DeliveryTypes.A1
            // Any status other than 4001 or 4002 counts as open, and only open orders can be
            // cancelled or, for A1, given an added price.
            val open = status != "4001" && status != "4002"
            val waiting = OrderUtil.isOrdStatusReady(status) || status == "1002"
            // Rows appear in the order they are added here. For example, an A1 order in 4001 that
            // OrderUtil does not count as ready gets Detail, Map, History, Message and Copy. It
            // also gets MoneySend for auth grade 1 and CancelAj when cancelAjYn is "Y".
            return buildList {
                add(Menu.Detail)
                if (waiting || status == "3001") add(Menu.Allocation)
                if (status == "3001") add(Menu.AllocationCancel)
                add(Menu.Map)
                add(Menu.History)
                add(Menu.Message)
                if (isA1 && open) add(Menu.AddPrice)
                if (isA1 && waiting) add(Menu.Group)
                // Any status starting with "300", such as 3001, offers payment.
                if (isA1 && status.startsWith("300")) add(Menu.Payment)
                if (isA1 && status == "4001" && AccountManager.isUserAuthGrade(1)) add(Menu.MoneySend)
                if (isA1) add(Menu.Copy)
                if (open) add(Menu.Cancel)
                if (isA1 && status == "4001" && order.cancelAjYn == "Y") add(Menu.CancelAj)
            }
        }

        override fun onCreateContentViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(LayoutIds.item_order_menu, parent, false)
            // The click listener is set once per holder, and the Menu is read from the tag that
            // onBindContentViewHolder sets. A recycled row therefore acts on its current item.
            view.setOnClickListener {
                // The row is disabled through ButtonUtils before the action runs.
                ButtonUtils.disableBtn(it)
                onMenu(it.tag as Menu)
            }
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindContentViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            holder.itemView.tag = items[position]
            holder.itemView.findViewById<TextView>(ViewIds.tvTitle).text = items[position].text
        }

        override fun getBasicItemCount(): Int = items.size
    }
}

/**
 * First try of a status change: when the server asks to confirm (outCode "5") the user sees its question and
 * [retry] sends the change again, confirmed; any other reply goes to [then].
 */
class ConfirmFirstListener(private val activity: BaseActivity, private val then: TcpListener, private val retry: () -> Unit) : TcpListener {
    override fun success(response: String) {
        // A reply that can't be parsed becomes null, counts as "not 5", and is passed to then.
        val res = runCatching { JsonUtil.fromJson(BaseResponse.serializer(), response) }.getOrNull()
        // Any reply other than "5" goes to then unchanged, as if this listener weren't there.
        if (res?.outCode != "5") return then.success(response)
        activity.runOnUiThread {
            // The progress dialog is dismissed while the user reads the server's question; OK
            // shows it again before resending.
            activity.dismissProgressDialog()
            AlertDialogHelper.Builder(activity)
                .setTitle(StringResources.ord_takeout_detail_change_status)
                .setMessage(res.outMsg)
                .setButton1(StringResources.ok) { activity.showProgressDialog(); retry() }
                .setButton2(StringResources.cancel)
                .show()
        }
    }

    /**
     * Transport failures skip the confirmation step and go straight to then.
     */
    override fun fail(msg: String) = then.fail(msg)
}
