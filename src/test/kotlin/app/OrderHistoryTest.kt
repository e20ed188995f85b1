package app

import android.app.DatePickerDialog
import android.content.DialogInterface
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.callatra.activity.MainActivity
import com.callatra.activity.order.OrderCompleteListActivity
import com.callatra.activity.order.OrderDetailActivity
import com.callatra.activity.order.OrderHistoryListActivity
import com.callatra.entity.database.OrderDeliveryDB
import harness.AppDriver
import harness.StandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/** The order history by date and branch, today's completed orders. */
@RunWith(RobolectricTestRunner::class)
class OrderHistoryTest {
    private val data get() = StandIn.server.data

    @Before @After fun fresh() = AppDriver.freshInstall()

    private fun AppDriver.at(cls: Class<*>) = apply { assertEquals(startedScreens.toString() + texts(), cls, current?.javaClass) }

    private fun orderScreen() = AppDriver().launch().logIn("hd01").tapText("B2B 물류").at(MainActivity::class.java)

    /** The drawer's order history entry: the drawer opened and swiped to it. */
    private fun historyScreen() = orderScreen().tap("btnToolbarLeftMenu").settle(1.0).scrollTo("주문 이력").tap("rlOrdRecordHistory")

    private fun AppDriver.list(): RecyclerView = view("rvOrder") as RecyclerView

    @Suppress("UNCHECKED_CAST")
    private fun AppDriver.listed(): List<String> = (list().adapter as ListAdapter<OrderDeliveryDB, *>).currentList.map { it.ordNo!! }

    /** The server's orders of these services of hd01's head office registered on the day (yyyyMMdd), of the branch ("" = every branch). */
    private fun records(day: String, brCode: String, vararg services: String) = synchronized(data) {
        data.orders.filter {
            it["service"] in services && it["ordHdCode"] == "H001" && it["ordDate"].orEmpty().filter { c -> c.isDigit() }.startsWith(day) &&
                (brCode.isEmpty() || brCode == it["ordBrCode"] || brCode == it["cthBrCode"])
        }.map { it["ordNo"]!! }
    }

    /** Picks a date in the date picker that the date field opens. */
    private fun AppDriver.pick(field: String, date: LocalDate) = apply {
        tap(field)
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(date.year, date.monthValue - 1, date.dayOfMonth)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        settle()
    }

    // ---- the order history by date and branch ----

    @Test fun historyListsTheDaysOrdersOfTheChosenBranchAndAnItemOpensItsDetail() {
        val d = historyScreen().at(OrderHistoryListActivity::class.java)
        val yesterday = LocalDate.now().minusDays(1)
        assertTrue(d.texts().contains(yesterday.toString()))
        // the day the stand-in put 90081003 (branch B002) on, a day before its start: yesterday, unless midnight passed since
        val seeded = LocalDate.parse(synchronized(data) { data.orders.first { it["ordNo"] == "90081003" }["ordDate"]!!.take(10) })
        val day = seeded.format(DateTimeFormatter.BASIC_ISO_DATE)
        if (seeded != yesterday) d.pick("tvBeforeSearchDate", seeded).pick("tvAfterSearchDate", seeded)

        // every branch (전체), A1 records of that day
        d.tap("btnSearch")
        d.settleUntil { listed().isNotEmpty() }
        assertEquals(records(day, "", "1").sorted(), d.listed().sorted())
        assertTrue(d.listed().toString(), "90081003" in d.listed())

        d.tap("btnBrChoice").tapText("강남지사").at(OrderHistoryListActivity::class.java).tap("btnSearch").settle()
        assertEquals(records(day, "B001", "1").sorted(), d.listed().sorted())
        assertTrue("90081003" !in d.listed())
        d.tap("rbOrderTypeA3").tap("btnSearch").settle()
        assertEquals(records(day, "B001", "3", "31").sorted(), d.listed().sorted())
        d.tap("rbOrderTypeA1").tap("btnSearch").settle()

        // an item opens the order's detail as a history search
        d.settleUntil { list().findViewHolderForAdapterPosition(0) != null }
        d.list().findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = shadowOf(d.app).peekNextStartedActivity()
        assertEquals(OrderDetailActivity::class.java.name, detail.component!!.className)
        assertEquals("2" to d.listed()[0], detail.getStringExtra("SEARCH_GUBUN") to detail.getStringExtra("ORDER_NO"))
    }

    @Test fun historyDateRangeRules() {
        val d = historyScreen().at(OrderHistoryListActivity::class.java)
        val today = LocalDate.now()
        // three days back to yesterday takes in the older record too
        d.pick("tvBeforeSearchDate", today.minusDays(3)).tap("btnSearch")
        d.settleUntil { listed().isNotEmpty() }
        assertTrue(d.listed().toString(), d.listed().containsAll(listOf("90081001", "90081004")))

        // a range with no orders: an empty list
        d.pick("tvBeforeSearchDate", today.minusDays(30)).pick("tvAfterSearchDate", today.minusDays(20)).tap("btnSearch").settle()
        assertEquals(emptyList<String>(), d.listed())
        assertEquals("데이터가 없습니다.", ShadowToast.getTextOfLatestToast())

        // the start after the end, and more than 31 days, are refused without a request
        d.pick("tvBeforeSearchDate", today.minusDays(10)).tap("btnSearch")
        assertEquals("날짜검색 조건 에러", ShadowToast.getTextOfLatestToast())
        d.pick("tvBeforeSearchDate", today.minusDays(60)).tap("btnSearch")
        assertEquals("검색기간을 31일 이상 검색할 수 없습니다.", ShadowToast.getTextOfLatestToast())
    }

    // ---- today's completed orders ----

    @Test fun completedListShowsTodaysFinishedOrdersOfTheChosenBranch() {
        val d = orderScreen().tap("btnToolbarBr").tapText("강남지사").tap("btnOk").at(MainActivity::class.java)
        val dayStart = data.settlement.dayStart(LocalDateTime.now()).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
        val done = synchronized(data) {
            data.orders.filter {
                it["service"] == "1" && it["ordStatusCd"] in setOf("4001", "4002") && it["ordDate"].orEmpty() >= dayStart &&
                    (it["ordBrCode"] == "B001" || it["cthBrCode"] == "B001")
            }.map { it["ordNo"]!! }
        }
        d.tap("btnTopMenuOrderComplete").at(OrderCompleteListActivity::class.java)
        d.settleUntil { listed().isNotEmpty() }
        assertEquals(done.sortedDescending(), d.listed())
        assertTrue(d.listed().toString(), "90010004" in d.listed() && "90080003" !in d.listed())
    }
}
