/*
 * Exercises the manna money flows on the app's screens against the StandIn server: balances in the
 * drawer and home menu, the send search and send screens, an order's send list, the history with
 * its date ranges, the deposit account dialog and withdrawal. Expected amounts are computed from
 * the server's seeded data, which a test sometimes changes under synchronized(data) to act as
 * another device, and results are checked both on screen and in the server's balances and money
 * logs. The AppDriver helpers chain: orderScreen logs in and opens the order screen, drawer opens
 * the side menu, openSend picks a target and waits for the send screen's amount, and send fills in
 * the amount and PIN and confirms.
 */
package app

import android.app.DatePickerDialog
import android.content.ClipboardManager
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.callatra.activity.MainActivity
import com.callatra.activity.MainCategoryActivity
import com.callatra.activity.manna_money.MannaMoneyHistoryActivity
import com.callatra.activity.manna_money.MannaMoneySendActivity
import com.callatra.activity.manna_money.MannaMoneySendSearchActivity
import com.callatra.activity.manna_money.MannaMoneyWithdrawActivity
import com.callatra.dialog.manna_money.MannaMoneyChargeDialog
import com.callatra.dialog.manna_money.MannaMoneySendListDialog
import harness.AppDriver
import harness.StandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.LocalDate

/** Balance, history, deposit account, send (search screen and an order's list), withdraw. */
@RunWith(RobolectricTestRunner::class)
class MannaMoneyTest {
    private val data get() = StandIn.server.data

    /**
     * Runs before and after each test, so no app state carries from one test to the next.
     */
    @Before @After fun fresh() = AppDriver.freshInstall()

    /**
     * Groups the digits and adds the won sign, e.g. 29500 becomes "29,500원" under a comma-grouping
     * default locale.
     */
    private fun won(amount: Long) = "%,d원".format(amount)
    /**
     * Reads the branch's current balance from the server data and parses it from its string; an
     * unknown code fails on the !!.
     */
    private fun cashBr(code: String) = data.branch(code)!!.cashBr.toLong()
    private fun AppDriver.at(cls: Class<*>) = apply { assertEquals(startedScreens.toString() + texts(), cls, current?.javaClass) }
    /**
     * Waits until the latest toast has the expected text and then asserts it, so a timeout still
     * fails with the toast that was actually shown.
     */
    private fun AppDriver.toastUntil(text: String) = settleUntil { ShadowToast.getTextOfLatestToast() == text }
        .apply { assertEquals(text, ShadowToast.getTextOfLatestToast()) }
    private fun AppDriver.orderScreen(id: String) = launch().logIn(id).tapText("B2B 물류").at(MainActivity::class.java)

    /** Opens the order screen's drawer, where the balance and its buttons are. */
    private fun AppDriver.drawer() = apply {
        // Taps the menu button only while the drawer is closed, so drawer() can be called whether
        // or not it is already open; settle(1.0) gives the slide time.
        if (!(view("dlFullScreen") as androidx.drawerlayout.widget.DrawerLayout).isDrawerOpen(android.view.Gravity.START)) tap("btnToolbarLeftMenu").settle(1.0)
    }

    /** Types the amount and PIN on the send screen and confirms the send. */
    private fun AppDriver.send(amount: String, pin: String = "1234") =
        type("et_send_money", amount).type("etPinPassword", pin).reveal("btn_send").tap("btn_send").tapText("확인")

    /**
     * The send screen fills in the withdrawable amount after it opens; waiting for that text keeps
     * later checks off a screen that has not loaded.
     */
    private fun AppDriver.openSend(target: String) = tapText(target).tapText("확인").at(MannaMoneySendActivity::class.java)
        .settleUntil { (view("tv_withdraw_possible_money") as TextView).text.isNotEmpty() }

    @Test fun branchSendsToAStoreAndBothBalancesChangeOnScreen() {
        val st = data.stores.first { it.stCode == "S002" }
        val d = AppDriver().orderScreen("br01")
        val (brCash, stCash) = cashBr("B001") to st.cashSt.toLong()
        d.drawer().tap("tv_manna_money_transfer").at(MannaMoneySendSearchActivity::class.java)
        assertEquals(View.GONE, d.view("rbTargetBrType").visibility) // a branch sends to its stores and workers
        d.openSend(st.stName)
        // E.g. a balance of 500,000 leaves 399,500 that can be sent.
        val able = brCash - 100_000 - 500 // the seed's deposit and withdrawal fee of B001
        assertTrue(d.texts().toString(), d.texts().containsAll(listOf(won(brCash), won(able), won(stCash), "가맹점", "S002")))

        // the screen's own checks: the withdrawable amount, the PIN's length, whole amounts
        d.type("et_send_money", "${able + 1}").type("etPinPassword", "1234").reveal("btn_send").tap("btn_send")
        // One won over the limit is refused with a toast at once, without any settling.
        assertEquals("송금가능금액을 초과하였습니다.", ShadowToast.getTextOfLatestToast())
        d.type("et_send_money", "30000").type("etPinPassword", "12345").reveal("btn_send").tap("btn_send")
        assertEquals("핀번호는 4자 또는 6자리만 가능합니다.", ShadowToast.getTextOfLatestToast())
        // the server's: a wrong PIN, then more than is left once another device spent the balance
        d.send("30000", "9999").toastUntil("핀번호가 일치하지 않습니다.")
        // Lowering the server balance under the data lock acts as spending from another device;
        // the server's message then names the smaller amount left, which 30,000 exceeds.
        synchronized(data) { data.branch("B001")!!.cashBr = "120000" }
        d.send("30000").toastUntil("송금 가능 금액(20,000원)을 초과하였습니다.")
        // Restoring the balance before the real send keeps the later arithmetic based on brCash.
        synchronized(data) { data.branch("B001")!!.cashBr = "$brCash" }
        // None of the refused attempts has moved money to the store.
        assertEquals(stCash, st.cashSt.toLong())

        // A successful send returns to the order screen.
        d.send("30000").settleUntil { current is MainActivity }
        assertEquals(brCash - 30000 to stCash + 30000, cashBr("B001") to st.cashSt.toLong())
        // The branch's money log records the send as a negative amount string.
        assertEquals("-30000", data.moneyLogs.last { it["grpCode"] == "B001" }["amount"])
        // The drawer's balance comes back from the service's refresh after the send
        d.settleUntil { (d.view("tv_remain_manna_money") as TextView).text == won(brCash - 30000) }
        assertEquals(won(brCash - 30000), (d.view("tv_remain_manna_money") as TextView).text)
        d.tap("ll_manna_money_bottom_top").toastUntil("잔액이 갱신되었습니다.") // a refresh on demand
    }

    @Test fun headOfficeSendsToABranchAndAWorkerAndFromAnOrdersList() {
        val worker = data.workers.first { it.wkCode == "W001" }
        val d = AppDriver().orderScreen("hd01")
        val (hdCash, brCash, wkCash) = Triple(data.hd("H001")!!.cashHd.toLong(), cashBr("B002"), worker.cashWk.toLong())
        // The default target type lists branches, so the head office sends 10,000 to one of them
        // first.
        d.drawer().tap("tv_manna_money_transfer").openSend("서초지사").send("10000").settleUntil { current is MainActivity }
        // Switching to the worker type reloads the list; waiting for the worker's name shows it
        // has loaded.
        d.drawer().tap("tv_manna_money_transfer").tap("rbTargetWkType").settleUntil { texts().contains(worker.wkName) }
        d.openSend(worker.wkName).send("7000").settleUntil { current is MainActivity }
        // The head office has lost both sends, 17,000 in total, while each receiver gained only
        // its own.
        assertEquals(listOf(hdCash - 17000, brCash + 10000, wkCash + 7000), listOf(data.hd("H001")!!.cashHd.toLong(), cashBr("B002"), worker.cashWk.toLong()))

        // the order menu's list: the order's branch, store and worker
        val order = data.orders.first { it["cthWkCode"] == "W001" && it["ordBrCode"] == "B001" }
        // Opens the send list directly, with the order number and service type 1 as extras.
        d.current!!.startActivity(Intent(d.current, MannaMoneySendListDialog::class.java).putExtra("ORDER_NO", order["ordNo"]).putExtra("ORDER_SERVICE_TYPE", 1))
        d.settleUntil { texts().contains(worker.wkName) }.at(MannaMoneySendListDialog::class.java)
        // The list shows the order's branch, store and worker under their role labels.
        assertTrue(d.texts().toString(), d.texts().containsAll(listOf("지사", "강남지사", "가맹점", order["ordStName"], "기사")))
        // The worker's balance on the send screen already includes the earlier 7,000.
        d.tapText(worker.wkName).at(MannaMoneySendActivity::class.java).settleUntil { texts().contains(won(wkCash + 7000)) }
        d.send("3000").settleUntil { current is MainActivity }
        // 7,000 plus 3,000 makes the worker's total gain 10,000.
        assertEquals(wkCash + 10000, worker.cashWk.toLong())
        // A send started from the order's list writes the order number into the money log.
        assertEquals(order["ordNo"], data.moneyLogs.last { it["grpCode"] == "W001" }["ordNo"])
    }

    /** Picks a date in the date field's picker. */
    private fun AppDriver.pickDate(field: String, date: LocalDate) = apply {
        // Tapping the field opens a DatePickerDialog, which is taken as the latest dialog;
        // updateDate counts months from zero, hence monthValue - 1, e.g. March is 2.
        tap(field)
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply { updateDate(date.year, date.monthValue - 1, date.dayOfMonth) }
            .getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Lets the field show the picked date before the next step.
        settle()
    }

    @Test fun historyShowsTheRangesMovementsAndTheDepositAccountCanBeCopied() {
        val d = AppDriver().orderScreen("br01").drawer().tap("tv_manna_money_history").at(MannaMoneyHistoryActivity::class.java)
        val mine = data.moneyLogs.filter { it["grpCode"] == "B001" }
        // Searches the default range and waits for the newest row's type text to appear.
        d.tap("btnSearch").settleUntil { texts().contains(mine.last()["type"]) }
        // Every B001 log is expected in the default range, so the adapter holds all of them.
        assertEquals(mine.size, (d.view("rv_manna_money_list") as RecyclerView).adapter!!.itemCount)
        val newest = d.texts().dropWhile { it != "검색" }.drop(1) // the first row: newest first
        // The expected row: date, type, memo only when it is non-empty, and the amount formatted
        // in won.
        val row = mine.last().let { listOfNotNull(it["putDate"], it["type"], it["memo"]?.ifEmpty { null }, won(it["amount"]!!.toLong())) }
        // The texts following the search button's label begin with the first row.
        assertEquals(row, newest.take(row.size))
        assertEquals(View.GONE, d.view("tvNoItems").visibility)

        // a range without movements, and the 31-day limit
        val today = LocalDate.now()
        // 40 to 20 days back is a 20-day span, inside the limit, where the seed has no movements.
        d.pickDate("tvBeforeSearchDate", today.minusDays(40)).pickDate("tvAfterSearchDate", today.minusDays(20))
        // The empty label shows and the adapter holds nothing.
        d.tap("btnSearch").settleUntil { view("tvNoItems").visibility == View.VISIBLE }
        assertEquals(0, (d.view("rv_manna_money_list") as RecyclerView).adapter!!.itemCount)
        // Moving the start to 60 days back makes a 40-day span, which is refused with a toast.
        d.pickDate("tvBeforeSearchDate", today.minusDays(60)).tap("btnSearch")
        assertEquals("검색기간을 31일 이상 검색할 수 없습니다.", ShadowToast.getTextOfLatestToast())

        // The deposit account, copied as shown
        d.tap("btnBankDeposit").at(MannaMoneyChargeDialog::class.java).settleUntil { texts().contains("5621-1234-567") }
        assertTrue(d.texts().contains("신한은행"))
        // Tapping the account copies it to the clipboard exactly as shown, dashes included.
        d.tap("tvAccount")
        assertEquals("5621-1234-567", d.app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
    }

    @Test fun withdrawalTakesTheAmountAndFeeToTheRegisteredAccount() {
        // Opened from the home menu; waiting for the account details shows the screen has loaded.
        val d = AppDriver().launch().logIn("br01").tapText("출금하기").at(MannaMoneyWithdrawActivity::class.java)
            .settleUntil { texts().contains("신한은행") }
        val cash = cashBr("B001")
        // The account appears masked in the middle, and the withdrawable amount is the balance
        // less 100,500, the same deposit and fee held back as for sends.
        assertTrue(d.texts().toString(), d.texts().containsAll(listOf("1101****6789", "강남지사", won(cash), won(cash - 100_500))))
        // Asking for balance less 100,000 is 500 over the limit because the fee still has to be
        // covered, e.g. 600,000 allows 499,500 and 500,000 is refused.
        d.type("et_withdraw_manna_money", "${cash - 100_000}").type("etPinPassword", "1234").reveal("btn_withdraw").tap("btn_withdraw")
        assertEquals("출금가능금액을 초과하였습니다.", ShadowToast.getTextOfLatestToast())
        // The PIN stays typed, so only the amount is changed.
        d.type("et_withdraw_manna_money", "50000").reveal("btn_withdraw").tap("btn_withdraw")
        assertTrue(d.texts().toString(), d.texts().any { it.contains("110123456789") }) // the confirmation names the whole account
        d.tapText("확인").settleUntil { current is MainCategoryActivity }
        // The balance drops by the 50,000 plus the 500 fee.
        assertEquals(cash - 50_500, cashBr("B001"))
        // The withdrawal and its fee are the branch's last two log entries, in that order.
        assertEquals(listOf("출금", "출금 수수료"), data.moneyLogs.filter { it["grpCode"] == "B001" }.takeLast(2).map { it["type"] })
        d.settleUntil { texts().contains(won(cash - 50_500)) } // the home menu's balance refreshes
        assertTrue(d.texts().toString(), d.texts().contains(won(cash - 50_500)))
    }
}
