/*
 * Holds the AppDriver helpers that the other tests of this package share, such as row, rowTexts,
 * tapInRow, waitFor and drawerItem, together with the worker-screen tests. The row helpers find a
 * text on the showing dialog, or else on the top activity, and climb to the RecyclerView item that
 * holds it. From there they read or tap inside that item. The tests compare screens with values
 * computed from StandIn.server.data under its monitor. They wait with settleUntil for changes that
 * the screens show only on their next poll or request. restore returns worker W101 to attendance
 * after each test.
 */
package app

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import app.util.AmountFormatter
import com.callatra.activity.MainActivity
import com.callatra.activity.more.WkChartActivity
import com.callatra.activity.more.WkDetailActivity
import com.callatra.activity.more.WkListActivity
import com.callatra.activity.more.WkMonthIncomeActivity
import com.callatra.activity.more.WkRegisterActivity
import com.callatra.dialog.ChoiceDialog
import com.callatra.dialog.MacroDialog
import com.callatra.dialog.MapDialog
import com.callatra.dialog.MyYearMonthPickerDialog
import com.callatra.dialog.OrderMenuDialog
import com.callatra.dialog.RealMessageSendDialog
import com.callatra.dialog.WkMenuDialog
import com.callatra.dialog.WkOrderDialog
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
import org.robolectric.shadows.ShadowDialog
import stubs.server.stampNow
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * The failure message lists the screens started and the texts shown, to tell where the flow went
 * instead.
 */
internal fun AppDriver.at(cls: Class<*>) = apply { assertEquals(startedScreens.toString() + texts(), cls, current?.javaClass) }

/** Settles until the text is on screen, and fails if it never comes. */
internal fun AppDriver.waitFor(text: String) = settleUntil { text in texts() }.apply { assertTrue("$text not in ${texts()}", text in texts()) }

/** The list row (a RecyclerView's child) that shows this text. */
internal fun AppDriver.row(text: String): ViewGroup {
    // Depth-first and in child order, searching only shown views and matching the whole text, so
    // hidden rows and partial matches are passed over.
    fun find(v: View): View? = if (!v.isShown) null else if (v is TextView && v.text.toString() == text) v
        else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
    // A showing dialog is searched before the activity under it, so its rows win over rows of the
    // same text below.
    val v = listOfNotNull(ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }?.window?.decorView, current!!.window.decorView)
        .firstNotNullOfOrNull { find(it) } ?: error("no \"$text\" on screen: ${texts()}")
    // Climbs to the child of a RecyclerView, which is the row; if no ancestor sits in a
    // RecyclerView, first throws.
    return generateSequence(v) { it.parent as? View }.first { it.parent is RecyclerView } as ViewGroup
}

/** The texts of the row that shows this text. */
internal fun AppDriver.rowTexts(text: String): List<String> {
    // Unlike the search, this walk does not check visibility, and buttons and edit fields count
    // too, since they are TextViews.
    fun walk(v: View): List<String> = if (v is TextView) listOf(v.text.toString()) else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { walk(g.getChildAt(it)) } }.orEmpty()
    return walk(row(text))
}

/** Taps the view with this id name in the row that shows the text. */
internal fun AppDriver.tapInRow(text: String, idName: String) = apply {
    // The id is resolved by name at run time; a name that is not in the row fails the call.
    row(text).findViewById<View>(app.resources.getIdentifier(idName, "id", app.packageName)).performClick()
    settle()
}

/** Logs in and opens an item of the order screen's drawer. */
internal fun AppDriver.drawerItem(id: String, label: String) = apply {
    launch().logIn(id).tapText("B2B 물류").at(MainActivity::class.java)
    (view("dlFullScreen") as DrawerLayout).openDrawer(GravityCompat.START, false)
    settle().scrollTo(label).tapText(label)
}

/** Starts one of the app's screens from the one on top, as the app's own code would. */
internal fun AppDriver.startScreen(intent: Intent) = apply { current!!.startActivity(intent.setPackage(app.packageName)); settle() }

/** Worker list, worker menu, statistics, monthly income, real-time messages and macros. */
@RunWith(RobolectricTestRunner::class)
class WorkerTest {
    /**
     * A getter, so each use reads the current StandIn.server.data.
     */
    private val data get() = StandIn.server.data

    @Before @After fun fresh() = AppDriver.freshInstall()

    /** W101 (this area's seed worker) attends again. */
    @After fun restore() = synchronized(data) {
        data.workers.first { it.wkCode == "W101" }.apply { wkAttendCd = "0001"; stamp = stampNow() }
        // Makes restore return Unit rather than the worker row, as JUnit requires.
        Unit
    }

    /**
     * Every list test starts logged in as br01 on the worker list.
     */
    private fun workerList() = AppDriver().launch().logIn("br01").tapText("기사 목록").at(WkListActivity::class.java)

    /** The list's label for a worker's attendance, as the server holds it now. */
    private fun attendLabel(wkCode: String): String = synchronized(data) {
        val w = data.workers.first { it.wkCode == wkCode }
        // A worker is busy when any order assigned to them has status "3001" or "3003".
        val busy = data.orders.any { it["cthWkCode"] == wkCode && it["ordStatusCd"] in setOf("3001", "3003") }
        // Attendance "0001" becomes 운행 when busy and 대기 otherwise; any code other than the four
        // mapped ones fails here.
        mapOf("0001" to if (busy) "운행" else "대기", "0002" to "퇴근", "0003" to "휴식", "0004" to "휴식 종료")[w.wkAttendCd]!!
    }

    // ---- worker list ----

    @Test fun workerListShowsTheBranchWorkersWithTheirStatusAndSearchesThem() {
        val d = workerList()
        // The branch's workers are those whose stCode equals B001's dvryStCode.
        val names = synchronized(data) { data.workers.filter { it.stCode == data.branch("B001")!!.dvryStCode }.map { it.wkName } }
        d.settleUntil { "정출근" in texts() }
        // scrollTo fails on a name that no row shows, so this checks that every one is listed.
        names.forEach { d.scrollTo(it) } // each of the branch's workers is a row of the list
        d.scrollTo("정출근")
        // The attendance label is computed from the server data, so it follows whether W101 holds
        // an order right now.
        assertTrue(d.rowTexts("정출근").toString(), d.rowTexts("정출근").containsAll(listOf(attendLabel("W101"), "(접속중)", "잔액 5,000 / 미수 0")))
        assertTrue(d.rowTexts("이배송").toString(), d.rowTexts("이배송").containsAll(listOf(attendLabel("W002"), "(미접속)")))

        d.type("etWkNameSearch", "출근").settleUntil { "김배달" !in texts() }
        assertTrue(d.texts().contains("정출근") && !d.texts().contains("김배달"))
        d.type("etWkNameSearch", "없는기사").settleUntil { "정출근" !in texts() }
        assertTrue(d.texts().toString(), names.none { it in d.texts() })
        // Clearing the search brings back the full list.
        d.tap("btnWkNameDelete").settleUntil { "정출근" in texts() || "이배송" in texts() }.scrollTo("김배달").waitFor("김배달")

        d.tapInRow("김배달", "btn_map").at(MapDialog::class.java)
        // The map dialog is opened for the worker of the tapped row.
        assertEquals("W001", d.current!!.intent.getStringExtra("WK_CODE"))
        d.back().at(WkListActivity::class.java).tap("btnWkRegit").at(WkRegisterActivity::class.java)
        // Registration is opened with the branch code and the branch's delivery store code.
        assertEquals("B001" to "S001", d.current!!.intent.run { getStringExtra("BR_CODE") to getStringExtra("DVRY_ST_CODE") })
    }

    // ---- worker menu ----

    @Test fun workerMenuOpensTheWorkersScreensAndForcesOffDuty() {
        val d = workerList().waitFor("정출근").tapText("정출근").at(WkMenuDialog::class.java)
        assertTrue(d.texts().toString(), d.texts().containsAll(listOf("배송원 정보", "메시지", "배차 리스트", "전화", "강제퇴근")))
        d.tapText("전화")
        assertEquals(Intent.ACTION_DIAL, d.startedScreens.last())

        // After confirmation the server sets W101 to "0002", so the computed label becomes 퇴근.
        d.tapText("강제퇴근").tapText("확인").settleUntil { attendLabel("W101") == "퇴근" }
        assertEquals("퇴근", attendLabel("W101"))
        d.waitFor("정출근 배송원이 퇴근 처리되었습니다.").tap("btnClose").at(WkMenuDialog::class.java)
        // Once the worker is off duty, the menu no longer offers to force it.
        assertFalse("강제퇴근" in d.texts())
        // the menu's entry, below the dialog's title of the same text
        (d.view("rvMenuList") as RecyclerView).getChildAt(0).performClick()
        // The detail screen is opened for the worker the menu belongs to.
        d.settle().at(WkDetailActivity::class.java)
        assertEquals("W101", d.current!!.intent.getStringExtra("WK_CODE"))
        d.current!!.finish() // the page's own exit
        // The list shows the new label only after it refreshes.
        d.settle().at(WkListActivity::class.java).settleUntil { "퇴근" in rowTexts("정출근") }
        assertTrue(d.rowTexts("정출근").toString(), "퇴근" in d.rowTexts("정출근"))

        // the current orders of a worker on delivery; an order opens its menu
        d.scrollTo("김배달").tapText("김배달").tapText("배차 리스트").at(WkOrderDialog::class.java)
        val rows = d.view("rvMenuList") as RecyclerView
        // The order list fills asynchronously, so the test waits for a first row.
        d.settleUntil { rows.childCount > 0 }
        rows.getChildAt(0).performClick()
        d.settle().at(OrderMenuDialog::class.java)
        val ordNo = d.current!!.intent.getStringExtra("ORDER_NO")
        // The order whose menu opened has to be one the server assigns to W001.
        assertTrue(ordNo, synchronized(data) { data.orders.any { it["ordNo"] == ordNo && it["cthWkCode"] == "W001" } })
    }

    // ---- statistics ----

    @Test fun statisticsCountEachWorkersOrdersOfThePeriod() {
        val d = AppDriver().drawerItem("br01", "기사 실적").at(WkChartActivity::class.java)
        val day = DateTimeFormatter.ofPattern("yyyy-MM-dd")
        // The period defaults to two days ago through yesterday.
        assertEquals(LocalDate.now().minusDays(2).format(day) to LocalDate.now().minusDays(1).format(day),
            (d.view("tvPeriodS") as TextView).text.toString() to (d.view("tvPeriodE") as TextView).text.toString())
        // yesterday W101 took and completed one order (seed 90050001)
        d.tap("btnSearch").waitFor("정출근")
        // The row holds the name and then three counts, each of one order.
        assertEquals(listOf("정출근", "1건수", "1건수", "1건수"), d.rowTexts("정출근"))
    }

    @Test fun aHeadOfficeSeesTheStatisticsOfTheBranchChosen() {
        val d = AppDriver().drawerItem("hd01", "기사 실적").at(WkChartActivity::class.java)
        // Only a head office login offers the branch choice; choosing 강남지사 then shows the same
        // figures as the branch's own login.
        d.tap("btnBrChoice").at(ChoiceDialog::class.java).tapText("강남지사").at(WkChartActivity::class.java)
        d.tap("btnSearch").waitFor("정출근")
        assertEquals(listOf("정출근", "1건수", "1건수", "1건수"), d.rowTexts("정출근"))
    }

    // ---- monthly income ----

    @Test fun monthIncomeSumsTheWorkersCompletedOrdersOfTheMonth() {
        // a page's activity_move "WkMonthIncome" starts it with the page's extras as strings
        val d = AppDriver().launch().logIn("br01")
        // Only the name is passed, so the worker is found later from the number typed below.
        d.startScreen(Intent(d.app, WkMonthIncomeActivity::class.java).putExtra("WK_NAME", "정출근")).at(WkMonthIncomeActivity::class.java)
        // A 12-digit number is refused with a toast before any search.
        d.type("etJumin", "910505234567").tap("btnSearch")
        assertEquals("toast: 주민등록번호", d.texts().last())

        // the month of the seed order 90050001 (completed yesterday)
        val month = LocalDate.now().minusDays(1)
        d.tap("btnDate").at(MyYearMonthPickerDialog::class.java)
        (d.view("pickerYear") as NumberPicker).value = month.year
        (d.view("pickerMonth") as NumberPicker).value = month.monthValue
        // The chosen month is padded to two digits on the date button, so month 3 reads "-03".
        d.tap("btnOk").at(WkMonthIncomeActivity::class.java)
        assertEquals("%d-%02d".format(month.year, month.monthValue), (d.view("btnDate") as TextView).text.toString())

        // The expected total adds dvryAmt over W101's orders in status "4001" that ended in the
        // chosen month; amounts of 3000 and 4000 would give 7000.
        val expected = synchronized(data) {
            data.orders.filter { it["cthWkCode"] == "W101" && it["ordStatusCd"] == "4001" }
                .filter { LocalDateTime.parse(it["endDate"], DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")).toLocalDate().withDayOfMonth(1) == month.withDayOfMonth(1) }
                .sumOf { it["dvryAmt"]!!.toLong() }
        }
        // The screen shows the total formatted by AmountFormatter in the same way.
        d.type("etJumin", "9105052345678").tap("btnSearch").waitFor(AmountFormatter.getAmount("$expected"))
        // A number that matches no worker shows its toast.
        d.type("etJumin", "9999992345678").tap("btnSearch").waitFor("toast: 등록된 기사 정보가 없습니다.")
    }

    // ---- real-time messages and macros ----

    private fun sentTo(wkCode: String, content: String) = synchronized(data) {
        // A prefix match, because only the start of the content is compared with what was typed.
        data.messages.any { it["rcvGrpType"] == "W" && it["rcvGrpCode"] == wkCode && it["msgContent"].orEmpty().startsWith(content) }
    }

    /** The EditText of the macro input box. */
    private fun macroInput(): EditText {
        // Returns the first EditText, depth-first, in the latest dialog; the input box has exactly
        // one.
        fun find(v: View): EditText? = v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(ShadowDialog.getLatestDialog().window!!.decorView)!!
    }

    @Test fun aMessageToAWorkerIsTypedOrTakenFromAMacroAndReachesTheServer() {
        val d = workerList().waitFor("정출근").tapText("정출근").tapText("메시지").at(ChoiceDialog::class.java)
        assertTrue(d.texts().toString(), d.texts().containsAll(listOf("안전운행해주세요", "직접입력", "사용자 상용구")))
        // Sending an empty message keeps the dialog open and warns.
        d.tapText("직접입력").at(RealMessageSendDialog::class.java).tap("btnSend").at(RealMessageSendDialog::class.java)
        assertTrue(d.texts().last(), d.texts().last().startsWith("toast: 메세지 내용"))
        // nanoTime makes the text unique, so messages already in the data cannot match.
        val typed = "3시까지 사무실로 복귀 바랍니다 ${System.nanoTime()}"
        // The wait lasts until the server holds the message for W101.
        d.type("etMessageContent", typed).tap("btnSend").settleUntil { sentTo("W101", typed) }
        assertTrue(sentTo("W101", typed))
        assertEquals("toast: 전송했습니다.", d.texts().last())

        // macros: add two, edit one, delete the other, then send the edited one
        val stamp = System.nanoTime()
        d.at(WkMenuDialog::class.java).tapText("메시지").tapText("사용자 상용구").at(MacroDialog::class.java)
        // An empty macro is refused with a toast.
        d.tap("btnAdd").tapText("완료")
        assertEquals("toast: 빈값은 입력할 수 없습니다.", d.texts().last())
        d.tap("btnAdd").apply { macroInput().setText("배달 가방을 확인하세요 $stamp") }.tapText("완료").waitFor("배달 가방을 확인하세요 $stamp")
        d.tap("btnAdd").apply { macroInput().setText("지울 상용구 $stamp") }.tapText("완료").waitFor("지울 상용구 $stamp")
        // A long click on a macro opens it for editing.
        d.row("배달 가방을 확인하세요 $stamp").performLongClick()
        d.settle().apply { macroInput().setText("보온 가방을 확인하세요 $stamp") }.tapText("수정").waitFor("보온 가방을 확인하세요 $stamp")
        assertFalse("배달 가방을 확인하세요 $stamp" in d.texts())
        // The row's delete button removes the macro from the list at once.
        d.tapInRow("지울 상용구 $stamp", "btnDelete")
        assertFalse("지울 상용구 $stamp" in d.texts())
        // Tapping a macro sends its text to the worker.
        d.tapText("보온 가방을 확인하세요 $stamp").settleUntil { sentTo("W101", "보온 가방을 확인하세요 $stamp") }
        assertTrue(sentTo("W101", "보온 가방을 확인하세요 $stamp"))
    }
}
