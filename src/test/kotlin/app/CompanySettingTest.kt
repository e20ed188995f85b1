/*
 * Robolectric tests drive the app through AppDriver against StandIn.server.data: they log in as a
 * company account, walk the company settings screens and check both the screen and the server
 * record afterwards. Every SMS check reads the code the backend issued last, so no real phone is
 * needed. A fresh install runs before and after each test. The restore step then copies the server
 * fields these tests change (passwords, phone, PIN flag, devices, bank accounts, money-account
 * PINs) back from the JSON seed, so later tests start from the seed values.
 */
package app

import com.callatra.activity.MainCategoryActivity
import com.callatra.activity.manna_money.MannaMoneyWithdrawActivity
import com.callatra.activity.more.AuthDeviceListActivity
import com.callatra.activity.more.CompanyAccountActivity
import com.callatra.activity.more.CompanyBankActivity
import com.callatra.activity.more.CompanyBankPinPasswordActivity
import com.callatra.activity.more.CompanySettingMenuActivity
import com.callatra.dialog.AlertDialog
import com.callatra.dialog.AuthDeviceManageDialog
import harness.AppDriver
import harness.StandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stubs.server.Data
import java.io.File

/** Company info and account password, withdrawal account and payment PIN, authorised devices. */
@RunWith(RobolectricTestRunner::class)
class CompanySettingTest {
    /**
     * Loaded from the same JSON file as the server data and only read, in restore, as the source
     * of the original values.
     */
    private val seed = Data.load(File("stubs/server/data.json"))
    /**
     * A getter, so each use reads whatever data object the server holds at that moment.
     */
    private val data get() = StandIn.server.data

    @Before @After fun fresh() = AppDriver.freshInstall()

    /**
     * Runs under the data lock, the same lock the PIN test takes when it edits records directly.
     */
    @After fun restore() = synchronized(data) {
        // Only these two accounts are restored; br04 is only read, and hd01's PIN flag and br01's
        // password and devices are the fields changed.
        listOf("hd01", "br01").forEach { id ->
            val (a, s) = data.account(id)!! to seed.account(id)!!
            a.password = s.password; a.authTel = s.authTel; a.pinNumYn = s.pinNumYn
            // The device list is refilled in place rather than replaced, so a list reference a
            // test captured keeps pointing at the live record.
            a.devices.clear(); a.devices += s.devices
        }
        // The !! makes restore fail loudly if the server holds an HD or branch code the seed
        // lacks.
        data.hds.forEach { h -> seed.hd(h.hdCode)!!.let { h.bankType = it.bankType; h.bankAccount = it.bankAccount } }
        data.branches.forEach { b -> seed.branch(b.brCode)!!.let { b.bankType = it.bankType; b.bankAccount = it.bankAccount } }
        // Matched by grpCode; first throws NoSuchElementException if the seed has no account for
        // that group.
        data.moneyAccounts.forEach { m -> m.pin = seed.moneyAccounts.first { it.grpCode == m.grpCode }.pin }
    }

    /**
     * Compares the exact class, not a subclass; on failure the message lists the screens started
     * so far and the visible texts.
     */
    private fun AppDriver.at(cls: Class<*>) = apply { assertEquals(startedScreens.toString() + texts(), cls, current?.javaClass) }
    /**
     * settleUntil only waits; the assert after it makes a wait that ends without the toast fail
     * and show the last toast.
     */
    private fun AppDriver.toastUntil(text: String) = settleUntil { ShadowToast.getTextOfLatestToast() == text }
        .apply { assertEquals(text, ShadowToast.getTextOfLatestToast()) }

    /** Asks for an SMS code and confirms it as read off the phone. */
    private fun AppDriver.smsCheck() = tap("btnSendAuth").toastUntil("인증번호를 발송하였습니다.")
        .typeSms("etAuthNumber").tap("btnConfirmAuth").toastUntil("인증되었습니다.")

    @Test fun companyInfoThePasswordChangeThroughTheSmsCheckAndTheDevices() {
        // The company info loads after the menu opens, so the test waits for the branch name
        // before reading the screen.
        val d = AppDriver().launch().logIn("br01").tapText("B2B 물류").tap("btnToolbarLeftMenu").tap("btnUserInfoSetting")
            .at(CompanySettingMenuActivity::class.java).settleUntil { texts().contains("강남지사") }
        // Both the login id and the bank label with the account number must be on the menu.
        assertTrue(d.texts().toString(), d.texts().containsAll(listOf("br01", "신한은행: 56211234567")))

        d.tap("btnUserBase").at(CompanyAccountActivity::class.java).tap("btnSendAuth").toastUntil("인증번호를 발송하였습니다.")
        // Takes the last issued code plus one, mod 1,000,000, zero-padded to six digits, so it
        // always differs from the real code but keeps its format; for example 999999 becomes
        // 000000.
        val wrong = "%06d".format((StandIn.server.backend.lastAuthCode!!.toInt() + 1) % 1_000_000)
        d.type("etAuthNumber", wrong).tap("btnConfirmAuth").toastUntil("인증번호가 일치하지 않습니다.")
        // The wrong attempt does not void the code: the right one still confirms afterwards.
        d.typeSms("etAuthNumber").tap("btnConfirmAuth").toastUntil("인증되었습니다.")
        // The update goes through a confirm dialog, and success returns to the settings menu.
        d.type("etNewPassword", "newPass#88").type("etConfirmNewPassword", "newPass#88").tap("btnUpdate").tapText("수정")
            .settleUntil { current is CompanySettingMenuActivity }
        // The new password must reach the server account, not just the screen.
        assertEquals("newPass#88", data.account("br01")!!.password)

        // Rename and stop one device, delete another
        d.tap("btnAuthDeviceManage").at(AuthDeviceListActivity::class.java).settleUntil { texts().contains("지사장 태블릿") }
        assertTrue(d.texts().toString(), d.texts().containsAll(listOf("지사 사무실 폰", "25-03-01", "정상", "안드로이드")))
        // Rename and stop are saved in one update, then confirmed in a dialog.
        d.tapText("지사장 태블릿").at(AuthDeviceManageDialog::class.java).type("etAuthDeviceNickname", "창고 태블릿")
            .tap("rbDeviceStatusStop").tap("btnUpdateAuthDevice").tapText("확인")
            .settleUntil { current is AuthDeviceListActivity && texts().contains("창고 태블릿") }
        assertTrue(d.texts().contains("정지"))
        // The server's live list, so later asserts see each deletion as it happens.
        val devices = data.account("br01")!!.devices
        // Both the status and the new nickname land on the same record, found by device id.
        assertEquals("9" to "창고 태블릿", devices.first { it.deviceId == "8b2c4d6e0f1a3b5c" }.let { it.status to it.nickname })
        // Deleting removes the record from the server list instead of only marking it.
        d.tapText("지사 사무실 폰").tap("rbDeviceStatusDelete").tap("btnUpdateAuthDevice").tapText("확인")
            .settleUntil { current is AuthDeviceListActivity && !texts().contains("지사 사무실 폰") }
        assertNull(devices.firstOrNull { it.deviceId == "5e1f0a9b7c3d2e41" })
        // the last device deleted: the list comes back empty and its row goes too
        d.tapText("창고 태블릿").at(AuthDeviceManageDialog::class.java).tap("rbDeviceStatusDelete").tap("btnUpdateAuthDevice").tapText("확인")
            .settleUntil { current is AuthDeviceListActivity && !texts().contains("창고 태블릿") }
        // all() is true on an empty list, so this passes when no devices are left or only "*"
        // entries remain.
        assertTrue(devices.toString(), devices.all { it.deviceId == "*" })
        // The deleted row must not linger on the screen once the list comes back empty.
        assertTrue(d.texts().toString(), !d.texts().contains("창고 태블릿"))
    }

    /**
     * br04 has no withdrawal account: it lands on the category screen, and the bank screen opens
     * with a no-account toast.
     */
    @Test fun aBranchWithoutAWithdrawalAccountIsAskedForTheBankBeforeTheHolderCheck() {
        val d = AppDriver().launch().logIn("br04").at(MainCategoryActivity::class.java).tapText("출금계좌 변경")
            .at(CompanyBankActivity::class.java).toastUntil("계좌 정보가 없습니다.")
        // The holder check is refused locally until a bank is chosen, even with a number typed.
        d.type("etNewAccountNumber", "140012345678").tap("btnBankOwner").toastUntil("은행을 선택해 주세요.")
        // Neither refusal closes the screen.
        d.at(CompanyBankActivity::class.java)
    }

    @Test fun aCompanyWithoutAPinSetsItFromThePromptThenChangesTheWithdrawalAccount() {
        // Read once here; the check at the end reads this same object, so it sees the save only if
        // the server updates the record in place.
        val hd = data.hd("H001")!!
        // An empty PIN and flag "N" make the withdraw screen ask for a PIN first; restore puts
        // both back.
        synchronized(data) { data.moneyAccounts.first { it.grpCode == "H001" }.pin = ""; data.account("hd01")!!.pinNumYn = "N" }
        val d = AppDriver().launch().logIn("hd01").tapText("출금하기").at(MannaMoneyWithdrawActivity::class.java)
        assertTrue(d.texts().toString(), d.texts().contains("핀번호가 등록되지 않았습니다."))
        // The PIN page needs its own SMS check before a save is taken.
        d.tapText("확인").at(CompanyBankPinPasswordActivity::class.java).smsCheck()
        d.type("etPinPassword", "123").tap("btnUpdate").tapText("수정")
        // Read at once, without a wait: the length rule is checked before any request, and only 4
        // or 6 digits pass.
        assertEquals("핀번호는 4자 또는 6자리만 가능합니다.", ShadowToast.getTextOfLatestToast())
        // A six-digit PIN is saved and the flow returns to the withdraw screen.
        d.type("etPinPassword", "567890").tap("btnUpdate").tapText("수정").settleUntil { current is MannaMoneyWithdrawActivity }
        // The save sets both the money-account PIN and the account's PIN flag.
        assertEquals("567890" to "Y", data.moneyAccounts.first { it.grpCode == "H001" }.pin to data.account("hd01")!!.pinNumYn)

        d.back().at(MainCategoryActivity::class.java).tapText("출금계좌 변경").at(CompanyBankActivity::class.java)
            .settleUntil { texts().contains("나름본사") }
        // The current account shows its bank name and the number masked in the middle.
        assertTrue(d.texts().toString(), d.texts().containsAll(listOf("국민은행", "1234****901234")))
        // the holder check over HTTP: an account the bank doesn't know, then the right one
        d.tap("btnNewAccountName").tapText("우리은행").tap("btnOk").type("etNewAccountNumber", "140012345678").tap("btnBankOwner")
            .toastUntil("예금주를 찾을 수 없습니다. 은행과 계좌번호를 확인하세요.")
        // Changing only the bank keeps the typed number; this pair is known to the bank, so the
        // holder name comes back in an alert.
        d.tap("btnNewAccountName").tapText("신한은행").tap("btnOk").tap("btnBankOwner").settleUntil { current is AlertDialog }
        assertTrue(d.texts().toString(), d.texts().contains("예금주: 나름본사"))
        d.tap("btnClose").at(CompanyBankActivity::class.java)
        // the save: refused without the SMS check, and for a holder who isn't the account's
        d.scrollTo("수정").tap("btnUpdate").tapText("수정")
        // The save is refused until the SMS check passes, even after a successful holder check.
        assertEquals("인증을 먼저 완료해 주세요.", ShadowToast.getTextOfLatestToast())
        // A typed holder name that differs from the one the bank returned is refused by the
        // server.
        d.smsCheck().type("etNewAccountHolderName", "홍길동").scrollTo("수정").tap("btnUpdate").tapText("수정").toastUntil("예금주가 일치하지 않습니다.")
        // With the matching holder the save succeeds and the flow returns to the category screen.
        d.type("etNewAccountHolderName", "나름본사").scrollTo("수정").tap("btnUpdate").tapText("수정").settleUntil { current is MainCategoryActivity }
        // The server stores the bank code and the raw, undashed number.
        assertEquals("088" to "140012345678", hd.bankType to hd.bankAccount)
        // The category screen groups the number in fours: 140012345678 shows as 1400-1234-5678,
        // followed by the bank name.
        d.settleUntil { texts().contains("출금계좌 1400-1234-5678(신한은행)") }
        assertTrue(d.texts().toString(), d.texts().contains("출금계좌 1400-1234-5678(신한은행)"))
    }
}
