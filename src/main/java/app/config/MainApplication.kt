/*
 * Sets up the application process. On creation it stores the application context, runs startup
 * initialization, gives the system and user data sources to their repositories, and starts the TCP
 * client with socket and push listeners. It then creates a notification channel on Android O and
 * later, and registers lifecycle callbacks and a crash handler. The companion holds the shared
 * context, a lazily built configuration, and the handlers that the instance's listeners forward
 * to. Touches are recorded through an overlay added to each created activity, push messages go to
 * the foreground service connection, and socket state changes are logged and published.
 */
package app.config

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.callatra.service.ForegroundServiceConnection
import app.datasource.SystemDataSourceImpl
import app.datasource.UserDataSourceImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import packet.BaseResponse
import org.slf4j.LoggerFactory
import app.repository.SystemRepositoryImpl
import app.repository.UserRepositoryImpl
import startup.AppInit
import tcp.ClientVersion
import network.TcpClient
import app.ui.toast
import app.config.MannaPrefs as AppPreferences
import app.util.AppEventPublisher
import app.util.DeviceUtil
import app.util.JsonUtil
import app.util.LogUtil
import app.util.NotificationSender
import kotlin.concurrent.thread
import kotlin.system.exitProcess

open class MainApplication : Application() {
    companion object {

        /**
         * The configuration is built once, on first access; initSdk reads its deviceName.
         */
        val configuration: AppConfig by lazy {
            AppConfig(
                5000L,
                "AAV",
                "V",
                "nareum_manager_payment",
            )
        }

        // records the time of the last user touch
        private fun handleTouch(app: MainApplication, view: View, event: MotionEvent): Boolean {
            try {
                // The preference write runs on the IO dispatcher so the touch callback does not
                // block, and each touch launches its own coroutine.
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        AppPreferences.put(
                            "LAST_TOUCH_TIME_MILLIS",
                            System.currentTimeMillis()
                        )
                    } catch (ex: Exception) {
                        LogUtil.e(app.tag, "MSharedPreferences", ex)
                    }
                }
            } catch (ex: Exception) {
                LogUtil.e(app.tag, "CoroutineScope", ex)
            }
            // Returning false leaves the touch unconsumed, so it continues to the views beneath
            // the overlay.
            return false
        }
        private fun handlePushMessage(app: MainApplication, message: String) {
            try {
                // Only callType is taken from the parsed response, and the raw message is
                // forwarded whole. If parsing fails, the error is logged and the message is
                // dropped.
                val response = JsonUtil.fromJson(BaseResponse.serializer(), message)
                ForegroundServiceConnection.listenPushService(response.callType, message)
            } catch (ex: Exception) {
                LogUtil.e(app.tag,"[PUSH LISTEN ERROR]", ex)
            }
        }
        private fun handleSocketConnect(app: MainApplication, connected: Boolean) {

            try {

                // A failure in event logging is caught so the connect handling below still runs.
                LogUtil.logEvent(if (connected) "socket_connect" else "socket_disconnect", null)

            } catch (ex: Exception) {

                LogUtil.w(app.tag, "socketConnectListener", ex)

            }



            if (connected) {

                LogUtil.logger(app.tag,"SOCKET CONNECTED")



                // The push service is contacted only after a connection, never on a disconnect.
                ForegroundServiceConnection.sendPushService()

            }



            // Loading state is published for both outcomes: Y when connected, N when disconnected.
            AppEventPublisher.callLoading("SOCKET", if (connected) "Y" else "N")

        }
        /**
         * Assigned in onCreate; reading it before then throws
         * UninitializedPropertyAccessException, as Kotlin does for any unset lateinit property.
         */
        lateinit var appContext: Context

            private set

        /** The call forms [appContext] and [configuration] are also read by. */
        @JvmName("appContextOf")
        fun getAppContext(): Context = appContext

        @JvmName("configurationOf")
        fun getConfiguration(): AppConfig = configuration
    }

    /**
     * Kept so onTerminate can unregister the callbacks that onCreate registered.
     */
    private var tracker: AppLifecycle? = null

    private val tag = MainApplication::class.java.simpleName


    /**
     * The listeners are fields, so one instance is shared by every overlay and by the TCP client;
     * each forwards to its companion handler with this application.
     */
    private val touchListener = View.OnTouchListener { view: View, event: MotionEvent ->
        handleTouch(this, view, event)
    }
    private val pushListener = TcpClient.PushListener { message ->
        handlePushMessage(this, message)
    }
    private val socketListener = TcpClient.SocketListener { connected: Boolean ->
        handleSocketConnect(this, connected)
    }

    private val lifecycleCallbacks = object : AppLifecycle.Callbacks {
        override fun onBecameForeground() {
            try {
                LogUtil.logEvent("foreground", null)
            } catch (ex: Exception) {
                LogUtil.w(tag, "onBecameForeground", ex)
            }
            // The service check runs even when the event log call above fails.
            ForegroundServiceConnection.checkService()
        }

        override fun onBecameBackground() {
            try {
                LogUtil.logEvent("background", null)
            } catch (ex: Exception) {
                LogUtil.w(tag, "onBecameBackground", ex)
            }
        }

        override fun onBecameResume(activity: Activity) {

        }

        @SuppressLint("ClickableViewAccessibility")
        override fun onCreatedActivity(activity: Activity) {
            try {
                // A full-size view is laid over each new activity's content to watch touches;
                // because handleTouch returns false, those touches still reach the activity's own
                // views.
                val touchView = LinearLayout(activity).apply {
                    layoutParams = RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    setOnTouchListener(touchListener)
                }
                // These params are passed to addContentView and take the place of the layoutParams
                // set on the view above.
                val params = LinearLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT)
                activity.addContentView(touchView, params)
            } catch (ex: Exception) {
                LogUtil.e(tag, "onCreatedActivity", ex)
            }
        }
    }

    /**
     * init Service Layer
     */
    private fun initModules() {
        SystemDataSourceImpl.init(this)
        // Each data source is initialized before it is passed to its repository.
        SystemRepositoryImpl.init(this, SystemDataSourceImpl)
        UserDataSourceImpl.init(this)
        UserRepositoryImpl.init(this, UserDataSourceImpl, AppPreferences)
    }

    private fun initSdk() {
        val version = ClientVersion.REAL_VERSION
        // This call reads appContext and configuration, so it must run after appContext is
        // assigned in onCreate; the socket and push listeners are registered here.
        TcpClient.init(appContext, configuration.deviceName, DeviceUtil.getVersionName(), version, arrayListOf("AAD6", "AAD7", "AAD8", "CMM5", "MSG1", "SWK2", "CMM8"), socketListener, pushListener)
    }

    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)


    }

    override fun onCreate() {
        super.onCreate()
        // init context
        appContext = applicationContext
        AppInit.init(appContext)
        initModules()
        initSdk()

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationSender.createChannel(this)
        }

        tracker = AppLifecycle(this).also { it.addListener(lifecycleCallbacks) }

        // CrashHandler
        val dh = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler(applicationContext, dh))
    }

    override fun onTerminate() {
        super.onTerminate()
        tracker?.unregisterCallbacks()
    }

    private class CrashHandler(private val context: Context, private val defaultHandler: Thread.UncaughtExceptionHandler?): Thread.UncaughtExceptionHandler {

        private val logger = LoggerFactory.getLogger(CrashHandler::class.java)
        override fun uncaughtException(t: Thread, e: Throwable) {
            // Each step has its own try, so a failing toast does not skip stopping the service or
            // the restart.
            try {
                logger.error("uncaughtException", e)
                context.toast("앱이 비정상 종료되었습니다.")

            } catch (ex: Exception) {
                LogUtil.w("DefaultExceptionHandler", "stopService", ex)
            }

            try {
                ForegroundServiceConnection.stopService()
            } catch (ex: Exception) {
                LogUtil.w("DefaultExceptionHandler", "stopService", ex)
            }

            // restartApp only starts a daemon thread and returns at once, so the previous handler
            // is called while the restart runs in parallel.
            restartApp(context)
            defaultHandler?.uncaughtException(t, e)
        }

        private fun restartApp(context: Context) {
            // On a separate daemon thread, this builds a restart task from the package's launch
            // intent, starts it, and then ends the process with status 0x2.
            thread(isDaemon = true, priority = Thread.MAX_PRIORITY) {
                val packageManager: PackageManager = context.packageManager
                val restartApp = packageManager.getLaunchIntentForPackage(context.packageName)
                val intent = Intent.makeRestartActivityTask(restartApp?.component)
                context.startActivity(intent)
                exitProcess(0x2)
            }
        }
    }
}
