/*
 * Runs as a bound, sticky foreground service that keeps a persistent notification up and forwards
 * push, cash and check requests to a ServiceManager. Binding or rebinding marks the service
 * started, records the binding in ForegroundServiceConnection and sends itself a START_SERVICE
 * intent alongside startForeground. onStartCommand then routes that action to startServiceSafely,
 * which starts the ServiceManager. The foregroundStarted flag is the shared gate: the public entry
 * points return early while it is false, and unbind, destroy and stopService clear it. Push and
 * cash work runs on a HandlerThread created in onCreate, so onCreate must run before any of those
 * calls.
 */
package com.callatra.service

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper

import androidx.core.app.NotificationCompat
import androidx.lifecycle.LifecycleService

import app.config.MainApplication
import app.res.MipmapIds
import app.service.ServiceManager
import app.util.LogUtil

import com.callatra.activity.MainActivity
import com.callatra.activity.more.NoticeDialogActivity
import com.callatra.activity.more.VideoViewActivity
import com.callatra.dialog.RealMessageViewDialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.launch

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class AppForegroundService : LifecycleService() {
    private lateinit var serviceManager: ServiceManager

    private val TAG = AppForegroundService::class.java.simpleName
    /**
     * Returned from onBind; in-process clients reach this instance through LocalBinder.service.
     */
    private val binder = LocalBinder()  // 로컬 바인더 생성
    private lateinit var mThread: HandlerThread
    private lateinit var handler: Handler
    /**
     * Gate for listenPush, sendPush, sendCashService and serviceCheck, and the signal
     * startServiceSafely uses to skip a second startForeground call.
     */
    private var foregroundStarted = false
    private val logger: Logger = LoggerFactory.getLogger(AppForegroundService::class.java)
    private fun logMessage(message: String) {
        logger.info("[$TAG] $message")
    }

    override fun onCreate() {
        super.onCreate()

        logMessage("onCreate")
        LogUtil.info(TAG,"onCreate()")

        // The looper of this thread backs handler, which listenPush and sendCashService turn into
        // a coroutine dispatcher, so their work runs off the main thread.
        mThread = HandlerThread("AppForegroundServiceThread", 5)
        mThread.start()
        val looper: Looper = mThread.looper
        handler = Handler(looper)

        serviceManager = ServiceManager((this))
    }

    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        logMessage("onBind")

        LogUtil.info(TAG, "onBind")

        // Set before showForegroundNotification, so the START_SERVICE command it triggers skips
        // startForeground in startServiceSafely and goes straight to starting the ServiceManager.
        foregroundStarted = true
        ForegroundServiceConnection.bindService()
        showForegroundNotification()

        return binder
    }

    override fun onUnbind(intent: Intent?): Boolean {
        logMessage("onUnbind")
        LogUtil.info(TAG, "onUnbind")

        // Below API 26 the service stops itself on unbind; on newer versions it only leaves the
        // foreground state and keeps running.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) stopSelf()

        stopForeground(true)
        foregroundStarted = false

        // Returning true asks the system to call onRebind rather than onBind when a client binds
        // again.
        return true
    }

    override fun onRebind(intent: Intent?) {
        super.onRebind(intent)
        logMessage("onRebind")

        LogUtil.info(TAG, "onRebind")

        foregroundStarted = true
        ForegroundServiceConnection.bindService()
        showForegroundNotification()
    }

    override fun onDestroy() {
        super.onDestroy()

        foregroundStarted = false

        logMessage("onDestroy")
        LogUtil.info(TAG, "onDestroy")

        serviceManager.stopService()

        mThread.quitSafely()

        if (foregroundStarted) {
            val intent = Intent(MainApplication.appContext, AppForegroundService::class.java)
            this.stopService(intent)

            stopForeground(true)

            foregroundStarted = false
        }
    }

    /**
     * Starts this service by an intent with action START_SERVICE, using startForegroundService
     * from API 26, then promotes it to the foreground at once; from API 29 the data-sync type is
     * passed as well.
     */
    private fun showForegroundNotification() {
        val notificationIntent = Intent(this, AppForegroundService::class.java)
        notificationIntent.action = "START_SERVICE"
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            startForegroundService(notificationIntent)
        } else {
            startService(notificationIntent)
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The notification id matches the one in startServiceSafely, so a later call replaces
            // this notification instead of adding a second one.
            startForeground(Integer.parseInt("8888"), buildNotification().build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
        } else {
            startForeground(Integer.parseInt("8888"), buildNotification().build())
        }
    }

    override fun onTaskRemoved(rootIntent: Intent?) {
        super.onTaskRemoved(rootIntent)

        logMessage("onTaskRemoved")

        LogUtil.info(TAG, "onTaskRemoved")

        // Clears the open flags of the dialog and video screens when the task is removed, so they
        // are not left marked open.
        RealMessageViewDialog.isDialogOpen = false
        NoticeDialogActivity.isDialogOpen = false
        VideoViewActivity.isOpen = false
    }

    private fun cancelNotifications() {
        val notificationManager = MainApplication.appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // cancelAll removes every notification this app has posted, including the foreground one.
        notificationManager.cancelAll()
    }

    /**
     * Reached only from onStartCommand for START_SERVICE. If the flag is still false, it calls
     * startForeground itself before starting ServiceManager. Exceptions are logged and swallowed;
     * if one comes from serviceManager.startService, the flag stays true.
     */
    private fun startServiceSafely() {
        try {
            if (!foregroundStarted) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    startForeground(Integer.parseInt("8888"), buildNotification().build(), ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC)
                } else {
                    startForeground(Integer.parseInt("8888"), buildNotification().build())
                }
            }
            foregroundStarted = true
            serviceManager.startService()

            val bundle = Bundle()
            bundle.putString("service_name", "Foreground")
            LogUtil.logEvent("service_start", bundle)

            LogUtil.info(TAG, "START_SERVICE")

            logMessage("START_SERVICE")
        } catch (e: Exception) {
            LogUtil.error(TAG,"startService", e)
        }
    }

    /**
     * Called through ForegroundServiceConnection.checkService; does nothing unless the flag is
     * set.
     */
    fun serviceCheck() {
        if (!foregroundStarted) return

        LogUtil.info(TAG, "CHECK_SERVICE")

        logMessage("CHECK_SERVICE")
        serviceManager.handlerCheck()
    }

    /**
     * Clears the flag first, so the gated entry points and coroutines already queued on the
     * handler see it and return. It then cancels notifications, stops ServiceManager, interrupts
     * the thread and unbinds if a binding is recorded. The notification, thread and unbind steps
     * each have their own try, so a failure in one does not skip the later ones.
     */
    fun stopService() {
        foregroundStarted = false

        try {
            cancelNotifications()

        } catch (e: Exception) {
            LogUtil.error(TAG,"stopNotification", e)
        }

        serviceManager.stopService()

        try {
            mThread.interrupt()
        } catch (e: Exception) {
            LogUtil.error(TAG,"mThread.interrupt()", e)
        }

        try {
            // unbindService on the connection object also calls this service's onDestroy and drops
            // its reference.
            if (ForegroundServiceConnection.isBound()) {
                MainApplication.appContext.unbindService(ForegroundServiceConnection)
                ForegroundServiceConnection.unbindService()
            }
        } catch (e: Exception) {
            LogUtil.warn(TAG,"stopForeground", e)
        }


        val bundle = Bundle()
        bundle.putString("service_name", "Foreground")
        LogUtil.logEvent("service_stop", bundle)

        LogUtil.info(TAG, "STOP_SERVICE")

        logMessage("STOP_SERVICE")
    }


    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        logMessage("onStartCommand ${intent?.action}")

        LogUtil.info(TAG, "onStartCommand ${intent?.action}")

        // Only START_SERVICE triggers work; any other action, including a null intent, is just
        // logged.
        when (intent?.action) {
            "START_SERVICE" -> startServiceSafely()
            else -> {}
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY
    }

    private fun buildNotification(): NotificationCompat.Builder {
        val appContext = MainApplication.appContext
        val intent = Intent(appContext, MainActivity::class.java)
            .setAction(Intent.ACTION_VIEW)
            .addCategory(Intent.CATEGORY_LAUNCHER)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            .putExtra("FOREGROUND_CLICK", true)  // 포그라운드 알림으로부터 진입했다는 표시

        // FLAG_IMMUTABLE is required for PendingIntents from API 31; FLAG_UPDATE_CURRENT refreshes
        // the extras of an existing PendingIntent with request code 0.
        val pendingIntentFlags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

        val pendingIntent = PendingIntent.getActivity(appContext, 0, intent, pendingIntentFlags)

        val style = NotificationCompat.BigTextStyle()
        style.bigText("")

        val builder = NotificationCompat.Builder(appContext, "8888")

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // FOREGROUND_SERVICE_IMMEDIATE shows the notification right away on API 31 and up,
            // instead of allowing the system's deferral.
            builder.setForegroundServiceBehavior(NotificationCompat.FOREGROUND_SERVICE_IMMEDIATE)
        }
        builder.setSmallIcon(MipmapIds.ic_launcher)
            .setOngoing(true)
            .setWhen(0)
            .setContentTitle("\uad00\ub9ac\uc790\uc571 \uc0ac\uc6a9 \uc911")
            .setContentText("\ub85c\uadf8\uc544\uc6c3\uc744\ud574\uc57c \uc885\ub8cc\uac00\ub2a5")
            .setStyle(style)
            .setSound(null)
            .setVibrate(null)
            .setContentIntent(pendingIntent)

        return builder
    }

    /**
     * Checks the flag twice: here to avoid dispatching, and again on the handler thread, because
     * stopService may clear it before the coroutine runs. Null or empty messages are dropped.
     */
    fun listenPush(vibType: String?, message: String?) {
        if (!foregroundStarted) return

        // A new scope with no kept Job is created each call, so stopService cannot cancel the
        // launched work; the flag check inside is its only guard.
        CoroutineScope(handler.asCoroutineDispatcher()).launch {
            if (!foregroundStarted) return@launch

            if (message.isNullOrEmpty())
                return@launch

            serviceManager.listenPush(vibType, message)
        }
    }

    /**
     * Unlike listenPush and sendCashService, this runs on the caller's thread.
     */
    fun sendPush() {
        if (!foregroundStarted) return
        serviceManager.sendPush()
    }

    /**
     * Exceptions from ServiceManager are logged on the handler thread and never reach the caller.
     */
    fun sendCashService(type: Boolean, value: Long) {
        if (!foregroundStarted) return

        CoroutineScope(handler.asCoroutineDispatcher()).launch {
            try {
                if (!foregroundStarted) return@launch
                serviceManager.sendCashService(type, value)
            } catch (e: Exception) {
                LogUtil.error(TAG,"sendCashService", e)
            }
        }
    }

    /**
     * ForegroundServiceConnection casts the received IBinder to this type to get the service
     * instance directly.
     */
    inner class LocalBinder : Binder() {
        val service: AppForegroundService
            get() = this@AppForegroundService
    }
}
