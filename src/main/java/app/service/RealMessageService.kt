/*
 * Polls the server on an alarm loop for real-time messages, stores them in the message cache, and
 * may post a notification or open a message dialog. syncTime fetches everything since the stored
 * sync date and passes the JSON to processMessages, which holds a mutex for the whole batch. For
 * each row it keeps the locally cached confirmation flag, closes an open dialog for confirmed
 * messages, applies per-type handling in getMessageDelay, and notifies about new messages. After
 * the loop it saves the list, advances the sync date and opens at most one dialog.
 */
package app.service

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import app.cache.DvryGroupRepository
import app.cache.DvryShareCache
import app.cache.MessageManager
import app.util.StringUtil
import app.config.AppLifecycle
import app.config.MainApplication
import app.config.MannaPrefs
import app.config.UserInfoPrefs
import app.launcher.ActivityLauncher
import app.util.AccountManager
import app.util.AppEventPublisher
import app.util.DeviceUtil
import app.util.JsonUtil
import app.util.LogUtil
import app.util.NotificationSender
import app.util.OrderFormatter
import api.DeliveryApi
import api.MessageApi
import com.callatra.dialog.RealMessageViewDialog
import com.callatra.entity.database.DvryGroupAddDB
import com.callatra.entity.database.RealMessageDB
import com.callatra.service.ForegroundServiceConnection
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import packet.ResText

class RealMessageService(context: Context) : AlarmLoopService(context, "RealMessageService") {

    /**
     * Preference value is in seconds with a default of 3, so 3 gives 3000 ms; syncTime re-reads it
     * on every run.
     */
    private var intervalMillis = MannaPrefs.get("ROW2_MESSAGE_LIST_TIME", 3) * 1_000L
    private val mutex = Mutex()
    /**
     * Twice the interval, e.g. 3 gives 6000 ms, but read only once at construction, so later
     * preference changes do not alter it.
     */
    private val timeoutMillis: Long = MannaPrefs.get("ROW2_MESSAGE_LIST_TIME", 3) * 2_000L

    override fun getIntervalMillis() = intervalMillis
    override fun getTimeoutMillis() = timeoutMillis

    override suspend fun syncTime() {
        try {
            if(StringUtil.isEmpty(UserInfoPrefs.id)) return
            intervalMillis = MannaPrefs.get("ROW2_MESSAGE_LIST_TIME", 3) * 1_000L
            val syncDate = MannaPrefs.get("REALMSG_SYNC_DATE", "")
            val res = MessageApi.getMessageList(syncDate)
            // An empty sync date means a first full load, so noNotify is true and the loaded
            // messages post no notifications.
            processMessages(res, StringUtil.isEmpty(syncDate))
        } catch(e: CancellationException) {
        } catch(e: Exception) {
            LogUtil.e(tag, "[REPEAT ERROR]", e)
        }
    }

    private suspend fun processMessages(json: String, noNotify: Boolean) {
        withContext(coroutineScope) {
            // Locked before the try and released in finally, so every early return below still
            // unlocks and overlapping runs wait for the current batch.
            mutex.lock()

            try {
                if(!isLoop()) return@withContext
                sendHandlerMessage()

                if(StringUtil.isEmpty(UserInfoPrefs.id)) return@withContext
                val resData = JsonUtil.fromJson(ResText.serializer(), json)
                // Only "1" is success; "3" stops the foreground service and exits the app on the
                // main thread; any other code is logged. In all failure cases the sync date is not
                // advanced.
                if(resData.outCode != "1") {
                    if(resData.outCode == "3") {
                        withContext(Dispatchers.Main) {
                            ForegroundServiceConnection.stopService()
                            DeviceUtil.appExit(null)
                        }
                    } else {
                        LogUtil.w(tag, resData.outMsg)
                    }
                    return@withContext
                }

                // An empty result still moves the sync date forward to outVal.
                if(resData.row1.isEmpty()) {
                    MannaPrefs.put("REALMSG_SYNC_DATE", resData.outVal)
                    return@withContext
                }

                val msgList = mutableListOf<RealMessageDB>()
                // -1 means no dialog to open.
                var viewDialog = -1L

                for(ds in resData.row1) {
                    val msgDb = OrderFormatter.changeFormatMessage(ds)
                    val oldMsg = MessageManager.getRealMessage(msgDb.msgNo)
                    // Keeps the local confirmation state, since the server copy replaces the
                    // cached one.
                    copyConfirmYn(msgDb, oldMsg)
                    closeDialogIfOpen(msgDb)
                    // Runs for every message; the last one in the batch that asks for a dialog
                    // decides which dialog opens.
                    getMessageDelay(msgDb).let { if(it != -1L) viewDialog = it }

                    if(!noNotify) notifyNewMessage(msgDb, oldMsg)

                    // Messages whose content getMessageDelay blanked (7004, 7006 after login) are
                    // not stored.
                    if(StringUtil.isNotEmpty(msgDb.msgContent)) msgList.add(msgDb)
                }

                MessageManager.setMessageList(msgList)
                // Saved only after the list is stored, so a failure earlier in the batch refetches
                // the same range next run.
                MannaPrefs.put("REALMSG_SYNC_DATE", resData.outVal)

                showMessageDialog(viewDialog)
            } catch(e: CancellationException) {
            } catch(e: Exception) {
                LogUtil.e(tag, "[MESSAGE ERROR]", e)
            } finally {
                mutex.unlock()
            }
        }
    }

    private fun copyConfirmYn(msgDb: RealMessageDB, oldMsg: RealMessageDB?) {
        if(oldMsg == null) return
        msgDb.confirmYn = oldMsg.confirmYn
    }

    private fun closeDialogIfOpen(msg: RealMessageDB) {
        // A server-side confirmation ("Y") closes an open dialog by message number.
        if(RealMessageViewDialog.isDialogOpen && msg.confYn == "Y") {
            AppEventPublisher.callCloseRealMessage(msg.msgNo.toString())
        }
    }

    private fun notifyNewMessage(msgDb: RealMessageDB, oldMsg: RealMessageDB?) {
        // A notification requires the dialog preference, auth grade 4, a message not already
        // cached, and non-empty content.
        if(!isDialogViewEnabled()) return
        if(!AccountManager.isUserAuthGrade(4)) return
        if(oldMsg != null) return
        if(!StringUtil.isNotEmpty(msgDb.msgContent)) return

        // A missing lifecycle instance is treated as background; only background runs post a
        // notification.
        val isForeground = AppLifecycle.instance?.isForeground() ?: false

        // 7001, 7002 알림은 눌러도 메세지 창을 열지 않음
        if(!isForeground) {
            val pendingIntent =
                if(msgDb.msgTypeCd !in arrayOf("7001", "7002")) {
                    // For other types, tapping opens the dialog for this message number.
                    val intent = Intent(MainApplication.appContext, RealMessageViewDialog::class.java)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        .putExtra("MSG_NO", msgDb.msgNo)

                    // Android 12 and later require a mutability flag on pending intents.
                    val immutable = if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        PendingIntent.FLAG_IMMUTABLE
                    } else 0

                    // Request code 0 with FLAG_UPDATE_CURRENT means a later notification updates
                    // the extras of the same pending intent.
                    PendingIntent.getActivity(MainApplication.appContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or immutable)
                } else null

            NotificationSender.sendNotification(
                "99",
                msgDb.msgTitle,
                msgDb.msgTitle,
                msgDb.msgContent,
                3,
                pendingIntent
            )
        }
    }

    private fun isDialogViewEnabled() = MannaPrefs.get("MESSAGE_DIALOG_VIEW", "Y") == "Y"

    private suspend fun showMessageDialog(viewDialog: Long) {
        withContext(Dispatchers.Main) {
            // Only a real message number opens the dialog, after the foreground service is
            // stopped.
            if(viewDialog != -1L) {
                ForegroundServiceConnection.stopService()

                val intent = Intent(MainApplication.appContext, RealMessageViewDialog::class.java)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra("MSG_NO", viewDialog)
                ActivityLauncher.exStartActivity(MainApplication.appContext, intent)
            }
        }
    }

    /**
     * Returns the message number to show in a dialog, or -1; only 7001/7002 at or after login
     * return a number. Other branches change the message instead, marking it confirmed or blanking
     * its content.
     */
    private suspend fun getMessageDelay(msg: RealMessageDB): Long {
        return when(msg.msgTypeCd) {
            "3001", "3002", "3003" -> -1L
            "2003" -> -1L
            "1008" -> -1L
            "4000" -> {
                // 4000 stays unconfirmed only when it is after login, the dialog preference is "Y"
                // and the return-dialog flag is true; any message from before login is confirmed.
                if(isAfterLoginTime(msg.putDate)) {
                    if(isDialogViewEnabled()) {
                        if(MannaPrefs.get("ALLCATION_RETURN_MESSAGE_DIALOG_VIEW", true)) {
                            -1L
                        } else {
                            msg.confirmYn = "Y"
                            -1L
                        }
                    } else {
                        msg.confirmYn = "Y"
                        -1L
                    }
                } else {
                    msg.confirmYn = "Y"
                    -1L
                }
            }
            "7004" -> {
                if(isAfterLoginTime(msg.putDate)) {
                    // Blanked so it is not stored; the share-loading flag is cleared.
                    msg.msgContent = ""
                    DvryShareCache.setDvryShareLoading(false)
                }
                -1
            }
            "7006" -> {
                if(isAfterLoginTime(msg.putDate)) {
                    // 배차등록 알림은 DvryAddList 갱신함
                    msg.msgContent = ""

                    // A network call made while the batch mutex is held; an empty result leaves
                    // the add list unchanged.
                    val json = DeliveryApi.getDvryInfo(msg.conSeqNo)
                    val res = JsonUtil.fromJson(ResText.serializer(), json)

                    if(res.outCode == "1") {
                        if(res.row1.isNotEmpty()) {
                            val list = mutableListOf<DvryGroupAddDB>()

                            for(ds in res.row1) {
                                // Rows that format to null are skipped.
                                OrderFormatter.changeFormatDvryAdd(ds)?.let { list.add(it) }
                            }

                            DvryGroupRepository.setDvryAddList(list)
                        }
                    } else {
                        LogUtil.w(tag, res.outMsg)
                    }
                }
                -1
            }
            "7001", "7002" -> {
                if(isAfterLoginTime(msg.putDate)) msg.msgNo
                else -1L
            }
            "4003" -> -1L
            else -> {
                if(isAfterLoginTime(msg.putDate)) {
                    // After login, the message is confirmed only when dialog display is turned
                    // off.
                    if(!isDialogViewEnabled()) msg.confirmYn = "Y"
                    return -1L
                } else {
                    // 로그인 이전에 배달된 메세지는 확인처리
                    msg.confirmYn = "Y"
                }
                return -1L
            }
        }
    }

    /**
     * A put date equal to the login time counts as after it; with no stored login time (default 0)
     * every non-negative date does.
     */
    private fun isAfterLoginTime(putDate: Long) = putDate >= MannaPrefs.get("LOGIN_TIME", 0L)
}
