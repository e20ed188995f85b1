/*
 * Drives the order screens as account br04 against the server orders that StandIn holds, where
 * each order is a mutable map of column names to strings. The first test registers a new order: it
 * is refused without an address, and once a store is picked it takes the server's fee and appears
 * in the list. The second test puts a copy of an existing order into the server data, edits its
 * fees, amount and memo, moves its status on, and then uses the button that becomes available once
 * the server data has been changed directly. Each wait polls the server map until the expected
 * value arrives, because the app saves through requests that finish after the tap.
 */
package app

import android.content.Intent
import app.cache.OrderManager
import com.callatra.activity.MainActivity
import com.callatra.activity.order.OrderDetailActivity
import com.callatra.activity.order.OrderDetailStoreActivity
import com.callatra.dialog.TimePickerCustomDialog
import harness.AppDriver
import harness.StandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Register a new order, edit an existing one, on the stores and orders of branch B004 (account br04). */
@RunWith(RobolectricTestRunner::class)
class OrderDetailTest {
    private val data get() = StandIn.server.data
    /**
     * Returns the live map of the first order with that number, so later reads see the server's
     * changes. It throws if no order matches.
     */
    private fun order(ordNo: String) = synchronized(data) { data.orders.first { it["ordNo"] == ordNo } }

    @Before @After fun fresh() = AppDriver.freshInstall()

    // ---- register a new order ----

    @Test fun aNewOrderNeedsAStoreAndAnAddressTakesTheServersFeeAndReachesTheList() {
        val d = AppDriver().launch().logIn("br04").tapText("B2B 물류")
        val before = synchronized(data) { data.orders.size }
        d.tap("btnWidgetOrdRequest").tap("btnBottomRequest")
        assertTrue(d.texts().toString(), "toast: 주소를 입력해 주세요." in d.texts())
        // A refused request adds no order to the server list.
        assertEquals(before, synchronized(data) { data.orders.size })

        d.tap("btnMenuStore")
        assertTrue(d.current is OrderDetailStoreActivity)
        // Choosing the store and searching by the customer's phone makes the screen fetch a fee,
        // and the test waits until 4,500 is shown.
        d.tapText("논현한식").type("etCustomerPhoneNumber", "01098760042").tap("btnCustomerSearch")
            .settleUntil { texts().contains("4,500") }
        d.reveal("btnReadyUserTime").tap("btnReadyUserTime")
        // The driver reports open dialogs as its current screen, so the time picker can be checked
        // like an activity.
        assertTrue(d.current is TimePickerCustomDialog)
        d.tap("btnOk").type("etMemo", "문 앞에 놓아 주세요").tap("btnBottomRequest").settleUntil { synchronized(data) { data.orders.size } > before }

        // The new order is appended to the server list, so it is the last entry.
        val o = synchronized(data) { data.orders.last() }
        assertEquals(listOf("S005", "2001", "01098760042", "4500", "서울특별시 서초구 서초동 1305-7", "문 앞에 놓아 주세요"),
            listOf(o["ordStCode"], o["ordStatusCd"], o["ordCuTel"], o["dvryAmt"], o["eaAddr4"], o["ordMemo"]))
        // The ready time depends on the current clock, so only its HH:mm form is checked.
        assertTrue(o["readyUserTime"]!!.matches(Regex("\\d\\d:\\d\\d")))
        // the list row shows the address with its building and detail
        val shown = "서울특별시 서초구 서초동 1305-7[서초대로301] 서초상가 2층"
        // The list text is the lot address, then the road name and number in brackets, then the
        // building and its detail.
        assertEquals(shown, o["eaAddrStr"])
        d.settleUntil { "닫기" in texts() }.tapText("닫기")
            .settleUntil { OrderManager.getOrderInfo(o["ordNo"]) != null && runCatching { scrollTo(shown) }.isSuccess }
        assertTrue(d.texts().toString(), shown in d.texts())
    }

    // ---- edit an existing order ----

    @Test fun anOpenOrderTakesNewFeesAndAmountsAndStatusAndACompletedOneIsSettledAgain() {
        val d = AppDriver().launch().logIn("br04")
        // The new order number is one above the highest existing one; for example 90040005 gives
        // 90040006. The copy of 90040003 is made mutable because the test later changes its
        // columns.
        val no = synchronized(data) {
            "${data.orders.maxOf { it["ordNo"]!!.toLong() } + 1}".also { no ->
                data.orders += (data.orders.first { it["ordNo"] == "90040003" } + mapOf("ordNo" to no, "ordStatusCd" to "3001",
                    "cthWkCode" to "W005", "cthWkName" to "정배달", "payTypeCd" to "1", "dvryAmt" to "4000", "dvryBrAddPrice" to "0")).toMutableMap()
            }
        }
        // the branch's worker is offered to allocate a waiting order to
        d.open(Intent(d.app, OrderDetailActivity::class.java).putExtra("ORDER_NO", "90040001").putExtra("SEARCH_GUBUN", "1"))
            .settleUntil { view("btnBottomStatusAllocation").isShown }.reveal("btnBottomStatusAllocation").tap("btnBottomStatusAllocation").settleUntil { texts().contains("정배달") }
        // The allocation list of the waiting order 90040001 offers the branch's worker 정배달.
        assertTrue(d.texts().toString(), "정배달" in d.texts())
        // Two backs close the worker list and that detail before the copied order opens.
        d.back().back().open(Intent(d.app, OrderDetailActivity::class.java).putExtra("ORDER_NO", no).putExtra("SEARCH_GUBUN", "1"))
            .settleUntil { texts().contains("4000") }
        // Each increase tap adds 500: the fee goes from 4000 to 4500 and the branch extra from 0
        // to 500, while the amount and memo are typed in.
        d.reveal("btnFeesIncrease").tap("btnFeesIncrease").reveal("btnBrAddPriceIncrease").tap("btnBrAddPriceIncrease").type("etPayAmt", "21000").type("etMemo", "포장 두 겹으로").reveal("btnBottomUpdate").tap("btnBottomUpdate")
            .settleUntil { current !is OrderDetailActivity }
        assertEquals(listOf("4500", "500", "21000", "포장 두 겹으로"),
            listOf(order(no)["dvryAmt"], order(no)["dvryBrAddPrice"], order(no)["ordAmt"], order(no)["ordMemo"]))

        d.open(Intent(d.app, OrderDetailActivity::class.java).putExtra("ORDER_NO", no).putExtra("SEARCH_GUBUN", "1"))
            .settleUntil { texts().contains("4500") }
        // The saved memo comes back into the memo field when the order is reopened.
        assertEquals("포장 두 겹으로", (d.view("etMemo") as android.widget.TextView).text.toString())
        // Starting the order needs confirming with 확인, and the test then waits until the server
        // shows status 3003.
        d.reveal("btnBottomStatusStart").tap("btnBottomStatusStart").tapText("확인").settleUntil { order(no)["ordStatusCd"] == "3003" }
        assertEquals("3003", order(no)["ordStatusCd"])

        // Changes the server map directly, under its lock, to status 4001 with ajYn "N", which is
        // the state in which the screen shows btnBottomUpdateReAj.
        synchronized(data) { order(no).apply { put("ordStatusCd", "4001"); put("ajYn", "N") } }
        d.back().open(Intent(d.app, OrderDetailActivity::class.java).putExtra("ORDER_NO", no).putExtra("SEARCH_GUBUN", "1"))
            .settleUntil { view("btnBottomUpdateReAj").isShown }.reveal("btnBottomUpdateReAj").tap("btnBottomUpdateReAj").tapText("확인")
            .settleUntil { order(no)["ajYn"] == "Y" }
        // Confirming that button makes the server set ajYn to "Y".
        assertEquals("Y", order(no)["ajYn"])
    }
}
