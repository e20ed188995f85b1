/*
 * Robolectric tests drive the whole login flow through AppDriver against StandIn.server.data. Each
 * seeded account's server state sends login down one branch: phone or device authorisation,
 * contract or platform-pay signing, password reminder or reset, a blocked device, or a failed
 * load. Each test then checks the screen reached and what landed in UserInfoPrefs, MannaPrefs or
 * the server record. The login helper types the credentials and waits on a condition the caller
 * passes, so each test picks where the flow stops. A fresh install runs before and after every
 * test. restore also resets FeatureFlags.newLogin and copies every changed server field back from
 * the seed.
 */
package app

import android.widget.TextView
import app.cache.ConfigRepository
import app.cache.StCache
import app.config.MannaPrefs
import app.config.UserInfoPrefs
import app.util.FeatureFlags
import com.callatra.activity.LoginActivity
import com.callatra.activity.MainActivity
import com.callatra.activity.MainCategoryActivity
import com.callatra.activity.more.BrContractSignActivity
import com.callatra.activity.more.NewPasswordSettingActivity
import com.callatra.activity.more.SettingSystemActivity
import com.callatra.activity.more.PasswordModAlarmActivity
import com.callatra.activity.more.PasswordResetActivity
import com.callatra.activity.more.PlatformPaySignActivity
import com.callatra.dialog.AuthDeviceDialog
import com.callatra.dialog.AuthTelDialog
import com.callatra.dialog.RealMessageViewDialog
import com.callatra.dialog.banner.BannerDialog
import harness.AppDriver
import harness.StandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import session.SessionChecker
import stubs.server.Data
import java.io.File
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/** Log in, the login-time checks, the data load, passwords, log out and the idle logout. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    /**
     * Only read: the source of the original values in restore.
     */
    private val seed = Data.load(File("stubs/server/data.json"))
    /**
     * A getter, so each use reads the data object the server currently holds.
     */
    private val server get() = StandIn.server.data

    @Before @After fun fresh() = AppDriver.freshInstall()

    @After fun restore() {
        // Back to true, the value the tests that don't set the flag expect: the new screen with
        // fields found by their labels.
        FeatureFlags.newLogin = true
        synchronized(server) {
            // Every account is restored, since different tests change passwords, phones, password
            // dates, reset flags and devices.
            server.accounts.forEach { a ->
                val s = seed.account(a.id)!!
                a.password = s.password; a.authTel = s.authTel; a.pwdDate = s.pwdDate; a.pwdReset = s.pwdReset
                a.devices.clear(); a.devices += s.devices
            }
            // Resetting the signing flags makes contract01 and pay01 stop at their signing pages
            // again.
            server.branches.forEach { b -> seed.branch(b.brCode)!!.let { b.contractYn = it.contractYn; b.platformPayYn = it.platformPayYn } }
            // Replaced whole, because the failed-load test empties the config.
            server.config.clear(); server.config += seed.config
            // Drops only messages whose msgNo is not in the seed, such as the forced-logout
            // message added at run time; seeded messages stay.
            server.messages.removeAll { m -> seed.messages.none { it["msgNo"] == m["msgNo"] } }
        }
    }

    /**
     * texts() reports toasts as entries with this prefix, so a toast is checked like any other
     * text.
     */
    private val SMS_SENT = "toast: 인증번호를 발송하였습니다."

    private fun start() = AppDriver().launch().settleUntil { current is LoginActivity }

    /**
     * Fields are found by their labels on the new screen; until defaults to reaching the home menu
     * or its banner.
     */
    private fun login(id: String, password: String = "pass1234", until: AppDriver.() -> Boolean = { atMain() }) =
        start().type("아이디", id).type("비밀번호", password).tapText("로그인").settleUntil(done = until)

    /**
     * The start-up banner can be over the home menu when login finishes, so either counts as
     * arrived.
     */
    private fun AppDriver.atMain() = current is MainCategoryActivity || current is BannerDialog
    /**
     * Substring match over all texts, toasts included.
     */
    private fun AppDriver.shows(text: String) = texts().any { text in it }
    private fun AppDriver.at(cls: Class<*>) = apply { assertEquals(startedScreens.toString() + texts(), cls, current?.javaClass) }

    /** Main was opened, and opened the home menu with the start-up banner over it: closes the banner. */
    private fun AppDriver.atHome() = apply {
        // Closes up to five stacked banners before the screen is checked.
        repeat(5) { if (current is BannerDialog) tapText("닫기") }
        at(MainCategoryActivity::class.java)
        // Home must have been reached through MainActivity; startedScreens holds the class names
        // of screens started.
        assertTrue(startedScreens.any { MainActivity::class.java.name in it })
    }

    /** Asks the stand-in for an SMS code with [button] and waits for the app to take the answer. */
    private fun AppDriver.requestCode(button: String, sent: AppDriver.() -> Boolean): String {
        // Waiting on sent makes sure the request reached the backend before its code is read.
        tap(button).settleUntil(done = sent)
        // The !! fails the test if the backend issued no code.
        return StandIn.server.backend.lastAuthCode!!
    }

    // ---- log in ----

    @Test fun hdAccountLogsInOnTheNewScreen() {
        login("hd01").atHome()
        // The stored user type comes from the server account on the new login screen.
        assertEquals("7", UserInfoPrefs.userType)
        assertEquals("hd01", UserInfoPrefs.id)
    }

    @Test fun branchAccountLogsInOnTheOldScreen() {
        // The old screen has no labels to find, so its fields and button are found by view id.
        FeatureFlags.newLogin = false
        start().type("etId", "br01").type("etPassword", "pass1234").tap("btnLogin").settleUntil { atMain() }.atHome()
        assertEquals("5", UserInfoPrefs.userType)
        // The branch code is copied from the server account into prefs.
        assertEquals("B001", UserInfoPrefs.brCode)
    }

    @Test fun savedIdAndPasswordLogInAgainAfterAHomeScreenLogout() {
        FeatureFlags.newLogin = false
        val d = start().type("etId", "br01").type("etPassword", "pass1234").tap("btnLogin").settleUntil { atMain() }.atHome()
        // Logout clears the stored id.
        d.tapText("로그아웃").tapText("확인").settleUntil { current is LoginActivity }
        assertEquals("", UserInfoPrefs.id)
        // The login screen still holds the saved id and password, read back through the old
        // screen's view ids.
        assertEquals(listOf("br01", "pass1234"), listOf("etId", "etPassword").map { (d.view(it) as TextView).text.toString() })
        // Tapping login with no typing is enough to log in again.
        d.tap("btnLogin").settleUntil { atMain() }.atHome()
    }

    @Test fun storedLoginLogsInByItselfWhenTheAppStartsAgain() {
        // contract01 stops at the contract page with its login stored.
        login("contract01") { current is BrContractSignActivity }
        // the app starts again while the login is stored (its process ended at the contract page)
        AppDriver().launch().settleUntil { current is BrContractSignActivity }.at(BrContractSignActivity::class.java)
    }

    /**
     * Both empty-field refusals come from the screen itself, so each toast is the last text at
     * once, with no wait.
     */
    @Test fun emptyIdOrPasswordIsRefusedWithoutARequest() {
        val d = start().type("아이디", "br01").tapText("로그인")
        assertEquals("toast: 비밀번호를 입력해 주세요.", d.texts().last())
        d.type("아이디", "").type("비밀번호", "pass1234").tapText("로그인")
        assertEquals("toast: 아이디를 입력해 주세요.", d.texts().last())
        d.at(LoginActivity::class.java)
        // Nothing was stored, since no request was made.
        assertEquals("", UserInfoPrefs.id)
    }

    // ---- phone and device authorisation ----

    @Test fun phoneAuthorisationWithTheSmsCodeLetsLoginGoOn() {
        // tel01's login stops at the phone-number prompt.
        val d = login("tel01") { shows("휴대폰 번호를 입력해 주세요.") }
        d.tapText("예").settleUntil { current is AuthTelDialog }
        val code = d.type("etPhoneNumber", "010-5555-0006").requestCode("btnSendAuth") { shows(SMS_SENT) }
        d.type("etAuthNumber", code).tap("btnOk").settleUntil { atMain() }.atHome()
        // The number is typed with dashes but stored as digits only: 010-5555-0006 becomes
        // 01055550006.
        assertEquals("01055550006", server.account("tel01")!!.authTel)
    }

    @Test fun deviceAuthorisationWithTheSmsCodeLetsLoginGoOn() {
        val d = login("device01") { shows("등록된 인증 기기가 없습니다.") }
        d.tapText("예").settleUntil { current is AuthDeviceDialog }
        // 확인 before a code was asked for says what to do first
        d.tap("btnOk")
        assertEquals("toast: 인증번호를 먼저 요청해 주세요.", d.texts().last())
        val code = d.requestCode("btnSendAuth") { shows(SMS_SENT) }
        d.type("etAuthNumber", code).type("etAuthNickname", "사무실").tap("btnOk").settleUntil { atMain() }.atHome()
        // single() also checks that exactly one device was registered.
        assertEquals("사무실", server.account("device01")!!.devices.single().nickname)
    }

    @Test fun theAuthorisationStillOpensAfterThePhoneIsTurnedOnTheLoginScreen() {
        // The login screen is rotated before any typing; the authorisation dialog must still open
        // after the configuration change.
        val d = start().rotate().type("아이디", "tel01").type("비밀번호", "pass1234").tapText("로그인")
            .settleUntil { shows("휴대폰 번호를 입력해 주세요.") }
        d.tapText("예").settleUntil { current is AuthTelDialog }.at(AuthTelDialog::class.java)
    }

    @Test fun cancellingAnAuthorisationLogsOut() {
        val d = login("tel01") { shows("휴대폰 번호를 입력해 주세요.") }
        // Closing the dialog logs out and returns to the login screen.
        d.tapText("예").settleUntil { current is AuthTelDialog }.tap("btnClose").at(LoginActivity::class.java)
        assertEquals("", UserInfoPrefs.id)
        // The id is stored as soon as the device prompt shows, before the checks have finished.
        d.type("아이디", "device01").tapText("로그인").settleUntil { shows("등록된 인증 기기가 없습니다.") }
        assertEquals("device01", UserInfoPrefs.id)
        // Declining the prompt clears it again.
        d.tapText("아니오").at(LoginActivity::class.java)
        assertEquals("", UserInfoPrefs.id)
    }

    // ---- contract and platform-pay signing ----

    @Test fun branchContractIsSignedOnItsPageAtLogin() {
        // Reached before the home menu: signing comes first, then login goes on.
        val d = login("contract01") { current is BrContractSignActivity }
        signOnThePage(d)
        d.settleUntil { atMain() }.atHome()
        // Signing sets the branch's contract flag on the server.
        assertEquals("Y", server.branch("B002")!!.contractYn)
    }

    @Test fun platformPayIsSignedOnItsPageAtLogin() {
        val d = login("pay01") { current is PlatformPaySignActivity }
        signOnThePage(d)
        d.settleUntil { atMain() }.atHome()
        // The same path, for the platform-pay flag of pay01's branch.
        assertEquals("Y", server.branch("B003")!!.platformPayYn)
    }

    /** The page the app posted to shows the document; its sign button signs it and the page's exit prompt closes it. */
    private fun signOnThePage(d: AppDriver) = d.settleUntil { shows("동의하고 서명") }.tapText("동의하고 서명")

    // ---- the data load ----

    @Test fun theDataLoadFillsRealmAndPrefsBeforeMain() {
        login("hd01").atHome()
        // Config, store cache and prefs must all be filled by the time the home menu shows.
        assertNotNull(ConfigRepository.getAAURL("WEB_CONTRACT"))
        assertEquals("강남치킨 본점", StCache.getStInfo("S001")?.stName)
        // LOGIN_TIME is written as a number; a fixed lower bound shows it was set at this login.
        assertTrue(MannaPrefs.get("LOGIN_TIME", 0L) > 20240101000000L)
        val branches = server.branches.filter { it.hdCode == "H001" }.map { it.brCode }.toSet()
        // Comma-joined branch codes are compared as sets, so their order doesn't matter.
        assertEquals(branches, MannaPrefs.get("BR_CODE_LIST", "").split(",").toSet())
        // HD accounts start on all their branches
        assertEquals(branches, UserInfoPrefs.defaultBrCode.split(",").toSet())
    }

    // ---- change and reset the password ----

    @Test fun passwordReminderCanBePutOffAndLoginGoesOn() {
        val d = login("remind01") { current is PasswordModAlarmActivity }
        // Putting the change off returns to the login flow and sets the server's pwdDate to today
        // in yyyyMMdd form.
        d.tap("btn_90").settleUntil { atMain() }.atHome()
        assertEquals(LocalDate.now().format(DateTimeFormatter.BASIC_ISO_DATE), server.account("remind01")!!.pwdDate)
    }

    @Test fun passwordResetWithTheSmsCodeSetsTheNewPassword() {
        val d = login("reset01") { current is PasswordResetActivity }
        // The phone field is disabled once the request is sent, which is the signal to read the
        // code.
        val code = d.type("etAuthPhoneNumber", "01012340004").requestCode("btnAuthRequest") { !view("etAuthPhoneNumber").isEnabled }
        d.type("etAuthNumber", code).tap("btn_auth_check").settleUntil { current is NewPasswordSettingActivity }
        d.type("etNewPassword", "newPass#77").type("etNewPasswordCheck", "newPass#77").tap("btnOk")
            .settleUntil { current is LoginActivity }
        assertEquals("newPass#77", server.account("reset01")!!.password)
        // The id is still in its field, so only the new password is typed.
        d.type("비밀번호", "newPass#77").tapText("로그인").settleUntil { atMain() }.atHome()
    }

    // ---- log out ----

    @Test fun drawerLogoutEndsTheSessionAndOpensLogin() {
        val d = login("br01").atHome().tapText("B2B 물류").at(MainActivity::class.java)
        d.tap("btnToolbarLeftMenu").tap("rlLogout").tapText("확인").settleUntil { current is LoginActivity }
        // Logout clears the id but keeps it as backupId.
        assertEquals("", UserInfoPrefs.id)
        assertEquals("br01", UserInfoPrefs.backupId)
    }

    @Test fun serverForcedLogoutMessageLogsOut() {
        val d = login("br01").atHome()
        // A minute ahead of the device clock, formatted yyyyMMddHHmmss, for both putDate and
        // stamp.
        val soon = LocalDateTime.now().plusMinutes(1).format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss"))
        synchronized(server) {
            // Added under the data lock, addressed to B001, the branch br01 logs in with.
            server.messages += mutableMapOf("msgNo" to "70", "chnlType" to "1", "viewType" to "2", "msgTypeCd" to "7002",
                "msgTitle" to "로그아웃 요청", "msgContent" to "관리자가 로그아웃을 요청했습니다.", "sndGrpType" to "9",
                "sndGrpCode" to "SYS", "rcvGrpType" to "5", "rcvGrpCode" to "B001", "btn1Type" to "1", "btn1Text" to "확인",
                "putDate" to soon, "stamp" to soon)
        }
        // The app picks the message up while running, and its button ends the session.
        d.settleUntil { current is RealMessageViewDialog }.tap("btn1").settleUntil { current is LoginActivity }
        assertEquals("", UserInfoPrefs.id)
    }

    // ---- idle logout ----

    @Test fun idleSessionLogsOutAfterTheSetTime() {
        val d = login("br01").atHome()
        // The touch time is set 31 minutes back; with the default session time of 30 minutes, the
        // checker logs out.
        MannaPrefs.put("LAST_TOUCH_TIME_MILLIS", System.currentTimeMillis() - 31 * 60_000L)
        d.settleUntil { current is LoginActivity }.at(LoginActivity::class.java)
        assertEquals("", UserInfoPrefs.id)
    }

    // ---- rules ----

    @Test fun loginResultCodesLeadToTheirScreens() {
        // A blocked device leaves no screen open.
        val blocked = login("block01") { current == null }
        assertEquals("toast: 사용이 차단된 기기입니다. 관리자에게 문의하세요.", blocked.texts().last())
        // A wrong password keeps the login screen and stores no id.
        val wrong = login("br01", "wrong") { shows("toast: 아이디 또는 비밀번호") }.at(LoginActivity::class.java)
        assertEquals("toast: 아이디 또는 비밀번호가 일치하지 않습니다.", wrong.texts().last())
        assertEquals("", UserInfoPrefs.id)
    }

    @Test fun theChecksRunInOrderEachPassLeadingToTheNext() {
        // With no devices, tel01 fails both checks; only the phone prompt shows first, so the
        // phone check runs before the device check.
        server.account("tel01")!!.devices.clear()
        val d = login("tel01") { shows("휴대폰 번호를 입력해 주세요.") }
        assertFalse(d.shows("등록된 인증 기기가 없습니다."))
        d.tapText("예").settleUntil { current is AuthTelDialog }
        val code = d.type("etPhoneNumber", "01055550006").requestCode("btnSendAuth") { shows(SMS_SENT) }
        // Once the phone check passes, the device check stops login on the login screen.
        d.type("etAuthNumber", code).tap("btnOk").settleUntil { shows("등록된 인증 기기가 없습니다.") }.at(LoginActivity::class.java)
    }

    @Test fun theFirstFailedLoadLogsOutAndMainNeverOpens() {
        // An empty config makes the data load fail.
        server.config.clear()
        // The wait needs both the toast and the cleared id.
        val d = login("br01") { shows("toast: 시스템 설정을 불러오지 못했습니다.") && UserInfoPrefs.id.isEmpty() }
        // A short settle shows that no late navigation follows.
        d.settle(1.0).at(LoginActivity::class.java)
        assertFalse(d.startedScreens.any { MainActivity::class.java.name in it })
    }

    @Test fun theIdleTimeCountsFromTheLastTouchAndNeverWhenOff() {
        val d = login("br01").atHome().tapText("B2B 물류").settleUntil { current is MainActivity }
            .tap("btnToolbarLeftMenu").scrollTo("환경 설정").tapText("환경 설정").scrollTo("세션 유지 시간")
            .tap("llSessionTextBox").tapText("사용 안 함")
        // Choosing "off" stores 0 minutes.
        assertEquals(0, MannaPrefs.get("CLIENT_SESSION_CHECK_TIME", 30))
        MannaPrefs.put("LAST_TOUCH_TIME_MILLIS", 0L)
        // Even with the last touch at 0, far in the past, the check does not log out while the
        // time is 0.
        assertFalse(SessionChecker.sessionCheck())
        // the user's tap is a touch on the screen, which restarts the idle time
        d.tap("llSessionTextBox").settleUntil { MannaPrefs.get("LAST_TOUCH_TIME_MILLIS", 0L) > 0L }.tapText("10분")
        assertEquals(10, MannaPrefs.get("CLIENT_SESSION_CHECK_TIME", 30))
        // Ten minutes have not passed since that touch, so no logout.
        assertFalse(SessionChecker.sessionCheck())
        d.at(SettingSystemActivity::class.java)
    }
}
