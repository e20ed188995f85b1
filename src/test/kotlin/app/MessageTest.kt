package app

import app.cache.DvryGroupRepository
import app.cache.DvryShareCache
import app.cache.MessageManager
import app.config.MannaPrefs
import com.callatra.activity.LoginActivity
import com.callatra.activity.MainActivity
import com.callatra.activity.more.NoticeDialogActivity
import com.callatra.activity.more.NoticeListActivity
import com.callatra.dialog.RealMessageViewDialog
import com.callatra.service.ForegroundServiceConnection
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
import stubs.server.DvryGroup
import stubs.server.DvryShare
import stubs.server.Rec

/** Real-time messages: pop-ups, answers and approvals, and what each message type does. */
@RunWith(RobolectricTestRunner::class)
class MessageTest {
    private val data get() = StandIn.server.data
    private val group = DvryGroup("D956", "메시지 시험 배달그룹", "H001", listOf("B001"))
    private val share = DvryShare("1", "D002", "D001")

    @Before @After fun fresh() = AppDriver.freshInstall()

    @After fun removeAdded() { synchronized(data) { data.dvryGroups.remove(group); data.dvryShares.remove(share) } }

    private fun AppDriver.at(cls: Class<*>) = apply { assertEquals(startedScreens.toString() + texts(), cls, current?.javaClass) }

    /** Puts a message for the account on the stand-in's queue; it reaches the app at its next poll. */
    private fun put(id: String, vararg columns: Pair<String, String>): Rec =
        synchronized(data) { StandIn.server.backend.notices.put(data.account(id)!!, mapOf("chnlType" to "1", "viewType" to "2", *columns)) }

    private fun message(title: String, to: String) = synchronized(data) { data.messages.last { it["msgTitle"] == title && it["rcvGrpId"] == to } }

    @Test fun queuedMessagesPopUpAndAreAnsweredApprovedAndTheExitMessageEndsTheApp() {
        val d = AppDriver().launch().logIn("msg01")
        // the queue's message asks for a reply
        d.settleUntil(40.0) { current is RealMessageViewDialog }.at(RealMessageViewDialog::class.java)
        assertTrue(d.texts().toString(), d.texts().containsAll(listOf("배차 지연 문의", "답장")))
        d.type("etReMessageContent", "기사 배차 중입니다").tapText("답장")
        val asked = message("배차 지연 문의", "msg01")
        d.settleUntil { asked["confYn"] == "Y" }
        assertEquals("4", asked["answer"])
        val reply = synchronized(data) { data.messages.last { it["msgTitle"] == "Re:배차 지연 문의" } }
        assertEquals(listOf("S001", "msg01"), listOf(reply["rcvGrpCode"], reply["sndGrpId"]))
        assertTrue(reply["msgContent"]!!, reply["msgContent"]!!.startsWith("기사 배차 중입니다") && reply["msgContent"]!!.contains("총판 : [강남지사]"))
        // the queue's notice pop-up (3002) shows the branch notice
        d.settleUntil(30.0) { current is NoticeDialogActivity && texts().contains("강남지사 가맹점 운영 안내") }.at(NoticeDialogActivity::class.java)
        d.tap("btnClose")
        assertFalse(d.current is NoticeDialogActivity)

        // an approval waits in the message tab: approve it after the check
        while (d.current !is com.callatra.activity.MainCategoryActivity) d.back()
        d.tapText("공지사항").at(NoticeListActivity::class.java).tapText("메시지").tapText("정산 승인 요청").at(RealMessageViewDialog::class.java)
        d.tapText("승인").tapText("확인")
        val approval = synchronized(data) { data.messages.single { it["msgNo"] == "9101" } }
        d.settleUntil { approval["confYn"] == "Y" }
        assertEquals("Y", approval["answer"])

        // 7001: the service stops as the message shows; closing it ends the app's screens
        while (d.current !is com.callatra.activity.MainCategoryActivity) d.back()
        // it shows with the message pop-ups turned off, and with an ordinary message after it in the same poll
        d.tapText("B2B 물류").settleUntil { current is MainActivity }.tap("btnToolbarLeftMenu").scrollTo("환경 설정").tapText("환경 설정")
            .scrollTo("메시지 팝업 끔").tapText("메시지 팝업 끔").reveal("btnUpdate").tap("btnUpdate").at(MainActivity::class.java)
        assertEquals("N", MannaPrefs.get("MESSAGE_DIALOG_VIEW", "Y"))
        while (d.current !is com.callatra.activity.MainCategoryActivity) d.back()
        synchronized(data) {
            put("msg01", "msgTypeCd" to "7001", "msgTitle" to "앱 종료 요청", "msgContent" to "관리자 요청으로 앱을 종료합니다.", "btn1Type" to "Y", "btn1Text" to "종료")
            put("msg01", "msgTypeCd" to "4001", "msgTitle" to "배차 완료", "msgContent" to "배차가 완료되었습니다.")
        }
        d.settleUntil(20.0) { current is RealMessageViewDialog }.at(RealMessageViewDialog::class.java)
        assertTrue(d.texts().toString(), d.texts().containsAll(listOf("앱 종료", "관리자 요청으로 앱을 종료합니다.")))
        assertFalse(ForegroundServiceConnection.isBound())
        d.back()
        assertFalse(d.settle().current is MainActivity)
    }

    @Test fun eachMessageTypeDoesItsPartAfterLoginOnly() {
        // put before the login: the login-time filter keeps it from logging the account out
        put("msg02", "msgTypeCd" to "7002", "msgTitle" to "이전 로그아웃", "msgContent" to "로그인 전에 보낸 로그아웃입니다.")
        val d = AppDriver().launch().logIn("msg02")
        d.settleUntil(15.0) { MannaPrefs.get("REALMSG_SYNC_DATE", "").isNotEmpty() }
        d.settle(4.0)
        assertTrue(ForegroundServiceConnection.isBound())
        assertFalse(d.current is RealMessageViewDialog)
        // the sync cursor is the server's time of the last sync
        assertTrue(MannaPrefs.get("REALMSG_SYNC_DATE", "") <= stubs.server.stampNow())

        // viewType 1: a toast, once
        put("msg02", "msgTypeCd" to "4001", "viewType" to "1", "msgTitle" to "토스트", "msgContent" to "배차가 완료되었습니다.", "addValue1" to "3")
        d.settleUntil(25.0) { texts().contains("toast: 배차가 완료되었습니다.") }
        assertTrue(d.texts().contains("toast: 배차가 완료되었습니다."))

        // 7004 reloads the delivery shares; 7006 fetches the new delivery group (DV01_02_V01)
        synchronized(data) { data.dvryShares += share; data.dvryGroups += group }
        put("msg02", "msgTypeCd" to "7004", "msgTitle" to "공유 변경", "msgContent" to "배송 공유가 변경되었습니다.")
        put("msg02", "msgTypeCd" to "7006", "msgTitle" to "배달그룹 추가", "msgContent" to "배달그룹이 추가되었습니다.", "conSeqNo" to group.dvryTypeCd)
        d.settleUntil(20.0) { DvryShareCache.getDvryShare("D001").containsKey("D002") && DvryGroupRepository.getDvryAddInfo(group.dvryTypeCd) != null }
        assertTrue(DvryShareCache.getDvryShare("D001").containsKey("D002"))
        assertNotNull(DvryGroupRepository.getDvryAddInfo(group.dvryTypeCd))
        assertTrue(MessageManager.getMessageList(0).none { it.msgTypeCd == "7004" || it.msgTypeCd == "7006" })

        // 4003: the dialog's button sends the app's log
        val uploads = StandIn.server.http.logUploads.size
        put("msg02", "msgTypeCd" to "4003", "msgTitle" to "로그 요청", "msgContent" to "로그 파일을 보내 주세요.",
            "btn1Type" to "Y", "btn1Text" to "전송", "btn2Type" to "1", "btn2Text" to "닫기")
        d.settleUntil(25.0) { current is RealMessageViewDialog }.at(RealMessageViewDialog::class.java).tapText("전송")
        d.settleUntil { StandIn.server.http.logUploads.size > uploads }
        assertEquals("app.log", StandIn.server.http.logUploads.last().fileName)
        d.tapText("닫기")
        assertFalse(d.current is RealMessageViewDialog)

        // 7002 after the login: the service stops, and the button logs out
        put("msg02", "msgTypeCd" to "7002", "msgTitle" to "강제 로그아웃", "msgContent" to "다시 로그인해 주세요.", "btn1Type" to "Y", "btn1Text" to "확인")
        d.settleUntil(20.0) { current is RealMessageViewDialog }.at(RealMessageViewDialog::class.java)
        assertFalse(ForegroundServiceConnection.isBound())
        d.tapText("확인").settleUntil { current is LoginActivity }.at(LoginActivity::class.java)
    }
}
