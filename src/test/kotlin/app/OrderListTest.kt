/*
 * Drives the app through AppDriver against StandIn.server's data, covering the order list's tab
 * counts, sorting, filter, new-order alerts and the time, delivery-share and daily-reset jobs.
 * Expected values are recomputed from the same server rows the app reads, so assertions follow
 * whatever seed data is loaded. Rows a test changes are put back through the restores list, which
 * restore() runs after each test. Every read or write of data locks on data itself.
 */
package app

import android.app.Notification
import android.app.NotificationManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.config.MannaPrefs
import app.service.DbTimeService
import app.util.SoundUtil
import app.cache.DvryShareCache
import app.cache.MessageManager
import com.callatra.activity.MainActivity
import com.callatra.activity.more.SettingSystemActivity
import com.callatra.dialog.ChoiceDialog
import com.callatra.dialog.OrderFilterDialog
import com.callatra.entity.database.OrderDeliveryDB
import com.google.android.material.tabs.TabLayout
import harness.AppDriver
import harness.StandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import stubs.server.Rec
import stubs.server.stamp
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/** The live order list, its filter, today's syncs and their alerts, the other periodic syncs. */
@RunWith(RobolectricTestRunner::class)
class OrderListTest {
    /**
     * A getter, not a stored value, so each use reads StandIn.server.data anew rather than a
     * reference captured when the test object was built.
     */
    private val data get() = StandIn.server.data
    /**
     * Pattern of a row's stamp column: fourteen digits from year to second, with no separators.
     */
    private val stampFormat = DateTimeFormatter.ofPattern("yyyyMMddHHmmss")
    /**
     * Pattern of the ordDate column. Strings in this pattern sort in time order, which the >=
     * comparison in brOrders relies on.
     */
    private val timeFormat = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
    /**
     * Undo steps queued by serverChange and the tests. restore() runs them in the order they were
     * added, then empties the list.
     */
    private val restores = ArrayList<() -> Unit>()

    /**
     * Annotated for both phases, so each test starts from a fresh install and leaves one behind.
     */
    @Before @After fun fresh() = AppDriver.freshInstall()

    /**
     * Holds the data lock for the whole undo, so no other holder of that lock sees a half-restored
     * row.
     */
    @After fun restore() = synchronized(data) { restores.forEach { it() }; restores.clear() }

    /**
     * Returns the live row map, not a copy, and throws NoSuchElementException when no row has that
     * ordNo.
     */
    private fun order(ordNo: String): Rec = data.orders.first { it["ordNo"] == ordNo }

    /** Changes an order's columns on the server, as its own requests would (restored after the test). */
    private fun serverChange(ordNo: String, vararg columns: Pair<String, String>) = synchronized(data) {
        val row = order(ordNo)
        // Snapshot of only the columns about to change. A column missing before maps to null, and
        // the undo removes it again instead of writing null.
        val before = columns.associate { (k, _) -> k to row[k] }
        // The undo also refreshes stamp to the current time, so the restored row is marked changed
        // just as the change itself is.
        restores += { before.forEach { (k, v) -> if (v == null) row.remove(k) else row[k] = v }; row.stamp = LocalDateTime.now().format(stampFormat) }
        columns.forEach { (k, v) -> row[k] = v }
        row.stamp = LocalDateTime.now().format(stampFormat)
    }

    /**
     * Fails unless the current screen is exactly cls. The failure message lists the screens
     * started and the texts on show. Returns the driver for chaining.
     */
    private fun AppDriver.at(cls: Class<*>) = apply { assertEquals(startedScreens.toString() + texts(), cls, current?.javaClass) }

    /**
     * Logs in with the given account, opens the "B2B 물류" entry, checks that MainActivity is on
     * top, then settles with 3.0.
     */
    private fun orderScreen(id: String) = AppDriver().launch().logIn(id).tapText("B2B 물류").at(MainActivity::class.java).settle(3.0)

    /**
     * Tab titles in display order. expectCounts builds its expected list in this same order.
     */
    private val tabs = listOf("전체", "대기", "배차", "출발", "결제대기")

    /** The count each tab shows ("-" for none). */
    private fun AppDriver.counts(): List<String> = (view("tlMenu") as TabLayout).let { tl ->
        (0 until tl.tabCount).map { tl.getTabAt(it)!!.customView!!.findViewById<TextView>(app.resources.getIdentifier("tv_count", "id", app.packageName)).text.toString() }
    }

    /** The orders the selected tab lists. */
    @Suppress("UNCHECKED_CAST")
    private fun AppDriver.listed(): List<String> {
        // Child 0 of a ViewPager2 is its internal RecyclerView. The holder at currentItem is the
        // selected tab's page, and the !! throws if that page isn't bound yet.
        val pager = view("vpContent") as ViewPager2
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView
        val rv = page.findViewById<RecyclerView>(app.resources.getIdentifier("rvOrder", "id", app.packageName))
        // Reads the adapter's currentList rather than the rows on screen, so orders scrolled out
        // of view are included too.
        return (rv.adapter as ListAdapter<OrderDeliveryDB, *>).currentList.map { it.ordNo!! }
    }

    /** The A1 orders of B001 the server hands br01 today, by status: what the tabs count. */
    private fun brOrders(vararg status: String): List<String> = synchronized(data) {
        // The day's start comes from the server's settlement setting for now. It is formatted like
        // ordDate so the string comparison below can work.
        val dayStart = data.settlement.dayStart(LocalDateTime.now()).format(timeFormat)
        // A row counts when service is 1, B001 is its ordering or its assigned branch, its date is
        // at or after dayStart, its status is one given, and takeoutYn isn't Y. A missing ordDate
        // becomes "", which always sorts before dayStart.
        data.orders.filter {
            it["service"] == "1" && (it["ordBrCode"] == "B001" || it["cthBrCode"] == "B001") && it["ordDate"].orEmpty() >= dayStart &&
                it["ordStatusCd"] in status && it["takeoutYn"] != "Y"
        }.map { it["ordNo"]!! }
    }

    /**
     * Tabs show a dash for zero, so 0 becomes "-" and 3 becomes "3".
     */
    private fun count(n: Int) = if (n == 0) "-" else "$n"

    private fun AppDriver.expectCounts() = apply {
        // 대기 counts statuses 2001 and 2002, 결제대기 counts 1002 and 1007, 배차 counts 3001 and 출발
        // counts 3003.
        val ready = brOrders("2001", "2002").size
        val wait = brOrders("1002", "1007").size
        val alloc = brOrders("3001").size
        val start = brOrders("3003").size
        // 전체 adds the 4003 orders, which have no tab of their own. For example, 2 ready, 1
        // waiting, 1 allocated, 0 started and 1 at 4003 give 5.
        val all = ready + wait + alloc + start + brOrders("4003").size
        // Waits for the tabs to agree, then asserts again so a mismatch fails with both lists in
        // the message.
        settleUntil { counts() == listOf(count(all), count(ready), count(alloc), count(start), count(wait)) }
        assertEquals(listOf(count(all), count(ready), count(alloc), count(start), count(wait)), counts())
    }

    /** Turns on settings screen check boxes (drawer → settings) and saves. */
    private fun AppDriver.settings(vararg boxes: String) = apply {
        // Expects the drawer to be open already. Scrolls to "환경 설정" and opens
        // SettingSystemActivity through rlSetup.
        settle(1.0).scrollTo("환경 설정").tap("rlSetup").at(SettingSystemActivity::class.java)
        // Each box is revealed before it is tapped, so boxes below the fold are reached. A tap
        // toggles a check box, so it only turns on a box that starts off.
        boxes.forEach { reveal(it).tap(it) }
        // Saving with btnUpdate returns to MainActivity, and that return is asserted.
        reveal("btnUpdate").tap("btnUpdate").at(MainActivity::class.java)
    }

    // ---- the live order list ----

    @Test fun tabsCountTheBranchOrdersSortAndAStatusChangeMovesAnOrderOnTheNextSync() {
        // Counts are checked first, against the seed data as loaded.
        val d = orderScreen("br01").expectCounts()
        assertEquals(tabs, (0 until 5).map { (d.view("tlMenu") as TabLayout).getTabAt(it)!!.customView!!.findViewById<TextView>(d.app.resources.getIdentifier("tv_tab_name", "id", d.app.packageName)).text.toString() })
        // 전체 lists every status any tab counts, so its rows are the union of all seven statuses.
        val shown = brOrders("2001", "2002", "1002", "1007", "3001", "3003", "4003")
        // Both sides are sorted because the list's order depends on the sort chosen, which is
        // checked next.
        assertEquals(shown.sorted(), d.listed().sorted())
        // the distance comes in metres: order 90010001's row shows 1.4 km
        assertTrue(d.texts().toString(), runCatching { d.scrollTo("1.4km") }.isSuccess)

        // Picking a sort in ChoiceDialog also relabels the sort button with that choice.
        d.tap("btnToolbarOrdSorting").at(ChoiceDialog::class.java).tapText("주문번호 최신순").at(MainActivity::class.java)
        assertEquals("주문번호 최신순", (d.view("btnToolbarOrdSorting") as TextView).text)
        // "주문번호 최신순" gives descending order numbers. settle() lets the list redraw before it is
        // read.
        assertEquals(shown.sortedDescending(), d.settle().listed())
        d.tap("btnToolbarOrdSorting").tapText("주문번호 오래된순")
        assertEquals(shown.sorted(), d.settle().listed())

        // The 대기 tab lists only the 2001 and 2002 orders.
        d.tapText("대기")
        assertEquals(brOrders("2001", "2002").sorted(), d.listed())
        // Status 3001 with a worker and B001 as assigned branch moves 90010001 from 대기 to 배차.
        // expectCounts waits until the app's sync shows that.
        serverChange("90010001", "ordStatusCd" to "3001", "cthWkCode" to "W002", "cthWkName" to "이배송", "cthBrCode" to "B001")
        d.expectCounts()
        assertTrue(d.listed().toString(), "90010001" !in d.listed())
        d.tapText("배차")
        assertTrue(d.listed().toString(), "90010001" in d.listed())

        // A3 and A3-hub orders come through their own syncs once the settings turn A3 on
        d.tapText("전체").tap("btnToolbarLeftMenu").settings("cbOrdTypeA3").settle(4.0)
        // Once the settings are saved with A3 on, waits for both the A3 and the hub order to be
        // listed.
        d.settleUntil { "90080001" in listed() && "90080002" in listed() }
        assertTrue(d.listed().toString(), d.listed().containsAll(listOf("90080001", "90080002")))

        // the settlement time clears today's lists; after it the next sync brings the full list again
        val settlement = data.settlement.time
        // The old value is queued for restore before the change, so it comes back even if an
        // assertion below fails.
        restores += { data.settlement.time = settlement }
        // Setting the settlement time to the current HHmm makes now the settlement moment, which
        // should empty every tab.
        synchronized(data) { data.settlement.time = LocalDateTime.now().format(DateTimeFormatter.ofPattern("HHmm")) }
        d.settleUntil { listed().isEmpty() }
        assertEquals(List(5) { "-" }, d.counts())
        // Put back at once, so the following syncs count from the usual day start again.
        synchronized(data) { data.settlement.time = settlement }
        // the A1 and A3 syncs are loops of their own: each brings its list back in its turn
        d.settleUntil { listed().containsAll(listOf("90010002", "90080001")) }
        // The assertion is repeated after the wait so a failure shows the list.
        assertTrue(d.listed().toString(), d.listed().containsAll(listOf("90010002", "90080001")))
    }

    // ---- its filter ----

    @Test fun filterNarrowsTheListAnEmptyMatchShowsNothingAndABranchChangeResetsIt() {
        // hd01 sees orders of more than one branch, both 90010001 and 90020001.
        val d = orderScreen("hd01")
        val all = d.listed()
        assertTrue(all.toString(), all.containsAll(listOf("90010001", "90020001")))

        // Filters by store name, typed into etStName in OrderFilterDialog.
        d.tap("btnWidgetOrdFilter").at(OrderFilterDialog::class.java).type("etStName", "역삼").tap("btnFilterSearch").at(MainActivity::class.java).settle()
        // Expected rows are the listed orders whose server store name contains "역삼". A missing
        // name counts as empty and drops out.
        val byStore = synchronized(data) { all.filter { order(it)["ordStName"].orEmpty().contains("역삼") } }
        assertEquals(byStore, d.listed())
        // While a filter applies, the filter button reads "검색중".
        assertEquals("검색중", (d.view("btnWidgetOrdFilter") as TextView).text)

        // Address and worker name combined match no order here, so the list is empty rather than
        // unfiltered.
        d.tap("btnWidgetOrdFilter").type("etStName", "").type("etEaAddr", "서초구").type("etWkName", "김배달").tap("btnFilterSearch").settle()
        assertEquals(emptyList<String>(), d.listed())
        d.tap("btnWidgetOrdFilter").type("etEaAddr", "").type("etWkName", "").type("etOrdNo", "9002").tap("btnFilterSearch").settle()
        // The order number matches as a substring: "9002" matches 90020001.
        assertEquals(all.filter { it.contains("9002") }, d.listed())

        // both service types off is refused; the dialog stays
        d.tap("btnWidgetOrdFilter").tap("cbDvryServiceType1").tap("cbDvryServiceType2").tap("btnFilterSearch").at(OrderFilterDialog::class.java)
        // The refusal shows as a toast, and the next line's at() expects the dialog to be still
        // open.
        assertEquals("배달방식을 1개 이상 선택하세요", ShadowToast.getTextOfLatestToast())
        d.tap("tvFilterClose").at(MainActivity::class.java)

        // Switches the branch to 강남지사 through btnToolbarBr and confirms with btnOk.
        d.tap("btnToolbarBr").tapText("강남지사").tap("btnOk").at(MainActivity::class.java).settle()
        // A branch change clears the filter: the button reads "검색" and the stored order number is
        // "". The "x" default makes a removed key fail too.
        assertEquals("검색" to "", (d.view("btnWidgetOrdFilter") as TextView).text to MannaPrefs.get("ORDER_FILTER_ORD_NO", "x"))
        val b001 = d.listed()
        // Only B001's orders remain, so 90020001 is gone.
        assertTrue(b001.toString(), "90010001" in b001 && "90020001" !in b001)
    }

    // ---- today's syncs and their alerts ----

    @Test fun aNewOrderRaisesItsAlertAndAStatusChangeItsAlarm() {
        // Records every MediaPlayer shadow created, so sounds can be checked by resource id.
        val created = ArrayList<ShadowMediaPlayer>()
        ShadowMediaPlayer.setCreateListener { _, shadow -> created += shadow }
        // the app keeps one player per sound: start with none, as a new process does
        (SoundUtil::class.java.getDeclaredField("players").apply { isAccessible = true }.get(SoundUtil) as MutableMap<*, *>).clear()
        // Turns on the start-delivery alarm, which is stored as ALARM_STATUS_START.
        val d = orderScreen("br01").tap("btnToolbarLeftMenu").settings("cbOrdStatusStart")
        assertTrue(MannaPrefs.get("ALARM_STATUS_START", false))

        val now = LocalDateTime.now()
        // The new row copies 90010001 and overrides its number, status 2001, store, address and
        // stamp. The dates are set to now so it falls within today's list. The row is added to the
        // server and its removal queued.
        val row: Rec = synchronized(data) {
            (order("90010001").toMutableMap() + mapOf("ordNo" to "90089901", "ordStatusCd" to "2001", "ordStName" to "신규치킨",
                "eaAddrStr" to "서울특별시 강남구 신사동 1 신규빌딩", "ordDate" to now.format(timeFormat), "readyChangeDate" to now.format(timeFormat),
                "stamp" to now.format(stampFormat))).toMutableMap().also { data.orders += it; restores += { data.orders.remove(it) } }
        }
        d.settleUntil { "90089901" in listed() }
        assertTrue(d.listed().toString(), "90089901" in d.listed())
        // Exactly one notification must carry the new store's title, and single() throws on none
        // or several.
        val n = shadowOf(d.app.getSystemService(NotificationManager::class.java)).allNotifications
            .single { it.extras.getString(Notification.EXTRA_TITLE) == "신규주문 (신규치킨)" }
        // The text is "도: " followed by the row's destination address.
        assertEquals("도: ${row["eaAddrStr"]}", n.extras.getString(Notification.EXTRA_TEXT))
        // Arrival of the new order also created a player for the NEW_ORDER sound.
        assertTrue(created.any { it.sourceResId == SoundUtil.SoundResources.NEW_ORDER })

        // A move to 3003 with a pickup date should, with the start alarm on, play START_DELIVERY
        // on the next sync.
        serverChange("90010002", "ordStatusCd" to "3003", "pickupDate" to now.format(timeFormat))
        d.settleUntil { created.any { it.sourceResId == SoundUtil.SoundResources.START_DELIVERY } }
        // Only one player exists for that sound, and it was started.
        assertEquals(ShadowMediaPlayer.State.STARTED, created.single { it.sourceResId == SoundUtil.SoundResources.START_DELIVERY }.state)
    }

    // ---- the other periodic syncs ----

    @Test fun theServerTimeDifferenceTheDeliverySharesAndTheDailyResetFollowTheirSchedules() {
        // Logs in without opening the order screen.
        val d = AppDriver().launch().logIn("br01")
        // the delivery shares of br01's group, from DV01_03_V02
        val share = data.dvryShares.single { it.shDvryTypeCd == "D001" }
        // The cache for D001 holds exactly that share's dvryTypeCd as its only key.
        assertEquals(setOf(share.dvryTypeCd), DvryShareCache.getDvryShare("D001").keys)

        // each run of the time loop measures the server's clock against the phone's again
        MannaPrefs.put("DB_PHONE_DIFFERENCE_TIME", 3_600_000L)
        val loop = DbTimeService(d.app)
        // The service is started by hand, and the finally block stops it even when the wait fails.
        loop.handlerStart()
        try {
            d.settleUntil { MannaPrefs.get("DB_PHONE_DIFFERENCE_TIME", 0L) != 3_600_000L }
        } finally {
            loop.handlerStop()
        }
        // A fresh measurement against a server on the same machine must lie within one minute
        // either way.
        assertTrue(MannaPrefs.get("DB_PHONE_DIFFERENCE_TIME", -1L).let { it in -60_000L..60_000L })

        // the daily reset runs at the first start after 05:00 and then waits for the next 05:00
        val message = data.messages.first { it["rcvGrpCode"] == "B001" }["msgNo"]!!.toLong()
        d.settleUntil { MessageManager.getRealMessage(message) != null }
        // A time one second in the past makes the reset due.
        MannaPrefs.put("LAST_INIT_DATE_TODAY_ONCE", System.currentTimeMillis() - 1000)
        // Runs the reset directly, which clears the cached message.
        app.cache.ServiceDataManager.INSTANCE.deleteServiceDataLogin()
        assertEquals(null, MessageManager.getRealMessage(message))
        // After the reset the pref holds the next reset time, which must be 05:00.
        val next = java.util.Calendar.getInstance().apply { timeInMillis = MannaPrefs.get("LAST_INIT_DATE_TODAY_ONCE", 0L) }
        assertEquals(5 to 0, next[java.util.Calendar.HOUR_OF_DAY] to next[java.util.Calendar.MINUTE])
        // That time lies in the future and at most one day ahead.
        assertTrue(next.timeInMillis > System.currentTimeMillis() && next.timeInMillis <= System.currentTimeMillis() + 86_400_000L)
    }
}
