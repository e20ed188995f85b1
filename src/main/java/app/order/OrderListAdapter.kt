/*
 * Builds and binds the rows of an order list in a big or small form, and turns taps into
 * selection, listener callbacks, phone calls or a map screen. onCreateViewHolder picks a layout
 * and a size offset from the view type. Each holder wraps an OrderRowHolder that fills the fields
 * both layouts share, and BigViewHolder adds amounts and a pickup timer. onBindViewHolder binds a
 * Realm order row, then installs a click listener; in mode 1 that listener adds or removes orders
 * in selectOrdMap and reports through OrderDeliveryListener. The map button goes through
 * OrderDetailLoader, which fetches order detail over TcpClient, parses it on the UI thread and
 * opens MapDialog.
 */
package app.order

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.res.DeliveryTypes
import app.ui.BaseActivity
import app.ui.ToastUtil
import app.util.AccountManager
import app.util.AmountFormatter
import app.util.DateUtil
import app.util.DeviceUtil
import app.util.JsonUtil
import app.util.LogUtil
import app.util.OrderFormatter
import app.util.OrderUtil
import app.util.StringUtil
import app.config.MainApplication
import app.config.MannaPrefs as AppPrefs
import app.config.UserInfoPrefs
import app.common.ScreenUtil as DimensionUtil
import app.common.isEmpty
import app.cache.DvryGroupRepository
import app.cache.OrderManager
import app.cache.RealmProvider
import app.cache.SystemCodeManager
import api.OrderSender
import network.TcpClient
import com.callatra.dialog.MapDialog
import com.callatra.dialog.WkOrderDialog
import com.callatra.entity.database.DvryGroupDB
import com.callatra.entity.database.OrderDeliveryDB
import extension.TransitionType
import extension.exStartActivity
import io.realm.kotlin.ext.isValid
import listeners.OrderDeliveryListener
import packet.OrderDetailResponse
import packet.ResText
import java.util.HashMap

/**
 * The class extends nothing, so whoever owns the RecyclerView has to forward view creation and
 * binding to onCreateViewHolder and onBindViewHolder. activity is dereferenced with !! while
 * holders are built, so it must be non-null by then. mode decides what taps do: 1 selects, 2 and
 * 21 call the worker, and 3 leaves the worker name without a listener. It also decides which
 * buttons show.
 */
class OrderListAdapter(
    val activity: BaseActivity?,
    private val mode: Int,
    private val mCallBackListener: OrderDeliveryListener
) {

    /**
     * One loader serves every row. It keeps no per-request state, because each request carries its
     * own callback object.
     */
    private val detailLoader = OrderDetailLoader()

    /**
     * Holds the selected orders, keyed by ordNo. An entry is a live Realm object when a single
     * order was tapped and a detached copy when a group was tapped. isSelected reads the map
     * during binding, so a change only shows after the listener asks for a redraw.
     */
    val selectOrdMap: HashMap<String?, OrderDeliveryDB> = HashMap()

    companion object

    /**
     * Membership depends on the ordNo key alone. A null ordNo is a legal HashMap key, so all rows
     * without a number share one slot.
     */
    fun isSelected(ordNo: String?): Boolean {
        return selectOrdMap.containsKey(ordNo)
    }

    /**
     * Clears every selection and asks the listener to redraw all rows, because any visible row may
     * have shown the selection mark.
     */
    fun removeAllSelectOrd() {
        selectOrdMap.clear()
        mCallBackListener.itemAllChanged()
    }

    /**
     * Unlike removeAllSelectOrd, this does not notify the listener, so the caller has to trigger
     * the redraw; the click handler does this with itemAllChanged.
     */
    fun removeSelectOrd(ordNo: String?, ordGrpNo: String?) {
        // Any value other than "0" is treated as a group number and looked up, including null or
        // empty; a null is passed on as an empty string.
        if (ordGrpNo != "0") {
            val groupList = OrderManager.getOrdGrpList(ordNo.orEmpty(), ordGrpNo.orEmpty())
            for (order in groupList) {
                selectOrdMap.remove(order.ordNo)
            }
            // The tapped order is removed on its own as well, in case the group lookup no longer
            // returns it.
            selectOrdMap.remove(ordNo)
        } else {
            selectOrdMap.remove(ordNo)
        }
    }

    /**
     * Binding and click wiring share one try block. If filling a row throws, the exception is
     * logged and the row may be left without its tag and click listener. Holders of any other
     * class get only the tag and the listener.
     */
    fun onBindViewHolder(recyclerViewHolder: RecyclerView.ViewHolder, order: OrderDeliveryDB, position: Int) {
        try {
            if (recyclerViewHolder is BigViewHolder) {
                recyclerViewHolder.bind(order, position)
            } else if (recyclerViewHolder is SmallViewHolder) {
                recyclerViewHolder.bind(order, position)
            }

            // The tag holds the order number, so code that has only the item view can tell which
            // order it shows.
            recyclerViewHolder.itemView.tag = order.ordNo
            recyclerViewHolder.itemView.setOnClickListener {
                // Analytics logging has its own try block, so a logging failure does not stop the
                // tap from being handled.
                try {
                    LogUtil.clickButton(null, Bundle().apply {
                        putString("view_name", "order_item ${order.ordNo}")
                    })
                } catch (e: Exception) {
                    LogUtil.w("OrderListViewHolder", "setOnClickListener", e)
                }

                try {
                    // The order captured at bind time is a Realm object that may have been deleted
                    // since. Instead of using it, the handler asks for this row to be redrawn from
                    // current data.
                    if (!order.isValid()) {
                        mCallBackListener.itemChanged(recyclerViewHolder.absoluteAdapterPosition)
                        return@setOnClickListener
                    }
                    
                    // Mode 1 is multi-select. Every other mode hands the tapped order straight to
                    // itemSelected.
                    if (mode == 1) {
                        // A grouped order is toggled as a whole. Tapping any member selects or
                        // clears every order that OrderManager returns for that group. In this
                        // check both "0" and empty mean ungrouped.
                        if (StringUtil.isNotEmpty(order.ordGrpNo) && order.ordGrpNo != "0") {
                            if (isSelected(order.ordNo)) {
                                removeSelectOrd(order.ordNo, order.ordGrpNo)
                            } else {

                                // copyFromRealm detaches the group members, so the stored copies
                                // stay readable after the Realm objects change or close. Selecting
                                // a group skips the isAllocationPossible check that single orders
                                // go through.
                                val list: List<OrderDeliveryDB> = RealmProvider.getInstance()
                                    .copyFromRealm(OrderManager.getOrdGrpList(order.ordNo.orEmpty(), order.ordGrpNo.orEmpty()))
                                for (item in list) {
                                    selectOrdMap[item.ordNo] = item
                                }
                            }
                            // A group can span rows anywhere in the list, so every row is redrawn,
                            // not only this one.
                            mCallBackListener.itemAllChanged()
                        } else {
                            if (isSelected(order.ordNo)) {
                                selectOrdMap.remove(order.ordNo)
                            } else {
                                // A non-empty message means this order may not be selected. The
                                // message is shown as a toast and the order stays out of the map.
                                val msg = OrderUtil.isAllocationPossible(order, "1")
                                if (StringUtil.isNotEmpty(msg)) {
                                    ToastUtil.asyncToast(activity, msg)
                                    return@setOnClickListener
                                }
                                selectOrdMap[order.ordNo] = order
                            }
                            // A single order changes only its own row. absoluteAdapterPosition is
                            // read at tap time, so it accounts for moves made since binding.
                            mCallBackListener.itemChanged(recyclerViewHolder.absoluteAdapterPosition)
                        }
                    } else {
                        // Outside mode 1 the tap is delegated as a whole. The order passed on is
                        // the one captured at bind time, already checked to be valid.
                        mCallBackListener.itemSelected(order)
                    }
                } catch (e: Exception) {
                    // The user only sees a generic error toast; the full exception goes to the
                    // log.
                    ToastUtil.toast(activity, R.string.error_message)
                    LogUtil.e("OrderListViewHolder", "setOnClickListener", e)
                }
            }
        } catch (e: Exception) {
            // Errors from binding stop here and are only logged, and the RecyclerView keeps the
            // holder as it is.
            LogUtil.e("OrderListViewHolder", "onBindViewHolder", e)
        }
    }

    /**
     * The view type selects both the layout and a size offset in dp. Types 0 and 1 give big and
     * small rows at offset 0, 10 and 11 use -2, and 20 and 21 use +2. Any other value falls back
     * to a small row at offset 0. The holders use the offset to shift paddings and text sizes.
     */
    fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_order_list_big, parent, false)
                BigViewHolder(view, 0)
            }
            1 -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_order_list_small, parent, false)
                SmallViewHolder(view, 0)
            }

            10 -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_order_list_big, parent, false)
                BigViewHolder(view, -2)
            }

            11 -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_order_list_small, parent, false)
                SmallViewHolder(view, -2)
            }

            20 -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_order_list_big, parent, false)
                BigViewHolder(view, 2)
            }

            21 -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_order_list_small, parent, false)
                SmallViewHolder(view, 2)
            }

            else -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.item_order_list_small, parent, false)
                SmallViewHolder(view, 0)
            }

        }
    }

    /**
     * The big row binds the shared fields through its own OrderRowHolder over the same view, then
     * adds the order number, amounts and a pickup countdown. Because of this, the big layout must
     * contain every id that OrderRowHolder looks up.
     */
    inner class BigViewHolder(view: View, offset: Int) : RecyclerView.ViewHolder(view) {
        /**
         * findViewById results are assigned to non-null properties, so a missing id throws while
         * the holder is being constructed, not later during binding.
         */
        private var bh: OrderRowHolder = OrderRowHolder(view, offset)
        private val row3: View = view.findViewById(R.id.vg_row3)
        private val tvOrdNo: TextView = view.findViewById(R.id.tv_ord_no)
        private val tvDvryMngType: TextView = view.findViewById(R.id.tv_dvry_mng_type)
        private val dvryCnt: TextView = view.findViewById(R.id.tv_dvry_cnt)
        private val ordAmt: TextView = view.findViewById(R.id.tv_ord_amt)
        private val tvPlus: TextView = view.findViewById(R.id.tv_plus)
        private val srvAmt: TextView = view.findViewById(R.id.tv_srv_amt)
        private val totalAmt: TextView = view.findViewById(R.id.tv_total_amt)
        private val tvFromPickupTime: TextView = view.findViewById(R.id.tv_from_pickup_time)

        init {
            applyLayoutSize(offset)
        }

        /**
         * Vertical padding is 5 + offset dp and horizontal padding is fixed at 10 dp; offset -2
         * gives 3 dp top and bottom. activity!! throws if the adapter was created without an
         * activity.
         */
        private fun applyLayoutSize(offset: Int) {
            row3.setPadding(
                DimensionUtil.convertDipToPixel(activity!!, 10),
                DimensionUtil.convertDipToPixel(activity!!, 5 + offset),
                DimensionUtil.convertDipToPixel(activity!!, 10),
                DimensionUtil.convertDipToPixel(activity!!, 5 + offset)
            )

            // Big rows add 3 dp on top of the offset. At offset 2 the order number is 13 + 3 + 2 =
            // 18 dp and the total further down is 17 + 3 + 2 = 22 dp.
            tvOrdNo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (13 + 3 + offset).toFloat())
            tvDvryMngType.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (10 + 3 + offset).toFloat())
            dvryCnt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (11 + 3 + offset).toFloat())

            ordAmt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (14 + 3 + offset).toFloat())
            tvPlus.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (14 + 3 + offset).toFloat())
            srvAmt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (14 + 3 + offset).toFloat())
            totalAmt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (17 + 3 + offset).toFloat())
        }

        @SuppressLint("SetTextI18n")
        fun bind(orderDeliveryDB: OrderDeliveryDB, position: Int) {
            bh.bind(orderDeliveryDB, position)
            // Amount strings are parsed as integers and divided by 1000.0, so "12500" becomes
            // 12.5. Double.toString prints that as "12.5" and prints a whole value such as 3000 as
            // "3.0".
            val ordAmtValue: Double = StringUtil.toInteger(orderDeliveryDB.ordAmt) / 1000.0
            val srvAmtValue: Double = StringUtil.toInteger(orderDeliveryDB.srvAmt) / 1000.0
            // The daily order number is passed to lpad with width 6 and fill character '0'.
            tvOrdNo.text = StringUtil.lpad(orderDeliveryDB.ordTodayAllNo, 6, '0')
            tvDvryMngType.text = OrderUtil.getDvryMngType(orderDeliveryDB)
            dvryCnt.text = orderDeliveryDB.dvryCnt
            ordAmt.text = ordAmtValue.toString()
            srvAmt.text = srvAmtValue.toString()
            // The total is summed from the parsed values, not from the displayed text; 12.5 plus
            // 3.0 shows as "15.5".
            totalAmt.text = (ordAmtValue + srvAmtValue).toString()

            // The pickup timer shows only for status "3001". For every other status it is cleared
            // and removed from layout, so a recycled row does not keep an old value.
            if (orderDeliveryDB.ordStatusCd == "3001") {
                val fromPickupTime = DateUtil.getArrCthTime(orderDeliveryDB)
                val prefTime: String
                // Positive minutes print with a minus sign; zero or negative minutes print with a
                // plus sign and the absolute value. So 7 gives "-7분", -3 gives "+3분" and 0 gives
                // "+0분".
                prefTime = if (fromPickupTime > 0) {
                    "-${fromPickupTime}분"
                } else {
                    "+" + Math.abs(fromPickupTime) + "분"
                }
                tvFromPickupTime.text = prefTime
                tvFromPickupTime.visibility = View.VISIBLE
            } else {
                tvFromPickupTime.text = ""
                tvFromPickupTime.visibility = View.GONE
            }

            val ordStatusCd = orderDeliveryDB.ordStatusCd

            // These status groups are the same ones OrderRowHolder.bind uses for its badge, so
            // dvryCnt and tvDvryMngType take the badge's colour for each group.
            if (OrderUtil.isOrdStatusReady(ordStatusCd)
                || ordStatusCd == "6101"
                || ordStatusCd == "7101"
                || ordStatusCd == "8101"
            ) {
                dvryCnt.setTextColor(ContextCompat.getColor(MainApplication.appContext, R.color.colorPrimary))
                tvDvryMngType.setTextColor(ContextCompat.getColor(MainApplication.appContext, R.color.colorPrimary))
            } else if (ordStatusCd == "3001" || ordStatusCd == "6201"
                || ordStatusCd == "7201" || ordStatusCd == "8201"
            ) {
                dvryCnt.setTextColor(ContextCompat.getColor(MainApplication.appContext, R.color.color_56))
                tvDvryMngType.setTextColor(ContextCompat.getColor(MainApplication.appContext, R.color.color_56))
            } else if (ordStatusCd == "3003" || ordStatusCd == "6203"
                || ordStatusCd == "7203" || ordStatusCd == "8203"
            ) {
                dvryCnt.setTextColor(ContextCompat.getColor(MainApplication.appContext, R.color.color_58))
                tvDvryMngType.setTextColor(ContextCompat.getColor(MainApplication.appContext, R.color.color_58))
            } else if (ordStatusCd == "4001"
                || ordStatusCd == "6301"
                || ordStatusCd == "7301"
                || ordStatusCd == "8301"
            ) {
                dvryCnt.setTextColor(ContextCompat.getColor(MainApplication.appContext, R.color.color_57))
                tvDvryMngType.setTextColor(ContextCompat.getColor(MainApplication.appContext, R.color.color_57))
            } else if (ordStatusCd == "4002") {
                dvryCnt.setTextColor(ContextCompat.getColor(MainApplication.appContext, R.color.color_59))
                tvDvryMngType.setTextColor(ContextCompat.getColor(MainApplication.appContext, R.color.color_59))
            } else if (OrderUtil.isOrdStatusWait(ordStatusCd)) {
                // Among waiting statuses, "1002" gets color_24 and any other gets color_22, the
                // same split the row badge uses.
                if (ordStatusCd == "1002") {
                    dvryCnt.setTextColor(ContextCompat.getColor(MainApplication.appContext, R.color.color_24))
                    tvDvryMngType.setTextColor(ContextCompat.getColor(MainApplication.appContext, R.color.color_24))
                } else {
                    dvryCnt.setTextColor(ContextCompat.getColor(MainApplication.appContext, R.color.color_22))
                    tvDvryMngType.setTextColor(ContextCompat.getColor(MainApplication.appContext, R.color.color_22))
                }
            } else if (ordStatusCd == "4003") {
                dvryCnt.setTextColor(ContextCompat.getColor(MainApplication.appContext, R.color.color_24))
                tvDvryMngType.setTextColor(ContextCompat.getColor(MainApplication.appContext, R.color.color_24))
            }

        }

    }

    /**
     * The small row shows only the shared fields from OrderRowHolder plus an optional order
     * amount. The amount's visibility is read from AppPrefs on every bind, so a changed setting
     * applies at the next redraw.
     */
    inner class SmallViewHolder(view: View, offset: Int) : RecyclerView.ViewHolder(view) {
        private val bh: OrderRowHolder = OrderRowHolder(view, offset)
        private val ordAmt: TextView = view.findViewById(R.id.tv_ord_amt)

        init {
            initViews()
        }

        private fun initViews() {
        }

        @SuppressLint("SetTextI18n")
        fun bind(orderDeliveryDB: OrderDeliveryDB, position: Int) {
            bh.bind(orderDeliveryDB, position)

            // The preference defaults to false, so the amount stays hidden until the preference is
            // set.
            val ordAmtVisible: Boolean =
                AppPrefs.get("ORDER_LIST_ORD_AMT_VISIBLE", false)
            if (ordAmtVisible) {
                val amt: String
                // The amount is formatted to one decimal place, so "12500" gives "12.5".
                // String.format uses the default locale, so the decimal separator follows the
                // device. Any exception during parsing or formatting shows "0.0".
                amt = try {
                   String.format("%.1f",  StringUtil.toInteger(orderDeliveryDB.ordAmt) / 1000.0)
                } catch (e: Exception) {
                    "0.0"
                }
                ordAmt.text = amt
                ordAmt.visibility = View.VISIBLE
            } else {
                ordAmt.visibility = View.GONE
            }
        }
    }

    /**
     * Fills the views that both row layouts share: times, address, group, worker, payment,
     * distance, amounts, memo, map button, selection mark, and a status badge with a matching row
     * background. The big and small holders each create one over their own view, so both layouts
     * need every id looked up here.
     */
    inner class OrderRowHolder(view: View, offset: Int) {
        private val row1: View = view.findViewById(R.id.vg_row1)
        private val row2: View = view.findViewById(R.id.vg_row2)
        private val vgOrder: View = view.findViewById(R.id.vg_order)
        private val vgDeleteCardCancel: View = view.findViewById(R.id.vg_del_card_cancel)
        private val vgSelect: View = view.findViewById(R.id.vg_del_select)
        private val tvFromReady: TextView = view.findViewById(R.id.tv_from_ready_time)
        private val tvFromChange: TextView = view.findViewById(R.id.tv_from_change_time)
        private val tvAddr: TextView = view.findViewById(R.id.tv_sa_app_addr)
        private val btnMap: ImageButton = view.findViewById(R.id.btn_map)
        private val btnMapClick: Button = view.findViewById(R.id.btn_map_click_bg)
        private val tvDelOrder: TextView = view.findViewById(R.id.tv_del_order)
        private val tvWkName: TextView = view.findViewById(R.id.tv_wk_name)
        private val ivCardTran: ImageView = view.findViewById(R.id.iv_card_tran)
        private val tvChargeType: TextView = view.findViewById(R.id.tv_charge_type)

        private val dvryDistance: TextView = view.findViewById(R.id.tvDvryDistance)
        private val readyTime: TextView = view.findViewById(R.id.tvReadyTime)
        private val readyTimeFix: TextView = view.findViewById(R.id.tvReadyTimeFix)
        private val dvryAmt: TextView = view.findViewById(R.id.tvDvryAmt)
        private val tvOrdStatusCd: TextView = view.findViewById(R.id.tv_ord_status_icon)
        private val eaAddr: TextView = view.findViewById(R.id.tvEaAddr)
        private val vgChargeHistory: ViewGroup = view.findViewById(R.id.vg_charge_history)
        private val tvChargeHistory: TextView = view.findViewById(R.id.tv_charge_history)
        private val vgMemo: ViewGroup = view.findViewById(R.id.vg_ord_memo)
        private val tvOrdMemo: TextView = view.findViewById(R.id.tv_ord_memo)
        private val b_line_stroke: ImageView = view.findViewById(R.id.iv_bg_line_stroke)
        private val pickup_complete: AppCompatImageView = view.findViewById(R.id.iv_pickup_complete)
        private val tvOrdGrpNo: TextView = view.findViewById(R.id.tvOrdGrpNo)

        init {
            applyLayoutSize(offset)
        }

        /**
         * Four containers get 10 dp horizontal padding and 5 + offset dp vertical padding. As in
         * the big row, this needs a non-null activity.
         */
        private fun applyLayoutSize(offset: Int) {
            row1.setPadding(
                DimensionUtil.convertDipToPixel(activity!!, 10),
                DimensionUtil.convertDipToPixel(activity!!, 5 + offset),
                DimensionUtil.convertDipToPixel(activity!!, 10),
                DimensionUtil.convertDipToPixel(activity!!, 5 + offset)
            )

            row2.setPadding(
                DimensionUtil.convertDipToPixel(activity!!, 10),
                DimensionUtil.convertDipToPixel(activity!!, 5 + offset),
                DimensionUtil.convertDipToPixel(activity!!, 10),
                DimensionUtil.convertDipToPixel(activity!!, 5 + offset)
            )
            
            tvChargeHistory.setPadding(
                DimensionUtil.convertDipToPixel(activity!!, 10),
                DimensionUtil.convertDipToPixel(activity!!, 5 + offset),
                DimensionUtil.convertDipToPixel(activity!!, 10),
                DimensionUtil.convertDipToPixel(activity!!, 5 + offset)
            )
            tvOrdMemo.setPadding(
                DimensionUtil.convertDipToPixel(activity!!, 10),
                DimensionUtil.convertDipToPixel(activity!!, 5 + offset),
                DimensionUtil.convertDipToPixel(activity!!, 10),
                DimensionUtil.convertDipToPixel(activity!!, 5 + offset)
            )


            // Most texts use 14 + offset dp, which is 12 dp at offset -2 and 16 dp at +2.
            // tvDelOrder uses 12 + offset and the charge-type letter uses 15 + offset.
            val text1 = (14 + offset).toFloat()
            tvFromReady.setTextSize(TypedValue.COMPLEX_UNIT_DIP, text1)
            tvFromChange.setTextSize(TypedValue.COMPLEX_UNIT_DIP, text1)
            tvAddr.setTextSize(TypedValue.COMPLEX_UNIT_DIP, text1)
            tvDelOrder.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (12 + offset).toFloat())
            tvWkName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, text1)

            tvChargeType.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (15 + offset).toFloat())

            dvryDistance.setTextSize(TypedValue.COMPLEX_UNIT_DIP, text1)
            readyTime.setTextSize(TypedValue.COMPLEX_UNIT_DIP, text1)
            readyTimeFix.setTextSize(TypedValue.COMPLEX_UNIT_DIP, text1)
            dvryAmt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, text1)
            eaAddr.setTextSize(TypedValue.COMPLEX_UNIT_DIP, text1)

            tvOrdMemo.setTextSize(TypedValue.COMPLEX_UNIT_DIP, text1)
            tvChargeHistory.setTextSize(TypedValue.COMPLEX_UNIT_DIP, text1)


        }

        /**
         * Handles a tap on the worker name. It logs the tapped view's resource name and redraws
         * the row if the order has become invalid. A missing worker code gives a toast. Otherwise
         * mode 2 or 21 dials cthWkTel directly, and every other mode opens WkOrderDialog.
         */
        private fun wkClick(item: OrderDeliveryDB, position: Int, view: View) {
            try {
                LogUtil.logEvent("click_button", Bundle().apply {
                    putString("view_name", activity?.resources?.getResourceName(view.id))
                })
            } catch (e: Exception) {
                LogUtil.w("OrderListViewHolder", "setOnClickListener", e)
            }

            try {
                if (!item.isValid()) {
                    mCallBackListener.itemChanged(position)
                    return
                }

                // This check runs before either action, so neither the call nor the dialog starts
                // without a worker code. The phone number itself is not checked here.
                if (item.cthWkCode.isEmpty()) {
                    ToastUtil.toast(activity, "배송원 정보가 없습니다.")
                    return
                }

                if (mode == 2 || mode == 21) {
                    DeviceUtil.telCall(activity, item.cthWkTel)
                } else {
                    // The dialog receives the worker code and phone number under the extras
                    // "WK_CODE" and "TEL", and has to read them by the same keys.
                    val ordSendIntent =
                        Intent(MainApplication.appContext, WkOrderDialog::class.java)
                    ordSendIntent.putExtra("WK_CODE", item.cthWkCode)
                    ordSendIntent.putExtra("TEL", item.cthWkTel)
                    activity.exStartActivity(ordSendIntent)
                }

            } catch (e: Exception) {
                LogUtil.e("OrderListViewHolder", "wkClick", e)
            }
        }

        /**
         * Handles a map tap: it logs, checks that the order is still valid, then hands the order
         * number and service type to the loader. Unlike in wkClick, the validity check and the
         * load sit outside a try block, so an exception there propagates to the click dispatch.
         */
        private fun onMapClick(item: OrderDeliveryDB, position: Int, view: View) {
            try {
                LogUtil.logEvent("click_button", Bundle().apply {
                    putString("view_name", activity?.resources?.getResourceName(view.id))
                })
            } catch (e: Exception) {
                LogUtil.w("OrderListViewHolder", "setOnClickListener", e)
            }

            if (!item.isValid()) {
                mCallBackListener.itemChanged(position)
                return
            }
            // A null order number is sent as an empty string. The service type selects one of
            // three endpoints, and any other type does nothing.
            detailLoader.getOrdDetail(item.ordNo.orEmpty(), item.orderServiceType)

        }

        /**
         * Binds one order into the shared views. position is only passed to the worker and map
         * click handlers, which call itemChanged with it when the order has become invalid. Most
         * checks use ordStatusCd in the same status groups that BigViewHolder uses for colours.
         */
        @SuppressLint("SetTextI18n")
        fun bind(orderDelivery: OrderDeliveryDB, position: Int) {
            val ordStatusCd = orderDelivery.ordStatusCd // 주문상태코드
            val payTypeCd = orderDelivery.payTypeCd // 수납상태코드
            val chargeType: String = orderDelivery.chargeType.orEmpty() // 결제방법
            val clientType: String = orderDelivery.tranType.orEmpty() // 카드거래유형
            val ordPathCd: String = orderDelivery.ordPathCd.orEmpty()
            val endDate = orderDelivery.endDate
            var readyTimeFixText: String
            // Minutes from getFromReadyTime are shown without a unit: positive values as "-N" and
            // the rest as "+" plus the absolute value. So 5 gives "-5" and -2 gives "+2".
            val fromReadyTime: Long = DateUtil.getFromReadyTime(orderDelivery)
            if (fromReadyTime > 0) {
                readyTimeFixText = "-$fromReadyTime"   // 화면에 흐르고 있는 차이 시간
            } else {
                readyTimeFixText = "+" + Math.abs(fromReadyTime)
            }

            tvFromReady.text = readyTimeFixText
            // The bracketed text depends on status. It shows minutes since change for "3001" and
            // "3003", the order time for ready statuses and the end time for "4001". For any other
            // status it is emptied, so the previous value is not reused.
            if (ordStatusCd == "3001" || ordStatusCd == "3003") {
                val fromChangeTime = DateUtil.getFromChangeTime(orderDelivery)
                tvFromChange.text = "(${fromChangeTime}분)"
            } else if (OrderUtil.isOrdStatusReady(ordStatusCd)) {
                // 등록시간
                tvFromChange.text = "(" + DateUtil.transDate_HH_MM(orderDelivery.ordDate) + ")"
            } else if (ordStatusCd == "4001") {
                tvFromChange.text = "(" + DateUtil.transDate_HH_MM(orderDelivery.endDate) + ")"
            } else {
                tvFromChange.text = ""
            }

            tvAddr.visibility = View.VISIBLE
            // saAppAddr is preferred, and ordStName is used when saAppAddr is empty.
            if (!StringUtil.isEmpty(orderDelivery.saAppAddr)) {
                tvAddr.text = orderDelivery.saAppAddr
            } else {
                tvAddr.text = orderDelivery.ordStName
            }
            // Other statuses reset the typeface to normal, because a recycled view may still be
            // bold.
            if (ordStatusCd == "3001") {
                tvAddr.setTypeface(null, Typeface.BOLD)
            } else {
               tvAddr.setTypeface(null, Typeface.NORMAL)
            }
            tvAddr.text = tvAddr.text
            
            // The group label shows for any non-empty group number; group "12" with count 3 shows
            // as "12 [3]". "0" is shown as well, although the selection code treats "0" as
            // ungrouped.
            if (StringUtil.isNotEmpty(orderDelivery.ordGrpNo)) {
                tvOrdGrpNo.text = orderDelivery.ordGrpNo + " [" + orderDelivery.ordGrpCnt + "]"
                tvOrdGrpNo.visibility = View.VISIBLE
            } else {
                tvOrdGrpNo.visibility = View.GONE
            }

            // The pickup-complete icon shows only when pickupReadyType is "1".
            if (orderDelivery.pickupReadyType == "1") {
                pickup_complete.visibility = View.VISIBLE
            } else {
                pickup_complete.visibility = View.GONE
            }
            
            val dvryTypeCd: String = UserInfoPrefs.dvryTypeCd
            
            // When AccountManager.isHdAccount() is true, dvryTypeCd may hold several
            // comma-separated codes, and the order is checked against each of them. Other accounts
            // pass the raw string. The empty check is there because Kotlin's split would turn ""
            // into a list with one empty element.
            val isMyWk =
                if (AccountManager.isHdAccount()) {
                    val dvryTypeArray =
                        if (dvryTypeCd.isEmpty()) {
                            arrayOf<String>()
                        } else {
                            dvryTypeCd.split(",").toTypedArray()
                        }
                    
                    OrderUtil.checkMyWk(dvryTypeArray, orderDelivery)
                } else {
                    OrderUtil.checkMyWk(dvryTypeCd, orderDelivery)
                }
            
            // The tvDelOrder marker shows only when checkMyWk reports that the order is not the
            // user's own.
            if (!isMyWk) {
                tvDelOrder.visibility = View.VISIBLE
            } else {
                tvDelOrder.visibility = View.GONE
            }

            // Without an order path the worker label is hidden entirely. Otherwise it is a plain,
            // non-clickable path label while the status is "1001" or ready, or while no worker
            // name exists; after that it shows the worker's name.
            if (StringUtil.isEmpty(ordPathCd)) {
                tvWkName.visibility = View.GONE
            } else {
                tvWkName.visibility = View.VISIBLE
                if (ordStatusCd == "1001" ||
                    OrderUtil.isOrdStatusReady(ordStatusCd) ||
                    StringUtil.isEmpty(orderDelivery.cthWkName)
                    ) {
                    tvWkName.setBackgroundResource(R.drawable.bg_main_ord_path_box)
                    // The listener and clickability are cleared because a recycled view may still
                    // carry the worker listener from an earlier bind.
                    tvWkName.setOnClickListener(null)
                    tvWkName.isClickable = false
                    tvWkName.setTextColor(ContextCompat.getColor(MainApplication.appContext, R.color.color_15))

                    // Path "1003" is shown as "CS". Other paths are looked up in SystemCodeManager
                    // under code group "O3".
                    if (ordPathCd == "1003") {
                        tvWkName.text = "CS"
                    } else {
                        tvWkName.text = SystemCodeManager.getOrdPathValue("O3", ordPathCd)
                    }
                } else {
                    tvWkName.setBackgroundResource(R.drawable.bg_main_ord_white_box)
                    tvWkName.setTextColor(ContextCompat.getColor(MainApplication.appContext, R.color.white))
                    tvWkName.text = orderDelivery.cthWkName

                    // In mode 3 the worker name is shown, but this branch sets no listener.
                    if (mode != 3) {
                        tvWkName.setOnClickListener {
                            wkClick(orderDelivery, position, it)
                        }
                    }
                }
            }

            // chargeType "2" is tested first, so it takes priority over any payTypeCd. Next,
            // payTypeCd "1001" shows "P" when cthWkGoodsPayType is "2" and "현" otherwise. Every
            // remaining case shows the card icon instead of a letter.
            if (chargeType == "2") {
                ivCardTran.visibility = View.GONE
                tvChargeType.visibility = View.VISIBLE
                tvChargeType.text = "선"
            } else if (payTypeCd == "1001") { // 현금
                ivCardTran.visibility = View.GONE
                tvChargeType.visibility = View.VISIBLE
                if (orderDelivery.cthWkGoodsPayType == "2") {
                    tvChargeType.text = "P"
                } else {
                    tvChargeType.text = "현"
                }
            } else {
                ivCardTran.visibility = View.VISIBLE
                tvChargeType.visibility = View.GONE
                // Card transaction type "11" selects the paid-card icon. Any other value,
                // including empty, gets the plain card icon.
                if (clientType == "11") {
                    ivCardTran.setBackgroundResource(R.drawable.icn_list_card_payed_n)
                } else {
                    ivCardTran.setBackgroundResource(R.drawable.icn_list_card_n)
                }
            }

            // Group info is looked up by the whole dvryTypeCd string, even when that string holds
            // several comma-separated codes.
            val groupInfo: DvryGroupDB? =
                DvryGroupRepository.getDvryGroupInfo(UserInfoPrefs.dvryTypeCd)

            // The distance is hidden only when all four conditions hold: the account is not an HD
            // account, group info exists, its wkDistanceViewYn is not "Y", and the user lacks auth
            // grade 0. A missing group record therefore leaves the distance visible.
            if (!AccountManager.isHdAccount() && groupInfo != null && groupInfo.wkDistanceViewYn != "Y" && !AccountManager.isUserAuthGrade(
                    0
                )
            ) {
                dvryDistance.visibility = View.GONE
            } else {
                // Zero and negative distances are both shown as the formatted value of 0.0.
                val distanceValue: Float = orderDelivery.distance
                if (distanceValue > 0) {
                    dvryDistance.text = AmountFormatter.getDistance(distanceValue)
                } else {
                    dvryDistance.text = AmountFormatter.getDistance(0.0f)
                }
                dvryDistance.visibility = View.VISIBLE
            }

            // When readyCthYn is "Y" and the status is ready, "3001" or "3003", the ready time
            // gets a white badge. Ready orders show the stored readyTime as "-N분", and the other
            // two statuses show a live countdown from getReadyCthTime. Every other order uses
            // getDeliveryReadyTime and shows no badge.
            if (orderDelivery.readyCthYn == "Y" && (OrderUtil.isOrdStatusReady(ordStatusCd)
                        || ordStatusCd == "3001"
                        || ordStatusCd == "3003")
            ) {
                readyTime.setBackgroundResource(R.drawable.bg_main_ord_type_white)
                if (OrderUtil.isOrdStatusReady(ordStatusCd)) {
                    readyTime.setTextColor(
                        ContextCompat.getColor(
                            MainApplication.appContext,
                            R.color.colorPrimary
                        )
                    )
                    readyTime.text = "-" + orderDelivery.readyTime + "분"
                } else if (ordStatusCd == "3001" || ordStatusCd == "3003") {
                    readyTime.setTextColor(ContextCompat.getColor(MainApplication.appContext, R.color.color_56))

                    val d_readyTime: Long = DateUtil.getReadyCthTime(orderDelivery)
                    if (d_readyTime > 0) {
                        readyTime.text = ("-" + d_readyTime + "분")  // 화면에 흐르고 있는 차이 시간
                    } else {
                        readyTime.text = ("+" + Math.abs(d_readyTime) + "분")
                    }
                }
            } else {
                // setBackgroundResource(0) removes the badge a recycled view may still show.
                readyTime.setBackgroundResource(0)
                readyTime.setTextColor(ContextCompat.getColor(MainApplication.appContext, R.color.white))
                
                // The same sign rule applies here: 10 gives "-10분" and 0 gives "+0분".
                val d_readyTime: Long = DateUtil.getDeliveryReadyTime(orderDelivery)
                if (d_readyTime > 0) {
                    readyTime.text = ("-" + d_readyTime + "분")  // 화면에 흐르고 있는 차이 시간
                } else {
                    readyTime.text = ("+" + Math.abs(d_readyTime) + "분")
                }
            }

            // The fixed ready time in brackets accompanies the same statuses as the badge above;
            // readyTime 15 gives "(15분)".
            if (OrderUtil.isOrdStatusReady(ordStatusCd) || ordStatusCd == "3001" || ordStatusCd == "3003") {
                readyTimeFix.text =
                    "(" + orderDelivery.readyTime + "분)"
            } else {
                readyTimeFix.text = ""
                
            }

            // The first three parts are parsed as Int and summed as integers before the two Double
            // parts are added. For example, 3000 + 500 + 0 + 0.0 + 0.0 = 3500.0, which shows as
            // "￦3.5" after dividing by 1000.
            val dvryTotal : Double =
                StringUtil.toInteger(orderDelivery.dvryAmt) + StringUtil.toInteger(orderDelivery.dvryExCharge) +
                StringUtil.toInteger(orderDelivery.penaltyAmt) + StringUtil.toDouble(orderDelivery.dvryBrAddPrice) +
                StringUtil.toDouble(orderDelivery.dvryStAddPrice)
            val dvryAmtValue: Double = dvryTotal / 1000.0
            dvryAmt.text = ("￦$dvryAmtValue")
            
            // isMaskingOrder receives endDate, or cancelDate when endDate is empty. A masked order
            // shows eaAddr8, or eaAddr3 when eaAddr8 is empty, instead of the full eaAddrStr. The
            // same check hides the map button further down.
            if (OrderUtil.isMaskingOrder(ordPathCd, ordStatusCd, if( endDate.isEmpty() ) orderDelivery.cancelDate else endDate)) {
                var addr: String = orderDelivery.eaAddr8.orEmpty()
                if (addr.isEmpty()) {
                    addr = orderDelivery.eaAddr3.orEmpty()
                }
                eaAddr.text = addr
            } else {
                eaAddr.text = orderDelivery.eaAddrStr
            }

            // xyAccType is parsed as an integer; 3 gives color_21 and any other value gives white.
            if (3 == StringUtil.toInteger(orderDelivery.xyAccType)) {
                eaAddr.setTextColor(ContextCompat.getColor(MainApplication.appContext, R.color.color_21))
            } else {
                eaAddr.setTextColor(ContextCompat.getColor(MainApplication.appContext, R.color.white))
            }
            
            // The charge history is inserted into the ord_takeout_charge_history string resource,
            // and its container is hidden when the history is empty.
            if (!StringUtil.isEmpty(orderDelivery.chargeHistory)) {
                tvChargeHistory.text =
                    MainApplication.appContext.getString(R.string.ord_takeout_charge_history, orderDelivery.chargeHistory)
                vgChargeHistory.visibility = View.VISIBLE
            } else {
                vgChargeHistory.visibility = View.GONE
            }
            
            // The memo container follows the same rule and shows only when ordMemo is non-empty.
            if (!StringUtil.isEmpty(orderDelivery.ordMemo)) {
                tvOrdMemo.text = orderDelivery.ordMemo
                vgMemo.visibility = View.VISIBLE
            } else {
                vgMemo.visibility = View.GONE
            }

            // The map button is hidden for search type "2", in modes 1 and 21, and for masked
            // orders. Only btnMapClick receives the listener; btnMap is its visible counterpart
            // and changes visibility with it.
            if (orderDelivery.ordSearchGubun == "2"
                    || mode == 1
                || mode == 21) {
                btnMap.visibility = View.GONE
                btnMapClick.visibility = View.GONE
            } else {
                if (OrderUtil.isMaskingOrder(ordPathCd, ordStatusCd, if( endDate.isEmpty() ) orderDelivery.cancelDate else endDate)) {
                    btnMap.visibility = View.GONE
                    btnMapClick.visibility = View.GONE
                } else {
                    btnMap.visibility = View.VISIBLE
                    btnMapClick.visibility = View.VISIBLE
                    // The listener captures this bind's order and position, and the next bind
                    // replaces it.
                    btnMapClick.setOnClickListener {
                        onMapClick(orderDelivery, position, it)
                    }

                }
            }
            // 카드취소
            if (clientType == "12") {
                // The card-cancel container shows only for card transaction type "12".
                vgDeleteCardCancel.visibility = View.VISIBLE
            } else {
                vgDeleteCardCancel.visibility = View.GONE
            }
            // 선택
            if (mode == 1) {
                // The selection mark follows selectOrdMap, so it only changes when the listener
                // triggers a rebind after a tap.
                if (isSelected(orderDelivery.ordNo)) {
                    vgSelect.visibility = View.VISIBLE
                } else {
                    vgSelect.visibility = View.GONE
                }
            } else {
                vgSelect.visibility = View.GONE
            }
            
            // 상태에 따른 배경 설정
            if (OrderUtil.isOrdStatusReady(ordStatusCd) ||
                ordStatusCd == "6101" ||
                ordStatusCd == "7101" ||
                ordStatusCd == "8101" ||
                ordStatusCd == "8421"
                ) {
                // Ready statuses and the listed codes share the ready look. "6101", "7101", "8101"
                // and "8421" each get their own two-character label, and any other ready status
                // gets the single-character one. The groups below repeat this pattern for their
                // codes, and each also sets the tvDelOrder colour and the row background.
                when( ordStatusCd ) {
                    "6101" -> tvOrdStatusCd.text = "집요"
                    "7101" -> tvOrdStatusCd.text = "간요"
                    "8101" -> tvOrdStatusCd.text = "지요"
                    "8421" -> tvOrdStatusCd.text = "탁요"
                    else -> tvOrdStatusCd.text = "요"
                }
                tvOrdStatusCd.setTextColor(
                    ContextCompat.getColor(
                        MainApplication.appContext,
                        R.color.colorPrimary
                    )
                )
                
                tvDelOrder.setTextColor(
                    ContextCompat.getColor(
                        MainApplication.appContext,
                        R.color.colorPrimary
                    )
                )
                
                vgOrder.setBackgroundResource(R.drawable.bg_main_list_item_ready)
            } else if (ordStatusCd == "3001"
                || ordStatusCd == "6201"
                || ordStatusCd == "7201"
                || ordStatusCd == "8201"
                || ordStatusCd == "8431" ) {
                when( ordStatusCd ) {
                    "6201" -> tvOrdStatusCd.text = "집배"
                    "7201" -> tvOrdStatusCd.text = "간배"
                    "8201" -> tvOrdStatusCd.text = "지배"
                    "8431" -> tvOrdStatusCd.text = "탁배"
                    else -> tvOrdStatusCd.text = "배"
                }
                tvOrdStatusCd.setTextColor(ContextCompat.getColor(MainApplication.appContext, R.color.color_56))
                tvDelOrder.setTextColor(ContextCompat.getColor(MainApplication.appContext, R.color.color_56))
                vgOrder.setBackgroundResource(R.drawable.bg_main_list_item_allocation)
            } else if (ordStatusCd == "3003"
                || ordStatusCd == "6203"
                || ordStatusCd == "7203"
                || ordStatusCd == "8203"
                || ordStatusCd == "8433" ) {
                when( ordStatusCd ) {
                    "6203" -> tvOrdStatusCd.text = "집출"
                    "7203" -> tvOrdStatusCd.text = "간출"
                    "8203" -> tvOrdStatusCd.text = "지출"
                    "8433" -> tvOrdStatusCd.text = "탁출"
                    else -> tvOrdStatusCd.text = "출"
                }
                tvOrdStatusCd.setTextColor(ContextCompat.getColor(MainApplication.appContext, R.color.color_58))
                tvDelOrder.setTextColor(ContextCompat.getColor(MainApplication.appContext, R.color.color_58))
                vgOrder.setBackgroundResource(R.drawable.bg_main_list_item_start)
            } else if (ordStatusCd == "4001" ||
                ordStatusCd == "6301" ||
                ordStatusCd == "8301" ||
                ordStatusCd == "7301" ||
                ordStatusCd == "8441") {
                when( ordStatusCd ) {
                    "6301" -> tvOrdStatusCd.text = "집완"
                    "7301" -> tvOrdStatusCd.text = "간완"
                    "8301" -> tvOrdStatusCd.text = "지완"
                    "8441" -> tvOrdStatusCd.text = "탁완"
                    else -> tvOrdStatusCd.text = "완"
                }
                tvOrdStatusCd.setTextColor(ContextCompat.getColor(MainApplication.appContext, R.color.color_57))
                tvDelOrder.setTextColor(ContextCompat.getColor(MainApplication.appContext, R.color.color_57))
                vgOrder.setBackgroundResource(R.drawable.bg_main_list_item_complete)
            } else if (OrderUtil.isOrdStatusWait(ordStatusCd)) {
                // All waiting orders share one label. "1002" gets color_24 with the wait
                // background, and any other waiting status gets color_22 with the wait_pay
                // background.
                tvOrdStatusCd.text = "대"
                
                if (ordStatusCd == "1002") {
                    tvOrdStatusCd.setTextColor(
                        ContextCompat.getColor(
                            MainApplication.appContext,
                            R.color.color_24
                        )
                    )  // 대기
                    tvDelOrder.setTextColor(ContextCompat.getColor(MainApplication.appContext, R.color.color_24))
                    vgOrder.setBackgroundResource(R.drawable.bg_main_list_item_wait)
                } else {
                    tvOrdStatusCd.setTextColor(
                        ContextCompat.getColor(
                            MainApplication.appContext,
                            R.color.color_22
                        )
                    )  // 대기
                    tvDelOrder.setTextColor(ContextCompat.getColor(MainApplication.appContext, R.color.color_22))
                    vgOrder.setBackgroundResource(R.drawable.bg_main_list_item_wait_pay)
                }
            } else if (ordStatusCd == "4003") {
                tvOrdStatusCd.text = "문"
                tvOrdStatusCd.setTextColor(ContextCompat.getColor(MainApplication.appContext, R.color.color_24)) // 문의
                tvDelOrder.setTextColor(ContextCompat.getColor(MainApplication.appContext, R.color.color_24))
                vgOrder.setBackgroundResource(R.drawable.bg_main_list_item_inquiry)
            } else if (ordStatusCd == "4002") {
                // Cancelled orders are split by cancelAjYn: "Y" uses color_53 and the cancel_aj
                // background, and any other value uses color_59 and the plain cancel background.
                tvOrdStatusCd.text = "취"
                if (orderDelivery.cancelAjYn == "Y") {
                    tvOrdStatusCd.setTextColor(ContextCompat.getColor(MainApplication.appContext, R.color.color_53))
                    tvDelOrder.setTextColor(ContextCompat.getColor(MainApplication.appContext, R.color.color_53))
                    vgOrder.setBackgroundResource(R.drawable.bg_main_list_item_cancel_aj)
                } else {
                    tvOrdStatusCd.setTextColor(ContextCompat.getColor(MainApplication.appContext, R.color.color_59)) // 취소
                    tvDelOrder.setTextColor(ContextCompat.getColor(MainApplication.appContext, R.color.color_59))
                    vgOrder.setBackgroundResource(R.drawable.bg_main_list_item_cancel)
                }
            }

            // The stroke line depends only on dvryServiceType "2", not on status.
            if( orderDelivery.dvryServiceType == "2") {
                b_line_stroke.visibility = View.VISIBLE
            } else {
                b_line_stroke.visibility = View.GONE
            }

            // This runs after the status block and overwrites its badge text and colour for path
            // "1069", choosing them by dvryServiceType. The row background set by the status block
            // stays. If this block ran earlier, the status block would overwrite it.
            if( orderDelivery.ordPathCd == "1069") {
                if (orderDelivery.dvryServiceType == "2") {
                    tvOrdStatusCd.text = "더"
                    tvOrdStatusCd.setTextColor(ContextCompat.getColor(MainApplication.appContext, R.color.color_17))
                } else {
                    tvOrdStatusCd.text = "원"
                    tvOrdStatusCd.setTextColor(ContextCompat.getColor(MainApplication.appContext, R.color.color_65))
                }
            }

        }
    }

    /**
     * Fetches order detail for the map. Each load shows the activity's progress dialog and sends a
     * request with "1" and a callback. The callback passes the parsed result back to openMapDialog
     * on this same loader, and both the response handler's finally block and fail dismiss the
     * dialog.
     */
    private inner class OrderDetailLoader {
        fun getOrdDetail(ordNo: String, orderServiceType: Int) {
            // Types other than A1, A3 and A3_HUB are ignored, with no progress dialog or feedback.
            when (orderServiceType) {
                DeliveryTypes.A1 -> loadA1OrdInfo(ordNo)
                DeliveryTypes.A3 -> loadA3OrdInfo(ordNo)
                DeliveryTypes.A3_HUB -> loadA3HubOrdInfo(ordNo)
            }
        }

        private fun loadA1OrdInfo(ordNo: String) {
            activity?.showProgressDialog()
            OrderSender.getA1OrdInfoV01(ordNo, "1", OrderDetailLoaderA1Callback(
                this@OrderListAdapter, ordNo, this@OrderDetailLoader))
        }

        private fun loadA3OrdInfo(ordNo: String) {
            activity?.showProgressDialog()
            OrderSender.getA3OrdInfoV01(ordNo, "1",
                OrderDetailLoaderA3Callback(this@OrderListAdapter, ordNo, this@OrderDetailLoader)
            )
        }

        private fun loadA3HubOrdInfo(ordNo: String) {
            activity?.showProgressDialog()
            OrderSender.getA3HubOrdInfoV01(ordNo, "1",
                OrderDetailLoaderA3HubCallback(this@OrderListAdapter, this@OrderDetailLoader)
            )
        }

        /**
         * The callback keeps the requested order number because it is written into the A1 response
         * detail before the map opens.
         */
        inner class OrderDetailLoaderA1Callback(
            private val adapter: OrderListAdapter,
            private val ordNo: String,
            private val loader: OrderDetailLoader
        ) : TcpClient.TcpListener {
            /**
             * Parsing and dialog work are posted with runOnUiThread, so they run on the UI thread
             * whichever thread TcpClient calls from. If activity is null, the response is dropped.
             */
            override fun success(response: String) {
                activity?.runOnUiThread {
                    handleA1Response(response, adapter, ordNo, loader)
                }
            }

            /**
             * On failure the dialog is dismissed and TcpClient's message is shown as a toast.
             */
            override fun fail(msg: String) {
                activity?.dismissProgressDialog()
                activity?.let {
                    ToastUtil.asyncToast(it, msg)
                }
            }

            /**
             * outCode "1" counts as success here, and any other code shows outMsg. The early
             * return still passes through finally, so the progress dialog is dismissed on every
             * way out of this method.
             */
            private fun handleA1Response(response: String, adapter: OrderListAdapter, ordNo: String, loader: OrderDetailLoader) {
                try {
                    val g = JsonUtil.fromJson(OrderDetailResponse.serializer(), response)
                    if (g.outCode != "1") {
                        ToastUtil.toast(adapter.activity, g.outMsg)
                        return
                    }

                    if (!StringUtil.isEmpty(g) && !StringUtil.isEmpty(g.orderDetail)) {
                        // Only the first entry of orderDetail is used, and its ordNo is
                        // overwritten with the requested number before it goes to the map.
                        g.orderDetail[0].ordNo = ordNo
                        val o = g.orderDetail[0]
                        loader.openMapDialog(o)
                    } else {
                        ToastUtil.toast(adapter.activity, "데이터가 없습니다.")
                    }
                } catch (e: Exception) {
                    LogUtil.e("OrderListViewHolder", "getOrdInfo", e)
                    ToastUtil.toast(adapter.activity, R.string.error_message)
                } finally {
                    adapter.activity?.dismissProgressDialog()
                }
            }
        }

        /**
         * Follows the same flow as A1, except that the response is a ResText. Its first row1 entry
         * is converted by OrderFormatter, and the order number is then set on the result.
         */
        inner class OrderDetailLoaderA3Callback(
            private val adapter: OrderListAdapter,
            private val ordNo: String,
            private val loader: OrderDetailLoader
        ) : TcpClient.TcpListener {
            override fun success(response: String) {
                activity?.runOnUiThread {
                    handleA3Response(response, adapter, ordNo, loader)
                }
            }

            override fun fail(msg: String) {
                activity?.dismissProgressDialog()
                activity?.let {
                    ToastUtil.asyncToast(it, msg)
                }
            }

            private fun handleA3Response(response: String, adapter: OrderListAdapter, ordNo: String, loader: OrderDetailLoader) {
                try {
                    val t = JsonUtil.fromJson(ResText.serializer(), response)
                    if (t.outCode != "1") {
                        ToastUtil.toast(adapter.activity, t.outMsg)
                        return
                    }

                    if (t.row1.isNotEmpty()) {
                        val o = t.row1[0]
                        // A null result from the formatter is treated as missing data.
                        val orderDetailInfo = OrderFormatter.changeFormatA3OrdDetail(o)
                        if (orderDetailInfo != null) {
                            orderDetailInfo.ordNo = ordNo
                            loader.openMapDialog(orderDetailInfo)
                        } else {
                            ToastUtil.toast(adapter.activity, R.string.error_message_empty_data)
                        }
                    } else {
                        ToastUtil.toast(adapter.activity, R.string.error_message_empty_data)
                    }
                } catch (e: Exception) {
                    LogUtil.e("OrderListViewHolder", "getOrdInfo", e)
                    ToastUtil.toast(adapter.activity, R.string.error_message)
                } finally {
                    adapter.activity?.dismissProgressDialog()
                }
            }
        }

        /**
         * The hub variant takes no order number, so the map receives whatever ordNo the formatter
         * put into the converted detail.
         */
        inner class OrderDetailLoaderA3HubCallback(
            private val adapter: OrderListAdapter,
            private val loader: OrderDetailLoader
        ) : TcpClient.TcpListener {
            override fun success(response: String) {
                activity?.runOnUiThread {
                    handleA3HubResponse(response, adapter, loader)
                }
            }

            override fun fail(msg: String) {
                activity?.dismissProgressDialog()
                activity?.let {
                    ToastUtil.asyncToast(it, msg)
                }
            }

            private fun handleA3HubResponse(response: String, adapter: OrderListAdapter, loader: OrderDetailLoader) {
                try {
                    val t = JsonUtil.fromJson(ResText.serializer(), response)
                    if (t.outCode != "1") {
                        ToastUtil.toast(adapter.activity, t.outMsg)
                        return
                    }

                    if (t.row1.isNotEmpty()) {
                        val o = t.row1[0]
                        val orderDetailInfo = OrderFormatter.changeFormatA3HubOrdDetail(o)
                        if (orderDetailInfo != null) {
                            loader.openMapDialog(orderDetailInfo)
                        } else {
                            ToastUtil.toast(adapter.activity, R.string.error_message_empty_data)
                        }
                    } else {
                        // An empty row1 produces a literal-text toast here, while a null
                        // conversion uses the error_message_empty_data resource.
                        ToastUtil.toast(adapter.activity, "데이터가 없습니다.")
                    }
                } catch (e: Exception) {
                    LogUtil.e("OrderListViewHolder", "getOrdInfo", e)
                    ToastUtil.toast(adapter.activity, R.string.error_message)
                } finally {
                    adapter.activity?.dismissProgressDialog()
                }
            }
        }

        /**
         * Opens MapDialog with the worker code under "WK_CODE" and the full detail object under
         * "ORDER_DETAIL". The detail type must be Parcelable or Serializable, or putExtra would
         * not accept it. The dialog is started through the exStartActivity extension with a fade
         * transition.
         */
        fun openMapDialog(orderInfo: OrderDetailResponse.OrderInfo) {
            val orderInfoIntent = Intent(MainApplication.appContext, MapDialog::class.java)
            orderInfoIntent.putExtra("WK_CODE", orderInfo.cthWkCode)
            orderInfoIntent.putExtra("ORDER_DETAIL", orderInfo)
            activity.exStartActivity(orderInfoIntent, null, TransitionType.FADE)
        }
    }
}
