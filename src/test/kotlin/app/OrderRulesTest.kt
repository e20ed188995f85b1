/*
 * Checks OrderFormatter's parsing of "│"-separated rows and OrderManager's query model without any
 * screen. Rows built by row() are parsed, stored with setOrderList and queried through
 * RealmProvider. The queries are narrowed by the filters MannaPrefs holds, then by tab status and
 * sort. fresh() empties the order list and removes the filter prefs, so each test starts
 * unfiltered.
 */
package app

import app.cache.OrderManager
import app.cache.RealmProvider
import app.config.MannaPrefs
import app.util.OrderFormatter
import com.callatra.entity.database.OrderDeliveryDB
import harness.AppDriver
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The rules the order list rests on: the order rows' layout, the list's text filters and its sort orders. */
@RunWith(RobolectricTestRunner::class)
class OrderRulesTest {
    @Before @After fun fresh() {
        AppDriver.freshInstall()
        OrderManager.clearOrderList()
        // The prefs the text and service filters read. They are removed so their defaults apply.
        listOf("ORDER_FILTER_USE", "ORDER_FILTER_ORD_NO", "ORDER_FILTER_WK_INFO", "ORDER_FILTER_ST_INFO", "ORDER_FILTER_ADDR",
            "ORDER_FILTER_DVRY_SERVICE_2").forEach { MannaPrefs.remove(it) }
    }

    /** A text row with these fields at their column positions (0 ordNo, 3 ordStatusCd, 36 ordStName, 49 eaAddrStr, 72 distance). */
    private fun row(vararg at: Pair<Int, String>, size: Int = 73): String =
        (0 until size).joinToString("") { i -> (at.firstOrNull { it.first == i }?.second ?: "") + "│" }

    @Test fun orderRowsReadTheirColumnsInOrderAndEachSyncMarksItsService() {
        // Only columns 0, 3, 4, 36, 49 and 72 are filled. Every other column is empty.
        val text = row(0 to "70000001", 3 to "3003", 4 to "2026-01-02 10:11:12", 36 to "역삼피자", 49 to "서울 강남구 역삼동 1", 72 to "812.5")
        val a1 = OrderFormatter.changeFormatOrderA1(text)
        assertEquals(listOf("70000001", "3003", "2026-01-02 10:11:12", "역삼피자", "서울 강남구 역삼동 1"),
            listOf(a1.ordNo, a1.ordStatusCd, a1.ordDate, a1.ordStName, a1.eaAddrStr))
        // The distance column is parsed as a float.
        assertEquals(812.5f, a1.distance)
        // The same text gives service type 1 through either A1 parser, 3 through the A3 parser and
        // 31 through the hub parser.
        assertEquals(listOf(1, 1, 3, 31), listOf(a1, OrderFormatter.changeFormatA1RecordOrdList(text), OrderFormatter.changeFormatOrderA3(text),
            OrderFormatter.changeFormatOrderA3Hub(text)).map { it.orderServiceType })
        // a shorter row leaves the missing trailing columns empty
        val short = OrderFormatter.changeFormatOrderA1(row(0 to "70000002", size = 4))
        // With only four columns, the address comes back "" and the distance 0.
        assertEquals(listOf("70000002", "", 0f), listOf(short.ordNo, short.eaAddrStr, short.distance))
    }

    private fun order(no: String, status: String, st: String, wk: String, addr: String, sa: String, service: String = "1") =
        OrderFormatter.changeFormatOrderA1(row(0 to no, 3 to status, 35 to sa, 36 to st, 25 to wk, 49 to addr, 57 to service)).apply {
            // Copies store, worker and address into the Filter fields that the text filters are
            // checked against.
            ordStNameFilter = ordStName; cthWkNameFilter = cthWkName; eaAddrStrFilter = eaAddrStr
        }

    /**
     * Runs the query and keeps the order numbers.
     */
    private fun stored(query: io.realm.kotlin.query.RealmQuery<OrderDeliveryDB>) = query.find().map { it.ordNo!! }

    @Test fun textFiltersNarrowTheListAndSortOrdersFollowTheChoice() {
        OrderManager.setOrderList(listOf(
            order("70000001", "2001", "강남치킨", "", "서울 강남구 논현동 1", "다"),
            order("70000002", "3001", "역삼피자", "김배달", "서울 서초구 서초동 2", "가", service = "2"),
            order("70000003", "3003", "역삼피자", "이배송", "서울 강남구 역삼동 3", "나"),
        ))
        val model = OrderManager.getQueryModel()
        // TRUEPREDICATE matches every stored order.
        fun all() = RealmProvider.getInstance().query(OrderDeliveryDB::class, "TRUEPREDICATE")
        fun filtered() = stored(model.addOrderTextFilter(all())).sorted()

        // With ORDER_FILTER_USE unset, all three pass.
        assertEquals(listOf("70000001", "70000002", "70000003"), filtered())
        MannaPrefs.put("ORDER_FILTER_USE", true)
        MannaPrefs.put("ORDER_FILTER_ST_INFO", "역삼")
        assertEquals(listOf("70000002", "70000003"), filtered())
        // "이 배송" with a space still matches 이배송.
        MannaPrefs.put("ORDER_FILTER_WK_INFO", "이 배송")
        assertEquals(listOf("70000003"), filtered())
        MannaPrefs.put("ORDER_FILTER_ADDR", "서초구")
        // 70000003's address is in 강남구, so adding 서초구 leaves nothing.
        assertEquals(emptyList<String>(), filtered())
        listOf("ORDER_FILTER_ST_INFO", "ORDER_FILTER_WK_INFO", "ORDER_FILTER_ADDR").forEach { MannaPrefs.put(it, "") }
        MannaPrefs.put("ORDER_FILTER_ORD_NO", "0002")
        // The order number matches as a substring.
        assertEquals(listOf("70000002"), filtered())
        MannaPrefs.put("ORDER_FILTER_ORD_NO", "")
        MannaPrefs.put("ORDER_FILTER_DVRY_SERVICE_2", false)
        // Turning service 2 off removes 70000002, the only service 2 order.
        assertEquals(listOf("70000001", "70000003"), filtered())
        MannaPrefs.put("ORDER_FILTER_DVRY_SERVICE_2", true)

        // the tab's status set, then the chosen sort
        assertEquals(listOf("70000002"), stored(model.addOrdStatusCd(all(), "3001")))
        fun sorted(type: Int) = model.getFindAllSort(model.addOrdStatusCd(all(), "ALL_TAB"), type).map { it.ordNo!! }
        // Type 3 sorts by order number descending and type 4 ascending.
        assertEquals(listOf("70000003", "70000002", "70000001"), sorted(3))
        assertEquals(listOf("70000001", "70000002", "70000003"), sorted(4))
        // Type 2 follows column 35: 가, 나, 다 give 70000002, 70000003, 70000001.
        assertEquals(listOf("70000002", "70000003", "70000001"), sorted(2))
    }
}
