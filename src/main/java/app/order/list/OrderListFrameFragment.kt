/*
 * Hosts a five-page order list that pairs a TabLayout with a ViewPager2 of OrderListFragment
 * pages, and keeps each tab's count label in step with the order data. An ORDER_DATA_REFRESH event
 * rebuilds the filtered full-order query under one mutex, pushes tab counts from it, then fires
 * ORDER_TAB_VIEW. That event derives a status-filtered, sorted query for the selected tab under a
 * second mutex and streams copied results into that tab's fragment. Queries and their collecting
 * jobs are dropped on pause and on view destruction, and onResume requests a new refresh, so the
 * chain restarts whenever the screen returns.
 */
package app.order.list

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.R
import app.binding.OrderListFrameBinding
import app.res.DeliveryTypes
import app.cache.OrderManager
import app.cache.RealmProvider
import app.common.ScreenUtil
import app.config.EventBus
import app.config.MannaPrefs
import app.config.UserInfoPrefs
import org.greenrobot.eventbus.Subscribe
import app.query.ChangeResultList
import app.ui.BaseFragment
import app.ui.viewBinding
import app.util.AccountManager
import app.util.AppEventPublisher
import app.util.LogUtil
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.callatra.entity.database.OrderDeliveryDB
import java.lang.reflect.Field
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import listeners.TabListCountListener

class OrderListFrameFragment : BaseFragment(R.layout.fragment_order_list_frame) {
    companion object {
        /**
         * Number of pages. The TAB_TYPE_* values 0 to 4 index tabFragments, tabCountViews and
         * TAB_TITLE, so these constants must stay in step with those sizes.
         */
        const val TAB_LENGTH = 5
        const val TAB_TYPE_ALL = 0
        const val TAB_TYPE_READY = 1
        const val TAB_TYPE_ALLOCATION = 2
        const val TAB_TYPE_START = 3
        const val TAB_TYPE_WAIT = 4

        /**
         * Tab title resources, indexed by tab position in the same order as the TAB_TYPE_*
         * constants; createTabView reads TAB_TITLE[position].
         */
        val TAB_TITLE = intArrayOf(
            R.string.ord_status_cd_0000,
            R.string.ord_status_cd_2001,
            R.string.ord_status_cd_3001,
            R.string.ord_status_cd_3003,
            R.string.ord_status_cd_1002
        )
    }

    private val binding by viewBinding(OrderListFrameBinding::bind)

    /**
     * Page index last reported by onPageSelected. orderTabChange reads it once per run, so a later
     * swipe does not redirect a tab query that is already running.
     */
    private var selectedTabPosition = 0

    /**
     * Filtered full order list built on ORDER_DATA_REFRESH. It is the base that orderTabChange
     * narrows per tab, and orderTabChange returns early while it is null.
     */
    private var allOrderQuery: ChangeResultList? = null
    /**
     * Collector that recomputes tab counts on each change to allOrderQuery; it is cancelled before
     * every refresh, on pause and on view destruction.
     */
    private var allOrderJob: Deferred<Unit>? = null

    /**
     * Query for the currently selected tab only; it is replaced on every tab change, so only one
     * page receives live updates at a time.
     */
    private var statusQuery: ChangeResultList? = null
    private var tabOrderJob: Deferred<Unit>? = null

    /**
     * Original app bar params, captured in onViewCreated so that notifyMainTopMenuView can restore
     * full height after collapsing it; they must be set before that method runs.
     */
    private lateinit var appBarLayoutParams: RelativeLayout.LayoutParams

    /**
     * Holds exactly TAB_LENGTH entries after onViewCreated. The pager adapter and the tab query
     * both look fragments up by position.
     */
    private val tabFragments = ArrayList<OrderListFragment>()
    /**
     * Count labels per tab, first filled with nulls and then replaced as TabLayoutMediator builds
     * each custom tab view.
     */
    private val tabCountViews = ArrayList<TextView?>()

    /**
     * Held while the full list is rebuilt; orderTabChange checks isLocked to skip work during a
     * refresh.
     */
    private val orderListAllMutex = Mutex()
    /**
     * Serializes tab query rebuilds, so the previous job is cancelled before the next one is
     * created.
     */
    private val tabOrderMutex = Mutex()

    /**
     * Inner class so it can reach the fragment's binding, count listener and saved layout params.
     */
    inner class TabOrderNotifier {
        // Counts the filtered orders per tab by service type and status code
        fun notifyTabOrderCount(allQuery: ChangeResultList?) {
            try {
                var all = 0
                var ready = 0
                var allocation = 0
                var start = 0
                var wait = 0

                // Null or empty input sets every tab to zero, which the listener shows as a dash.
                if (allQuery == null || allQuery.isEmpty()) {
                    tabCountListener.onTabListCount(TAB_TYPE_ALL, all)
                    tabCountListener.onTabListCount(TAB_TYPE_READY, ready)
                    tabCountListener.onTabListCount(TAB_TYPE_ALLOCATION, allocation)
                    tabCountListener.onTabListCount(TAB_TYPE_START, start)
                    tabCountListener.onTabListCount(TAB_TYPE_WAIT, wait)
                } else {
                    val query = allQuery.query()

                    // The text filter is applied again to the given results before counting, both
                    // for the initial query and for each flow emission.
                    val orderList = OrderManager.getQueryModel().addOrderTextFilter(query).find()

                    for (d in orderList) {
                        val order: OrderDeliveryDB = d
                        // Orders of any other service type are not counted. For A3_HUB only the
                        // listed codes add to the all count, and no hub order reaches a status
                        // tab.
                        when (order.orderServiceType) {
                            DeliveryTypes.A3_HUB -> {
                                when (order.ordStatusCd) {
                                    "6101",
                                    "6201",
                                    "6203",
                                    "7101",
                                    "7201",
                                    "7203",
                                    "8101",
                                    "8201",
                                    "8203",
                                    "8421",
                                    "8431",
                                    "8441",
                                    "8433"
                                    -> {
                                        all++
                                    }
                                    else->{}
                                }
                            }
                            // A3 and A1 use the same status-tab mapping. A3 also adds its longer
                            // code list to all only. For example, an A3 order with code 2002 adds
                            // one to all and one to ready, while one with 4003 adds only to all.
                            DeliveryTypes.A3     -> {
                                when (order.ordStatusCd) {
                                    "2001", "2002" -> {
                                        all++
                                        ready++
                                    }
                                    "1002",
                                    "1007"
                                    -> {
                                        all++
                                        wait++
                                    }
                                    "3001" -> {
                                        all++
                                        allocation++
                                    }

                                    "3003" -> {
                                        all++
                                        start++
                                    }
                                    "4003",

                                    "6101",
                                    "6201",
                                    "6203",
                                    "7101",
                                    "7201",
                                    "7203",
                                    "8101",
                                    "8201",
                                    "8203",
                                    "8421",
                                    "8431",
                                    "8441",
                                    "8433"
                                    -> {
                                        all++
                                    }
                                }
                            }
                            // A1 counts 4003 toward all only and ignores every unlisted code.
                            DeliveryTypes.A1     -> {
                                when (order.ordStatusCd) {
                                    "2001", "2002" -> {
                                        all++
                                        ready++
                                    }
                                    "1002",
                                    "1007"
                                    -> {
                                        all++
                                        wait++
                                    }
                                    "3001" -> {
                                        all++
                                        allocation++
                                    }
                                    "3003" -> {
                                        all++
                                        start++
                                    }
                                    "4003" -> {
                                        all++
                                    }
                                    else                               -> {
                                    }
                                }
                            }

                        }
                    }
                    // Counts are pushed in TAB_TYPE order. The all total includes only matched
                    // codes, so it can be smaller than the number of filtered orders.
                    tabCountListener.onTabListCount(TAB_TYPE_ALL, all)
                    tabCountListener.onTabListCount(TAB_TYPE_READY, ready)
                    tabCountListener.onTabListCount(TAB_TYPE_ALLOCATION, allocation)
                    tabCountListener.onTabListCount(TAB_TYPE_START, start)
                    tabCountListener.onTabListCount(TAB_TYPE_WAIT, wait)
                }
            } catch (e: Exception) {
                LogUtil.e(TAG, "notifyTabOrderCount", e)
            }
        }

        // Reads the stored top-menu flag (default Y), tells the main screen to show or hide its
        // top view, and resizes the app bar to match.
        fun notifyMainTopMenuView() {
            val visible = (MannaPrefs.get("MAIN_TOP_MENU_VIEW", "Y")
                    == "Y")

            if (visible) {
                AppEventPublisher.callMainNotify("TOP_VG_VIEW", "Y")

                binding.alAppbar.layoutParams = appBarLayoutParams

                binding.btnTopMenuVisibility.setText(R.string.visibility_hide)
            } else {
                AppEventPublisher.callMainNotify(
                        "TOP_VG_VIEW",
                        "N"
                )

                // The collapsed state keeps a 4 dp strip of the app bar at its original width
                // instead of removing it.
                val height = ScreenUtil.convertDipToPixel(requireContext(), 4)
                binding.alAppbar.layoutParams = RelativeLayout.LayoutParams(
                        appBarLayoutParams.width,
                        height
                )
                binding.btnTopMenuVisibility.setText(R.string.visibility_show)
            }
        }
    }

    private val tabNotifier: TabOrderNotifier = TabOrderNotifier()
    private val tabCountListener = object : TabListCountListener {
        override fun onTabListCount(
                tabPosition: Int,
                count: Int
        ) {
            // Updates that arrive before all tab views exist, or for positions past the last tab,
            // are dropped. A slot that is still null also stays unchanged.
            if (tabCountViews.size < TAB_LENGTH || tabPosition >= TAB_LENGTH) {
                return
            }

            // Zero is shown as a dash instead of 0.
            if (count == 0) {
                tabCountViews[tabPosition]?.text = "-"
            } else {
                tabCountViews[tabPosition]?.text = "$count"
            }
        }
    }

    /**
     * Builds a tab's custom view and stores its count label at the same index, so later count
     * updates reach that label.
     */
    private fun createTabView(position: Int): View {
        // Needs the fragment to be attached: with no activity, the cast to LayoutInflater throws.
        val inflater = activity?.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val itemView = inflater.inflate(R.layout.item_status_tab, null, false)

        itemView.findViewById<TextView>(R.id.tv_tab_name).setText(TAB_TITLE[position])

        tabCountViews[position] = itemView.findViewById(R.id.tv_count)

        return itemView
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Unregistering is tried in every case, including when onViewCreated returned early
        // without registering. Any exception is ignored.
        try {
            EventBus.getInstance().unregister(this)
        } catch (e: Exception) {
            //ignore
        }

        // With both collectors cancelled and both queries dropped, the next ORDER_DATA_REFRESH
        // must rebuild everything before the tabs update again.
        allOrderJob?.cancel()
        tabOrderJob?.cancel()

        statusQuery = null
        allOrderQuery = null
    }

    override fun onPause() {
        super.onPause()

        // Same teardown as onDestroyView, so no flow updates reach the pages while the screen is
        // not resumed.
        allOrderJob?.cancel()
        tabOrderJob?.cancel()

        statusQuery = null
        allOrderQuery = null
    }

    override fun onResume() {
        super.onResume()

        // Starts the refresh chain: ORDER_DATA_REFRESH rebuilds allOrderQuery, which then fires
        // ORDER_TAB_VIEW for the selected tab.
        AppEventPublisher.callOrdDataRefresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Below grade 4 the tabs, pager and menu toggle are hidden, and the method returns before
        // any adapter, tab view or event subscription is set up.
        val authGrade = AccountManager.isUserAuthGrade(4)
        if (!authGrade) {
            binding.tlMenu.visibility = View.GONE
            binding.vpContent.visibility = View.GONE
            binding.llTopMenuVisibility.visibility = View.GONE

            binding.tvContentAuth.visibility = View.VISIBLE

            return
        }

        binding.tlMenu.tabGravity = TabLayout.GRAVITY_FILL

        // Both lists are cleared because this runs on every view creation, and stale entries would
        // shift the indexes.
        tabFragments.clear()
        tabCountViews.clear()
        for (i in 0 until TAB_LENGTH) {
            // Reuses a page the child manager already holds under tag f plus position, which is
            // the tag FragmentStateAdapter gives with default item ids, so restored pages are not
            // duplicated.
            tabFragments.add(
                    childFragmentManager.findFragmentByTag("f$i") as? OrderListFragment
                            ?: OrderListFragment()
            )
            // The placeholder keeps the index valid until createTabView fills this slot.
            tabCountViews.add(null)
        }

        binding.vpContent.adapter = TabPagerAdapter()
        reduceDragSensitivity(binding.vpContent)
        // Keeps every page alive, so switching tabs does not recreate fragments that are being fed
        // data.
        binding.vpContent.offscreenPageLimit = tabFragments.size

        TabLayoutMediator(binding.tlMenu, binding.vpContent) { tab: TabLayout.Tab, position: Int ->
            tab.customView = createTabView(position)
        }.attach()

        binding.vpContent.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)

                // Stores the position and then requests ORDER_TAB_VIEW, so the newly selected
                // tab's query is rebuilt.
                selectedTabPosition = position

                AppEventPublisher.callOrdTabView()

                binding.vpContent.setCurrentItem(selectedTabPosition)
            }
        })

        // Must be captured before notifyMainTopMenuView, which reads it.
        appBarLayoutParams = binding.alAppbar.layoutParams as RelativeLayout.LayoutParams

        binding.llTopMenuVisibility.setOnClickListener(topMenuClickListener)

        if (!AccountManager.isUserAuthGrade(4)) return

        tabNotifier.notifyMainTopMenuView()

        // Registration comes last, after the pager and tab views exist, so events find a fully
        // built screen.
        EventBus.getInstance().register(this)
    }



    @Subscribe
    fun onTicket(ticket: EventBus.BusEvent) {
        val type = ticket.tag

        // Only these two event types are handled; any other is ignored.
        when (type) {
            EventBus.EventType.ORDER_DATA_REFRESH -> {

                // The mutex makes overlapping refresh events queue one after another instead of
                // interleaving their query rebuilds.
                MainScope().launch {
                    orderListAllMutex.withLock {
                        LogUtil.i(TAG, "ORDER_DATA_REFRESH")

                        allOrderJob?.cancel()

                        // The refresh is skipped while paused or closing; onResume requests it
                        // again.
                        if (isResumed && !isCloseFragment()) {
                            try {
                                // The full list is narrowed in a fixed chain: distance range,
                                // main-st choice by UserInfoPrefs.mainStPosition, ord check and
                                // text filter, and find then produces the result list.
                                var orderList =
                                        OrderManager.getAllOrderList("ALL", -1, true)
                                                .query()
                                orderList =
                                        OrderManager.getQueryModel().addDvryDistanceRange(orderList)
                                orderList =
                                        OrderManager.getQueryModel().addMainStChoice(
                                                orderList,
                                                UserInfoPrefs.mainStPosition
                                        )
                                orderList = OrderManager.getQueryModel().addOrdCheck(orderList)

                                allOrderQuery = OrderManager.getQueryModel().addOrderTextFilter(
                                    orderList
                                ).find()
                            } catch (e: Exception) {
                                // On failure the previous allOrderQuery stays, counts are not
                                // recomputed, and no tab refresh is triggered.
                                LogUtil.e(TAG, "onTicket", e)

                                asyncToast(this@OrderListFrameFragment, e.message)
                                return@launch
                            }

                            // Counts are pushed once right away, then again on every flow
                            // emission.
                            tabNotifier.notifyTabOrderCount(allOrderQuery)

                            // The collector is kept so that the next refresh, a pause or view
                            // destruction can cancel it.
                            allOrderJob = allOrderQuery?.asFlow()?.let {
                                async {
                                    it.collect {
                                        try {
                                            // Emissions after pause or close are skipped, but
                                            // collection goes on.
                                            if (!isResumed || isCloseFragment()) return@collect

                                            tabNotifier.notifyTabOrderCount(it.list)
                                        } catch (e: Exception) {
                                            LogUtil.e(TAG, "mOrderListAllObserver", e)
                                        }
                                    }
                                }
                            }

                            // Fires only after allOrderQuery is assigned, since orderTabChange
                            // returns early while it is null.
                            AppEventPublisher.callOrdTabView()
                        }
                    }
                }
            }
            EventBus.EventType.ORDER_TAB_VIEW     -> {
                orderTabChange()
            }
            else -> {}
        }
    }

    @Synchronized
    fun orderTabChange() {
        MainScope().launch {
            // Skip while the full order list is being refreshed
            if (orderListAllMutex.isLocked) return@launch

            tabOrderMutex.withLock {
                tabOrderJob?.cancel()
                // The old query is cleared first, so a failed rebuild leaves no stale tab query
                // behind.
                statusQuery = null

                if (!isResumed || isCloseFragment() || allOrderQuery == null) return@launch

                // Emissions from this job always go to the tab that was selected when it started.
                val tabPosition = selectedTabPosition
                var orderStatusCd: String

                // Each status tab filters by a single code, and the all tab or any unknown
                // position passes ALL_TAB. For example, position 2 maps to 3001.
                when (tabPosition) {
                    TAB_TYPE_READY      -> {
                        orderStatusCd = "2001"
                    }
                    TAB_TYPE_ALLOCATION -> {
                        orderStatusCd = "3001"
                    }
                    TAB_TYPE_START      -> {
                        orderStatusCd = "3003"
                    }
                    TAB_TYPE_WAIT       -> {
                        orderStatusCd = "1002"
                    }
                    TAB_TYPE_ALL        -> {
                        orderStatusCd = "ALL_TAB"
                    }
                    else                -> {
                        orderStatusCd = "ALL_TAB"
                    }
                }

                try {
                    val queryResult = allOrderQuery!!.query()

                    var orderList =
                            OrderManager.getQueryModel().addOrdStatusCd(
                                    queryResult,
                                    orderStatusCd
                            )
                    // The sort type comes from stored preferences, with 1 as the default.
                    val orderSort = MannaPrefs.get(
                            "ORDER_SORT_TYPE",
                            1
                    )

                    statusQuery = OrderManager.getQueryModel().getFindAllSort(orderList, orderSort)

                    tabOrderJob = statusQuery?.asFlow()?.let {
                        async {
                            it.collect {
                                try {
                                    if (!isResumed || isCloseFragment()) return@collect

                                    val result = it.list
                                    val tabFragment = tabFragments[tabPosition]

                                    // Results are copied out of Realm before being handed over, so
                                    // the fragment holds unmanaged objects rather than live query
                                    // results.
                                    val orderListCopy =
                                            RealmProvider.getInstance().copyFromRealm(
                                                    result
                                            )

                                    tabFragment.notifyOrderData(orderListCopy)

                                    // The page's own count is the size of the status-filtered
                                    // result.
                                    tabFragment.notifyOrderCnt(result.size)
                                } catch (e: Exception) {
                                    LogUtil.e(TAG, "mOrderListTabObserver", e)
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    LogUtil.e(TAG, "orderTabChange", e)
                }
            }
        }
    }

    /**
     * Pages come from tabFragments, so the page count and order follow that list.
     */
    private inner class TabPagerAdapter : FragmentStateAdapter(
            childFragmentManager,
            lifecycle
    ) {
        override fun createFragment(position: Int): Fragment {
            return tabFragments[position]
        }

        override fun getItemCount(): Int {
            return tabFragments.size
        }
    }

    /**
     * Flips the stored flag between Y and N and reapplies it; any value other than Y becomes Y.
     */
    private val topMenuClickListener = View.OnClickListener {
        when (it.id) {
            R.id.llTopMenuVisibility -> {
                var visibility =
                        MannaPrefs.get("MAIN_TOP_MENU_VIEW", "Y")

                visibility = if (visibility == "Y") {
                    "N"
                } else {
                    "Y"
                }

                MannaPrefs.put(
                        "MAIN_TOP_MENU_VIEW",
                        visibility
                )

                tabNotifier.notifyMainTopMenuView()
            }
        }
    }

    // Multiplies the touch slop of the pager's inner RecyclerView by 5 via reflection
    fun reduceDragSensitivity(viewPager: ViewPager2) {
        // Reads private fields by name through reflection, so getDeclaredField throws if either
        // library renames them. For example, a slop of 16 px becomes 80 px, so a longer drag is
        // needed before a swipe starts.
        val recyclerViewField =
                ViewPager2::class.java.getDeclaredField("mRecyclerView")
        recyclerViewField.isAccessible = true

        val recyclerView: RecyclerView =
                recyclerViewField.get(viewPager) as RecyclerView

        val touchSlopField: Field = RecyclerView::class.java.getDeclaredField("mTouchSlop")
        touchSlopField.isAccessible = true

        val touchSlop: Int = touchSlopField.get(recyclerView) as Int
        touchSlopField.set(recyclerView, touchSlop * 5)
    }
}
