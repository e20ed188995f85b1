/*
 * Drives the app through Robolectric with the AppDriver harness against the StandIn server's
 * seeded data, checking the home menu, the order screen's drawer, start-up banners, branch and
 * store choice, the screen lock and draggable widgets. Each test starts and ends on a fresh
 * install, and restore puts newMainCategory back to true after one test turns it off. Small
 * AppDriver extensions return the driver so calls chain: at asserts the current screen, opens taps
 * a label and backs out to the home menu, slideDrawer steps the looper until the drawer has slid
 * open, touch taps through the window and drag moves a view after a long press.
 */
package app

import android.os.Looper
import android.os.SystemClock
import android.view.Gravity
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import app.cache.ConfigRepository
import app.config.MannaPrefs
import app.config.UserInfoPrefs
import app.prefs.DisplayLockPrefs
import app.util.FeatureFlags
import com.callatra.activity.MainActivity
import com.callatra.activity.MainCategoryActivity
import com.callatra.activity.manna_money.MannaMoneyWithdrawActivity
import com.callatra.activity.more.CompanyBankActivity
import com.callatra.activity.more.NoticeListActivity
import com.callatra.activity.more.SettingMenuActivity
import com.callatra.activity.more.StoreListActivity
import com.callatra.activity.more.WkListActivity
import com.callatra.activity.order.orderMap.OrderMapActivity
import com.callatra.activity.web_view.BaeminSlaActivity
import com.callatra.dialog.OrderFilterDialog
import com.callatra.dialog.banner.BannerDialog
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
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** Home menu, drawer and menu items, start-up banners, branch and store choice, screen lock and widgets. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * A getter, so every read goes to the StandIn server's data as it is at that moment.
     */
    private val data get() = StandIn.server.data

    @Before @After fun fresh() = AppDriver.freshInstall()

    @After fun restore() {
        // Within this file only oldHomeMenuOpensItsFourScreens sets the flag to false; resetting
        // it after every test keeps a failure there from leaking into other tests.
        FeatureFlags.newMainCategory = true
    }

    /**
     * Parses the amount string and groups its digits before the won sign, e.g. "1234567" becomes
     * "1,234,567원" under a comma-grouping default locale; a non-numeric amount throws and fails
     * the test.
     */
    private fun won(amount: String) = "%,d원".format(amount.toLong())

    /**
     * Compares the exact class of the current activity; the message holds the started screens and
     * visible texts, so a failure shows where navigation went.
     */
    private fun AppDriver.at(cls: Class<*>) = apply { assertEquals(startedScreens.toString() + texts(), cls, current?.javaClass) }

    /** Taps the label and checks the screen it started; returns to the home menu. */
    private fun AppDriver.opens(label: String, cls: Class<*>) {
        tapText(label)
        // Takes the text after the slash and before the closing brace of the last started screen
        // as the class name, e.g. "{pkg/com.x.Foo}" yields "com.x.Foo"; the label is the failure
        // message.
        assertEquals(label, cls.name, startedScreens.last().substringAfter("/").substringBefore("}"))
        // Backs out as many screens as needed, so every opens call starts again from the home
        // menu.
        while (current !is MainCategoryActivity) back()
    }

    /** Logs in and goes from the home menu to the order screen (MainActivity). */
    private fun orderScreen(id: String) = AppDriver().launch().logIn(id).tapText("B2B 물류").at(MainActivity::class.java)

    /** Plays the drawer's slide: Robolectric runs no draw pass, where DrawerLayout moves its drawer. */
    private fun AppDriver.slideDrawer() = apply {
        val dl = view("dlFullScreen")
        // Forty 16 ms frames, about 640 ms of looper time, each followed by computeScroll, which
        // is what moves the drawer; settle then runs whatever the slide posted.
        repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); dl.computeScroll() }
        settle()
    }

    /** A finger's tap through the window, so whatever lies on top of the view gets it. */
    private fun AppDriver.touch(idName: String) = apply {
        val v = view(idName)
        // Window coordinates of the view's top-left corner; the tap lands on its centre, e.g. a
        // 100x40 view at (20, 300) is tapped at (70, 320).
        val at = IntArray(2).also { v.getLocationInWindow(it) }
        val (x, y) = at[0] + v.width / 2f to at[1] + v.height / 2f
        val t = SystemClock.uptimeMillis()
        // Dispatching to the activity rather than to the view lets whatever covers that point take
        // the event, which the locked-screen test depends on.
        current!!.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        // The up comes 50 ms after the down at the same point, so it reads as a tap and not a
        // move.
        current!!.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        settle()
    }

    /** Long-presses the view, then drags it by (dx, dy) and lets go. */
    private fun AppDriver.drag(idName: String, dx: Float, dy: Float) = apply {
        val v = view(idName)
        // The long press comes first; the move and up that follow are sent to the view itself in
        // its own coordinates.
        v.performLongClick()
        val t = SystemClock.uptimeMillis()
        // The move lands dx, dy from the view's centre; with 5000 it is far past any edge, so the
        // tests can check how the position is clamped.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, v.width / 2f + dx, v.height / 2f + dy, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, v.width / 2f, v.height / 2f, 0))
        settle()
    }

    // ---- home menu ----

    @Test fun homeMenuShowsBranchBalanceAndAccountAndEachButtonOpensItsScreen() {
        val br = data.branch("B001")!!
        val d = AppDriver().launch().logIn("br01").at(MainCategoryActivity::class.java)
        // The home menu must show the branch's name, code and formatted balance together with its
        // withdrawal account line.
        assertTrue(d.texts().toString(), d.texts().containsAll(listOf(br.brName, br.brCode, won(br.cashBr), "출금계좌 1101-2345-6789(신한은행)")))
        d.opens("공지사항", NoticeListActivity::class.java)
        d.opens("배민 SLA", BaeminSlaActivity::class.java)
        d.opens("기사 지도", OrderMapActivity::class.java)
        d.opens("기사 목록", WkListActivity::class.java)
        d.opens("가맹점 목록", StoreListActivity::class.java)
        d.opens("출금하기", MannaMoneyWithdrawActivity::class.java)
        d.opens("출금계좌 변경", CompanyBankActivity::class.java)
        // Left for last because it opens the order screen and is not backed out of.
        d.tapText("B2B 물류").at(MainActivity::class.java)
    }

    @Test fun oldHomeMenuOpensItsFourScreens() {
        // Set before launch so the older home menu is built; restore sets it back afterwards.
        FeatureFlags.newMainCategory = false
        val d = AppDriver().launch().logIn("br01").at(MainCategoryActivity::class.java)
        d.opens("공지사항", NoticeListActivity::class.java)
        d.opens("배민 SLA", BaeminSlaActivity::class.java)
        d.opens("기사 지도", OrderMapActivity::class.java)
        d.tapText("B2B 물류").at(MainActivity::class.java)
    }

    @Test fun headOfficeHomeShowsTheHeadOfficeBalanceAndAccount() {
        val d = AppDriver().launch().logIn("hd01")
        // A head-office login must show the head office's own balance and account instead of a
        // branch's.
        assertTrue(d.texts().toString(), d.texts().containsAll(listOf(won(data.hd("H001")!!.cashHd), "출금계좌 1234-5678-901234(국민은행)")))
    }

    // ---- drawer and menu items ----

    @Test fun drawerShowsTheAccountAndTheMenuSettingHidesAnItem() {
        // isDrawerOpen is only true once slideDrawer has played the slide, so the check comes
        // after it.
        val d = orderScreen("br01").tap("btnToolbarLeftMenu").slideDrawer()
        assertTrue((d.view("dlFullScreen") as DrawerLayout).isDrawerOpen(Gravity.START))
        assertTrue(d.texts().toString(), d.texts().containsAll(listOf("총판: 강남지사", "총판코드: B001", "br01", won(data.branch("B001")!!.cashBr), "기사 실적")))
        d.tapText("메뉴 설정").at(SettingMenuActivity::class.java)
        // Tapping an item on the menu setting screen toggles it; btnUpdate saves and returns to
        // the order screen, whose toast is the last entry in texts().
        d.tapText("기사 실적").tap("btnUpdate").at(MainActivity::class.java)
        assertEquals("toast: 수정되었습니다.", d.texts().last())
        // The toggled item is gone from the drawer, while an untouched item stays.
        assertFalse(d.texts().contains("기사 실적"))
        assertTrue(d.texts().contains("기사 목록"))
    }

    // ---- start-up banners ----

    @Test fun startUpBannersShowInTurnAndOneSeenIsSkippedForThreeDays() {
        // keepBanners leaves the start-up banners in place, so the first screen after login is
        // BannerDialog.
        val d = AppDriver().launch().logIn("br01", keepBanners = true).at(BannerDialog::class.java)
        // Destructuring needs at least two banners in the seed.
        val (first, second) = ConfigRepository.getBannerList()
        d.tap("ivBanner")
        // Tapping the banner image starts a VIEW intent instead of an app screen.
        assertEquals("android.intent.action.VIEW", d.startedScreens.last())
        // Skipping the first banner for three days closes it and shows the second, whose close
        // button alone leads to the home menu.
        d.tapText("3일간 보지 않기").at(BannerDialog::class.java).tapText("닫기").at(MainCategoryActivity::class.java)

        // Only the skipped banner drops out of the list; the one that was merely closed stays.
        assertEquals(listOf(second.cfgValue), ConfigRepository.getBannerList().map { it.cfgValue })
        // Back-dating the stored skip time by three days makes it expire, so both banners return
        // in their first order.
        MannaPrefs.put(ConfigRepository.getBannerKey(first), System.currentTimeMillis() - Duration.ofDays(3).toMillis())
        assertEquals(listOf(first.cfgValue, second.cfgValue), ConfigRepository.getBannerList().map { it.cfgValue })
    }

    // ---- branch and store choice ----

    @Test fun headOfficeChoosesABranchThenAStore() {
        // Branches are ticked and confirmed with btnOk; the store list below applies on a single
        // tap without a confirm.
        val d = orderScreen("hd01").tap("btnToolbarBr").tapText("강남지사").tap("btnOk").at(MainActivity::class.java)
        // Pairs compare the stored code and the toolbar button's label in one assertion.
        assertEquals("B001" to "강남지사", UserInfoPrefs.brCode to (d.view("btnToolbarBr") as Button).text)
        d.tap("btnToolbarSt").tapText("역삼피자").at(MainActivity::class.java)
        assertEquals("S002" to "역삼피자", UserInfoPrefs.stCode to (d.view("btnToolbarSt") as Button).text)
    }

    @Test fun everyBranchChosenCountsAsAllAndAllClearsSingleChoices() {
        // Starts from B001 alone, so the next picks add the other branches to it.
        val d = orderScreen("hd01").tap("btnToolbarBr").tapText("강남지사").tap("btnOk")
        val branches = data.branches.filter { it.hdCode == "H001" }
        d.tap("btnToolbarBr")
        // Ticks every other branch of H001, so after this all of them are chosen.
        branches.filter { it.brCode != "B001" }.forEach { d.tapText(it.brName) }
        d.tap("btnOk")
        val all = branches.map { it.brCode }.toSet()
        // With every branch chosen the code is stored comma-joined and the name as 전체; the codes
        // are compared as sets, so their order does not matter.
        assertEquals(all to "전체", UserInfoPrefs.brCode.split(",").toSet() to UserInfoPrefs.brName)
        // With all branches chosen the store button is hidden.
        assertEquals(View.GONE, d.view("btnToolbarSt").visibility)
        // Unticking B001 and then tapping 전체 selects every branch again, so the stored set is
        // unchanged.
        d.tap("btnToolbarBr").tapText("강남지사").tapText("전체").tap("btnOk")
        assertEquals(all, UserInfoPrefs.brCode.split(",").toSet())
        // From the all state, tapping one branch leaves it as the only choice.
        d.tap("btnToolbarBr").tapText("강남지사").tap("btnOk")
        assertEquals("B001", UserInfoPrefs.brCode)
    }

    // ---- screen lock and floating buttons ----

    @Test fun lockedScreenIgnoresTouchesUntilUnlocked() {
        val d = orderScreen("br01").tap("btnLock")
        // The lock button toggles, and each change of state shows its own toast.
        assertEquals("화면이 잠겼습니다.", ShadowToast.getTextOfLatestToast())
        // While locked, a touch through the window opens nothing, the screen stays MainActivity
        // and a toast says the screen is locked.
        d.touch("btnWidgetOrdFilter").at(MainActivity::class.java)
        assertEquals("화면이 잠겨 있습니다.", ShadowToast.getTextOfLatestToast())
        d.tap("btnLock")
        assertEquals("화면 잠금이 해제되었습니다.", ShadowToast.getTextOfLatestToast())
        // After unlocking, the same touch opens OrderFilterDialog.
        d.touch("btnWidgetOrdFilter").at(OrderFilterDialog::class.java)
    }

    @Test fun draggedButtonsStayOnScreenAndKeepTheirPlace() {
        // A 5000-pixel drag overshoots, so the widget has to end at its parent's bottom-right
        // corner.
        val d = orderScreen("br01").drag("btnWidgetOrdFilter", 5000f, 5000f)
        val w = d.view("btnWidgetOrdFilter")
        val parent = w.parent as View
        // The saved position is the largest that keeps the widget inside its parent, e.g. a
        // 1080-wide parent and a 120-wide widget give x = 960.
        assertEquals(parent.width - w.width to parent.height - w.height, MannaPrefs.get("ORDER_FILTER_WIDGET_X", -1) to MannaPrefs.get("ORDER_FILTER_WIDGET_Y", -1))
        // The view's x matches the saved value, not the raw drag offset.
        assertEquals(parent.width - w.width.toFloat(), w.x)
        d.drag("btnLock", -5000f, -5000f)
        // Dragged the other way, the lock button clamps to 0, 0, and that position is saved
        // through DisplayLockPrefs.
        assertEquals(0 to 0, DisplayLockPrefs.getX(d.app) to DisplayLockPrefs.getY(d.app))
        assertEquals(0f to 0f, d.view("btnLock").x to d.view("btnLock").y)
    }
}
