package harness

import android.Manifest
import ch.qos.logback.classic.LoggerContext
import ch.qos.logback.classic.encoder.PatternLayoutEncoder
import ch.qos.logback.classic.spi.ILoggingEvent
import ch.qos.logback.classic.util.ContextInitializer
import ch.qos.logback.core.ConsoleAppender
import ch.qos.logback.core.android.AndroidContextUtil
import app.akexorcist.bluetotohspp.library.BluetoothSPP
import map.NaverMapManager
import android.app.Activity
import android.app.Dialog
import android.app.Service
import android.content.ComponentName
import android.content.ContentProvider
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsPropertyKey
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getAllSemanticsNodes
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadow.api.Shadow
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.shadows.ShadowToast
import stubs.server.StandInServer
import java.io.File
import java.time.Duration
import java.time.LocalTime
import java.time.format.DateTimeFormatter

/**
 * The device's shared storage is mounted (Robolectric's starts "removed") before the app starts: its log files go there
 * (logback's EXT_DIR). A Robolectric plugin (META-INF/services), called before each test's application is created.
 */
class MountedStorage : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() = ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED)
}

/** The stand-in backend, one per sandbox. */
object StandIn {
    val server: StandInServer by lazy { StandInServer(File("stubs/server/data.json")).start() }

    /** Points the app's server setting at the stand-in. */
    fun use(): StandInServer = server.also {
        System.setProperty("server.host", "127.0.0.1")
        System.setProperty("server.port", it.tcpPort.toString())
    }
}

/**
 * Does the host's part that Robolectric leaves out: starts the app from its launcher intent, creates each
 * activity the app starts, finishes and resumes them, hands results back, and reads what is on screen.
 */
class AppDriver {
    val app = RuntimeEnvironment.getApplication()
    private val stack = ArrayList<Pair<ActivityController<out Activity>, Int>>()
    val current: Activity? get() = stack.lastOrNull()?.first?.get()
    /** What the app started, by action or component: its own screens, the system's and other apps'. */
    val startedScreens = mutableListOf<String>()
    /** The intents behind [startedScreens]. */
    val startedIntents = mutableListOf<Intent>()
    /** The notifications the app posted, in order (a notification posted again counts again). */
    val postedNotifications = mutableListOf<android.app.Notification>()

    @Suppress("UNCHECKED_CAST")
    fun launch(): AppDriver {
        StandIn.use()
        val perms = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
        shadowOf(app).grantPermissions(*(perms ?: arrayOf(Manifest.permission.INTERNET)))
        // a device always has an ANDROID_ID; Robolectric's settings start without one
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false) // as Android does
        // the device has Bluetooth on and a barcode scanner paired
        android.bluetooth.BluetoothAdapter.getDefaultAdapter()?.let { bt ->
            shadowOf(bt).setEnabled(true)
            shadowOf(bt).setBondedDevices(setOf(bt.getRemoteDevice(SCANNER_ADDRESS).also { shadowOf(it).setName("바코드 스캐너") }))
        }
        // the device has a back camera (it sees what the host hands the scanner, see scan) and plays the app's sounds
        org.robolectric.shadows.ShadowCamera.addCameraInfo(0, android.hardware.Camera.CameraInfo().apply { facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_BACK; orientation = 90 })
        // the same back camera for the camera2 API (harness/HostCamera.kt: a still capture hands its readers a JPEG frame)
        app.getSystemService(android.hardware.camera2.CameraManager::class.java).let { if (it.cameraIdList.isEmpty()) shadowOf(it).addCamera("0", HostCamera.backCamera()) }
        org.robolectric.shadows.ShadowMediaPlayer.setMediaInfoProvider { org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(1000, 0) }
        // each launch is a process start: logging configures afresh from the app's assets/logback.xml (its log files in
        // this test's storage), and the host prints what the app logs
        (org.slf4j.LoggerFactory.getILoggerFactory() as LoggerContext).let { ctx ->
            ctx.reset(); AndroidContextUtil().setupProperties(ctx); ContextInitializer(ctx).autoConfig()
            ctx.getLogger(org.slf4j.Logger.ROOT_LOGGER_NAME).addAppender(ConsoleAppender<ILoggingEvent>().apply {
                context = ctx; encoder = PatternLayoutEncoder().apply { context = ctx; pattern = "%-5level %logger - %msg%n"; start() }; start() })
        }
        // the system creates the manifest's content providers at start; Robolectric leaves that to the host
        app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PROVIDERS or PackageManager.GET_META_DATA)
            .providers?.forEach { Robolectric.buildContentProvider(Class.forName(it.name) as Class<ContentProvider>).create(it) }
        start(app.packageManager.getLaunchIntentForPackage(app.packageName)!!, -1)
        return settle()
    }

    @Suppress("UNCHECKED_CAST")
    private fun start(intent: Intent, requestCode: Int) {
        if (intent.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) {
            stack.reversed().forEach { runCatching { it.first.pause().stop().destroy() } }
            stack.clear()
        }
        stack.lastOrNull()?.first?.let { runCatching { it.pause() } }
        val cls = Class.forName(intent.component!!.className) as Class<Activity>
        stack += Robolectric.buildActivity(cls, intent).setup() to requestCode
    }

    /** A result comes back through the system as a parcel: the caller gets its own copy of the extras. */
    private fun parceled(intent: Intent): Intent = runCatching {
        val p = android.os.Parcel.obtain()
        try {
            intent.writeToParcel(p, 0)
            p.setDataPosition(0)
            Intent.CREATOR.createFromParcel(p).apply { setExtrasClassLoader(app.classLoader); extras }
        } finally { p.recycle() }
    }.getOrDefault(intent)

    /** Opens one of the app's screens as another of its screens would (a list row, a notification). */
    fun open(intent: Intent) = apply { start(intent, -1); settle() }
    /** The picture a gallery picker hands back. */
    var pictureOnDevice = File("stubs/server/files/banner.png").absoluteFile

    private val pendingStarts = ArrayDeque<Pair<Intent, org.robolectric.shadows.ShadowActivity.IntentForResult?>>()

    /** The app's services the host started (a bound one is Robolectric's own instance: robolectric.bindRealServices). */
    private val services = HashMap<ComponentName, Service>()

    /** Delivers a start to the app's service as the system would: to its running instance, created if none runs. */
    @Suppress("UNCHECKED_CAST")
    private fun startService(intent: Intent) {
        val info = app.packageManager.resolveService(intent, 0)?.serviceInfo?.takeIf { it.packageName == app.packageName } ?: return
        val cn = ComponentName(info.packageName, info.name)
        val bound = Shadow.extract<ShadowInstrumentation>(ShadowInstrumentation.getInstrumentation()).let { sh ->
            val real = ShadowInstrumentation::class.java.getDeclaredField("realBoundServices").apply { isAccessible = true }.get(sh)
            val record = (real.javaClass.getDeclaredField("records").apply { isAccessible = true }.get(real) as Map<ComponentName, Any>)[cn]
            record?.let { r -> r.javaClass.getDeclaredField("service").apply { isAccessible = true }.get(r) as Service? }
        }
        val service = bound ?: services.getOrPut(cn) { Robolectric.buildService(Class.forName(cn.className) as Class<Service>, intent).create().get() }
        service.onStartCommand(intent, 0, services.size + 1)
    }

    companion object {
        /** The paired Bluetooth barcode scanner's address. */
        const val SCANNER_ADDRESS = "00:11:22:AA:BB:CC"

        /** The app's statics outlive a test (one process for all): each test starts as a fresh install, no service running. */
        fun freshInstall() {
            com.callatra.service.ForegroundServiceConnection.stopService()
            shadowOf(Looper.getMainLooper()).idle()
            // a process's end stops the services' threads too; here they would outlive the test (and spin once interrupted)
            Thread.getAllStackTraces().keys.filterIsInstance<android.os.HandlerThread>()
                .filter { it.name.endsWith("Service") || it.name.endsWith("ServiceThread") }.forEach { it.quit() }
            app.config.UserInfoPrefs.remove()
            app.config.MannaPrefs.remove()
            // the seeded later order is for runs by hand (tests bring in their own new orders, so counts hold still), and
            // the settlement stays half a day away, so the business day holds still whatever the hour of the run
            val data = StandIn.server.data
            synchronized(data) {
                data.laterOrders.clear()
                data.settlement.time = LocalTime.now().plusHours(12).format(DateTimeFormatter.ofPattern("HHmm"))
            }
        }
    }

    private var lastTick = System.nanoTime()

    /** Runs the main looper and lets background work land, following started and finished activities and services. */
    fun settle(seconds: Double = 2.0): AppDriver {
        val end = System.currentTimeMillis() + (seconds * 1000).toLong()
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (texturesReady()) continue
            shadowOf(app.getSystemService(android.app.NotificationManager::class.java)).allNotifications
                .forEach { n -> if (postedNotifications.none { it === n }) postedNotifications += n }
            val top = stack.lastOrNull()
            if (top != null && top.first.get().isFinishing) {
                stack.removeAt(stack.size - 1)
                val child = top.first.get()
                runCatching { top.first.pause().stop().destroy() }
                current?.let { caller ->
                    // the result goes to the activity whose result launcher asked for it, which need not be the one below
                    val (code, data) = shadowOf(child).resultCode to shadowOf(child).resultIntent?.let { parceled(it) }
                    if (top.second >= 0 && stack.none { (it.first.get() as? androidx.activity.ComponentActivity)?.activityResultRegistry?.dispatchResult(top.second, code, data) == true })
                        shadowOf(caller).receiveResult(child.intent, code, data)
                    stack.last().first.resume()
                }
                continue
            }
            val service = shadowOf(app).nextStartedService
            if (service != null) { startService(service); continue }
            // Robolectric hands back the latest start first: follow them in the order the app made them
            pendingStarts.addAll(generateSequence { shadowOf(app).nextStartedActivity?.let { it to current?.let { a -> shadowOf(a).nextStartedActivityForResult } } }.toList().asReversed())
            val (started, forResult) = pendingStarts.removeFirstOrNull() ?: (null to null)
            if (started != null) {
                if (started.component?.packageName == app.packageName) start(started, forResult?.requestCode ?: -1)
                else {
                    // a system screen (settings, another app): the user allows what it asks and comes back;
                    // a picker gives back the device's picture
                    var picked: Intent? = null
                    when (started.action) {
                        Intent.ACTION_PICK, Intent.ACTION_GET_CONTENT -> picked = Intent().setData(android.net.Uri.fromFile(pictureOnDevice))
                        Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS ->
                            shadowOf(app.getSystemService(PowerManager::class.java)).setIgnoringBatteryOptimizations(app.packageName, true)
                        Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM -> ShadowAlarmManager.setCanScheduleExactAlarms(true)
                    }
                    if (forResult != null) shadowOf(current!!).receiveResult(started, Activity.RESULT_OK, picked)
                }
                startedScreens += started.action ?: started.component.toString()
                startedIntents += started
                continue
            }
            if (System.currentTimeMillis() >= end) return this
            Thread.sleep(50)
            // a device's clock runs on: the delayed work of every looper comes due as time passes
            System.nanoTime().let { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofNanos(it - lastTick)); lastTick = it }
            // and the screen's frames are drawn, where views run their scroll animations (a drawer sliding in)
            fun frame(v: View) { if (v.isShown) { v.computeScroll(); (v as? ViewGroup)?.let { g -> (0 until g.childCount).forEach { frame(g.getChildAt(it)) } } } }
            roots().forEach { frame(it) }
        }
    }

    /** Settles until [done] holds, for at most [seconds]: a busy host may take a while to answer. */
    fun settleUntil(seconds: Double = 30.0, done: AppDriver.() -> Boolean) = apply {
        val end = System.currentTimeMillis() + (seconds * 1000).toLong()
        while (!done() && System.currentTimeMillis() < end) settle(0.2)
    }

    private fun dialog(): Dialog? = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    private fun roots(): List<View> = listOfNotNull(dialog()?.window?.decorView, current?.window?.decorView)

    fun view(idName: String): View {
        val id = app.resources.getIdentifier(idName, "id", app.packageName).takeIf { it != 0 }
            ?: app.resources.getIdentifier(idName, "id", "android")
        return roots().firstNotNullOfOrNull { it.findViewById<View>(id) } ?: error("no view $idName on screen")
    }

    /** Taps the view with this id as a finger would: refused when a user couldn't touch it (see [covered]). */
    fun tap(idName: String) = apply {
        val v = view(idName)
        covered(v)?.let { error("tap $idName: the view $it") }
        touch(v)
        settle()
    }

    /** Why a user couldn't touch this view (hidden, off screen, under a dialog or the open drawer), or null. */
    private fun covered(v: View): String? {
        // a dialog is a floating window, which Robolectric leaves unsized: the window manager sizes it (at most the screen)
        v.rootView.takeIf { it.width == 0 || it.height == 0 }?.let { d -> app.resources.displayMetrics.let { sizeWindow(d, it.widthPixels, it.heightPixels) } }
        if (!v.isShown) return "is not shown (${if (v.visibility == View.VISIBLE) "its parent is hidden" else "it is hidden"})"
        if (onScreen(v) == null) return "is off the screen"
        dialog()?.window?.decorView?.let { if (it !== v.rootView) return "is under a dialog" }
        fun drawers(g: View): List<androidx.drawerlayout.widget.DrawerLayout> = (g as? androidx.drawerlayout.widget.DrawerLayout)?.let { listOf(it) }
            ?: (g as? ViewGroup)?.let { (0 until it.childCount).flatMap { i -> drawers(it.getChildAt(i)) } }.orEmpty()
        val open = drawers(v.rootView).flatMap { d -> (0 until d.childCount).map { d.getChildAt(it) }.filter { runCatching { d.isDrawerVisible(it) }.getOrDefault(false) } }
        if (open.isNotEmpty() && generateSequence(v) { it.parent as? View }.none { it in open }) return "is under the open drawer"
        return null
    }

    /** Sizes a floating window's root as the window manager does: a MATCH_PARENT side fills the screen, others wrap (at most the screen). */
    private fun sizeWindow(d: View, width: Int, height: Int) {
        val lp = d.layoutParams
        val spec = { size: Int, want: Int? -> View.MeasureSpec.makeMeasureSpec(size, if (want == ViewGroup.LayoutParams.MATCH_PARENT) View.MeasureSpec.EXACTLY else View.MeasureSpec.AT_MOST) }
        d.measure(spec(width, lp?.width), spec(height, lp?.height))
        d.layout(0, 0, d.measuredWidth, d.measuredHeight)
    }

    /** The view's part on screen in its window's coordinates, or null (a floating window's root has no frame here to clip by). */
    private fun onScreen(v: View): android.graphics.Rect? {
        val r = android.graphics.Rect(0, 0, v.width, v.height)
        var c = v
        while (true) {
            val p = c.parent as? ViewGroup ?: return r
            r.offset((c.left + c.translationX - p.scrollX).toInt(), (c.top + c.translationY - p.scrollY).toInt())
            if (!r.intersect(0, 0, p.width, p.height)) return null
            c = p
        }
    }

    /** A finger's touch at the view's centre (of its part on screen), through the top of its window as the system delivers it. */
    private fun touch(v: View) {
        val r = onScreen(v)!!
        val window: (android.view.MotionEvent) -> Boolean = dialog()?.takeIf { it.window?.decorView === v.rootView }?.let { d -> d::dispatchTouchEvent }
            ?: stack.map { it.first.get() }.lastOrNull { it.window.decorView === v.rootView }!!::dispatchTouchEvent
        val down = android.os.SystemClock.uptimeMillis()
        for (action in listOf(android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP))
            android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, r.exactCenterX(), r.exactCenterY(), 0).let { window(it); it.recycle() }
    }

    /** The system gives each SurfaceView on screen its surface, which Robolectric never makes: their callbacks learn of it. */
    fun surfacesReady() = apply {
        fun walk(v: View) {
            if (v is android.view.SurfaceView) shadowOf(v).fakeSurfaceHolder.let { h ->
                h.callbacks.toList().forEach { it.surfaceCreated(h); it.surfaceChanged(h, android.graphics.PixelFormat.RGBA_8888, v.width, v.height) }
            }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        roots().forEach { walk(it) }
        settle()
    }

    /**
     * The system makes a shown TextureView's SurfaceTexture at its first hardware draw, which Robolectric never
     * does: each laid-out one on screen without a texture gets one, and its listener learns of it. True if any did.
     */
    private fun texturesReady(): Boolean {
        fun walk(v: View): Boolean = if (!v.isShown) false
            else if (v is android.view.TextureView) v.surfaceTexture == null && v.width > 0 && v.height > 0 && run {
                val texture = android.graphics.SurfaceTexture(false).apply { setDefaultBufferSize(v.width, v.height) }
                android.view.TextureView::class.java.getDeclaredField("mSurface").apply { isAccessible = true }.set(v, texture)
                v.surfaceTextureListener?.onSurfaceTextureAvailable(texture, v.width, v.height)
                true
            }
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).map { walk(g.getChildAt(it)) }.any { it } } == true
        return roots().map { walk(it) }.any { it }
    }

    /** Logs in on the login screen and, unless kept, closes the start-up banners: the home menu is on top. */
    fun logIn(id: String, password: String = "pass1234", keepBanners: Boolean = false) =
        apply { repeat(20) { if (current !is com.callatra.activity.LoginActivity) settle(0.5) } }
            .type("아이디", id).type("비밀번호", password).tapText("로그인").settle(3.0)
            .apply { repeat(5) { if (!keepBanners && current is com.callatra.dialog.banner.BannerDialog) tapText("닫기") } }

    /** The shown views of this class in [root], in layout order. */
    private fun <T : View> shown(root: View, cls: Class<T>): List<T> = if (!root.isShown) emptyList()
        else listOfNotNull(cls.takeIf { it.isInstance(root) }?.cast(root)) +
            (root as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it), cls) } }.orEmpty()

    /**
     * Types into the EditText with this id or hint, or else the page's field, or the Compose text field with this
     * label; or else into the only field of the dialog on show (a field without id or hint, as the macro box).
     */
    fun type(idOrLabel: String, text: String) = apply {
        val id = app.resources.getIdentifier(idOrLabel, "id", app.packageName)
        val edit = (roots().firstNotNullOfOrNull { it.findViewById<View>(id) } as? EditText)?.takeIf { id != 0 }
            ?: roots().flatMap { shown(it, EditText::class.java) }.firstOrNull { it.hint?.toString() == idOrLabel }
        if (edit != null) edit.setText(text)
        else if (webPages().any { it.type(idOrLabel, text) }) Unit
        else if (composeNode(idOrLabel, SemanticsActions.SetText)?.let { it.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(text)) } == true) Unit
        else {
            // a dialog window, or else a screen shown as a dialog
            val box = dialog()?.window?.decorView ?: current?.window?.takeIf { it.isFloating }?.decorView
            (box?.let { shown(it, EditText::class.java).singleOrNull() } ?: error("no field $idOrLabel on screen")).setText(text)
        }
        settle(0.2)
    }

    /** Types the last SMS code the stand-in sent, as a user reads it off the phone. */
    fun typeSms(idOrLabel: String) = type(idOrLabel, StandIn.server.backend.lastAuthCode.orEmpty())

    private fun composeNode(text: String, action: SemanticsPropertyKey<*>): SemanticsNode? {
        fun find(v: View): SemanticsNode? {
            if (!v.isShown) return null
            if (v is ViewRootForTest) v.semanticsOwner.getAllSemanticsNodes(mergingEnabled = true).firstOrNull { n ->
                (n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true ||
                    n.config.getOrNull(SemanticsProperties.EditableText)?.text == text) && action in n.config
            }?.let { return it }
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        return roots().firstNotNullOfOrNull { find(it) }
    }

    /** Taps the view or Compose node showing this text. */
    fun tapText(text: String) = apply {
        val node = composeNode(text, SemanticsActions.OnClick)
        if (node != null) node.config[SemanticsActions.OnClick].action!!.invoke()
        else {
            fun find(v: View): List<View> = if (!v.isShown) emptyList() else if (v is TextView && v.text.toString() == text) listOf(v)
                else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { find(g.getChildAt(it)) } }.orEmpty()
            // a tap lands on the nearest clickable view under the finger (the text itself or the row holding it), or on
            // the row of a list showing it; the user taps a view that does something before a title of the same words
            fun target(v: View) = generateSequence(v) { it.parent as? View }.firstOrNull { it.isClickable || it.parent is android.widget.AdapterView<*> }
            val v = roots().flatMap { find(it) }.let { all -> all.firstOrNull { covered(it) == null && target(it) != null } ?: all.firstOrNull { covered(it) == null } ?: all.firstOrNull() }
            val list = v?.let { target(it) }?.takeIf { it.parent is android.widget.AdapterView<*> && !it.isClickable }
            if (list != null) (list.parent as android.widget.AdapterView<*>).let { l -> l.getPositionForView(list).let { l.performItemClick(list, it, l.getItemIdAtPosition(it)) } }
            else if (v != null) { covered(v)?.let { error("tapText $text: the text $it") }; touch(v) }
            // else a button or link of the page on show
            else check(webPages().any { it.press(text) }) { "no \"$text\" on screen" }
        }
        settle()
    }

    private fun shownText(text: String): TextView? {
        fun find(v: View): TextView? = if (!v.isShown) null else if (v is TextView && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return roots().firstNotNullOfOrNull { find(it) }
    }

    /** Scrolls the lists on screen, as a user's swipes would, until a row shows this text. */
    fun scrollTo(text: String) = apply {
        fun lists(v: View): List<androidx.recyclerview.widget.RecyclerView> = if (!v.isShown) emptyList() else
            listOfNotNull((v as? androidx.recyclerview.widget.RecyclerView)?.takeIf { it.parent !is androidx.viewpager2.widget.ViewPager2 }) +
                ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { lists(g.getChildAt(it)) } } ?: emptyList())
        // a text below the fold of a scrolling screen (a ScrollView, the drawer) is swiped into view
        fun onScreen() = shownText(text)?.let { v ->
            if (onScreen(v) == null) v.requestRectangleOnScreen(android.graphics.Rect(0, 0, v.width, v.height), true).also { settle(0.1) }
            onScreen(v) != null
        } == true
        if (onScreen()) return@apply
        for (list in roots().flatMap { lists(it) }) for (i in 0 until (list.adapter?.itemCount ?: 0)) {
            list.scrollToPosition(i)
            settle(0.1)
            if (onScreen()) return@apply
        }
        error("no \"$text\" in the lists on screen")
    }

    /** Swipes the scrolling view that holds the view with this id until the view shows, as a user would. */
    fun reveal(idName: String) = apply { view(idName).let { it.requestRectangleOnScreen(android.graphics.Rect(0, 0, it.width, it.height), true) }; settle(0.2) }

    /** Taps the view with this id in the list row that shows the text. */
    fun tapInRow(text: String, idName: String) = apply {
        val id = app.resources.getIdentifier(idName, "id", app.packageName)
        val shown = scrollTo(text).shownText(text)!!
        val row = generateSequence<View>(shown) { it.parent as? View }.firstOrNull { it.findViewById<View>(id) != null } ?: error("no $idName by \"$text\"")
        row.findViewById<View>(id).performClick()
        settle()
    }

    /** The map of the screen on top (its map.NaverMapManager, which keeps markers, lines and camera as data). */
    fun map(): NaverMapManager = current!!.javaClass.declaredFields.first { it.type == NaverMapManager::class.java }
        .apply { isAccessible = true }.get(current) as NaverMapManager

    /** The user drags the map until its centre lies on this point. */
    fun dragMap(lat: Double, lng: Double) = apply { map().dragTo(lat, lng); settle() }

    /**
     * Sets the date picker on show to this date (yyyy-mm-dd, or -N for N days before today) as a user's taps on it
     * would: a DatePicker (in a DatePickerDialog or a layout) tells its listener; number pickers of a year, a month
     * (1-12) and a day each turn to theirs, telling their listeners. Its OK is then pressed with tapText.
     */
    fun pickDate(date: String) = apply {
        val day = if (date.startsWith("-")) java.time.LocalDate.now().minusDays(date.drop(1).toLong()) else java.time.LocalDate.parse(date)
        val picker = roots().flatMap { shown(it, android.widget.DatePicker::class.java) }.firstOrNull()
        if (picker != null) picker.updateDate(day.year, day.monthValue - 1, day.dayOfMonth)
        else {
            val wheels = roots().flatMap { shown(it, android.widget.NumberPicker::class.java) }.ifEmpty { error("no date picker on screen") }
            // a finger's turn of the wheel sets its value and tells the listener (NumberPicker.setValue tells no one)
            val turn = android.widget.NumberPicker::class.java.getDeclaredMethod("setValueInternal", Int::class.java, Boolean::class.java).apply { isAccessible = true }
            wheels.forEach { w ->
                val value = when {
                    w.maxValue > 31 -> day.year
                    w.maxValue == 12 -> day.monthValue
                    else -> day.dayOfMonth
                }
                check(value in w.minValue..w.maxValue) { "$date is outside the picker's ${w.minValue}..${w.maxValue}" }
                turn.invoke(w, value, true)
            }
        }
        settle()
    }

    /** The camera of the barcode screen sees this code: zxing's decoder hands the scanner view a decoded frame's result. */
    fun scan(code: String) = apply {
        fun find(v: View): com.journeyapps.barcodescanner.BarcodeView? = v as? com.journeyapps.barcodescanner.BarcodeView
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val view = roots().firstNotNullOfOrNull { find(it) } ?: error("no barcode scanner on screen")
        val handler = com.journeyapps.barcodescanner.BarcodeView::class.java.getDeclaredField("resultHandler").apply { isAccessible = true }.get(view) as android.os.Handler
        val result = com.google.zxing.Result(code, null, null, com.google.zxing.BarcodeFormat.QR_CODE)
        android.os.Message.obtain(handler, com.google.zxing.client.android.R.id.zxing_decode_succeeded,
            com.journeyapps.barcodescanner.BarcodeResult(result, null)).sendToTarget()
        settle()
    }

    /** The paired Bluetooth scanner reads this code and sends it, as the device does to a connected app. */
    fun bluetoothScan(code: String) = apply { BluetoothSPP.deviceSends(SCANNER_ADDRESS, code); settle() }

    /** The pages of the WebViews on screen (harness/WebHost.kt loads them). */
    fun webPages(): List<HostWebView> {
        fun find(v: View): List<HostWebView> = if (!v.isShown) emptyList() else if (v is WebView) listOf(Shadow.extract(v))
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { find(g.getChildAt(it)) } }.orEmpty()
        return roots().flatMap { find(it) }
    }

    /** The user turns the phone: the top screen gets the other orientation and, as Android does, is made again. */
    fun rotate() = apply {
        val screen = stack.last().first
        val turned = android.content.res.Configuration(screen.get().resources.configuration).apply {
            orientation = if (orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE) android.content.res.Configuration.ORIENTATION_PORTRAIT
                else android.content.res.Configuration.ORIENTATION_LANDSCAPE
            screenWidthDp = screenHeightDp.also { screenHeightDp = screenWidthDp }
        }
        screen.configurationChange(turned)
        if (screen.get().window.decorView.windowToken == null) screen.visible() // the made-again screen is shown, as the system shows it
        settle()
    }

    /** The home button: the app's screens stop and it goes to the background, as on a phone. */
    fun home() = apply { stack.asReversed().forEach { runCatching { it.first.pause() }; runCatching { it.first.stop() } }; settle() }

    /** A tap on the posted notification with this title: its content intent is sent, as the system does. */
    fun tapNotification(title: String) = apply {
        postedNotifications.last { it.extras.getCharSequence(android.app.Notification.EXTRA_TITLE)?.toString() == title }.contentIntent.send()
        settle()
    }

    fun back() = apply { (current as? androidx.activity.ComponentActivity)?.onBackPressedDispatcher?.onBackPressed(); settle() }

    /** Texts on screen: the showing dialog, the activity (views and Compose text), and the latest toast. */
    fun texts(): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is ViewRootForTest) v.semanticsOwner.getAllSemanticsNodes(mergingEnabled = false).forEach { n ->
                n.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
                n.config.getOrNull(SemanticsProperties.EditableText)?.text?.takeIf { it.isNotEmpty() }?.let { out += it }
            }
            if (v is TextView && v.text.isNotEmpty()) out += v.text.toString()
            if (v is WebView) out += Shadow.extract<HostWebView>(v).texts()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        roots().forEach { walk(it) }
        ShadowToast.getTextOfLatestToast()?.let { out += "toast: $it" }
        return out
    }

    /**
     * Draws the screen (the activity, then a showing dialog over it) into a PNG; needs GraphicsMode NATIVE.
     * A dialog-styled activity or a dialog is a floating window, which Robolectric leaves unsized: it is measured
     * as the system would (at most the screen) and drawn centred over the activity below it.
     */
    fun snapshot(file: File): File {
        // the topmost full screen, then the floating screens (dialog-styled activities) above it, in order
        val shown = stack.mapNotNull { it.first.get() }.let { all -> all.drop(all.indexOfLast { !it.window.isFloating }.coerceAtLeast(0)) }
        val screen = shown.first().window.decorView
        val bmp = Bitmap.createBitmap(screen.width.coerceAtLeast(1), screen.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bmp)
        screen.draw(canvas)
        fun floating(d: View, themed: Boolean = false) {
            sizeWindow(d, screen.width, screen.height)
            canvas.save()
            canvas.translate(((screen.width - d.width) / 2).toFloat(), ((screen.height - d.height) / 2).toFloat())
            // a dialog-themed screen sits on the theme's light floating background, which the host doesn't draw
            if (themed) canvas.drawRect(0f, 0f, d.width.toFloat(), d.height.toFloat(), android.graphics.Paint().apply { color = android.graphics.Color.WHITE })
            d.draw(canvas)
            canvas.restore()
        }
        shown.drop(1).forEach { floating(it.window.decorView, themed = true) }
        dialog()?.window?.decorView?.let { floating(it) }
        file.parentFile.mkdirs()
        file.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }
}
