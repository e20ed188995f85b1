/*
 * Shows one stored real-time message in a dialog-style activity and turns its up to three buttons
 * into actions. onCreate and onNewIntent read MSG_NO, loadMessage fills realMessage from
 * MessageManager, and showMessage binds the text, the buttons and the reply field. A tap goes
 * through onButtonClick to handleMessageAction, which either acts locally (clipboard, phone call,
 * opening screens, log upload, app exit, logout) or has MessageSender build a "│"-delimited packet
 * and send it through TcpClient. dismissMessage marks the message confirmed, then either finishes
 * or shows the next pending message. realMessage is the state every step reads, and isDialogOpen
 * tracks the activity's lifetime.
 */
package com.callatra.dialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import app.dialog.AlertDialogHelper
import app.ui.BaseActivity
import app.binding.RealMessageViewDialogBinding
import app.cache.ConfigRepository
import app.cache.MessageManager
import app.codes.StandardCodeSet
import app.util.StringUtil
import app.config.AppLifecycle
import app.config.EventBus
import app.config.MainApplication
import app.config.UserInfoPrefs
import org.greenrobot.eventbus.Subscribe
import app.format.LengthLimits as FieldLength
import app.format.FormatUtil
import app.logupload.LogUploadManager
import app.model.BaseMessage
import network.TcpClient
import app.res.StringResources
import app.res.ViewIds
import extension.TransitionType
import extension.exFinishDialogOverrideTransition
import extension.exStartActivity
import app.util.AccountManager
import app.util.AppEventPublisher
import app.util.DeviceUtil
import app.util.JsonUtil
import app.util.LogUtil
import app.util.NotificationSender
import app.util.Validator
import widget.ButtonUtils
import api.UserService
import com.callatra.activity.more.NoticeDetailActivity
import com.callatra.activity.more.NoticeDialogActivity
import com.callatra.activity.order.OrderDetailActivity
import com.callatra.entity.database.RealMessageDB
import com.callatra.service.ForegroundServiceConnection
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import packet.BaseResponse
import java.io.File

class RealMessageViewDialog : BaseActivity() {
    /**
     * Created on first access without locking. setContentView(binding.root) in onCreate is that
     * first access, so no view is read before the layout is attached.
     */
    private val binding: RealMessageViewDialogBinding by lazy(LazyThreadSafetyMode.NONE) {
        RealMessageViewDialogBinding.inflate(layoutInflater)
    }

    /**
     * One sender per dialog, so its sending flag blocks a second send while a reply is still in
     * flight, even across several button taps.
     */
    private val messageSender = MessageSender()
    /**
     * The message on screen. It is null before loading, and it becomes null when no next message
     * exists; dismissMessage then finishes the activity.
     */
    private var realMessage: RealMessageDB? = null

    companion object {
        /**
         * Set to true in onCreate only after the foreground check passes. Set back to false in
         * onDestroy.
         */
        var isDialogOpen: Boolean = false
    }

    /**
     * For 7001 and 7002 this follows the button path, but 7001 here skips DeviceUtil.appExit. For
     * other types, back closes only when some button has type "1", the same type
     * handleMessageAction treats as close. Otherwise the press is consumed and nothing happens.
     */
    private val backCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            when (realMessage?.msgTypeCd) {
                "7001" -> {
                    AppEventPublisher.callMainNotify("MAIN_EXIT")
                    finish()
                }

                "7002" -> {
                    UserService.modUserLogOut(this@RealMessageViewDialog)
                    finish()
                }

                else -> {
                    if (realMessage?.btn1Type == "1" ||
                        realMessage?.btn2Type == "1" ||
                        realMessage?.btn3Type == "1") {
                        // Not a plain finish: the message is confirmed and the next pending one is
                        // shown if there is one.
                        dismissMessage(false)
                    }
                }
            }
        }
    }

    /**
     * Builds and sends the reply packet. The sending flag is set just before the TCP call and
     * cleared by either callback path.
     */
    inner class MessageSender {
        private var sending = false
        /**
         * success switches to the UI thread before touching views. fail clears the flag at once
         * and uses asyncToast, because it may run on a network thread.
         */
        inner class SendCallback(private val dialog: RealMessageViewDialog) : TcpClient.TcpListener {
            override fun success(response: String) {
                dialog.runOnUiThread { handleResponse(response) }
            }

            override fun fail(msg: String) {
                sending = false
                dialog.asyncToast(msg)
            }

            /**
             * outCode "1" shows outMsg, or a default text if outMsg is null. Any other code shows
             * outMsg. Both cases then confirm the message and advance. A parse error skips the
             * dismiss and shows an error toast. The finally clears sending in every case, so the
             * user can retry.
             */
            private fun handleResponse(response: String) {
                try {
                    val baseResponse =
                        JsonUtil.fromJson(BaseResponse.serializer(), response)
                    if ("1" == baseResponse.outCode) {
                        dialog.toast(
                            StringUtil.getNull(baseResponse.outMsg, "답변 완료 하였습니다.")
                        )
                    } else {
                        dialog.toast(baseResponse.outMsg)
                    }

                    dialog.dismissMessage(false)
                } catch (e: Exception) {
                    LogUtil.e(logTag, e)
                    dialog.toast(StringResources.error_message)
                } finally {
                    sending = false
                }
            }
        }

        /**
         * The checks run in order: title length, content length, no send in flight, non-empty
         * action, logged-in id, and a loaded message whose msgNo matches. Any failed check returns
         * without sending. Only after the msgNo match does sending become true, so the early
         * returns never leave the flag stuck.
         */
        fun putRealMessage(msgNo: Long, action: String?, title: String, contents: String) {
            if (!Validator.validate(
                    title,
                    "메세지 제목",
                    FormatUtil.getFormat("max:%d", FieldLength.LEN_SY_MESSAGE_MSG_TITLE)
                )
            ) return
            if (!Validator.validate(
                    contents,
                    "메세지 내용",
                    FormatUtil.getFormat("max:%d", FieldLength.LEN_SY_MESSAGE_MSG_CONTENT),
                    binding.etReMessageContent
                )
            ) return

            // This runs after validation, so a too-long text is reported even while a send is
            // pending.
            if (sending) {
                toast("메세지를 전송 하고 있습니다.")
                return
            }

            // An empty button type returns silently, with no toast.
            if (action.isNullOrEmpty()) {
                return
            }

            val id = UserInfoPrefs.id
            val hdCode = UserInfoPrefs.hdCode
            val brCode = UserInfoPrefs.brCode

            if (id.isEmpty()) {
                toast("로그아웃 상태입니다. 재로그인후 사용하세요")
                return
            }

            val db = realMessage ?: return

            // A mismatched msgNo means the dialog has moved on to another message, and nothing is
            // sent. Field order: msgNo, action, msgTypeCd, conSeqNo, title, contents, group type,
            // org code, user id, device id, literal "A", then the five snd* fields of the stored
            // message. Each field ends with "│".
            if (db.msgNo == msgNo) {
                sending = true

                val pMsg = StringBuilder()
                pMsg.append(msgNo.toString() + "│")
                pMsg.append(action + "│")
                pMsg.append(db.msgTypeCd + "│")
                pMsg.append(db.conSeqNo + "│")
                pMsg.append(title + "│")
                pMsg.append(contents + "│")
                StringUtil.addParam(pMsg, AccountManager.getGrpType(StandardCodeSet.INSTANCE))

                // Exactly one org code is written: hdCode for hd accounts, brCode for all others.
                if (AccountManager.isHdAccount()) {
                    pMsg.append(hdCode + "│")
                } else {
                    pMsg.append(brCode + "│")
                }

                pMsg.append(id + "│")
                pMsg.append(DeviceUtil.deviceId + "│")
                pMsg.append("A│")

                //수신자 정보
                pMsg.append(db.sndGrpType + "│") //sndGrpType
                pMsg.append(db.sndGrpCode + "│") //sndGrpCode
                pMsg.append(db.sndGrpId + "│") //sndGrpId
                pMsg.append(db.sndDeviceId + "│") //sndDeviceId
                pMsg.append(db.sndDeviceType + "│") //sndDeviceType

                val sPacket = pMsg.toString()
                // The packet is wrapped in JSON under the two fixed identifiers and handed to
                // TcpClient with a SendCallback that receives the result.
                val jData = JsonUtil.makeJson("MSG2", "MG00_02_V02", sPacket)
                TcpClient.setTCPListener(jData, SendCallback(this@RealMessageViewDialog))
            }
        }

    }

    /**
     * Runs in MainScope on the main thread, so the log upload can suspend while views stay
     * reachable. The checks go in this order: a missing message closes; a stale msgNo is ignored;
     * 7001/7002 override any button; then special action/type cases; then the local actions 5, 3
     * and 2; otherwise a reply is built and sent. isRetry true means the user already accepted the
     * confirmation alert, which skips it.
     */
    private fun handleMessageAction(msgNo: Long, action: String?, actionText: String?, isRetry: Boolean) {
        MainScope().launch {
            if (realMessage == null) {
                dismissMessage(true)
                return@launch
            }

            // Drops a tap that was made for a message the dialog has since replaced.
            if (msgNo != realMessage?.msgNo) {
                return@launch
            }

            // These types ignore which button was pressed. 7001 also calls DeviceUtil.appExit,
            // which the back path does not.
            when (realMessage?.msgTypeCd) {
                "7001" -> {
                    AppEventPublisher.callMainNotify("MAIN_EXIT")
                    DeviceUtil.appExit(this@RealMessageViewDialog)
                    finish()
                    return@launch
                }
                "7002" -> {
                    UserService.modUserLogOut(this@RealMessageViewDialog)
                    finish()
                    return@launch
                }
            }

            when {
                // This comes first, so a close button never triggers the 2003/1008 confirmations.
                action == "1" -> {
                    dismissMessage(false)
                    return@launch
                }

                // The upload runs on Dispatchers.IO, so the result toast uses asyncToast. The
                // progress dialog is dismissed in finally even if the upload throws. If the
                // directory or the LOG_UPLOAD config is missing, nothing happens and the dialog
                // stays open. The upload address is cfgValue followed by addValue1.
                realMessage?.msgTypeCd == "4003" && action == "Y" -> { //로그 파일 업로드
                    val fileDir3: File? = getExternalFilesDir("/logs")
                    LogUtil.i(logTag, "fileDir3 " + fileDir3?.absolutePath + " " + fileDir3?.name + " " + fileDir3?.isDirectory + " " + fileDir3?.isFile)

                    fileDir3?.let {
                        ConfigRepository.getAAURL("LOG_UPLOAD")?.let { Config ->
                            val param = Config.cfgValue + Config.addValue1
                            try {
                                showProgressDialog()
                                withContext(Dispatchers.IO) {
                                    val result = LogUploadManager.directoryUpload(this@RealMessageViewDialog,
                                        param,
                                        fileDir3.absolutePath,
                                        DeviceUtil.deviceId,
                                        MainApplication.configuration.deviceName)
                                    this@RealMessageViewDialog.asyncToast(result)
                                }
                            } catch (e: Exception) {
                                LogUtil.e(logTag, "logUpload", e)
                            } finally {
                                dismissProgressDialog()
                            }
                        }
                    }
                    return@launch
                }

                // On the first pass an alert asks for confirmation, and OK re-enters with isRetry
                // true. On that second pass this branch does nothing. "Y" matches none of the
                // local actions below, so the flow reaches the reply/send path.
                realMessage?.msgTypeCd == "2003" && action == "Y" -> {
                    if (!isRetry) {
                        AlertDialogHelper.AlertDialogBuilder(activity!!)
                            .setTitle("재확인")
                            .setMessage("승인하시겠습니까?")
                            .setButton1(StringResources.ok) {
                                handleMessageAction(msgNo, action, actionText, true)
                            }
                            .show()
                        return@launch
                    }
                }

                // Every 1008 action except "1" is confirmed first. "Y" uses a fixed question;
                // other actions put the button text in front of the question. Example: action "N"
                // with label X shows "X 하시겠습니까?". After OK, the retry falls through to the actions
                // below.
                realMessage?.msgTypeCd == "1008" -> {
                    if (!isRetry) {
                        if (action == "Y") {
                            AlertDialogHelper.AlertDialogBuilder(activity!!)
                                .setTitle("재확인")
                                .setMessage("승인하시겠습니까?")
                                .setButton1(StringResources.ok) {
                                    handleMessageAction(msgNo, action, actionText, true)
                                }
                                .show()
                            return@launch
                        } else {
                            AlertDialogHelper.AlertDialogBuilder(activity!!)
                                .setTitle(StringResources.alert)
                                .setMessage("$actionText 하시겠습니까?")
                                .setButton1(StringResources.ok) {
                                    handleMessageAction(msgNo, action, actionText, true)
                                }
                                .show()
                            return@launch
                        }
                    }
                }
            }

            var content = ""
            var title = ""

            // "5" copies addValue1 and keeps the dialog open. "3" dials addValue1 and finishes.
            // "2" opens a screen chosen by conType and then finishes.
            when (action) {
                "5" -> {
                    val clipboard =
                        MainApplication.appContext.getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                    val clip =
                        ClipData.newPlainText(
                            "MESSAGE COPY",
                            realMessage?.addValue1
                        )
                    clipboard.setPrimaryClip(clip)
                    toast(StringResources.setting_clipboard_complete)
                    return@launch
                }

                "3" -> { //전화 걸기
                    DeviceUtil.telCall(context, realMessage?.addValue1)
                    dismissMessage(true)
                    return@launch
                }

                "2" -> {
                    when (realMessage?.conType) {
                        "1" -> {
                            // openOrderDetail already calls dismissMessage(true). The second call
                            // below confirms again but skips finish, because isFinishing is
                            // already true.
                            openOrderDetail()
                        }

                        "2" -> {
                            realMessage?.let { realMessage ->
                                openNoticeDialog(realMessage)
                            }
                        }

                        "3" -> {
                            val intent = Intent(this@RealMessageViewDialog, NoticeDetailActivity::class.java)
                            intent.putExtra("NOTICE_SEQ_NO", realMessage?.conSeqNo)
                            intent.putExtra("NOTICE_TYPE", "2")
                            exStartActivity(intent, null, TransitionType.FADE)
                        }

                        "5" -> {
                            val intent = Intent(this@RealMessageViewDialog, NoticeDetailActivity::class.java)
                            intent.putExtra("NOTICE_SEQ_NO", realMessage?.conSeqNo)
                            intent.putExtra("NOTICE_TYPE", "3")
                            exStartActivity(intent, null, TransitionType.FADE)
                        }

                        else -> {
                        }
                    }
                    // An unknown conType still closes the dialog without opening anything.
                    dismissMessage(true)
                    return@launch
                }
            }

            // Only viewType "3" shows the reply field and requires text. For other view types,
            // title and content stay empty.
            if ("3" == realMessage?.viewType) {
                if (StringUtil.isEmpty(binding.etReMessageContent.text.toString())) {
                    toast("답장을 입력해 주세요.")
                    binding.etReMessageContent.requestFocus()
                    return@launch
                }

                title = "Re:" + realMessage?.msgTitle
                content = binding.etReMessageContent.text.toString() //답장글
                // The digits after the seventh character become a receipt number. Example:
                // "ABCDEFG0042" gives substring "0042", which becomes 42 and appends "접수번호 :
                // [42]". The line is added only if the parsed value is above zero.
                if (realMessage?.conSeqNo != null && realMessage?.conSeqNo!!.length > 7) {
                    val no = realMessage?.conSeqNo!!.substring(7)
                    val nNo = StringUtil.toInteger(no)
                    if (nNo > 0) {
                        content += "\n접수번호 : [" + nNo + "]"
                    }
                }

                // Appends the sender's organization name: the hd name for hd accounts, the br name
                // for br accounts, and nothing for others.
                if (AccountManager.isHdAccount()) {
                    content += "\n제휴본사 : [" + UserInfoPrefs.hdName + "]"
                } else if (AccountManager.isBrAccount()) {
                    content += "\n총판 : [" + UserInfoPrefs.brName + "]"
                }
            }

            // trimIndent removes the common leading indentation and any blank first and last lines
            // from the assembled text.
            messageSender.putRealMessage(msgNo, action, title, content.trimIndent())
        }
    }

    /**
     * The message is always confirmed first. Types 3001–3003 pass the type code to MessageManager;
     * all others pass the message number. With isFinish true, the activity finishes at most once.
     * With false, the next pending message is loaded: if there is none, the activity finishes; if
     * there is one, it is redrawn.
     */
    private fun dismissMessage(isFinish: Boolean) {
        val db = realMessage
        if (db != null) {
            when (db.msgTypeCd) {
                "3001", "3002", "3003" -> {
                    MessageManager.changeConfirmY(db.msgTypeCd)
                }

                else -> {
                    MessageManager.changeConfirmY(db.msgNo)
                }
            }
        }

        if (isFinish) {
            if (!isFinishing) finish()
            return
        }

        // Passing null makes loadMessage ask MessageManager for the next message to show, not for
        // a specific number.
        loadMessage(null)
        if (realMessage == null) {
            finish()
        } else {
            showMessage()
        }
    }

    /**
     * Cleared first so that, if the lookup throws, no stale message stays behind.
     */
    private fun loadMessage(msgNo: Long?) {
        realMessage = null
        realMessage = if (msgNo != null) {
            MessageManager.getRealMessage(msgNo)
        } else {
            MessageManager.getViewDialogMessage()
        }
    }

    /**
     * Unknown and null type codes fall through to the generic title.
     */
    private fun getTitleForMsgType(msgTypeCd: String?): String {
        return when (msgTypeCd) {
            "1004" -> "주문수정 알림"
            "3001" -> "플랫폼 공지"
            "3002" -> "제휴사 공지"
            "3003" -> "배송원 공지"
            "6001" -> "플랫폼 사용여부 변경"
            "7001" -> "앱 종료"
            "7002" -> "로그아웃"
            else -> "알림"
        }
    }

    /**
     * The tapped button is disabled first, then its own type and label are passed on with the
     * current message number.
     */
    private fun onButtonClick(v: View) {
        ButtonUtils.disableBtn(v)
        val id = v.id
        val dbRm = realMessage

        if (id == ViewIds.btn1) {
            dbRm?.let { handleMessageAction(it.msgNo, dbRm.btn1Type, dbRm.btn1Text, false) }
        } else if (id == ViewIds.btn2) {
            dbRm?.let { handleMessageAction(it.msgNo, dbRm.btn2Type, dbRm.btn2Text, false) }
        } else if (id == ViewIds.btn3) {
            dbRm?.let { handleMessageAction(it.msgNo, dbRm.btn3Type, dbRm.btn3Text, false) }
        }
    }

    /**
     * Each button appears only when its type is non-empty. The reply field shows only for viewType
     * "3". If anything throws, the dialog closes after an error toast.
     */
    private fun showMessage() {
        try {
            val dbRm = realMessage
            if (dbRm == null) {
                toast("저장된 메시지가 없습니다.")
                dismissMessage(true)
                return
            }

            binding.etReMessageContent.setText("")
            binding.tvTitle.text = getTitleForMsgType(dbRm.msgTypeCd)
            binding.tvMessageTitle.text = dbRm.msgTitle
            binding.tvMessageContent.text = dbRm.msgContent
            binding.tvMessageContent.visibility = View.VISIBLE

            if (StringUtil.isEmpty(dbRm.btn1Type)) {
                binding.btn1.visibility = View.GONE
            } else {
                binding.btn1.visibility = View.VISIBLE
                binding.btn1.text = dbRm.btn1Text
            }

            if (StringUtil.isEmpty(dbRm.btn2Type)) {
                binding.btn2.visibility = View.GONE
            } else {
                binding.btn2.visibility = View.VISIBLE
                binding.btn2.text = dbRm.btn2Text
            }

            if (StringUtil.isEmpty(dbRm.btn3Type)) {
                binding.btn3.visibility = View.GONE
            } else {
                binding.btn3.visibility = View.VISIBLE
                binding.btn3.text = dbRm.btn3Text
            }

            if ("3" == dbRm.viewType) { //답장 가능
                binding.etReMessageContent.visibility = View.VISIBLE
            } else {
                binding.etReMessageContent.visibility = View.GONE
            }

            // An already-confirmed message is cut down to one close button unless btn1Type is "3".
            // btn1Type is rewritten to "1" so that both the tap and back treat it as close.
            // Example: a confirmed message with buttons Y/N shows only close.
            if ("Y" == dbRm.confYn && "3" != dbRm.btn1Type) {
                realMessage?.btn1Type = "1" //닫기
                realMessage?.btn1Text = getString(StringResources.close)

                binding.btn1.visibility = View.VISIBLE
                binding.btn1.text = getString(StringResources.close)
                binding.btn2.visibility = View.GONE
                binding.btn3.visibility = View.GONE
            }

            // The foreground service stops as soon as an exit or logout message is displayed,
            // before any button is pressed.
            when (dbRm.msgTypeCd) {
                "7001", "7002" -> {
                    ForegroundServiceConnection.stopService()
                }
            }
        } catch (e: Exception) {
            LogUtil.e(logTag, "getRealMessage", e)
            toast("메시지 처리중 오류가 발생하였습니다.")
            dismissMessage(true)
        }
    }

    /**
     * One listener serves all three buttons; onButtonClick tells them apart by view id.
     */
    private val buttonClickListener = View.OnClickListener { v -> onButtonClick(v) }

    /**
     * Opens the order by conSeqNo with fixed search flags, then closes this dialog.
     */
    private fun openOrderDetail() {
        val appContext = MainApplication.appContext
        val intent = Intent(appContext, OrderDetailActivity::class.java)
        intent.putExtra("ORDER_NO", realMessage?.conSeqNo)
        intent.putExtra("ORD_TYPE_CD", "")
        intent.putExtra("SEARCH_GUBUN", "1")
        exStartActivity(intent)
        dismissMessage(true)
    }

    /**
     * Does nothing if a notice dialog is already open, if the app is not in the foreground, or if
     * chnlType is not "3". The open flag is set before starting, so a repeat call is blocked.
     * 3001/3002/3003 map to notice types "1"/"2"/"3"; any other type sends an empty type. NEW_TASK
     * is needed because the start goes through the application context.
     */
    private fun openNoticeDialog(realMessage: RealMessageDB) {
        var dialogType = ""
        if (NoticeDialogActivity.isDialogOpen) return
        if (AppLifecycle.instance?.isForeground() != true) return

        val caller = realMessage.chnlType

        if ("3" == caller) {
            NoticeDialogActivity.isDialogOpen = true
            when (realMessage.msgTypeCd) {
                "3001" -> { //플랫폼
                    dialogType = "1"
                }

                "3002" -> { //대리점
                    dialogType = "2"
                }

                "3003" -> { //배송원
                    dialogType = "3"
                }
            }

            val intent2 = Intent(MainApplication.appContext, NoticeDialogActivity::class.java)
            intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            intent2.putExtra("MSG_NO", realMessage.msgNo)
            intent2.putExtra("NOTICE_TYPE", dialogType)
            intent2.putExtra("NOTICE_SEQ_NO", realMessage.conSeqNo)

            MainApplication.appContext.exStartActivity(intent2)
        }
    }

    /**
     * Gives BaseActivity the back handler defined above.
     */
    override fun getCustomBackCallback(): OnBackPressedCallback {
        return backCallback
    }

    /**
     * Every finish path, including early exits in onCreate, gets the dialog close transition.
     */
    override fun finish() {
        super.finish()
        exFinishDialogOverrideTransition()
    }

    /**
     * In the background, the activity finishes before any layout or flag is set. Notification "99"
     * is cancelled. EventBus registration happens before loading, so close events for this message
     * are received. A missing MSG_NO reads as 0, which shows a toast and finishes.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (AppLifecycle.instance?.isForeground() != true) {
            finish()
            return
        }

        isDialogOpen = true

        NotificationSender.cancelNotification("99")
        setContentView(binding.root)

        EventBus.instance.register(this@RealMessageViewDialog)

        val extras = intent.extras
        val msgNo = extras?.getLong("MSG_NO", 0) ?: 0
        if (msgNo == 0L) {
            toast("메시지 번호가 없습니다.")
            finish()
            return
        } else {
            binding.btn1.setOnClickListener(this.buttonClickListener)
            binding.btn2.setOnClickListener(this.buttonClickListener)
            binding.btn3.setOnClickListener(this.buttonClickListener)

            loadMessage(msgNo)
            showMessage()
        }
    }

    /**
     * Unregistering is wrapped so that an activity that finished before it registered still clears
     * isDialogOpen.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            EventBus.instance.unregister(this@RealMessageViewDialog)
        } catch (_: Exception) {}
        isDialogOpen = false
    }

    /**
     * Replaces the shown message with the new number without confirming the previous one. The
     * click listeners from onCreate stay in place.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val extras = intent?.extras
        val msgNo = extras?.getLong("MSG_NO", 0) ?: 0
        if (msgNo == 0L) {
            toast("메시지 번호가 없습니다.")
            finish()
            return
        } else {
            loadMessage(msgNo)
            showMessage()
        }
    }

    override fun onResume() {
        super.onResume()
        setDisplayLockEnabled()
    }

    /**
     * Skipped once the activity is destroyed. The event value is compared as text with the current
     * number; example: value "1024" matches msgNo 1024. On a match the message is confirmed and
     * the next one is shown.
     */
    @Subscribe
    fun onTicket(ticket: EventBus.BusEvent) {
        if (isDestroyed) return
        when (ticket.tag) {
            EventBus.EventType.CLOSE_REAL_MESSAGE_DIALOG -> {
                val msgNo = (ticket.passenger as BaseMessage).value

                if (msgNo == realMessage?.msgNo.toString()) {
                    dismissMessage(false)
                }
                return
            }

            else -> {}
        }
    }
}
