package app

import android.webkit.JsPromptResult
import android.widget.TextView
import android.webkit.JsResult
import android.webkit.WebView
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
import com.callatra.activity.more.PasswordModAlarmActivity
import com.callatra.activity.more.PasswordResetActivity
import com.callatra.activity.more.PlatformPaySignActivity
import com.callatra.dialog.AuthDeviceDialog
import com.callatra.dialog.AuthTelDialog
import harness.AppDriver
import harness.StandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView
import session.SessionChecker
import stubs.server.Data
import java.io.File
import java.net.HttpURLConnection
import java.net.URL

/** J03–J09: log in, the login-time checks, the data load, passwords, log out and the idle logout. */
@RunWith(RobolectricTestRunner::class)
class LoginTest {
    private val seed = Data.load(File("stubs/server/data.json"))
    private val server get() = StandIn.server.data

    @After fun restore() {
        FeatureFlags.newLogin = true
        synchronized(server) {
            server.accounts.forEach { a ->
                val s = seed.account(a.id)!!
                a.password = s.password; a.authTel = s.authTel; a.pwdDate = s.pwdDate; a.pwdReset = s.pwdReset
                a.devices.clear(); a.devices += s.devices
            }
            server.branches.forEach { b -> seed.branch(b.brCode)!!.let { b.contractYn = it.contractYn; b.platformPayYn = it.platformPayYn } }
            server.config.clear(); server.config += seed.config
            server.messages.removeAll { m -> seed.messages.none { it["msgNo"] == m["msgNo"] } }
        }
    }

    private fun login(id: String, password: String = "pass1234") =
        AppDriver().launch().type("아이디", id).type("비밀번호", password).tapText("로그인").settle(3.0)

    private fun AppDriver.at(cls: Class<*>) = assertEquals(startedScreens.toString() + texts(), cls, current?.javaClass)

    // ---- J03 log in ----

    @Test fun hdAccountLogsInOnTheNewScreen() {
        val d = login("hd01")
        d.at(MainCategoryActivity::class.java)
        assertTrue(d.startedScreens.any { MainActivity::class.java.name in it })
        assertEquals("7", UserInfoPrefs.userType)
    }

    @Test fun branchAccountLogsInOnTheOldScreen() {
        FeatureFlags.newLogin = false
        val d = AppDriver().launch().type("etId", "br01").type("etPassword", "pass1234").tap("btnLogin").settle(3.0)
        d.at(MainCategoryActivity::class.java)
        assertEquals("5", UserInfoPrefs.userType)
        assertEquals("B001", UserInfoPrefs.brCode)
    }

    @Test fun savedIdAndPasswordLogInAgainAfterAHomeScreenLogout() {
        FeatureFlags.newLogin = false
        val d = AppDriver().launch().type("etId", "br01").type("etPassword", "pass1234").tap("btnLogin").settle(3.0)
        d.tapText("로그아웃").tapText("확인").settle(2.0)
        d.at(LoginActivity::class.java)
        assertEquals("", UserInfoPrefs.id)
        assertEquals(listOf("br01", "pass1234"), listOf("etId", "etPassword").map { (d.view(it) as TextView).text.toString() })
        d.tap("btnLogin").settle(3.0).at(MainCategoryActivity::class.java)
    }

    @Test fun storedLoginLogsInByItselfWhenTheAppStartsAgain() {
        login("tel01")
        assertEquals("tel01", UserInfoPrefs.id)
        val again = AppDriver().launch().settle(2.0)
        again.at(LoginActivity::class.java)
        assertTrue(again.texts().toString(), "휴대폰 번호를 입력해 주세요." in again.texts())
    }

    @Test fun emptyIdOrPasswordIsRefusedWithoutARequest() {
        val d = AppDriver().launch().type("아이디", "br01").tapText("로그인")
        assertEquals("toast: 비밀번호를 입력해 주세요.", d.texts().last())
        d.type("아이디", "").type("비밀번호", "pass1234").tapText("로그인")
        assertEquals("toast: 아이디를 입력해 주세요.", d.texts().last())
        d.at(LoginActivity::class.java)
        assertEquals("", UserInfoPrefs.id)
    }

    // ---- J04 phone and device authorisation ----

    @Test fun phoneAuthorisationWithTheSmsCodeLetsLoginGoOn() {
        val d = login("tel01")
        assertTrue(d.texts().toString(), "휴대폰 번호를 입력해 주세요." in d.texts())
        d.tapText("예").at(AuthTelDialog::class.java)
        d.type("etPhoneNumber", "010-5555-0006").tap("btnSendAuth")
        d.type("etAuthNumber", StandIn.server.backend.lastAuthCode!!).tap("btnOk").settle(3.0)
        d.at(MainCategoryActivity::class.java)
        assertEquals("01055550006", server.account("tel01")!!.authTel)
    }

    @Test fun deviceAuthorisationWithTheSmsCodeLetsLoginGoOn() {
        val d = login("device01")
        assertTrue(d.texts().toString(), "등록된 인증 기기가 없습니다." in d.texts())
        d.tapText("예").at(AuthDeviceDialog::class.java)
        d.tap("btnSendAuth").type("etAuthNumber", StandIn.server.backend.lastAuthCode!!).type("etAuthNickname", "사무실").tap("btnOk").settle(3.0)
        d.at(MainCategoryActivity::class.java)
        assertEquals("사무실", server.account("device01")!!.devices.single().nickname)
    }

    @Test fun cancellingAnAuthorisationLogsOut() {
        val d = login("tel01").tapText("예").tap("btnClose")
        d.at(LoginActivity::class.java)
        assertEquals("", UserInfoPrefs.id)
        login("device01").tapText("아니오").at(LoginActivity::class.java)
        assertEquals("", UserInfoPrefs.id)
    }

    // ---- J05 contract and platform-pay signing ----

    @Test @Config(shadows = [PostingWebView::class])
    fun branchContractIsSignedOnItsPageAtLogin() {
        val d = login("contract01").settle(1.0)
        d.at(BrContractSignActivity::class.java)
        signOnThePage(d)
        d.at(MainCategoryActivity::class.java)
        assertEquals("Y", server.branch("B002")!!.contractYn)
    }

    @Test @Config(shadows = [PostingWebView::class])
    fun platformPayIsSignedOnItsPageAtLogin() {
        val d = login("pay01").settle(1.0)
        d.at(PlatformPaySignActivity::class.java)
        signOnThePage(d)
        d.at(MainCategoryActivity::class.java)
        assertEquals("Y", server.branch("B003")!!.platformPayYn)
    }

    /**
     * Does the WebView's part, which Robolectric leaves out: posts what the app gave the WebView to the stand-in,
     * presses the page's sign button, and hands the page's prompts (loading, then exit with its message) to the
     * app's WebChromeClient, the page's only way back into the app.
     */
    private fun signOnThePage(d: AppDriver) {
        val web = d.view("wvWebView") as WebView
        val (url, body) = PostingWebView.posted!!
        val token = Regex("name=\"token\" value=\"([^\"]+)\"").find(post(url, body))!!.groupValues[1]
        prompt(web, "loading", "")
        val done = Regex("<div id=\"msg\">([^<]*)</div>").find(post("$url/sign", "token=$token"))!!.groupValues[1]
        prompt(web, "exit", done)
        d.settle(3.0)
    }

    private fun post(url: String, body: String): String = (URL(url).openConnection() as HttpURLConnection).run {
        requestMethod = "POST"; doOutput = true
        setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        outputStream.use { it.write(body.toByteArray()) }
        inputStream.use { String(it.readBytes()) }
    }

    private fun prompt(web: WebView, type: String, value: String) {
        val result = JsPromptResult(object : JsResult.ResultReceiver { override fun onJsResultComplete(r: JsResult) {} })
        shadowOf(web).webChromeClient.onJsPrompt(web, web.url ?: "", "{\"type\":\"$type\",\"value\":\"$value\"}", "", result)
    }

    // ---- J06 the data load ----

    @Test fun theDataLoadFillsRealmAndPrefsBeforeMain() {
        val d = login("hd01")
        assertTrue(d.startedScreens.any { MainActivity::class.java.name in it })
        assertNotNull(ConfigRepository.getAAURL("WEB_CONTRACT"))
        assertEquals("강남치킨 본점", StCache.getStInfo("S001")?.stName)
        assertTrue(MannaPrefs.get("LOGIN_TIME", 0L) > 20240101000000L)
        assertEquals(setOf("B001", "B002", "B003"), MannaPrefs.get("BR_CODE_LIST", "").split(",").toSet())
        assertEquals("B001", UserInfoPrefs.defaultBrCode)
    }

    // ---- J07 change and reset the password ----

    @Test fun passwordReminderCanBePutOffAndLoginGoesOn() {
        val d = login("remind01")
        d.at(PasswordModAlarmActivity::class.java)
        d.tap("btn_90").settle(3.0)
        d.at(MainCategoryActivity::class.java)
    }

    @Test fun passwordResetWithTheSmsCodeSetsTheNewPassword() {
        val d = login("reset01")
        d.at(PasswordResetActivity::class.java)
        d.type("etAuthPhoneNumber", "01012340004").tap("btnAuthRequest")
        d.type("etAuthNumber", StandIn.server.backend.lastAuthCode!!).tap("btn_auth_check")
        d.at(NewPasswordSettingActivity::class.java)
        d.type("etNewPassword", "newPass#77").type("etNewPasswordCheck", "newPass#77").tap("btnOk")
        d.at(LoginActivity::class.java)
        assertEquals("newPass#77", server.account("reset01")!!.password)
        d.type("비밀번호", "newPass#77").tapText("로그인").settle(3.0)
        d.at(MainCategoryActivity::class.java)
    }

    // ---- J08 log out ----

    @Test fun drawerLogoutEndsTheSessionAndOpensLogin() {
        val d = login("br01").tapText("B2B 물류")
        d.at(MainActivity::class.java)
        d.tap("rlLogout").tapText("확인").settle(2.0)
        d.at(LoginActivity::class.java)
        assertEquals("", UserInfoPrefs.id)
        assertEquals("br01", UserInfoPrefs.backupId)
    }

    // ---- J09 idle logout ----

    @Test fun idleSessionLogsOutAfterTheSetTime() {
        val d = login("br01")
        MannaPrefs.put("LAST_TOUCH_TIME_MILLIS", System.currentTimeMillis() - 31 * 60_000L)
        d.settle(12.0)
        d.at(LoginActivity::class.java)
        assertEquals("", UserInfoPrefs.id)
    }

    // ---- rules ----

    @Test fun loginResultCodesLeadToTheirScreens() {
        val blocked = login("block01")
        assertEquals(null, blocked.current)
        assertEquals("toast: 사용이 차단된 기기입니다. 관리자에게 문의하세요.", blocked.texts().last())
        val wrong = login("br01", "wrong")
        wrong.at(LoginActivity::class.java)
        assertEquals("toast: 아이디 또는 비밀번호가 일치하지 않습니다.", wrong.texts().last())
        assertEquals("", UserInfoPrefs.id)
    }

    @Test fun theChecksRunInOrderEachPassLeadingToTheNext() {
        server.account("tel01")!!.devices.clear()
        val d = login("tel01").tapText("예")
        d.type("etPhoneNumber", "01055550006").tap("btnSendAuth")
        d.type("etAuthNumber", StandIn.server.backend.lastAuthCode!!).tap("btnOk").settle(2.0)
        assertTrue(d.texts().toString(), "등록된 인증 기기가 없습니다." in d.texts())
    }

    @Test fun theFirstFailedLoadLogsOutAndMainNeverOpens() {
        server.config.clear()
        val d = login("br01")
        d.at(LoginActivity::class.java)
        assertFalse(d.startedScreens.any { MainActivity::class.java.name in it })
        assertEquals("", UserInfoPrefs.id)
    }

    @Test fun theIdleCheckCountsFromTheLastTouchAndNeverWhenOff() {
        val d = login("br01")
        assertFalse(SessionChecker.sessionCheck())
        MannaPrefs.put("CLIENT_SESSION_CHECK_TIME", 0)
        MannaPrefs.put("LAST_TOUCH_TIME_MILLIS", 0L)
        assertFalse(SessionChecker.sessionCheck())
        MannaPrefs.put("CLIENT_SESSION_CHECK_TIME", 30)
        assertTrue(SessionChecker.sessionCheck())
        d.settle(2.0).at(LoginActivity::class.java)
    }
}

/** Records what the app posts to a WebView: Robolectric's WebView loads nothing. */
@Implements(WebView::class)
class PostingWebView : ShadowWebView() {
    @Implementation protected fun postUrl(url: String, postData: ByteArray) { posted = url to String(postData) }

    companion object { var posted: Pair<String, String>? = null }
}
