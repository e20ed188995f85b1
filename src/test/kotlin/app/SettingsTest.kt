package app

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.drawable.BitmapDrawable
import android.hardware.Camera
import android.os.Looper
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.SeekBar
import app.cache.RealmProvider
import app.config.MannaPrefs
import app.model.FileData
import app.model.FileMetaData
import app.util.FileUtil
import app.util.OrderUtil
import com.callatra.activity.MainActivity
import com.callatra.activity.more.ImagePreviewListActivity
import com.callatra.activity.more.SettingSystemActivity
import com.callatra.dialog.DistanceDialog
import com.callatra.entity.database.OrderDeliveryDB
import fenriRa.hermes.commonActivity.camera.CameraActivity
import fenriRa.hermes.commonActivity.camera.PicturePreviewActivity
import harness.AppDriver
import harness.StandIn
import io.realm.kotlin.ext.query
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import java.io.File
import java.time.Duration

/** System settings, the card-terminal entry, sending the logs by hand, the camera and an image list. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    @Before @After fun fresh() = AppDriver.freshInstall()

    private fun AppDriver.at(cls: Class<*>) = apply { assertEquals(startedScreens.toString() + texts(), cls, current?.javaClass) }

    /** Opens the drawer of the order screen; Robolectric runs no draw pass, where DrawerLayout slides it in. */
    private fun AppDriver.drawer() = apply {
        if (current !is MainActivity) tapText("B2B 물류").at(MainActivity::class.java)
        if (!(view("dlFullScreen") as androidx.drawerlayout.widget.DrawerLayout).isDrawerOpen(android.view.Gravity.START)) tap("btnToolbarLeftMenu")
        repeat(40) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); view("dlFullScreen").computeScroll() }
        settle()
    }

    private fun AppDriver.check(idName: String, checked: Boolean) = apply { if ((view(idName) as CheckBox).isChecked != checked) reveal(idName).tap(idName) }

    /** One login for the settings screen, the logs sent from it by hand and the drawer's card-terminal entry. */
    @Test fun systemSettingsAreStoredAndTakeEffectLogsAreSentOnceADayAndTheCardTerminalEntryOpens() {
        val d = AppDriver().launch().logIn("br01").drawer().scrollTo("환경 설정").tapText("환경 설정").at(SettingSystemActivity::class.java)
        // the distance range: chosen in its dialog, shown on return, read by the order filter
        d.reveal("llDvryDistance").tap("llDvryDistance").at(DistanceDialog::class.java).tap("rlDistance1").at(SettingSystemActivity::class.java)
        assertEquals(1, MannaPrefs.get("DVRY_DISTANCE_RANGE", 5))
        assertTrue(d.texts().contains("1 km"))
        // the seek bars store at once
        (d.view("sbTtsSpeed") as SeekBar).progress = 4
        (d.view("sbMapLightness") as SeekBar).progress = 2
        assertEquals(listOf(4, 2), listOf(MannaPrefs.get("TTS_SPEED", 0), MannaPrefs.get("NAVER_MAP_LIGHTNESS", 0)))
        // sound and vibration both off only warns
        d.check("cbOrderAlramVibration", false).check("cbOrderAlramSound", false)
        assertEquals("toast: 소리, 진동 모두 해제시 상단알림을 받을 수 없습니다.", d.texts().last())
        // the last order type can't be unticked
        d.check("cbOrdTypeA3", false).check("cbOrdTypeA1", false)
        assertTrue((d.view("cbOrdTypeA1") as CheckBox).isChecked)
        // the battery exemption: the system screen allows it, and the box stays ticked
        d.check("cbBatteryLimit", true)
        assertTrue(d.view("cbBatteryLimit").let { (it as CheckBox).isChecked && !it.isEnabled })
        // clearing the local order list
        d.view("btnOrdListInit").performClick()
        assertEquals(0L, RealmProvider.getInstance().query<OrderDeliveryDB>().count().find())
        assertEquals("", MannaPrefs.get("ORDER_SYNC_DATE", "x"))
        d.settle()
        assertEquals("toast: 주문내역을 초기화 하였습니다", d.texts().last())

        // The app's own log goes up by hand; a second send the same day is refused by the screen
        val uploads = StandIn.server.http.logUploads.size
        d.reveal("btnUploadLog").tap("btnUploadLog").settleUntil { texts().last() == "toast: 전송에 성공하였습니다." }
        assertEquals("toast: 전송에 성공하였습니다.", d.texts().last())
        val sent = StandIn.server.http.logUploads.drop(uploads).single()
        assertEquals(listOf("app.log", ""), listOf(sent.fileName, sent.filePath))
        assertTrue(String(sent.bytes).contains("SOCKET CONNECTED"))
        // the button takes taps again 5 s after one
        d.settleUntil(6.0) { view("btnUploadLog").isEnabled }.reveal("btnUploadLog").tap("btnUploadLog")
        assertEquals("toast: 오늘은 이미 전송하였습니다.", d.texts().last())
        assertEquals(uploads + 1, StandIn.server.http.logUploads.size)

        listOf("금액 표시", "목록 형태 A", "글자 크게", "메시지 팝업 끔").forEach { d.scrollTo(it).tapText(it) }
        d.reveal("btnUpdate").tap("btnUpdate").at(MainActivity::class.java)
        assertEquals(listOf(false, false, true, "N", true, 0, 20), listOf(MannaPrefs.get("alarm_sound", true), MannaPrefs.get("alarm_vibration", true),
            MannaPrefs.get("A1_TODAY_SERVICE_YN", false), MannaPrefs.get("MESSAGE_DIALOG_VIEW", "Y"),
            MannaPrefs.get("ORDER_LIST_ORD_AMT_VISIBLE", false), MannaPrefs.get("ORDER_LIST_SIZE", 1), MannaPrefs.get("ORDER_LIST_FONT_SIZE", 0)))
        assertEquals(20, OrderUtil.getOrderListViewType())
        // the range of 1 km lists the allocated order 0.9 km away and leaves out the waiting one 1.4 km away
        d.settleUntil { runCatching { scrollTo("서울특별시 강남구 역삼동 824-1 강남역빌딩 3층") }.isSuccess }
        assertTrue(d.texts().toString(), "서울특별시 강남구 역삼동 824-1 강남역빌딩 3층" in d.texts())
        assertFalse(runCatching { d.scrollTo("서울특별시 강남구 논현동 200-3 논현아파트 101동 1203호") }.isSuccess)
        // opened again, the screen shows what was stored
        d.drawer().scrollTo("환경 설정").tapText("환경 설정").at(SettingSystemActivity::class.java)
        assertEquals(listOf(false, true), listOf((d.view("cbOrderAlramSound") as CheckBox).isChecked, (d.view("rbMessageDialogN") as android.widget.RadioButton).isChecked))

        // The card-terminal entry opens the store page while the terminal app is absent, and the app once installed
        d.back().drawer().reveal("rlBluetooth").tap("rlBluetooth")
        assertEquals("market://details?id=kr.co.kicc.ecm", d.startedIntents.last().dataString)
        val terminal = ComponentName("kr.co.kicc.ecm", "kr.co.kicc.ecm.SmartCcmsMain")
        shadowOf(d.app.packageManager).apply {
            addActivityIfNotPresent(terminal)
            addIntentFilterForActivity(terminal, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        d.reveal("rlBluetooth").tap("rlBluetooth")
        assertEquals(terminal, d.startedIntents.last().component)
    }

    @Test fun theCameraTakesAPictureThroughItsPreviewAndAnImageListPagesThroughItsImages() {
        val d = AppDriver().launch().logIn("br01")
        // the camera with its preview step (Robolectric's camera stands in for the device's)
        d.current!!.startActivity(Intent(d.app, CameraActivity::class.java).putExtra("PICTURE_PREVIEW", true))
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK; orientation = 90 })
        val camera = d.settle().at(CameraActivity::class.java).surfacesReady().current!!
        d.tap("btnShoot").at(PicturePreviewActivity::class.java).tap("btnUpload")
        assertEquals(Activity.RESULT_OK, shadowOf(camera).resultCode)
        assertTrue(File(shadowOf(camera).resultIntent.getStringExtra("IMAGE")!!).isFile)
        // a list of attachments, one kept encrypted (FILE_ENC)
        FileUtil.fileListRun(d.current!!, "첨부", arrayListOf(
            FileData(1, "1", "notice/notice1.png", FileMetaData("A", "1", "N")),
            FileData(2, "1", "notice/notice2.png", FileMetaData("A", "1", "Y"))))
        d.settle().at(ImagePreviewListActivity::class.java)
        assertTrue(d.texts().toString(), d.texts().contains("첨부(1/2)"))
        d.tap("ivRight")
        assertTrue(d.texts().toString(), d.texts().contains("첨부(2/2)"))
        d.settleUntil(10.0) { shownImage() is BitmapDrawable }
        assertTrue(d.shownImage().toString(), d.shownImage() is BitmapDrawable)
    }

    private fun AppDriver.shownImage() = ((view("vpContent") as androidx.viewpager2.widget.ViewPager2).getChildAt(0) as androidx.recyclerview.widget.RecyclerView)
        .findViewHolderForAdapterPosition(1)?.itemView?.findViewById<ImageView>(app.resources.getIdentifier("ivPic", "id", app.packageName))?.drawable
}
