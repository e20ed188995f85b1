/*
 * Drives the app's notice screens as account br01 against the server data that StandIn holds, and
 * checks each screen against that data. Each test starts from a fresh install. Any notice a test
 * puts into the server list goes into `added`, so that removeAdded takes it out again. The first
 * test seeds 55 notices, reads every board tab, pages through a long list and opens a notice's
 * image, video and PDF, comparing the downloaded bytes with the served files. The second test
 * writes a notice with a camera photo, edits it to drop the photo and deletes it, checking the
 * server's record after each step. Reads and changes of the server's notice list are made while
 * holding the lock on the data object.
 */
package app

import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.hardware.Camera
import android.net.Uri
import android.view.View
import android.widget.ImageView
import android.widget.VideoView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.cache.ConfigRepository
import app.res.DrawableIds
import com.callatra.activity.more.ImagePreviewActivity
import com.callatra.activity.more.NoticeDetailActivity
import com.callatra.activity.more.NoticeListActivity
import com.callatra.activity.more.NoticeWriteActivity
import com.callatra.activity.more.VideoViewActivity
import com.soundcloud.android.crop.CropImageActivity
import harness.AppDriver
import harness.StandIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowCamera
import stubs.server.Notice
import java.io.File

/** Reading notices and their attachments, writing, editing and deleting a notice with an image. */
@RunWith(RobolectricTestRunner::class)
class NoticeTest {
    /**
     * A getter rather than a stored value, so each use reads whatever server StandIn holds at that
     * moment, including after a fresh install.
     */
    private val data get() = StandIn.server.data
    /**
     * Notices this test added to the server list, kept so that they can be removed after the test
     * whether or not it passed.
     */
    private val added = ArrayList<Notice>()

    /**
     * Runs both before and after each test, so every test starts from a newly installed app and
     * leaves one behind.
     */
    @Before @After fun fresh() = AppDriver.freshInstall()

    /**
     * Removes by equality only the notices recorded in `added`, so the notices the server was
     * seeded with stay in the list.
     */
    @After fun removeAdded() { synchronized(data) { data.notices.removeAll(added.toSet()) } }

    /**
     * Compares the exact class, so a subclass of cls fails too. The failure message lists the
     * screens started so far and the texts shown, and the driver is returned so that calls can be
     * chained.
     */
    private fun AppDriver.at(cls: Class<*>) = apply { assertEquals(startedScreens.toString() + texts(), cls, current?.javaClass) }

    /** The shown page of the notice tabs. */
    private fun AppDriver.page(): View {
        // ViewPager2 keeps its pages in an inner RecyclerView at child 0. The shown page is the
        // holder at currentItem, and the `!!` fails if that page has not been bound yet.
        val pager = view("vpContent") as ViewPager2
        return (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!.itemView
    }

    /**
     * The id is resolved by name at run time and searched only inside the shown page, so the list
     * of the selected tab is found and not the list of another page.
     */
    private fun AppDriver.pageList() = page().findViewById<RecyclerView>(app.resources.getIdentifier("rvNotice", "id", app.packageName))

    /** The cache file behind a content URI of the app's file provider (its "cache" root). */
    private fun AppDriver.cached(uri: Uri) = File(app.cacheDir, uri.path!!.removePrefix("/cache/"))

    /**
     * A notice with an empty brCode counts for every branch. For example, a board "3" notice with
     * brCode "" is expected for B001 as well as its own-branch notices.
     */
    private fun titles(board: String, brCode: String) = synchronized(data) {
        data.notices.filter { it.board == board && (it.brCode.isEmpty() || it.brCode == brCode) }.map { it.articleTitle }
    }

    @Test fun boardsListTheirNoticesPageByPageAndADetailOpensItsAttachments() {
        // 55 worker notices more than a page holds
        synchronized(data) {
            (1..55).forEach { added += Notice("${5400 + it}", "3", "기사 공지 $it", putGrpType = "2", putGrpCode = "B001", putGrpName = "강남지사",
                putDate = "2025-01-01 10:00", hdCode = "H001", brCode = "B001") }
            // The 55 notices are built first and then added to the server list in one step while
            // the lock is held.
            data.notices += added
        }
        val d = AppDriver().launch().logIn("br01").tapText("공지사항").at(NoticeListActivity::class.java)
        // containsAll only asks that every expected title is shown; other texts on the screen do
        // not fail the check.
        assertTrue(d.texts().toString(), d.texts().containsAll(titles("1", "B001")))
        d.tapText("지사 공지")
        assertTrue(d.texts().toString(), d.texts().containsAll(titles("2", "B001")))
        // A notice of another branch on the same board must not be shown to br01.
        assertFalse(d.texts().contains("서초지사 가맹점 안내"))
        // a full page of 50, then the rest once the list reaches its last row
        d.tapText("기사 공지")
        val list = d.pageList()
        // The 55 seeded notices alone are more than one page, so the first load stops at 50 rows.
        assertEquals(51, list.adapter!!.itemCount) // 50 rows and the progress row
        // Scrolling to position 50, the progress row, is what makes the list request its next
        // page.
        list.smoothScrollToPosition(50)
        // Waits, with a 10.0 limit, until the count equals the expected titles: the progress row
        // is gone and every remaining row has arrived.
        d.settleUntil(10.0) { list.adapter!!.itemCount == titles("3", "B001").size }
        assertEquals(titles("3", "B001").size, list.adapter!!.itemCount)
        // the message tab lists the messages the app has received
        d.tapText("메시지")
        assertTrue(d.texts().toString(), d.texts().contains("출근 요청"))

        // a head-office notice: no edit bar for a branch; its image, video and file open in their viewers
        d.tapText("지사 공지").tapText("여름철 배달 안전 수칙").at(NoticeDetailActivity::class.java)
        assertTrue(d.texts().toString(), d.texts().containsAll(listOf("여름철 배달 안전 수칙", "나름본사")))
        // The edit bar stays hidden because br01 is a branch and this is a head-office notice.
        assertFalse(d.view("llBottomBar").isShown)
        // The image URL the detail passes on is this config value followed by the notice's file
        // path.
        val fileDown = ConfigRepository.getAAURL("FILE_DOWN")!!.cfgValue
        d.tap("ivImg1").at(ImagePreviewActivity::class.java)
        assertEquals(fileDown + "notice/notice1.png", d.current!!.intent.getStringExtra("IMAGE"))
        d.back().tap("ivImg3").at(VideoViewActivity::class.java)
        val video = d.view("vi_video_view") as VideoView
        // The video is downloaded before playback, so the test waits until the VideoView's shadow
        // has been given a URI.
        d.settleUntil(10.0) { shadowOf(video).videoURIString != null }
        // cached() maps the file-provider URI back to the cache file, whose bytes must equal the
        // file the server sent.
        assertTrue(File("stubs/server/files/notice/clip.avi").readBytes().contentEquals(d.cached(Uri.parse(shadowOf(video).videoURIString)).readBytes()))
        d.back().at(NoticeDetailActivity::class.java).tap("ivImg2")
        // A non-image file is opened through a chooser, recorded as ACTION_CHOOSER in the started
        // screens.
        d.settleUntil(10.0) { d.startedScreens.last() == Intent.ACTION_CHOOSER }
        // The chooser carries the real view intent in EXTRA_INTENT, and that intent holds the type
        // and the URI.
        val pdf = (d.startedIntents.last().getParcelableExtra<Intent>(Intent.EXTRA_INTENT))!!
        assertEquals("application/pdf", pdf.type)
        assertTrue(File("stubs/server/files/notice/guide.pdf").readBytes().contentEquals(d.cached(pdf.data!!).readBytes()))
    }

    @Test fun aBranchWritesANoticeWithAPhotoThenEditsAndDeletesIt() {
        val d = AppDriver().launch().logIn("br01").tapText("공지사항").tapText("지사 공지")
        // The insert button belongs to the shown tab page, so it is looked up by its resource name
        // inside that page and clicked directly.
        d.page().findViewById<View>(d.app.resources.getIdentifier("btnInsert", "id", d.app.packageName)).performClick()
        d.settle().at(NoticeWriteActivity::class.java)
        // the targets: the branch's stores (ST06_03_V03)
        d.reveal("btnTargetSt").tap("btnTargetSt")
        assertTrue(d.texts().toString(), d.texts().containsAll(listOf("가맹점 전체", "강남치킨 본점", "역삼피자")))
        d.tapText("역삼피자").at(NoticeWriteActivity::class.java)
        // no title: the screen's own check refuses it and nothing is sent
        val before = synchronized(data) { data.notices.size }
        d.type("etBody", "주말에는 조리 대기 시간을 10분 이내로 지켜 주세요.").reveal("btnOk").tap("btnOk")
        // Toasts appear among the texts with a "toast: " prefix, and the newest one must start
        // with 제목.
        assertTrue(d.texts().toString(), d.texts().last().startsWith("toast: 제목"))
        // The list size is unchanged, so the refused save sent nothing to the server.
        assertEquals(before, synchronized(data) { data.notices.size })
        // a photo from the camera, cropped, goes up with the notice
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK; orientation = 90 })
        // Tapping 사진 촬영 and confirming opens the camera screen. surfacesReady lets its preview
        // come up before btnShoot takes the photo.
        d.type("etTitle", "주말 조리 시간 안내").reveal("btnFileUpload").tap("btnFileUpload").tapText("사진 촬영").reveal("btnOk").tap("btnOk").surfacesReady().tap("btnShoot")
        // The shot passes through the crop screen, and btn_done returns the cropped image to the
        // write screen.
        d.settleUntil(10.0) { current is CropImageActivity }.at(CropImageActivity::class.java).tap("btn_done")
        d.settleUntil(10.0) { current is NoticeWriteActivity }.at(NoticeWriteActivity::class.java)
        assertTrue(d.view("ivImgUpload").isShown)
        d.reveal("btnOk").tap("btnOk").settleUntil { d.current is NoticeListActivity }.at(NoticeListActivity::class.java)
        // single fails if the title matches no notice or more than one. The notice is recorded in
        // `added` so that it is removed even if a later step fails.
        val notice = synchronized(data) { data.notices.single { it.articleTitle == "주말 조리 시간 안내" } }.also { added += it }
        // The store chosen earlier arrives as stCode S002, and the group code and name are those
        // of br01's branch.
        assertEquals(listOf("2", "S002", "B001", "강남지사"), listOf(notice.board, notice.stCode, notice.putGrpCode, notice.putGrpName))
        // The server keeps the uploaded photo under the name stored in imgFile1.
        assertNotNull(StandIn.server.http.uploads[notice.imgFile1])

        // the writer's own notice: edit the title and drop the photo (FILE_DELETE), then delete it
        d.settleUntil { d.texts().contains("주말 조리 시간 안내") }.tapText("주말 조리 시간 안내").at(NoticeDetailActivity::class.java)
        assertTrue(d.view("llBottomBar").isShown)
        // its uploaded photo shows, not the load-error picture
        val nodata = (d.app.getDrawable(DrawableIds.nodata) as BitmapDrawable).bitmap
        d.settleUntil(10.0) { (view("ivImg1") as ImageView).drawable != null }
        // sameAs compares pixels, so any other bitmap, such as the downloaded photo, passes.
        assertFalse(((d.view("ivImg1") as ImageView).drawable as BitmapDrawable).bitmap.sameAs(nodata))
        // The file name is kept before the edit clears imgFile1, so its upload can be checked
        // afterwards.
        val photo = notice.imgFile1
        d.reveal("btnUpdate").tap("btnUpdate").at(NoticeWriteActivity::class.java)
        d.type("etTitle", "주말 조리 시간 안내(수정)").reveal("btnFileDelete").tap("btnFileDelete").reveal("btnOk").tap("btnOk").settleUntil { d.current !is NoticeWriteActivity }
        // The server changes this same notice object in place, so its fields show the new title
        // and an empty photo name.
        assertEquals(listOf("주말 조리 시간 안내(수정)", ""), listOf(notice.articleTitle, notice.imgFile1))
        assertNull(StandIn.server.http.uploads[photo])
        d.settleUntil { d.texts().contains("주말 조리 시간 안내(수정)") }.tapText("주말 조리 시간 안내(수정)").at(NoticeDetailActivity::class.java)
        d.reveal("btnDelete").tap("btnDelete").tapText("확인").settleUntil { d.current !is NoticeDetailActivity }
        // After deletion the server list no longer holds the notice. Removing it again in
        // removeAdded then changes nothing.
        assertFalse(synchronized(data) { data.notices.contains(notice) })
    }
}
