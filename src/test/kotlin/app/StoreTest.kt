/*
 * Tests of the store list, delivery limits and the delivery-group status line, driven through
 * AppDriver while StandIn.server.data is read and changed under its own monitor. Each test
 * compares what the screens show with values it computes from that data at the same moment, rather
 * than with fixed numbers. Server-side changes made mid-test carry a fresh stampNow() and are then
 * awaited with settleUntil, because the screens pick them up only on their next poll. restore puts
 * the touched seed rows back after each test.
 */
package app

import android.content.Intent
import android.widget.Spinner
import android.widget.TextView
import app.util.AmountFormatter
import com.callatra.activity.MainActivity
import com.callatra.activity.more.StoreDetailActivity
import com.callatra.activity.more.StoreListActivity
import com.callatra.activity.more.StoreOrderRestrictionSettingActivity
import com.callatra.activity.more.StoreRegisterActivity
import com.callatra.activity.more.dvry_limit_manage.DvryLimitManageActivity
import com.callatra.dialog.DvryLimitDialog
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
import stubs.server.stampNow

/** Store list and connection states, delivery limits, the delivery-group status line. */
@RunWith(RobolectricTestRunner::class)
class StoreTest {
    /**
     * A getter, so every use reads StandIn.server.data as it is at that moment.
     */
    private val data get() = StandIn.server.data

    @Before @After fun fresh() = AppDriver.freshInstall()

    /** This area's seed rows as data.json gives them. */
    @After fun restore() = synchronized(data) {
        // Each reset row also gets a fresh stamp, just as the tests stamp their own changes.
        data.people.storeConnects.first { it.stCode == "S101" }.apply { connectYn = "N"; stamp = stampNow() }
        // Drops any S101 restriction the by-store test created, since no seed row exists for that
        // store.
        data.people.restrictions.removeAll { it.stCode == "S101" }
        data.people.restrictions.first { it.wkCode == "W001" && it.stCode == "S002" }.status = "1"
        data.workers.first { it.wkCode == "W101" }.apply { wkAttendCd = "0001"; stamp = stampNow() }
        data.orders.first { it["ordNo"] == "90050001" }.apply { put("ordStatusCd", "4001"); put("stamp", stampNow()) }
        // Gives the expression body a Unit result; otherwise restore would return the last row's
        // value, and JUnit accepts only void @After methods.
        Unit
    }

    // ---- store list and connection states ----

    @Test fun storeListShowsBalancesAndConnectionStatesAndSearches() {
        val d = AppDriver().launch().logIn("br01").tapText("가맹점 목록").at(StoreListActivity::class.java).waitFor("역삼김밥")
        val s101 = synchronized(data) { data.stores.first { it.stCode == "S101" } }
        // The expected balance is formatted by AmountFormatter from the server's cashSt, so the
        // check follows whatever the seed holds.
        assertTrue(d.rowTexts("역삼김밥").toString(), d.rowTexts("역삼김밥").containsAll(listOf("st101", "미접속", "정상", AmountFormatter.getAmount(s101.cashSt))))
        assertTrue(d.rowTexts("강남치킨 본점[M]").toString(), "접속중" in d.rowTexts("강남치킨 본점[M]"))

        // the store's own app connects: the list shows it on its next poll
        synchronized(data) { data.people.storeConnects.first { it.stCode == "S101" }.apply { connectYn = "Y"; stamp = stampNow() } }
        // Uses a longer limit than the default because the connection state shows only after the
        // list's next poll.
        d.settleUntil(15.0) { "접속중" in rowTexts("역삼김밥") }
        assertTrue(d.rowTexts("역삼김밥").toString(), "접속중" in d.rowTexts("역삼김밥"))

        // Waits until the other store has left the list before asserting, as the filter applies
        // after typing settles.
        d.type("etStoreNameSearch", "김밥").settleUntil { "강남치킨 본점[M]" !in texts() }
        assertTrue(d.texts().toString(), "역삼김밥" in d.texts() && "강남치킨 본점[M]" !in d.texts())
        d.type("etStoreNameSearch", "없는가맹점").settleUntil { "역삼김밥" !in texts() }
        assertFalse("역삼김밥" in d.texts())
        // Clearing the search brings the full list back; the row's call button starts a dial
        // intent, which startedScreens records by its action.
        d.tap("btnStoreNameDelete").waitFor("역삼김밥").tapInRow("역삼김밥", "btn_tel")
        assertEquals(Intent.ACTION_DIAL, d.startedScreens.last())

        d.tapText("역삼김밥").at(StoreDetailActivity::class.java)
        // The detail screen receives the delivery group, branch and store codes as string extras.
        assertEquals(listOf("D001", "B001", "S101"), d.current!!.intent.run { listOf("DVRY_TYPE_CD", "BR_CODE", "ST_CODE").map { getStringExtra(it) } })
        d.current!!.finish() // the page's own exit
        d.settle().at(StoreListActivity::class.java).tap("btnStoreRegit").at(StoreRegisterActivity::class.java)
        assertEquals(listOf("B001", "D001"), d.current!!.intent.run { listOf("BR_CODE", "DVRY_TYPE_CD").map { getStringExtra(it) } })
    }

    // ---- delivery limits ----

    private fun status(wkCode: String, stCode: String) =
        synchronized(data) { data.people.restrictions.firstOrNull { it.wkCode == wkCode && it.stCode == stCode }?.status }

    @Test fun deliveryLimitsAreSetByWorkerAndByStoreAndHoldOnTheServer() {
        // drawerItem logs in as br01 and opens the restriction screen from the order screen's
        // drawer.
        val d = AppDriver().drawerItem("br01", "가맹점 주문 제한").at(DvryLimitManageActivity::class.java).waitFor("정출근")
        // The search "출근" keeps 정출근, whose name contains it, and removes 김배달.
        d.type("etSearch", "출근").tap("btnSearch").settleUntil { "김배달" !in texts() }
        assertTrue(d.texts().toString(), "정출근" in d.texts() && "김배달" !in d.texts())
        d.type("etSearch", "").tap("btnSearch").waitFor("김배달")

        // by worker: W001's restrictions; the setting dialog changes one
        d.tapText("김배달").waitFor("역삼피자")
        assertTrue(d.rowTexts("역삼피자").toString(), "배차 경고" in d.rowTexts("역삼피자"))
        // btnLimit chooses the restriction and btnMod sends it, moving the server's W001–S002
        // status from "1" to "2"; restore sets it back to "1".
        d.tapInRow("역삼피자", "btnSetting").at(DvryLimitDialog::class.java).tap("btnLimit").tap("btnMod")
        d.at(DvryLimitManageActivity::class.java).settleUntil { "배차 제한" in rowTexts("역삼피자") }
        assertEquals("2", status("W001", "S002"))
        assertTrue(d.rowTexts("역삼피자").toString(), "배차 제한" in d.rowTexts("역삼피자"))

        // by store: the delivery group's workers for S101; a row opens the full setting with a reason
        d.tap("btnFragmentClose").tap("btnMenuRegister").waitFor("역삼김밥").tapText("역삼김밥").waitFor("김배달")
        d.type("etSearch", "출근").tap("btnSearch").waitFor("정출근")
        assertTrue(d.rowTexts("정출근").toString(), "제한 없음" in d.rowTexts("정출근"))
        // A row click, not a tapped text, opens the full setting screen for that worker and store.
        d.row("정출근").performClick()
        d.settle().at(StoreOrderRestrictionSettingActivity::class.java)
        assertEquals(listOf("S101", "역삼김밥", "W101", "정출근"), d.current!!.intent.run { listOf("ST_CODE", "ST_NAME", "WK_CODE", "WK_NAME").map { getStringExtra(it) } })
        d.waitFor("제한 없음")
        (d.view("edAfterStatus") as Spinner).apply { assertEquals("제한", getItemAtPosition(1)); setSelection(1) }
        // Spinner position 1 was checked to be "제한"; saving sends it with the memo and returns to
        // the management screen.
        d.type("edMemo", "픽업 지연 반복").tap("btnUpdate").at(DvryLimitManageActivity::class.java)
        // The new restriction row for W101 and S101 holds status "2" and the typed memo.
        assertEquals("2", status("W101", "S101"))
        assertEquals("픽업 지연 반복", synchronized(data) { data.people.restrictions.first { it.stCode == "S101" }.memo })
        d.settleUntil { "배차 제한" in rowTexts("정출근") }
        assertTrue(d.rowTexts("정출근").toString(), "배차 제한" in d.rowTexts("정출근"))
    }

    // ---- the delivery-group status line ----

    /** The status line's figures for D001 as the server holds them now (its own and, when shown, its shared groups' orders). */
    private fun figures(): String = synchronized(data) {
        // The line is computed from delivery group D001, the group of the branch br01 logs into.
        val g = data.dvryGroups.first { it.dvryTypeCd == "D001" }
        val shared = data.dvryShares.filter { it.shDvryTypeCd == "D001" }.map { it.dvryTypeCd }
        // The fifth character (index 4) of the group's dvryStatusDisplay decides whether orders of
        // groups listed in dvryShares with shDvryTypeCd D001 also count.
        val orders = data.orders.filter { it["dvryTypeCd"] == "D001" || (g.status["dvryStatusDisplay"]!![4] == '1' && it["dvryTypeCd"] in shared) }
        // Counts the included orders whose status is any of the given codes.
        fun n(vararg status: String) = orders.count { it["ordStatusCd"] in status }
        // Counts workers of the group's branches whose dataStatus is "1" and whose attendance code
        // is 0001 or 0004.
        val attend = data.workers.count { it.brCode in g.brCodes && it.dataStatus == "1" && it.wkAttendCd in setOf("0001", "0004") }
        "[요청:${n("2001", "2002")} 배차:${n("3001")} 출발:${n("3003")} 출근:$attend]"
    }

    @Test fun deliveryGroupLineShowsTheServersFiguresAndFollowsTheirChanges() {
        val d = AppDriver().launch().logIn("br01").tapText("B2B 물류").at(MainActivity::class.java)
        val line = { (d.view("tvDvryGroupInfo") as TextView).text.toString() }
        val before = figures()
        d.settleUntil { line().startsWith(before) }
        // After the computed figures come the delay and surcharge parts. For example, with 2
        // requests, 1 allocation, 0 departures and 3 attending, the full text is "[요청:2 배차:1 출발:0
        // 출근:3][지연:10분][할증 눈/비:500원]".
        assertEquals("$before[지연:10분][할증 눈/비:500원]", line())
        assertEquals("저녁 비 예보: 눈/비 할증 500원 적용", (d.view("tvDvryGroupNotice") as TextView).text.toString())

        // an allocation and an attendance change on the server show on the next poll
        synchronized(data) {
            // Moves seed order 90050001 from "4001" to "3001"; restore sets it back to "4001".
            data.orders.first { it["ordNo"] == "90050001" }.apply { put("ordStatusCd", "3001"); put("stamp", stampNow()) }
            // Changes W101's attendance from "0001" to "0002", which leaves the attendance count.
            data.workers.first { it.wkCode == "W101" }.apply { wkAttendCd = "0002"; stamp = stampNow() }
        }
        val after = figures()
        // Makes sure the two changes move at least one figure; otherwise the wait below would pass
        // straight away on the old line.
        assertFalse(before == after)
        d.settleUntil { line().startsWith(after) }
        assertTrue(line(), line().startsWith(after))
    }
}
