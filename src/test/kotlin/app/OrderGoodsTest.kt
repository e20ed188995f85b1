/*
 * Drives the order screens as account br04 against the server's orders, goods and order goods
 * lines that StandIn holds. newOrder copies a seeded order under the next free number, and
 * openOrder opens its detail, so the tests change copies and not the seeded orders. The address
 * test picks an address from the search screen and checks the saved order's address columns and
 * fee. The goods test chooses goods with options and an add-on, marks a goods item sold out,
 * renames a basket line and checks the lines and amount saved. It restores the sold-out flag in a
 * finally block, because that flag lives in shared server data. The payment test sees card
 * payments fail at the terminal and a cash payment complete the order.
 */
package app

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.res.ViewIds
import com.callatra.activity.more.AddressSearchActivity
import com.callatra.activity.order.OrderDetailActivity
import com.callatra.activity.order.OrderDetailGoodsActivity
import com.callatra.dialog.GoodsNameModDialog
import com.callatra.dialog.OrderAddPaymentDialog
import com.callatra.dialog.OrderGoodsChoiceDialog
import com.callatra.dialog.OrderPaymentDialog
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

/** Address search, goods and options, payment, on the stores and orders of branch B004 (account br04). */
@RunWith(RobolectricTestRunner::class)
class OrderGoodsTest {
    private val data get() = StandIn.server.data
    /**
     * Returns the live server map of the first order with that number, so later reads see what the
     * app has saved since.
     */
    private fun order(ordNo: String) = synchronized(data) { data.orders.first { it["ordNo"] == ordNo } }

    /**
     * Runs both before and after each test, so every test starts from a freshly installed app.
     */
    @Before @After fun fresh() = AppDriver.freshInstall()

    /** A new order of store S005 like [model], with the given columns. */
    private fun newOrder(model: String, vararg columns: Pair<String, String>) = synchronized(data) {
        "${data.orders.maxOf { it["ordNo"]!!.toLong() } + 1}".also { no ->
            data.orders += (data.orders.first { it["ordNo"] == model } + mapOf("ordNo" to no) + columns).toMutableMap()
        }
    }

    /**
     * Every order opened this way uses SEARCH_GUBUN "1".
     */
    private fun AppDriver.openOrder(no: String) =
        open(Intent(app, OrderDetailActivity::class.java).putExtra("ORDER_NO", no).putExtra("SEARCH_GUBUN", "1"))

    /** The delete button of the goods choice screen's catalog row showing [name]. */
    private fun AppDriver.deleteOf(name: String): View = (view("rvGoods") as RecyclerView).let { rv ->
        (0 until rv.childCount).map { rv.getChildAt(it) }.first { it.findViewById<TextView>(ViewIds.tv_goods_name)?.text.toString() == name }
            .findViewById(ViewIds.tv_delete)
    }

    // ---- address search ----

    @Test fun theStoresAddressWordsAndTheSearchServiceGiveTheAddressAndANoMatchShowsNone() {
        val d = AppDriver().launch().logIn("br04").tapText("B2B 물류")
        val before = synchronized(data) { data.orders.size }
        // Opening the address search from the chosen store's order first lists addresses found
        // from the store's own words.
        d.tap("btnWidgetOrdRequest").tap("btnMenuStore").tapText("논현한식").tap("btnSearchAddress")
            .settleUntil { texts().contains("논현아파트 101동") }
        assertTrue(d.current is AddressSearchActivity)
        // The list is kept once and reused, since each search refills the same adapter.
        val rows = d.view("rvAddress") as RecyclerView

        // A fixed settle is used because no text is expected to appear for a search that matches
        // nothing.
        d.type("etAddressSearch", "없는주소").tap("btnAddressSearch").settle(3.0)
        assertEquals(0, rows.adapter!!.itemCount)

        d.type("etAddressSearch", "테헤란로").tap("btnAddressSearch").settleUntil { texts().contains("강남역빌딩") }
        // Picking a result returns to the order detail, and the test waits there until the fee is
        // shown.
        d.tapText("강남역빌딩").settleUntil { current is OrderDetailActivity && texts().contains("4,500원") }
        assertEquals("서울특별시 강남구 역삼동 824-1[테헤란로101]", (d.view("etAddress1") as TextView).text.toString())

        d.tap("btnBottomRequest").settleUntil { synchronized(data) { data.orders.size } > before }
        // The new order is appended to the server list, so it is the last entry.
        val o = synchronized(data) { data.orders.last() }
        assertEquals(listOf("서울특별시 강남구 역삼동 824-1", "강남역빌딩", "37.499590", "4000"),
            listOf(o["eaAddr4"], o["eaAddr10"], o["eaLatY"], o["dvryAmt"]))
    }

    // ---- goods and options ----

    @Test fun chosenGoodsWithOptionsAndAddOnsReachTheOrderRenamedAndSoldOutGoodsAreRefused() {
        val d = AppDriver().launch().logIn("br04")
        // A copy of 90040002 with status 3001 and an amount of 0, so that the saved amount comes
        // only from the chosen goods.
        val no = newOrder("90040002", "ordStatusCd" to "3001", "ordAmt" to "0")
        // The finally block restores goods 504, which this test marks as sold out, so that later
        // tests see it as orderable again.
        try {
            d.openOrder(no).settleUntil { view("btnMenuGoods").isShown }.reveal("btnMenuGoods").tap("btnMenuGoods").settleUntil { texts().contains("제육볶음") }
            assertTrue(d.current is OrderDetailGoodsActivity)
            // a chosen goods' row shows its delete button, which takes the goods out again
            d.tapText("제육볶음")
            // Choosing a goods item shows a delete button on its catalog row.
            assertTrue(d.deleteOf("제육볶음").isShown)
            d.tapInRow("제육볶음", "tv_delete")
            // Deleting it empties the basket list and hides the button again.
            assertEquals(0, (d.view("rvGoodsView") as RecyclerView).adapter!!.itemCount)
            assertFalse(d.deleteOf("제육볶음").isShown)
            d.tapText("제육볶음").tapText("김치찌개").settleUntil { current is OrderGoodsChoiceDialog }
            // Each option is scrolled into view before it is tapped, since the dialog's list can
            // be longer than the screen.
            listOf("매운맛", "곱빼기", "라면사리").forEach { d.scrollTo(it).tapText(it) }
            assertTrue(d.texts().toString(), "13,000원" in d.texts())
            d.tap("llPutBasket")

            // Tapping the row's status field and confirming marks the goods item sold out on the
            // server, and the test waits until goods 504 shows status "2".
            d.tapText("음료").settleUntil { texts().contains("식혜(컵보증금)") }.tapInRow("식혜(컵보증금)", "tvOrdStatus").tapText("확인")
                .settleUntil { synchronized(data) { data.goods.first { it.stGoodsNo == "504" }.ordStatus } == "2" }
            d.scrollTo("식혜(컵보증금)").tapText("식혜(컵보증금)")
            assertTrue(d.texts().toString(), "toast: 품절 상품은 추가 할 수 없습니다." in d.texts())

            // A basket line's label shows its chosen options in brackets, and tapping it opens the
            // rename dialog.
            d.scrollTo("김치찌개(매운맛,곱빼기)").tapText("김치찌개(매운맛,곱빼기)")
            assertTrue(d.current is GoodsNameModDialog)
            // btnUpdate applies the new name and btnOk saves the order, after which the server
            // amount becomes 24000.
            d.type("etGoodsName", "김치찌개 특").tap("btnUpdate").tap("btnOk")
                .settleUntil { order(no)["ordAmt"] == "24000" }
            // An add-on line stores its name as addGoodsName, so the names are read from either
            // column. The options do not become lines of their own.
            val lines = synchronized(data) { data.orderGoods.filter { it["ordNo"] == no }.map { it["goodsName"] ?: it["addGoodsName"] } }
            assertEquals(listOf("제육볶음", "김치찌개 특", "라면사리"), lines)
            assertEquals("24000", order(no)["ordAmt"])
            // the screen shows the amount the goods made, and the add-on's line its price and total
            d.settleUntil { (view("etPayAmt") as TextView).text.toString().replace(",", "") == "24000" && "라면사리" in texts() }
            assertEquals("24000", (d.view("etPayAmt") as TextView).text.toString().replace(",", ""))
            // A goods row shows four texts in order: name, unit price, count and row total, read
            // from the first 라면사리 onward.
            assertEquals(listOf("라면사리", "1,500", "1", "1,500"), d.texts().let { it.subList(it.indexOf("라면사리"), it.indexOf("라면사리") + 4) })

            // an A3 order's goods line (A301_13_V01) carries its cup deposit: in its label, unit price and row sum
            val a3 = newOrder("90040005")
            synchronized(data) {
                // A goods line with a cup deposit of 500 on a price of 3000, ordered twice, is
                // added directly to the server data for the A3 order.
                data.orderGoods += mutableMapOf("ordNo" to a3, "ordGoodsNo" to "9001", "stCode" to "S006", "stGoodsNo" to "601",
                    "goodsName" to "아이스티", "ordCnt" to "2", "ordPrice" to "3000", "cupDepositPrice" to "500",
                    "option1No" to "0", "option2No" to "0", "option3No" to "0", "option4No" to "0")
            }
            // ORDER_SERVICE_TYPE 3 opens the detail as an A3 order, which is the case where the
            // deposit is shown.
            d.open(Intent(d.app, OrderDetailActivity::class.java).putExtra("ORDER_NO", a3).putExtra("SEARCH_GUBUN", "1").putExtra("ORDER_SERVICE_TYPE", 3))
                .settleUntil { texts().any { it.startsWith("아이스티") } }
            // The label gains (컵보증금), the unit price is 3000 + 500 = 3,500, and the row total is
            // 3,500 × 2 = 7,000.
            assertEquals(listOf("아이스티(컵보증금)", "3,500", "2", "7,000"), d.texts().let { t -> t.indexOfFirst { it.startsWith("아이스티") }.let { t.subList(it, it + 4) } })
        } finally {
            // Runs even when an assertion fails, since the sold-out flag is in server data shared
            // with later tests.
            synchronized(data) { data.goods.first { it.stGoodsNo == "504" }.ordStatus = "1" }
        }
    }

    // ---- payment ----

    @Test fun aCardPaymentAndAnExtraOneAreDeclinedByTheTerminalAndCashCompletesTheOrder() {
        val d = AppDriver().launch().logIn("br04")
        // A copy of 90040002 with status 3003, pay type 1002 and an amount of 20000.
        val no = newOrder("90040002", "ordStatusCd" to "3003", "payTypeCd" to "1002", "ordAmt" to "20000")
        d.openOrder(no).settleUntil { view("btnPayment").isShown }.reveal("btnPayment").tap("btnPayment").settleUntil { current is OrderPaymentDialog }

        d.tap("btnAddPayment").settleUntil { current is OrderAddPaymentDialog }
        // The extra amount is typed and 카드 chosen, and paying ends at the terminal's failure
        // toast.
        d.type("etAmt", "5000").tapText("카드").tap("btnPayment")
            .settleUntil { texts().contains("toast: 카드 결제 단말기를 사용할 수 없습니다.") }
        val extra = synchronized(data) { data.orders.last() }
        // The extra payment is saved as a new order linked through orgOrdNo before the terminal
        // step fails.
        assertEquals(listOf(no, "5000", "1002"), listOf(extra["orgOrdNo"], extra["ordAmt"], extra["payTypeCd"]))

        // The toast count is taken first, so the wait can spot a new toast with the same text as
        // before.
        val toasts = org.robolectric.shadows.ShadowToast.shownToastCount()
        // Closing the extra dialog and paying the order itself with its card type reaches the
        // terminal again.
        d.tap("btnClose").tap("btnPayment").settleUntil { current is OrderPaymentDialog }.tap("btnPayment")
            .settleUntil { org.robolectric.shadows.ShadowToast.shownToastCount() > toasts }
        assertTrue(d.texts().toString(), "toast: 카드 결제 단말기를 사용할 수 없습니다." in d.texts())
        // The failed card attempt leaves the order's status unchanged.
        assertEquals("3003", order(no)["ordStatusCd"])

        // Choosing 현금 and paying moves the order to status 4001 with pay type 1001, while its
        // amount stays 20000.
        d.tapText("현금").tap("btnPayment").settleUntil { order(no)["ordStatusCd"] == "4001" }
        assertEquals(listOf("4001", "1001", "20000"), listOf(order(no)["ordStatusCd"], order(no)["payTypeCd"], order(no)["ordAmt"]))
        assertTrue(d.texts().toString(), org.robolectric.shadows.ShadowToast.showedToast("승인되었습니다."))

        // an extra payment is card only: on an order paid in cash, paying without tapping 카드 registers the extra order
        // as a card payment and goes to the card terminal, not to the cash completion (with the order's own amount)
        val cashNo = newOrder("90040002", "ordStatusCd" to "3003", "payTypeCd" to "1001", "ordAmt" to "20000")
        d.openOrder(cashNo).settleUntil { view("btnPayment").isShown }.reveal("btnPayment").tap("btnPayment").settleUntil { current is OrderPaymentDialog }
            .tap("btnAddPayment").settleUntil { current is OrderAddPaymentDialog }
        // The toast count is taken again so that the wait below ends on the toast from this
        // payment.
        val shown = org.robolectric.shadows.ShadowToast.shownToastCount()
        d.type("etAmt", "5000").tap("btnPayment").settleUntil { org.robolectric.shadows.ShadowToast.shownToastCount() > shown }
        val cashExtra = synchronized(data) { data.orders.last() }
        // Even on a cash order, the extra order is saved with pay type 1002 and status 3003 and
        // takes the typed 5000.
        assertEquals(listOf(cashNo, "5000", "1002", "3003"), listOf(cashExtra["orgOrdNo"], cashExtra["ordAmt"], cashExtra["payTypeCd"], cashExtra["ordStatusCd"]))
        assertTrue(d.texts().toString(), "toast: 카드 결제 단말기를 사용할 수 없습니다." in d.texts())
    }
}
