/*
 * Tests the app's web-page screens, logging in once per menu they open from and checking each page
 * by its text and by the rows the server data gains. page waits for a text and then asserts it, so
 * a timeout still fails, with the screen's texts in the message. upload runs the picture flow from
 * a page button through the gallery or camera and the crop screen. It waits for the server's image
 * record and returns that path for later checks. data is read fresh through StandIn.server on
 * every use.
 */
package app

import app.config.UserInfoPrefs
import com.callatra.activity.MainActivity
import com.callatra.activity.MainCategoryActivity
import com.callatra.activity.manna_money.MannaMoneySendReqActivity
import com.callatra.activity.more.DvryGroupSettingActivity
import com.callatra.activity.more.StoreDetailActivity
import com.callatra.activity.more.StoreListActivity
import com.callatra.activity.more.StoreRegisterActivity
import com.callatra.activity.more.WkDetailActivity
import com.callatra.activity.more.WkListActivity
import com.callatra.activity.more.WkMonthIncomeActivity
import com.callatra.activity.more.WkRegisterActivity
import com.callatra.activity.web_view.BaeminSlaActivity
import com.callatra.dialog.TermsViewerDialog
import fenriRa.hermes.commonActivity.camera2.Camera2Activity
import harness.AppDriver
import harness.StandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

/** The web pages, one login per menu they open from: worker, store and SLA pages (home menu); delivery-group page, transfer request and terms (order screen's drawer). */
@RunWith(RobolectricTestRunner::class)
class WebPageTest {
    /**
     * A getter, so each use sees StandIn.server.data as it is now.
     */
    private val data get() = StandIn.server.data

    @Before @After fun fresh() = AppDriver.freshInstall()

    private fun AppDriver.at(cls: Class<*>) = apply { assertEquals(startedScreens.toString() + texts(), cls, current?.javaClass) }
    private fun AppDriver.shows(text: String) = texts().any { text in it }
    /**
     * Matches substrings, so a page passes when any shown text contains the wanted one.
     */
    private fun AppDriver.page(text: String) = settleUntil { shows(text) }.apply { assertTrue(texts().toString(), shows(text)) }

    /** Uploads a picture from the page: the page's upload button, the gallery's picture or else a shot of the camera, the crop; returns the recorded path. */
    private fun AppDriver.upload(button: String, owner: String, typeCd: String, camera: Boolean = false): String {
        // Picks the gallery option in the page's chooser and confirms it; the camera branch shoots
        // on the camera2 screen instead.
        if (!camera) tapText(button).tapText("갤러리에서 선택").tap("btnOk")
        else tapText(button).tapText("사진 촬영").tap("btnOk").at(Camera2Activity::class.java).tap("btnShoot") // SDK 35: the camera2 screen
        // Both branches continue on the crop screen, which is awaited before it is used.
        settleUntil { current is com.soundcloud.android.crop.CropImageActivity }
        // DONE finishes the crop, and the wait lasts until the server data has an image for this
        // owner and type code.
        tapText("DONE").settleUntil { data.images.any { it.owner == owner && it.typeCd == typeCd } }
        // single also fails if the owner already had a second image of the same type.
        val path = data.images.single { it.owner == owner && it.typeCd == typeCd }.url
        // The page then has to show the recorded path.
        page(path)
        // The uploaded bytes are kept by the HTTP side under the same path the image row records.
        assertTrue(StandIn.server.http.uploads.containsKey(path))
        return path
    }

    // ---- worker pages, store pages, SLA page: from the branch's home menu (one login) ----

    @Test fun workerAndStoreAreRegisteredOnTheirPagesWithTheirFilesRecordedAndTheSlaPageOpens() {
        val d = AppDriver().launch().logIn("br01").tapText("기사 목록").at(WkListActivity::class.java)
        d.tap("btnWkRegit").at(WkRegisterActivity::class.java).page("기사 등록 화면입니다.")
        // Fields are found by their labels on the page; the new worker appears by name once
        // registered.
        d.type("이름", "정신입").type("전화번호", "010-7777-0099").tapText("등록").page("정신입")
        val wk = data.workers.single { it.wkName == "정신입" }
        // The phone is stored without hyphens, so "010-7777-0099" is recorded as "01077770099".
        assertEquals("B001" to "01077770099", wk.brCode to wk.wkTel)
        d.upload("신분증 올리기", wk.wkCode, "WK_IDCARD")
        // the page's monthly-income link starts the income screen for this worker
        d.tapText("월별 수입").at(WkMonthIncomeActivity::class.java)
        // The income screen gets the new worker's code and name as extras.
        assertEquals(wk.wkCode to wk.wkName, d.current!!.intent.getStringExtra("WK_CODE") to d.current!!.intent.getStringExtra("WK_NAME"))
        d.back().at(WkRegisterActivity::class.java).tapText("닫기").at(WkListActivity::class.java).back().at(MainCategoryActivity::class.java)

        d.tapText("가맹점 목록").at(StoreListActivity::class.java)
        d.tap("btnStoreRegit").at(StoreRegisterActivity::class.java).page("가맹점 등록 화면입니다.")
        d.type("이름", "논현떡볶이").type("전화번호", "0212345678").tapText("등록").page("논현떡볶이")
        val st = data.stores.single { it.stName == "논현떡볶이" }
        // A store registered by br01 joins branch B001 and its delivery group D001.
        assertEquals("B001" to "D001", st.brCode to st.dvryTypeCd)
        d.upload("사업자등록증 올리기", st.stCode, "REGISTRATION", camera = true)
        d.tapText("닫기").at(StoreListActivity::class.java).back().at(MainCategoryActivity::class.java)

        // The SLA page loads the url of the single SLA account whose group code is B001.
        d.tapText("배민 SLA").at(BaeminSlaActivity::class.java).page(data.slaAccounts.single { it.groupCode == "B001" }.url)
    }

    // ---- delivery-group page, transfer request, terms: from the order screen's drawer (one login) ----

    @Test fun drawerPagesShowTheGroupTakeATransferRequestAndShowBothTerms() {
        val d = AppDriver().launch().logIn("hd01").tapText("B2B 물류").at(MainActivity::class.java)
        // settle(1.0) gives the drawer time to open before its entry is revealed.
        d.tap("btnToolbarLeftMenu").settle(1.0).reveal("rlDvryGroup").tap("rlDvryGroup").at(DvryGroupSettingActivity::class.java)
        // defaultBrCode holds comma-separated branch codes, and the first one picks the group
        // shown at first; with "B001,B002" the group of B001's delivery type is expected.
        val first = data.dvryGroups.first { it.dvryTypeCd == data.branch(UserInfoPrefs.defaultBrCode.split(",").first())!!.dvryTypeCd }
        d.page(first.dvryTypeName)
        // Choosing another branch switches the page to that branch's group.
        d.tap("btnBrChoice").tapText("송파지사").page("송파 배달그룹")
        d.tapText("닫기").at(MainActivity::class.java)

        d.reveal("rl_manna_money_send_request").tap("rl_manna_money_send_request").at(MannaMoneySendReqActivity::class.java)
        // The head office balance uses grouping commas, so 1234567 is shown as "1,234,567원".
        d.page("나름본사 잔액 %,d원".format(data.hd("H001")!!.cashHd.toLong()))
        // The request closes the page, back on the order screen.
        d.type("요청 금액", "30000").tapText("요청 보내기").at(MainActivity::class.java)
        assertEquals("30,000원 송금 요청을 접수했습니다.", ShadowToast.getTextOfLatestToast())
        // The server records the request under the user, the head office group and the amount as a
        // Long.
        assertTrue(data.payRequests.any { it.userId == "hd01" && it.groupCode == "H001" && it.amount == 30000L })

        // Each terms link opens the viewer with the text of its page, terms_1 or terms_2
        // respectively.
        d.reveal("tvAgree1").tap("tvAgree1").at(TermsViewerDialog::class.java).page(data.pages.single { it.name == "terms_1" }.text)
        d.back().at(MainActivity::class.java).reveal("tvAgree2").tap("tvAgree2").at(TermsViewerDialog::class.java).page(data.pages.single { it.name == "terms_2" }.text)
    }

    @Test fun slaPageIsRefusedAboveGradeOne() {
        // a branch staff account (user type 5002: grade 2)
        RuntimeEnvironment.getApplication().getSharedPreferences("USER_INFO", 0).edit().putInt("USER_AUTH_GRADE", 2).commit()
        // Built directly, with no login, so the only user data is the grade written above; setup
        // already finishes the activity with its toast.
        val activity = Robolectric.buildActivity(BaeminSlaActivity::class.java).setup().get()
        assertTrue(activity.isFinishing)
        assertEquals("배민 SLA 등급을 확인할 수 없습니다.", ShadowToast.getTextOfLatestToast())
    }
}
