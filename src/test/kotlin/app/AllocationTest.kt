package app

import app.util.SoundUtil
import com.callatra.activity.MainActivity
import com.callatra.activity.more.BarcodeScannerOrderActivity
import com.callatra.activity.more.BarcodeScannerOrderGroupActivity
import com.callatra.activity.order.orderMap.OrderMapActivity
import com.callatra.activity.wk_allocation.WkAllocationListActivity
import com.callatra.dialog.OrderMenuDialog
import com.callatra.dialog.order_group.OrderGroupAddDialog
import com.callatra.dialog.order_group.OrderGroupDialog
import com.callatra.dialog.wk_allocation.WkAllocationDialog
import android.media.MediaPlayer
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * Allocate an order (confirm, force, recommend, sound), several orders to one worker, order groups,
 * an A3 order's QR code (camera and Bluetooth scanner), an order-group barcode. Account alloc01 (branch
 * B101 of HD H002), whose orders and workers no other area uses.
 */
@RunWith(RobolectricTestRunner::class)
class AllocationTest {
    private val data get() = StandIn.server.data

    @Before @After fun fresh() = AppDriver.freshInstall()

    private fun order(ordNo: String): Map<String, String> = synchronized(data) { data.orders.first { it["ordNo"] == ordNo }.toMap() }

    private fun addr(unit: String) = "서울특별시 송파구 신천동 7-18 신천타워 $unit"

    private fun AppDriver.at(cls: Class<*>) = apply { assertEquals(startedScreens.toString() + texts(), cls, current?.javaClass) }

    private fun orderScreen() = AppDriver().launch().logIn("alloc01").tapText("B2B 물류").settleUntil { current is MainActivity }

    /** Taps the order's row and waits for its menu. */
    private fun AppDriver.openOrder(unit: String) = scrollTo(addr(unit)).tapText(addr(unit))
        .settleUntil { current is OrderMenuDialog && texts().contains("지도") }.at(OrderMenuDialog::class.java)

    private fun AppDriver.backTo(cls: Class<*>) = apply { repeat(5) { if (!cls.isInstance(current)) back() } }.at(cls)

    @Test fun allocationAsksAboutAWorkerNotConnectedForcesOnConfirmAndRecommends() {
        val d = orderScreen().openOrder("101호").tapText("배차").settleUntil { texts().contains("한미접") }.at(WkAllocationDialog::class.java)
        // workers on duty only
        assertTrue(d.texts().contains("정배차"))
        assertFalse(d.texts().contains("오퇴근"))
        d.tapText("한미접").tapText("즉시 배차")
        assertTrue(d.texts().toString(), d.texts().any { it.contains("한미접 배송원은 접속하지 않은 상태입니다") })
        assertEquals("2001", order("91010001")["ordStatusCd"])
        d.tapText("확인").settleUntil { order("91010001")["cthWkCode"] == "W302" }
        assertEquals("3001", order("91010001")["ordStatusCd"])

        // a recommendation is a message to the worker about the order
        d.backTo(MainActivity::class.java).openOrder("201호").tapText("배차").settleUntil { texts().contains("정배차") }
        d.tapText("정배차").tapText("추천 배차").settleUntil { current !is WkAllocationDialog }
        assertTrue(synchronized(data) { data.messages.any { it["rcvGrpCode"] == "W301" && it["conSeqNo"] == "91010002" && it["msgTypeCd"] == "1005" } })
        assertEquals("2001", order("91010002")["ordStatusCd"])

        // an allocated order goes to another worker at once, with the allocation sound
        d.backTo(MainActivity::class.java).openOrder("501호").tapText("배차").settleUntil { texts().contains("한미접") }
        d.tapText("한미접").tapText("즉시 배차").settleUntil { order("91010005")["cthWkCode"] == "W302" }
        val players = SoundUtil::class.java.getDeclaredField("players").apply { isAccessible = true }.get(SoundUtil) as Map<*, *>
        d.settleUntil { players[SoundUtil.SoundResources.COMPLETE_ALLOCATION] != null }
        val state = shadowOf(players[SoundUtil.SoundResources.COMPLETE_ALLOCATION] as MediaPlayer).state
        assertTrue(state.toString(), state in setOf(ShadowMediaPlayer.State.STARTED, ShadowMediaPlayer.State.PLAYBACK_COMPLETED))
    }

    @Test fun severalOrdersGoToOneWorkerAndTheSummaryCountsTheSuccesses() {
        val d = AppDriver().launch().logIn("alloc01").tapText("기사 지도").settleUntil { current is OrderMapActivity && "W302WK" in map().markers }
            .tap("btnWkAllocation").tapText("한미접")
            .settleUntil { current is WkAllocationListActivity }.at(WkAllocationListActivity::class.java)
        d.scrollTo(addr("301호")).tapText(addr("301호")).scrollTo(addr("401호")).tapText(addr("401호"))
        d.tap("btnNowAllocation")
        assertTrue(d.texts().contains("한미접 배송원에게 2건을 배차하겠습니까?"))
        // each order asks, as the worker is not connected: the first is forced, the second declined
        d.tapText("확인").settleUntil { texts().any { it.contains("접속하지 않은 상태") } }.tapText("확인")
        d.settleUntil { texts().any { it.contains("접속하지 않은 상태") } }.tapText("취소")
        d.settleUntil { texts().contains("총 2건 중에 1건이 배차에 성공하였습니다") }
        assertEquals(1, listOf("91010003", "91010004").count { order(it)["cthWkCode"] == "W302" })
    }

    @Test fun ordersAreGroupedJoinedTakenOutAndTheGroupDissolved() {
        val d = orderScreen().openOrder("601호").tapText("묶음 배송").at(OrderGroupDialog::class.java)
        d.tap("btnInsert").at(OrderGroupAddDialog::class.java).settle(3.0)
        d.scrollTo(addr("701호")).tapText(addr("701호")).tapText("등록").settleUntil { order("91010006")["ordGrpNo"].orEmpty().isNotEmpty() }
        val grpNo = order("91010006")["ordGrpNo"]!!
        assertEquals(grpNo to "2", order("91010007")["ordGrpNo"] to order("91010007")["ordGrpCnt"])
        d.scrollTo(addr("1101호")).tapText(addr("1101호")).tapText("등록").settleUntil { order("91010008")["ordGrpNo"] == grpNo }
        assertEquals("3", order("91010006")["ordGrpCnt"])

        // the group screen lists the group; one order leaves it, then the group ends
        d.back().at(OrderGroupDialog::class.java).settle(3.0)
        d.scrollTo(addr("601호")).scrollTo(addr("701호")).scrollTo(addr("1101호")).tapText(addr("1101호")).tapText("개별 해제")
        d.settleUntil { order("91010008")["ordGrpNo"].isNullOrEmpty() }
        assertEquals(grpNo to "2", order("91010006")["ordGrpNo"] to order("91010006")["ordGrpCnt"])
        d.settle(3.0).scrollTo(addr("701호")).tapText(addr("701호")).tapText("전체 해제")
        d.settleUntil { order("91010006")["ordGrpNo"].isNullOrEmpty() }
        assertEquals("", order("91010007")["ordGrpNo"])
    }

    @Test fun aQrCodeFromTheCameraOrTheBluetoothScannerMovesTheA3OrderOn() {
        // the QR button shows once A3 orders are ticked in the system settings (a login turns them off): saved there first
        val d = orderScreen().tap("btnToolbarLeftMenu").settle(1.0).scrollTo("환경 설정").tapText("환경 설정").scrollTo("A3 주문").tap("cbOrdTypeA3").scrollTo("저장").tap("btnUpdate").settleUntil { current is MainActivity }.back()
            .tap("btnWidgetQrCodeScan").settleUntil { current is BarcodeScannerOrderActivity }.at(BarcodeScannerOrderActivity::class.java)
        d.scan("A391030001").settleUntil { order("91030001")["ordStatusCd"] == "3003" }
        assertTrue(d.texts().toString(), d.texts().contains("91030001 주문이 출발 처리되었습니다."))
        d.tapText("닫기").at(BarcodeScannerOrderActivity::class.java)
        // the same code again is not sent: the order stays picked up
        d.scan("A391030001").settle(2.0)
        assertEquals("3003", order("91030001")["ordStatusCd"])
        d.scan("NOPE0001").settleUntil { texts().any { it.contains("등록되지 않은 바코드입니다. (NOPE0001)") } }

        // the paired Bluetooth scanner: connect, then its code goes the same way and shows the order's group
        d.tap("btnBluetoothSan").tapText("바코드 스캐너 (${AppDriver.SCANNER_ADDRESS})").at(BarcodeScannerOrderActivity::class.java)
        assertTrue(d.texts().contains("블루투스 연결 됨"))
        d.bluetoothScan("A391030002").settleUntil { order("91030002")["ordStatusCd"] == "3003" }
        d.settleUntil { texts().contains("91030002 주문이 출발 처리되었습니다.") }.tapText("닫기").at(BarcodeScannerOrderActivity::class.java)
        assertTrue(d.texts().toString(), d.texts().contains("묶음배송 301 (2건)"))
    }

    @Test fun anOrderGroupBarcodeShowsTheGroupsNameOrTheServersMessage() {
        val d = orderScreen().tap("btnToolbarLeftMenu").scrollTo("그룹 정보").tap("rlOrdGroupBarCodeScanner")
            .settleUntil { current is BarcodeScannerOrderGroupActivity }.at(BarcodeScannerOrderGroupActivity::class.java)
        d.scan("201").settleUntil { texts().contains("묶음배송 201 (2건)") }
        // an A3 group while only A1 orders are on (the app's service settings): unknown to the server
        d.settle(2.0).scan("301").settleUntil { texts().contains("등록되지 않은 묶음 바코드입니다. (301)") }
    }
}
