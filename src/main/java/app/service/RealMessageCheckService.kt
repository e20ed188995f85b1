/*
 * Runs a repeating check that pops up notices and real-time messages while the app is in the
 * foreground. Each tick, syncTime needs a logged-in user and a false session check. It then calls
 * ForegroundServiceConnection.checkService and checkRealMessage. checkRealMessage takes the
 * pending notice and view messages from MessageManager and shows them as a notice activity, a
 * toast or a message dialog. The static open flags on the dialog activities are shared state. They
 * are set to true before each launch, which keeps later ticks from stacking duplicate windows.
 */
package app.service

import android.content.Context
import android.content.Intent
import app.config.AppLifecycle
import app.config.MainApplication
import app.config.MannaPrefs
import app.config.UserInfoPrefs
import app.util.StringUtil
import app.util.AccountManager
import app.util.AppEventPublisher
import app.util.LogUtil
import session.SessionChecker
import app.cache.MessageManager
import app.launcher.ActivityLauncher
import com.callatra.activity.more.NoticeDialogActivity
import com.callatra.activity.more.VideoViewActivity
import com.callatra.dialog.RealMessageViewDialog
import com.callatra.entity.database.RealMessageDB
import com.callatra.service.ForegroundServiceConnection
import java.util.concurrent.CancellationException
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class RealMessageCheckService(context: Context) : AlarmLoopService(context, "RealMessageCheckService") {
    private var initialDelayMs: Long = 2000
    private var repeatIntervalMs: Long = 10000

    override fun getTimeoutMillis(): Long = repeatIntervalMs
    override fun getIntervalMillis(): Long = initialDelayMs

    /**
     * A missing preference counts as "Y", so message dialogs are on unless turned off.
     */
    private fun isMessageDialogViewEnabled(): Boolean {
        val value = MannaPrefs.get("MESSAGE_DIALOG_VIEW", "Y")
        return value == "Y"
    }

    private fun showNoticeDialog(message: RealMessageDB) {
        val isNoticeDialogOpen = NoticeDialogActivity.isDialogOpen || VideoViewActivity.isOpen

        if (!isNoticeDialogOpen) {
            val isForeground = AppLifecycle.instance?.isForeground == true

            // A notice is shown only in the foreground, and only while both confirmation fields
            // are "N".
            if (isForeground && message.confYn == "N" && message.confirmYn == "N") {
                // msgTypeCd "3001", "3002" and "3003" map to NOTICE_TYPE "1", "2" and "3". Any
                // other type returns without launching.
                val reqType = when (message.msgTypeCd) {
                    "3001" -> "1"
                    "3002" -> "2"
                    "3003" -> "3"
                    else -> return
                }

                // The flag is set before the launch, so the next tick sees the notice as open even
                // before the activity starts.
                NoticeDialogActivity.isDialogOpen = true

                val intent = Intent(MainApplication.appContext, NoticeDialogActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("MSG_NO", message.msgNo)
                intent.putExtra("NOTICE_SEQ_NO", message.conSeqNo)
                intent.putExtra("NOTICE_TYPE", reqType)

                ActivityLauncher.exStartActivity(MainApplication.appContext, intent)
            }
        }
    }

    private fun showRealMessageDialog(msgNo: Long) {
        // A new MainScope is created on every call and the body runs later on the main dispatcher.
        // That is why the open flags and foreground state are checked again inside.
        val scope = MainScope()
        scope.launch {
            val isDialogOpen = RealMessageViewDialog.isDialogOpen || VideoViewActivity.isOpen
            if (isDialogOpen) {
                return@launch
            }

            // Users below auth grade 4 never get the message dialog, while toasts in
            // checkRealMessage have no such check.
            val hasAuth = AccountManager.isUserAuthGrade(4)

            if (hasAuth) {
                val isForeground = AppLifecycle.instance?.isForeground == true

                if (isForeground) {
                    RealMessageViewDialog.isDialogOpen = true

                    val intent = Intent(MainApplication.appContext, RealMessageViewDialog::class.java)
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    intent.putExtra("MSG_NO", msgNo)

                    ActivityLauncher.exStartActivity(MainApplication.appContext, intent)
                }
            }
        }
    }

    private fun checkRealMessage() {
        try {
            // Despite its name, this value is true when the app is not in the foreground or no
            // REALMSG_SYNC_DATE is stored. Either case skips both notices and messages.
            val isDialogOpen = AppLifecycle.instance?.isForeground != true || StringUtil.isEmpty(
                MannaPrefs.get("REALMSG_SYNC_DATE", "")
            )

            if (isDialogOpen) {
                return
            }

            // The notice step does not depend on MESSAGE_DIALOG_VIEW, and a notice launched here
            // does not stop a message dialog in the same tick.
            if (!RealMessageViewDialog.isDialogOpen && !NoticeDialogActivity.isDialogOpen && !VideoViewActivity.isOpen) {
                val message = MessageManager.noticeMessage
                if (message != null) {
                    showNoticeDialog(message)
                }
            }

            if (!isMessageDialogViewEnabled()) {
                return
            }

            if (RealMessageViewDialog.isDialogOpen || VideoViewActivity.isOpen) {
                return
            }

            val message = MessageManager.viewDialogMessage
            if (message != null) {
                if ("1" == message.viewType) {
                    val count = StringUtil.toInteger(message.addValue1)
                    // Toast length depends on addValue1: "2" gives SHORT_TOAST, "5" gives
                    // LONG_TOAST, and any viewType other than "1" opens the dialog instead.
                    val mode = if (count <= 3) "SHORT_TOAST" else "LONG_TOAST"
                    AppEventPublisher.callToast(mode, message.msgContent)
                } else {
                    showRealMessageDialog(message.msgNo)
                }
            }

        } catch (e: CancellationException) {
            // 코루틴 취소 신호입니다. 에러 로그를 찍지 않고 조용히 함수를 종료합니다.
        } catch (e: InterruptedException) {
            LogUtil.warn(tag, "getCheckRealMsg", e)
        } catch (e: Exception) {
            LogUtil.error(tag, "getCheckRealMsg", e)
        }
    }

    override suspend fun syncTime() {
        try {
            if (StringUtil.isEmpty(UserInfoPrefs.getId())) {
                return
            }

            // A true session check ends the tick before the service check and message display.
            if (SessionChecker.sessionCheck()) {
                return
            }

            ForegroundServiceConnection.checkService()
            checkRealMessage()
        } catch (e: CancellationException) {
            // 코루틴 취소 신호입니다. 에러 로그를 찍지 않고 조용히 함수를 종료합니다.
        } catch (e: Exception) {
            LogUtil.error(tag, "[REPEAT ERROR]", e)
        }
    }
}
