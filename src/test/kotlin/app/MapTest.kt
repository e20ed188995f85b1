/*
 * Checks the map screens against the StandIn server's orders and workers, reading them under
 * synchronized(data) since the server's data can change while the app runs. The first test opens
 * an order's map, compares the store, destination and worker markers and the polyline with the
 * server's values, then moves the destination and checks the saved address, coordinates and fee on
 * the server, the map and the list. The second changes a worker's position on the server and waits
 * for its marker to follow. The third checks the rider-control map's markers and that settings
 * saved on their screen change its list layout.
 */
package app

import android.view.View
import app.config.MannaPrefs
import com.callatra.activity.MainActivity
import com.callatra.activity.MainCategoryActivity
import com.callatra.activity.more.OrderMapSettingActivity
import com.callatra.activity.more.WkListActivity
import com.callatra.activity.order.orderMap.OrderMapActivity
import com.callatra.dialog.EaAddressModMapDialog
import com.callatra.dialog.MapDialog
import harness.AppDriver
import harness.StandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** An order and its worker on a map, moving the destination point; the rider-control map and its settings. */
@RunWith(RobolectricTestRunner::class)
class MapTest {
    private val data get() = StandIn.server.data

    @Before @After fun fresh() = AppDriver.freshInstall()

    /**
     * toMap makes a copy, so before keeps its old values after the destination moves.
     */
    private fun order(ordNo: String): Map<String, String> = synchronized(data) { data.orders.first { it["ordNo"] == ordNo }.toMap() }

    /**
     * Returns the server's live record, not a copy, so the test can change the worker's position
     * through it.
     */
    private fun worker(wkCode: String) = synchronized(data) { data.workers.first { it.wkCode == wkCode } }

    private fun AppDriver.at(cls: Class<*>) = apply { assertEquals(startedScreens.toString() + texts(), cls, current?.javaClass) }

    @Test fun orderMapShowsItsPointsAndWorkerAndAMovedDestinationIsSavedWithItsFee() {
        val before = order("91010005")
        val wk = worker(before["cthWkCode"]!!)
        // Opens the map from the order's row and waits for three markers: store, destination and
        // worker.
        val d = AppDriver().launch().logIn("alloc01").tapText("B2B 물류").settleUntil { current is MainActivity }
            .tapInRow(before["eaAddrStr"]!!, "btn_map_click_bg").settleUntil { current is MapDialog && map().markers.size == 3 }.at(MapDialog::class.java)
        // Markers are keyed by an id plus ST, EA or WK, and their coordinates are compared as
        // strings.
        val markers = d.map().markers
        assertEquals(before["saLatY"] to before["saLngX"], markers["5ST"]!!.latY to markers["5ST"]!!.lngX)
        assertEquals(before["eaLatY"] to before["eaLngX"], markers["5EA"]!!.latY to markers["5EA"]!!.lngX)
        assertEquals(wk.wkLatY to wk.wkLngX, markers["${wk.wkCode}WK"]!!.latY to markers["${wk.wkCode}WK"]!!.lngX)
        // The single polyline ends at the destination's latitude.
        assertEquals(before["eaLatY"], d.map().polyLines.single().ea_y)

        // the destination moves to 방이동 88: its address comes from the point, the fee is asked again and both are saved
        d.tap("btnEaAddressMod").at(EaAddressModMapDialog::class.java).dragMap(37.5145, 127.115)
            .settleUntil { texts().contains("서울특별시 송파구 위례성대로 55 방이빌딩") }
        val moved = "서울특별시 송파구 방이동 88 방이빌딩 3층"
        // Saving returns to MapDialog, which has to show the moved address.
        d.type("etEaAddr", "3층").tap("btnUpdate").settleUntil { current is MapDialog && texts().contains(moved) }
        val after = order("91010005")
        // The coordinates are saved exactly as passed to dragMap, with the area and the typed
        // detail in their own columns.
        assertEquals(listOf("37.5145", "127.115", "방이동", "3층", moved), listOf(after["eaLatY"], after["eaLngX"], after["eaAddr3"], after["eaAddr5"], after["eaAddrStr"]))
        assertEquals("3500", after["dvryAmt"]) // 1.3 km from the store
        // The destination marker moves to the saved point.
        assertEquals("37.5145", d.map().markers["5EA"]!!.latY)
        assertTrue(d.texts().toString(), moved in d.texts())
        // the list's row shows the moved address
        d.tap("btnClose").settleUntil { current is MainActivity && runCatching { scrollTo(moved) }.isSuccess }
        assertTrue(d.texts().toString(), moved in d.texts())
    }

    @Test fun aWorkersMapFollowsTheWorkersPosition() {
        val d = AppDriver().launch().logIn("alloc01").tapText("기사 목록").at(WkListActivity::class.java)
            .tapInRow("정배차", "btn_map").settleUntil { current is MapDialog && map().markers.isNotEmpty() }.at(MapDialog::class.java)
        // The worker's marker starts at the seed's position.
        assertEquals("37.514000", d.map().markers["W301WK"]!!.latY)
        // Changes the worker's latitude on the server under the data lock.
        synchronized(data) { worker("W301").wkLatY = "37.520000" }
        // The map picks up the new position by itself, with no tap.
        d.settleUntil { map().markers["W301WK"]!!.latY == "37.520000" }
        assertEquals("37.520000", d.map().markers["W301WK"]!!.latY)
    }

    @Test fun riderControlShowsWorkersAndWaitingOrdersAndItsSettingsApplyOnReturn() {
        // Waits for W302's marker, so the worker markers have loaded before they are read.
        val d = AppDriver().launch().logIn("alloc01").tapText("기사 지도").settleUntil { current is OrderMapActivity && "W302WK" in map().markers }
        val markers = d.map().markers.keys
        // workers on duty with a position, and the waiting orders of the branch
        assertTrue(markers.toString(), markers.containsAll(listOf("W301WK", "W302WK")) && "W303WK" !in markers)
        // The test counts as waiting the B101 orders with service 1 and status 2001, each keyed by
        // its order number plus EA.
        val waiting = synchronized(data) { data.orders.filter { it["ordBrCode"] == "B101" && it["service"] == "1" && it["ordStatusCd"] == "2001" }.map { it["ordNo"] + "EA" } }
        assertTrue(markers.toString(), markers.containsAll(waiting))
        // The grid layout shows by default.
        assertEquals(View.VISIBLE, d.view("clWkListTypeGrid").visibility)

        d.tap("btnToolbarSetting").at(OrderMapSettingActivity::class.java).tap("rbWkListTypeList")
        // Chooses the list layout and one call per worker, then saving returns to the map.
        d.scrollTo("기사별 주문 수").tap("btnWkListCallCount").tapText("1 개").scrollTo("수정").tap("btnUpdate").at(OrderMapActivity::class.java)
        // The defaults of 0 and 3 differ from the chosen values, so a setting that was never saved
        // fails here.
        assertEquals(1 to 1, MannaPrefs.get("WK_CONTROL_LIST_TYPE", 0) to MannaPrefs.get("WK_CONTROL_CALL_COUNT", 3))
        assertEquals(View.VISIBLE, d.view("clWkListTypeList").visibility)
        assertEquals(View.GONE, d.view("clWkListTypeGrid").visibility)
        // Back from the map leads to the home menu.
        d.back().at(MainCategoryActivity::class.java)
    }
}
