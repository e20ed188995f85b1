/*
 * Checks OrderMenuDialog for orders of branch B004. The dialog opens either from the list as br04
 * or directly through an Intent. The tests cover the items offered per status, what each action
 * does to the server rows, the extra delivery price dialog and the status history. newOrder adds
 * rows copied from a seed order, each numbered one past the largest. menuItems binds every adapter
 * position into a fresh view holder, so items off screen count too.
 */
package app

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.cache.OrderManager
import app.res.ViewIds
import com.callatra.activity.MainActivity
import com.callatra.activity.order.OrderDetailActivity
import com.callatra.dialog.OrderDvryAddPriceDialog
import com.callatra.dialog.OrderHistoryDialog
import com.callatra.dialog.OrderMenuDialog
import com.callatra.dialog.OrderMenuDialog.Menu
import harness.AppDriver
import harness.StandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.Rec

/** Order menu, extra delivery price, status history, on the orders of branch B004 (account br04). */
@RunWith(RobolectricTestRunner::class)
class OrderMenuTest {
    /**
     * A getter, so each use reads StandIn.server.data anew.
     */
    private val data get() = StandIn.server.data
    /**
     * Returns the live row map, so later reads see the changes the app's requests make to it. The
     * tests read allocated["ordStatusCd"] after each action for this reason.
     */
    private fun order(ordNo: String) = synchronized(data) { data.orders.first { it["ordNo"] == ordNo } }

    @Before @After fun fresh() = AppDriver.freshInstall()

    /** A new order of this test's own: seed order 90040002 as loaded (A1, allocated to W005), with these columns. */
    private fun newOrder(vararg columns: Pair<String, String>): String = synchronized(data) {
        // One past the largest order number: if the largest is 90040006, the new one is 90040007.
        // Throws on an empty list or a non-numeric number.
        val no = "${data.orders.maxOf { it["ordNo"]!!.toLong() } + 1}"
        val allocated = mapOf("ordStatusCd" to "3001", "cthWkCode" to "W005", "cthWkName" to "정배달", "cthWkTel" to "01077770005",
            "ordDate" to "2025-01-01 12:00:00", "cthDate" to "2025-01-01 12:10:00", "ajYn" to "N", "eaAddrStr" to "서울특별시 강남구 역삼동 736-1 ${no}호")
        // In a map sum the later entries win: seed row, then the allocated defaults, then columns,
        // then ordNo. So ordStatusCd to 3003 overrides the default 3001.
        data.orders += (data.orders.first { it["ordNo"] == "90040002" } + allocated + columns + ("ordNo" to no)).toMutableMap()
        no
    }

    /**
     * Checks the screen with an is-test rather than at().
     */
    private fun orderScreen() = AppDriver().launch().logIn("br04").tapText("B2B 물류").also { assertTrue(it.current is MainActivity) }

    /**
     * Opens the dialog directly with the order's number and service type, 1 unless given, and
     * waits up to 10.0 for items.
     */
    private fun AppDriver.menu(ordNo: String, serviceType: Int = 1) = open(Intent(app, OrderMenuDialog::class.java)
        .putExtra("ORDER_NO", ordNo).putExtra("ORDER_SERVICE_TYPE", serviceType)).settleUntil(10.0) { menuItems().isNotEmpty() }

    /** The menu's items, laid out on screen or not. */
    private fun AppDriver.menuItems(): List<String> = (current as? OrderMenuDialog)?.findViewById<RecyclerView>(ViewIds.rvMenuList)?.let { rv ->
        val a = rv.adapter!!
        (0 until a.itemCount).mapNotNull { i -> (a.createViewHolder(rv, a.getItemViewType(i)).also { a.bindViewHolder(it, i) }.itemView.tag as? Menu)?.text }
    }.orEmpty()

    /** Scrolls the order list until the row with this destination shows, then taps it. */
    private fun AppDriver.tapRow(address: String) = apply {
        // Each round checks the texts on show and, when the address isn't there, scrolls the
        // lists. Waits up to 15.0.
        settleUntil(15.0) { texts().contains(address) || scrollLists(address) }
        tapText(address)
        // Tapping the row opens the menu, so this waits for its items.
        settleUntil(10.0) { menuItems().isNotEmpty() }
    }

    private fun AppDriver.scrollLists(address: String): Boolean {
        // Collects shown RecyclerViews, skips hidden subtrees and leaves out the one directly
        // inside a ViewPager2, which is the pager's own.
        fun lists(v: View): List<RecyclerView> = if (!v.isShown) emptyList() else
            (if (v is RecyclerView && v.parent !is ViewPager2) listOf(v) else emptyList()) +
                ((v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { lists(g.getChildAt(it)) } }.orEmpty())
        // Scrolls each list one position at a time and returns true once the address shows. false
        // lets settleUntil try again.
        lists(current!!.window.decorView).forEach { rv ->
            for (i in 0 until (rv.adapter?.itemCount ?: 0)) { rv.scrollToPosition(i); settle(0.1); if (texts().contains(address)) return true }
        }
        return false
    }

    /**
     * Throws when the row has no destination address.
     */
    private fun Rec.addr() = this["eaAddrStr"]!!

    // ---- order menu ----

    @Test fun orderMenuOpensDetailsTakesBackAfterTheServersQuestionCopiesAndCancels() {
        val d = orderScreen()
        val allocated = order("90040002")
        d.tapRow(allocated.addr())
        // The menu shows the order's store and its destination.
        assertTrue(d.texts().containsAll(listOf("논현한식", allocated.addr())))
        d.tapText("주문 상세")
        assertEquals(OrderDetailActivity::class.java, d.current?.javaClass)
        // The detail screen was started for this order's number.
        assertEquals("90040002", d.current!!.intent.getStringExtra("ORDER_NO"))
        // The detail screen shows the customer's phone number once it has loaded.
        d.settleUntil { texts().contains(allocated["ordCuTel"]) }
        d.back().tapRow(allocated.addr())

        // taking the order back from its worker: the server asks first, the user agrees, the change is sent again
        d.tapText("배차 취소").tapText("확인").settleUntil { texts().any { it.contains("정배달 배송원이 수행 중인 주문입니다") } }
        // Once the server's question is shown, nothing has changed yet.
        assertEquals("3001", allocated["ordStatusCd"])
        d.tapText("확인").settleUntil { current is MainActivity }
        // After agreeing, the order is back at 2001 and its worker code is removed, not blanked.
        assertEquals("2001", allocated["ordStatusCd"])
        assertFalse(allocated.containsKey("cthWkCode"))

        val waiting = order("90040001")
        d.tapRow(waiting.addr()).tapText("주문 취소").tapText("확인").settleUntil { current is MainActivity }
        // The server row is cancelled first, and the wait below lets the local copy catch up.
        assertEquals("4002", waiting["ordStatusCd"])
        d.settleUntil { OrderManager.getOrderInfo("90040001")?.ordStatusCd == "4002" }

        d.tapRow(allocated.addr()).tapText("주문 복사").tapText("확인").settleUntil { current is MainActivity }
        // The copy is the newest row whose orgOrdNo points at the original.
        val copy = synchronized(data) { data.orders.last { it["orgOrdNo"] == "90040002" } }
        // The copy keeps the address and amount but starts at status 2001.
        assertEquals(listOf("2001", allocated.addr(), allocated["ordAmt"]), listOf(copy["ordStatusCd"], copy.addr(), copy["ordAmt"]))
        d.settleUntil { OrderManager.getOrderInfo(copy["ordNo"]) != null }
        assertTrue(OrderManager.getOrderInfo(copy["ordNo"]) != null)

        // The order's store gets one of the app's own phrases
        val phrase = "현재 콜이 많아 배송이 지연되고 있습니다"
        // Picks a fixed phrase under the message menu's store option.
        d.tapRow(allocated.addr()).tapText("메시지").tapText("가맹점으로 전송").tapText(phrase)
        // The message is addressed to the order's store code.
        d.settleUntil { synchronized(data) { data.messages.any { it["msgTitle"] == phrase && it["rcvGrpCode"] == allocated["ordStCode"] } } }
        assertTrue(synchronized(data) { data.messages.any { it["msgTitle"] == phrase && it["rcvGrpCode"] == allocated["ordStCode"] } })
    }

    @Test fun cancellingAPrepaidOrderCancelsItsSettlementAndACompletedOrderCancelsItsOwn() {
        val d = AppDriver().launch()
        // A prepaid order: payTypeCd 3, ajYn Y, status 3003. Cancelling it takes two
        // confirmations.
        val prepaid = newOrder("ordStatusCd" to "3003", "payTypeCd" to "3", "ajYn" to "Y")
        d.menu(prepaid).tapText("주문 취소").tapText("확인").tapText("확인").settleUntil { current !is OrderMenuDialog }
        // Cancelling also sets its ajYn to N.
        assertEquals(listOf("4002", "N"), listOf(order(prepaid)["ordStatusCd"], order(prepaid)["ajYn"]))

        val done = newOrder("ordStatusCd" to "4001", "ajYn" to "Y")
        d.menu(done)
        // A completed order with ajYn Y offers "AJ 취소".
        assertTrue(d.menuItems().toString(), "AJ 취소" in d.menuItems())
        d.tapText("AJ 취소").tapText("확인").settleUntil { current !is OrderMenuDialog }
        // That action leaves the status at 4001 and only clears ajYn.
        assertEquals(listOf("4001", "N"), listOf(order(done)["ordStatusCd"], order(done)["ajYn"]))
    }

    @Test fun theMenuOffersWhatTheStatusAllowsAndADeclinedQuestionChangesNothing() {
        val d = AppDriver().launch()
        // Makes an order with these columns, reads its menu and closes the dialog again.
        fun menuOf(vararg columns: Pair<String, String>) = d.menu(newOrder(*columns)).menuItems().also { d.back() }
        // Items that appear at every status checked here, in menu order.
        val open = listOf("주문 상세", "지도", "주문 이력", "메시지", "추가 배달료")
        // At 2001, "배차" follows "주문 상세", and "묶음 배송", "주문 복사" and "주문 취소" close the list.
        assertEquals(open.take(1) + "배차" + open.drop(1) + listOf("묶음 배송", "주문 복사", "주문 취소"), menuOf("ordStatusCd" to "2001"))
        assertEquals(open.take(1) + listOf("배차", "배차 취소") + open.drop(1) + listOf("결제", "주문 복사", "주문 취소"), menuOf("ordStatusCd" to "3001"))
        assertEquals(open + listOf("결제", "주문 복사", "주문 취소"), menuOf("ordStatusCd" to "3003"))
        // At 4001 only the first four items and the copy remain. "만나머니 송금" is left out of the
        // comparison.
        assertEquals(open.take(4) + listOf("주문 복사"), menuOf("ordStatusCd" to "4001") - "만나머니 송금")

        val held = newOrder("ordStatusCd" to "3003")
        // Answering the server's question with 취소 declines it.
        d.menu(held).tapText("주문 취소").tapText("확인").settleUntil { texts().any { it.contains("수행 중인 주문") } }.tapText("취소")
        assertEquals("3003", order(held)["ordStatusCd"])
        // The status stays 3003 and the menu stays open.
        assertTrue(d.current is OrderMenuDialog)
    }

    @Test fun a3AndHubOrdersLoadThroughTheirOwnRequestsAndAnA1RequestForThemIsRefused() {
        val d = AppDriver().launch()
        val a3 = order("90040005")
        // Service type 3 loads the A3 order and shows its saAppAddr and destination.
        assertTrue(d.menu("90040005", 3).texts().containsAll(listOf(a3["saAppAddr"], a3.addr())))
        // A3 orders get no "묶음 배송" item.
        assertFalse("묶음 배송" in d.menuItems())
        d.back()
        val hub = order("90040006")
        // Type 31 loads the hub order in the same way.
        assertTrue(d.menu("90040006", 31).texts().containsAll(listOf(hub["saAppAddr"], hub.addr())))
        // Opening the A3 order as type 1 is refused with a message and leaves the menu empty.
        d.back().open(Intent(d.app, OrderMenuDialog::class.java).putExtra("ORDER_NO", "90040005").putExtra("ORDER_SERVICE_TYPE", 1))
            .settleUntil { texts().any { it.contains("이 서비스의 주문이 아닙니다") } }
        assertEquals(emptyList<String>(), d.menuItems())
    }

    // ---- extra delivery price ----

    @Test fun extraDeliveryPriceIsReadAndSavedNeverBelowTheSavedOneNorAboveTheCap() {
        val d = AppDriver().launch()
        // The saved extra price is 500.
        val no = newOrder("dvryBrAddPrice" to "500")
        d.menu(no).tapText("추가 배달료").settleUntil { current is OrderDvryAddPriceDialog && texts().contains("500") }
        // Decreasing at the saved price keeps it at 500, since it never goes below the saved one.
        d.tap("clDec")
        assertTrue(d.texts().contains("500"))
        d.tap("clInc").tap("clInc")
        // Nothing is saved until btnUpdate.
        assertEquals("500", order(no)["dvryBrAddPrice"])
        d.tap("btnUpdate").settleUntil { current !is OrderDvryAddPriceDialog }
        // Two steps turned 500 into 700, so each step is 100.
        assertEquals("700", order(no)["dvryBrAddPrice"])
        // a typed price below the saved one is saved as the saved one
        d.menu(no).tapText("추가 배달료").settleUntil { texts().contains("700") }.type("etBrAddPrice", "200").tap("btnUpdate")
            .settleUntil { current !is OrderDvryAddPriceDialog }
        assertEquals("700", order(no)["dvryBrAddPrice"])

        d.menu(no).tapText("추가 배달료").settleUntil { texts().contains("700") }.type("etBrAddPrice", "25000").tap("btnUpdate")
            .settleUntil { current !is OrderDvryAddPriceDialog }
        // A typed 25000 is saved as 10000, the cap.
        assertEquals("10000", order(no)["dvryBrAddPrice"])
    }

    // ---- status history ----

    @Test fun statusHistoryNamesEachStatusAndDialsItsActor() {
        val d = orderScreen()
        // Status 3003 with a pickup date gives the history a 출발 entry.
        val no = newOrder("ordStatusCd" to "3003", "pickupDate" to "2025-01-01 12:30:00")
        d.menu(no).tapText("주문 이력").settleUntil { current is OrderHistoryDialog && texts().contains("출발") }
        // Each entry names its status and actor, and the worker's code W005 appears.
        assertTrue(d.texts().toString(), d.texts().containsAll(listOf("요청", "배차", "출발", "가맹점", "배송원", "W005")))
        d.tap("btn_tel")
        // startedScreens records the dial intent's action, which is the last thing started.
        assertEquals(Intent.ACTION_DIAL, d.startedScreens.last())
    }
}
