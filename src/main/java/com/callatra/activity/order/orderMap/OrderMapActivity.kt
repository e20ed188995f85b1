/*
 * Shows the workers and the waiting orders as map pins and as a worker list filtered by name, with
 * each row listing that worker's orders. OrderMapOrderManage and OrderMapWkManager report changes
 * through listeners, and each change refreshes the list, the pins, or both. Workers and orders are
 * loaded only once the map reports success, so no pins are drawn before then. The settings screen
 * and the branch chooser return through one launcher, which re-reads the settings and reloads the
 * orders. Worker polling runs only between onResume and onPause.
 */
package com.callatra.activity.order.orderMap

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.binding.OrderMapBinding
import app.cache.ConfigRepository
import app.config.MannaPrefs
import app.config.UserInfoPrefs
import app.res.DrawableIds
import app.res.LayoutIds
import app.res.ViewIds
import app.ui.BaseActivity
import app.util.AccountManager
import app.util.DialogUtil
import app.util.OrderUtil
import app.util.PatternMatcher
import app.util.StringUtil
import app.util.WkMemberComparator
import app.cache.WkMemberManager
import app.service.WkSyncService
import com.callatra.dialog.ChoiceDialog
import util.IntentUtil
import com.callatra.activity.more.OrderMapSettingActivity
import com.callatra.activity.wk_allocation.WkAllocationListActivity
import com.callatra.dialog.WkMenuDialog
import com.callatra.entity.database.OrderDeliveryDB
import com.callatra.entity.database.WkMemberDB
import extension.TransitionType
import extension.exFinishActivityOverrideTransition
import extension.exStartActivity
import io.realm.kotlin.query.RealmResults
import map.NaverMapManager
import map.overlay.GeoCoordinate
import map.overlay.MapViewport
import map.overlay.MarkerInfo
import map.overlay.MapResult
import mapcallback.MapCallback

/**
 * Rider control: the workers and the orders waiting or in delivery, on a map (kept as markers
 * without drawing, see NaverMapManager) and in a worker list with each worker's orders.
 */
class OrderMapActivity : BaseActivity() {

    /**
     * Inflated on first use; NONE skips locking, so the binding must only be touched from the main
     * thread.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { OrderMapBinding.inflate(layoutInflater) }
    /**
     * Null until onCreate builds it; refreshMarkers and the show-all button do nothing while it is
     * null.
     */
    private var mapManager: NaverMapManager? = null
    /**
     * One adapter instance serves both the grid and the list RecyclerView; applySettings attaches
     * it to only one of them at a time.
     */
    private val wkAdapter = WkAdapter()

    /** Polls the workers (SWK2) while the map is in front, as the worker list does. */
    private val wkSync by lazy { WkSyncService(this) }

    /**
     * A change to the waiting orders redraws only the pins, a change to one worker's orders
     * redraws only the list, and a change to the in-delivery orders redraws both.
     */
    private val orderManage = OrderMapOrderManage(object : OrderMapOrderManage.OrderChangeListener {
        override fun changeReadyOrders(list: RealmResults<OrderDeliveryDB>) = refreshMarkers()
        // The id is ignored: the whole worker list is rebuilt whichever worker changed.
        override fun changeWkOrders(list: List<OrderDeliveryDB>, id: String) = wkAdapter.refresh()
        override fun changeCthOrders(list: RealmResults<OrderDeliveryDB>) {
            wkAdapter.refresh()
            refreshMarkers()
        }

        override fun changeOrderCount(readyCount: Int, cthCount: Int) {
            // For example, readyCount 5 and cthCount 2 give "<name of 2001> 5 / <name of 3001> 2",
            // with the names looked up by OrderUtil.
            binding.tvOrdStatus.text = "${OrderUtil.getOrderStatusName("2001")} $readyCount / ${OrderUtil.getOrderStatusName("3001")} $cthCount"
        }
    })

    /**
     * An added worker, a removed worker and a bulk change all take the same path: list refresh
     * plus full pin redraw.
     */
    private val wkManager = OrderMapWkManager(object : OrderMapWkManager.WkMemberChangeListener {
        override fun addWkMember(wkMember: WkMemberDB) = onWorkersChanged()
        override fun removeWkMember(wkCode: String) = onWorkersChanged()
        override fun changeWkMembers(wkMembers: RealmResults<WkMemberDB>) = onWorkersChanged()
    })

    /** Workers offered by the allocation button's chooser, in its order. */
    private var wkChoices = listOf<WkMemberDB>()

    /** The chosen worker's allocation list: several waiting orders to that worker. */
    private val wkChoiceLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        // The chooser returns the row index in POSITION, which is looked up in wkChoices. That
        // list must still be the one built when the chooser was opened. An index out of range
        // gives null, and nothing opens. The fuller worker record is then fetched by code from
        // WkMemberManager.
        val wk = wkChoices.getOrNull(IntentUtil.getIntIntent(it.data, "POSITION"))?.let { w -> WkMemberManager.getWkInfo(w.wkCode) }
        // The allocation list opens only on RESULT_OK with a resolved worker; the branch and
        // delivery extras are read from UserInfoPrefs at this moment.
        if (it.resultCode == Activity.RESULT_OK && wk != null) exStartActivity(Intent(this, WkAllocationListActivity::class.java)
            .putExtra("WK_MEMBER", wk).putExtra("HD_CODE", UserInfoPrefs.hdCode).putExtra("BR_CODE", UserInfoPrefs.brCode)
            .putExtra("DVRY_TYPE_CD", UserInfoPrefs.dvryTypeCd).putExtra("DVRY_ST_CODE", UserInfoPrefs.dvryStCode))
    }

    /**
     * Shared by the branch chooser and the settings screen, so any OK result from either does the
     * same refresh.
     */
    private val launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == Activity.RESULT_OK) {
            // Only the branch chooser's result carries ACTION "BrType". It is handed to DialogUtil
            // before the toolbar label and the orders are refreshed from the prefs.
            if (it.data?.getStringExtra("ACTION") == "BrType") DialogUtil.dialogBrListChoiceActivityResult(it.data)
            binding.btnToolbarBr.text = UserInfoPrefs.brName
            // Settings are re-read before orders reload, so the rebuilt list uses the new columns,
            // font size and order count.
            applySettings()
            orderManage.initOrders()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setToolbarTitle("관제")

        // The branch picker is offered only to HD accounts.
        binding.btnToolbarBr.visibility = if (AccountManager.isHdAccount()) View.VISIBLE else View.GONE
        binding.btnToolbarBr.text = UserInfoPrefs.brName
        // All these buttons share clickListener, which picks the action by comparing the clicked
        // view with each binding view.
        listOf(binding.btnToolbarBr, binding.btnToolbarSetting, binding.btnWkAllocation, binding.btnMapAll,
            binding.btnMapWkListView, binding.btnWkNameDelete, binding.btnWkListTypeGridHeight,
            binding.btnWkListTypeListWidth).forEach { it.setOnClickListener(clickListener) }
        // Both check boxes trigger a full redraw, since each pin's balloon state and the
        // waiting-order pins depend on them.
        binding.cbToolbarReadyViewYn.setOnCheckedChangeListener { _, _ -> refreshMarkers() }
        binding.cbMapBallonView.setOnCheckedChangeListener { _, _ -> refreshMarkers() }
        binding.etWkNameSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // Every keystroke refilters and rebinds the whole worker list.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = wkAdapter.refresh()
            override fun afterTextChanged(s: Editable?) {}
        })
        // The list is configured before the map exists, so it is laid out even while the map is
        // still loading.
        applySettings()

        // The MAP_GUBUN config value, converted to an int, selects the map mode; any nonzero value
        // also hides the zoom view below.
        val mapGubun = StringUtil.toInteger(ConfigRepository.getAAURL("MAP_GUBUN")?.cfgValue)
        mapManager = NaverMapManager(this, mapGubun).apply {
            setMapSetting(ViewIds.map_fragment, object : MapCallback {
                override fun onFail(msg: String) {
                    // When the map cannot load, the message is shown and the screen closes.
                    asyncToast(msg)
                    finish()
                }

                override fun onSuccess(mapResult: MapResult) {
                    // Lightness comes from the NAVER_MAP_LIGHTNESS pref, defaulting to 0.
                    setLightness(MannaPrefs.get("NAVER_MAP_LIGHTNESS", 0))
                    if (mapGubun != 0) binding.zoom.visibility = View.GONE
                    setZoomControlView(ViewIds.zoom)
                    // Loading starts only here, after the map is ready; the listener callbacks
                    // these loads trigger are what draw the first pins and rows.
                    wkManager.initWkMember()
                    orderManage.initOrders()
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // Worker polling runs only while the screen is in front.
        wkSync.handlerStart()
    }

    override fun onPause() {
        super.onPause()
        wkSync.handlerStop(false)
    }

    override fun onDestroy() {
        // Both managers' listeners are detached before the activity goes away, so their callbacks
        // stop touching these views.
        orderManage.removeAllChangeListener()
        wkManager.removeAllChangeListener()
        wkSync.handlerStop()
        super.onDestroy()
    }

    override fun finish() {
        super.finish()
        // The transition override is applied after super.finish, on every path that closes the
        // screen.
        exFinishActivityOverrideTransition()
    }

    /**
     * The map settings: list type (WK_CONTROL_LIST_TYPE 0 grid, 1 list), grid columns, font size, how many orders a
     * worker shows (WK_CONTROL_CALL_COUNT), the store before the destination, and which destination address.
     */
    private fun applySettings() {
        // A WK_CONTROL_LIST_TYPE of 0 means grid; any other value means list.
        val grid = MannaPrefs.get("WK_CONTROL_LIST_TYPE", 0) == 0
        binding.clWkListTypeList.visibility = if (grid) View.GONE else View.VISIBLE
        binding.clWkListTypeGrid.visibility = if (grid) View.VISIBLE else View.GONE
        // Both adapters are cleared first. Re-attaching drops view holders that were inflated with
        // the other layout, because onCreateViewHolder picks its layout from the grid flag.
        binding.rvWkListTypeList.adapter = null
        binding.rvWkListTypeGrid.adapter = null
        if (grid) {
            // The column count comes from WK_CONTROL_WITH_CNT, defaulting to 3.
            binding.rvWkListTypeGrid.layoutManager = GridLayoutManager(this, MannaPrefs.get("WK_CONTROL_WITH_CNT", 3))
            binding.rvWkListTypeGrid.adapter = wkAdapter
        } else {
            binding.rvWkListTypeList.layoutManager = LinearLayoutManager(this)
            binding.rvWkListTypeList.adapter = wkAdapter
        }
        // Holders are inflated on the coming layout pass, which reads this flag, so setting it
        // after attaching still takes effect.
        wkAdapter.grid = grid
        wkAdapter.fontSize = MannaPrefs.get("WK_CONTROL_FONT_SIZE", 10)
        wkAdapter.callCount = MannaPrefs.get("WK_CONTROL_CALL_COUNT", 3)
        wkAdapter.saAddrView = MannaPrefs.get("WK_CONTROL_SA_ADDR_VIEW", false)
        wkAdapter.eaAddrViewType = MannaPrefs.get("WK_CONTROL_EA_ADDR_VIEW_TYPE", 1)
        // Rebinding applies the new font size, order count and address options to every row.
        wkAdapter.refresh()
    }

    private fun onWorkersChanged() {
        wkAdapter.refresh()
        refreshMarkers()
    }

    /** Worker pins, and the pins of waiting orders when that box is checked. */
    private fun refreshMarkers() {
        // Nothing is drawn until the map manager exists.
        val map = mapManager ?: return
        val balloon = binding.cbMapBallonView.isChecked
        // This is a full redraw: every pin is removed and re-added, so departed workers and
        // allocated orders lose their pins.
        map.allRemoveMarker()
        // Workers with an empty latitude or longitude get no pin.
        wkManager.getWkMembers().filter { it.wkLatY.isNotEmpty() && it.wkLngX.isNotEmpty() }.forEach { wk ->
            map.putMarker(MarkerInfo().apply {
                // The suffixes keep keys apart, so a worker and an order with the same code don't
                // collide; for example, worker code 12 becomes "12WK" and order 12 becomes "12EA".
                pinIndex = wk.wkCode + "WK"; latY = wk.wkLatY; lngX = wk.wkLngX
                imgResId = DrawableIds.img_pin_wk_location
                infoWindowType = "WK"; infoWindowMemo = wk.wkName; isInfoWindowOpen = balloon
            })
        }
        // Waiting-order pins are drawn only while the toolbar box is checked.
        if (binding.cbToolbarReadyViewYn.isChecked) {
            // Orders with a null or empty coordinate are skipped, so the orEmpty calls below never
            // actually produce an empty value.
            orderManage.getReadyOrders().filter { !it.eaLatY.isNullOrEmpty() && !it.eaLngX.isNullOrEmpty() }.forEach { order ->
                map.putMarker(MarkerInfo().apply {
                    pinIndex = "${order.ordNo}EA"; latY = order.eaLatY.orEmpty(); lngX = order.eaLngX.orEmpty()
                    imgResId = DrawableIds.img_pin_ready
                    infoWindowType = "EA"; infoWindowMemo = order.eaAddrStr; isInfoWindowOpen = balloon
                })
            }
        }
    }

    private val clickListener = View.OnClickListener { v ->
        when (v) {
            binding.btnToolbarBr -> DialogUtil.dialogBrListChoice(this, launcher)
            binding.btnToolbarSetting -> exStartActivity(Intent(this, OrderMapSettingActivity::class.java), launcher, TransitionType.FADE)
            binding.btnWkAllocation -> {
                // The sorted list is kept so that the index the chooser returns can be mapped back
                // in wkChoiceLauncher.
                wkChoices = wkManager.getWkMembers().sortedWith(WkMemberComparator())
                if (wkChoices.isEmpty()) toast("출근한 배송원이 없습니다.")
                else exStartActivity(Intent(this, ChoiceDialog::class.java).putExtra("TITLE", "배차할 배송원")
                    .putExtra("DATA", wkChoices.map { it.wkName }.toCollection(ArrayList())).putExtra("WITH_COUNT", 3), wkChoiceLauncher)
            }
            // Fits the map to the coordinates of every current pin, worker and order alike; with
            // no pins, the bound list is empty.
            binding.btnMapAll -> mapManager?.let { map ->
                map.mapBound = MapViewport().apply {
                    map.markers.values.forEach { m ->
                        mapBoundLocations.add(GeoCoordinate().apply { latY = StringUtil.toDouble(m.latY); lngX = StringUtil.toDouble(m.lngX) })
                    }
                }
            }
            binding.btnMapWkListView -> binding.rlBody.visibility =
                if (binding.rlBody.visibility == View.VISIBLE) View.GONE else View.VISIBLE
            // Clearing the text fires the TextWatcher, which refreshes the list.
            binding.btnWkNameDelete -> binding.etWkNameSearch.setText("")
            // Each toggle flips only its own RecyclerView; the other layout's container is already
            // hidden by applySettings.
            binding.btnWkListTypeGridHeight -> binding.rvWkListTypeGrid.toggle()
            binding.btnWkListTypeListWidth -> binding.rvWkListTypeList.toggle()
        }
    }

    private fun View.toggle() {
        visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
    }

    /** Workers, filtered by the name search, each with the orders it delivers. */
    private inner class WkAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * These are defaults only; applySettings overwrites all five from the prefs.
         */
        var grid = false
        var fontSize = 10
        var callCount = 3
        var saAddrView = false
        var eaAddrViewType = 1
        private var items = listOf<WkMemberDB>()

        fun refresh() {
            val text = binding.etWkNameSearch.text?.toString().orEmpty()
            items = wkManager.getWkMembers().filter {
                // An empty search matches every worker. Otherwise a name matches by
                // case-insensitive substring or by PatternMatcher.
                text.isEmpty() || StringUtil.isContainsIgnoreCase(it.wkName, text) || PatternMatcher.matchString(it.wkName, text)
            }.sortedWith(WkMemberComparator())
            // Both empty labels are set; only the one in the visible container shows.
            val empty = if (items.isEmpty()) View.VISIBLE else View.GONE
            binding.tvWkListTypeListEmpty.visibility = empty
            binding.tvWkListTypeGridEmpty.visibility = empty
            // Every row is rebound, and each bind builds a fresh order adapter from the manager's
            // current orders.
            notifyDataSetChanged()
        }

        override fun getItemCount() = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // The grid and list layouts differ, including the id of their inner order list: lv in
            // the grid and lv_order in the list.
            val layout = if (grid) LayoutIds.item_wk_control_wk_list_type_grid else LayoutIds.item_wk_control_wk_list_type_list
            val view = LayoutInflater.from(parent.context).inflate(layout, parent, false)
            // The inner layout manager is set once per holder, while its adapter is replaced on
            // every bind.
            view.findViewById<RecyclerView>(if (grid) ViewIds.lv else ViewIds.lv_order).layoutManager = LinearLayoutManager(parent.context)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val wk = items[position]
            val orders = orderManage.getWkOrder(wk.wkCode)
            holder.itemView.findViewById<TextView>(ViewIds.tv_wk_name).apply {
                // The count covers all the worker's orders, while the inner list shows at most
                // callCount. For example, 5 orders with callCount 3 gives "name (5)" and three
                // rows.
                text = "${wk.wkName} (${orders.size})"
                // The name is 4 and the orders 2 above fontSize, in sp; the default 10 gives 14
                // and 12.
                textSize = fontSize + 4f
            }
            holder.itemView.findViewById<RecyclerView>(if (grid) ViewIds.lv else ViewIds.lv_order).adapter =
                WkOrderAdapter(orders.take(callCount), fontSize + 2f, saAddrView, eaAddrViewType)
            // Tapping a row opens the worker menu for that worker's code and phone number.
            holder.itemView.setOnClickListener {
                exStartActivity(Intent(this@OrderMapActivity, WkMenuDialog::class.java).putExtra("WK_CODE", wk.wkCode)
                    .putExtra("TEL", wk.wkTel).putExtra("DVRY_ST_CODE", UserInfoPrefs.dvryStCode), null, TransitionType.FADE)
            }
        }
    }

    /**
     * A worker's orders: status and destination, the store first when [saAddrView]; [eaAddrViewType] 1 the lot
     * address, 2 the road address, 3 the neighbourhood and building.
     */
    private class WkOrderAdapter(
        private val orders: List<OrderDeliveryDB>, private val textSize: Float, private val saAddrView: Boolean, private val eaAddrViewType: Int,
    ) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = orders.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(LayoutIds.item_wk_control_order, parent, false)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val order = orders[position]
            // Types 2 and 3 choose the road address and the neighbourhood and building; any other
            // value, including the default 1, uses eaAddrStr.
            val ea = when (eaAddrViewType) {
                2 -> order.eaAppAddr
                // Null parts become empty and the result is trimmed, so a single missing part
                // leaves just the other one with no stray space.
                3 -> "${order.eaAddr3.orEmpty()} ${order.eaAddr10.orEmpty()}".trim()
                else -> order.eaAddrStr
            }
            holder.itemView.findViewById<TextView>(ViewIds.tv_time).apply {
                text = OrderUtil.getOrderStatusName(order.ordStatusCd)
                this.textSize = this@WkOrderAdapter.textSize
            }
            holder.itemView.findViewById<TextView>(ViewIds.tv_address).apply {
                // For example, store "A" and destination "B" show "A>B".
                text = if (saAddrView) "${order.ordStName}>$ea" else ea
                this.textSize = this@WkOrderAdapter.textSize
            }
        }
    }
}
