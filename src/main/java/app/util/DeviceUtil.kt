/*
 * Gathers device and app facts, plus small Android helpers, in one singleton object; many of them
 * read the shared appContext from MainApplication rather than a passed Context. Version name and
 * device id are cached in their backing fields after the first non-empty read, so later reads skip
 * the package manager and system services. The back-press exit helper keeps two timestamps between
 * calls, so its result depends on the timing of earlier presses. The network helpers map
 * ConnectivityManager types to this object's own TYPE_WIFI, TYPE_MOBILE and TYPE_NOT_CONNECTED
 * codes, and getConnectNetworkSignalLevel takes those same codes as input.
 */
package app.util

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.ActivityManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Build.VERSION
import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.os.Environment
import android.os.VibrationEffect
import android.os.Vibrator
import android.provider.Settings.Secure
import android.telephony.TelephonyManager
import android.text.Html
import android.text.Spanned
import android.util.Base64
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import app.R
import extension.exStartActivity
import app.config.MainApplication.Companion.appContext
import app.ui.toast
import java.net.URISyntaxException
import java.security.MessageDigest
import kotlin.system.exitProcess

object DeviceUtil {
    /**
     * @return app version name
     */
    var versionName = ""
        get() {
            // An empty field means not yet loaded. The package manager is asked once and the
            // result stays in the backing field; if the lookup throws NameNotFoundException, the
            // field stays empty and the next read tries again.
            if (field.isEmpty()) {
                try {
                    val pInfo = appContext.packageManager.getPackageInfo(
                        appContext.packageName, 0
                    )
                    field = pInfo.versionName!!
                } catch (e: PackageManager.NameNotFoundException) {
                    LogUtil.e("DeviceUtil", "versionName", e)
                }
            }
            return field
        }

    /**
     * @return device id
     */
    @get:SuppressLint("HardwareIds")
    var deviceId = ""
        get() {
            // Resolved once and cached like versionName. With READ_PHONE_STATE granted and a
            // TelephonyManager present, API 26 and up take ANDROID_ID and lower levels take the
            // telephony device id; without the permission, ANDROID_ID is read directly. An
            // exception leaves the field unchanged, so an empty result is retried on the next
            // read.
            val deviceId = field
            if (deviceId.isEmpty()) {
                try {
                    if (ContextCompat.checkSelfPermission(
                            appContext,
                            Manifest.permission.READ_PHONE_STATE
                        ) == PackageManager.PERMISSION_GRANTED
                    ) {
                        val tm = appContext
                            .getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
                        if (tm != null) {
                            field = if (VERSION.SDK_INT >= VERSION_CODES.O) {
                                Secure.getString(appContext.contentResolver, Secure.ANDROID_ID)
                            } else {
                                tm.deviceId
                            }
                        }
                        // Falls back to ANDROID_ID when the telephony path left the field empty or
                        // equal to this fixed value.
                        if (field.isEmpty() || "000000000000000" == field) {
                            field = Secure.getString(appContext.contentResolver, Secure.ANDROID_ID)
                        }
                    } else {
                        field = Secure.getString(appContext.contentResolver, Secure.ANDROID_ID)
                    }
                } catch (e: Exception) {
                    LogUtil.e("DeviceUtil", "deviceId", e)
                }
            }
            return field
        }

    /** The call forms other callers use for the properties above and below. */
    @JvmName("versionNameOf") fun getVersionName() = versionName
    /**
     * Without its JvmName, each of these functions would share the JVM signature of its property's
     * getter, such as getDeviceId(), and the two would clash.
     */
    @JvmName("deviceIdOf") fun getDeviceId() = deviceId
    @JvmName("deviceNameOf") fun getDeviceName() = deviceName
    @JvmName("osVersionOf") fun getOsVersion() = osVersion

    /**
     * @return device name(model)
     */
    val deviceName: String
        get() = Build.MODEL

    /**
     * @return os version
     */
    val osVersion: String
        get() {
            // This is the user-visible release string, not the numeric API level.
            return Build.VERSION.RELEASE
        }

    /**
     * @return radio version
     */
    val radioVersion: String
        get() {
            return Build.getRadioVersion()
        }

    /**
     * Reads the window's layout params, sets or clears the given bits, and writes the params back;
     * the write-back through window.attributes is what makes the window apply the change. Example:
     * on = false with bits 0b100 turns flags 0b101 into 0b001.
     */
    private fun setWindowFlag(window: Window, bits: Int, on: Boolean) {
        val winParams = window.attributes
        if (on) {
            winParams.flags = winParams.flags or bits
        } else {
            winParams.flags = winParams.flags and bits.inv()
        }
        window.attributes = winParams
    }

    /**
     * Exit app
     *
     * @param activity = it is using for finishAffinity
     */
    fun appExit(activity: Activity?) {
        // finishAffinity closes this activity and the ones below it in the same task before the
        // process is killed; with a null activity only the process exit runs.
        activity?.let { ActivityCompat.finishAffinity(it) }
        System.runFinalization()
        // exitProcess never returns, and status 0 reports a normal exit.
        exitProcess(0)
    }

    // control back button event
    /**
     * ic_back button event
     *
     * @return true when moved to home screen, otherwise false
     */
    private var lastBackPressTime: Long = 0
    /**
     * Window in milliseconds after the exit toast during which another accepted press goes to the
     * home screen.
     */
    private val EXIT_PROMPT_INTERVAL: Long = 2000
    /**
     * Time of the last press that showed the exit toast; zero means none yet, so the first
     * accepted press always shows the toast.
     */
    private var exitPromptTime: Long = 0
    /**
     * Two-press exit: an accepted press outside the window shows the toast and stamps
     * exitPromptTime, and one inside it sends the home intent and returns true. Example: a press
     * at t=10000 shows the toast; a press at t=11200 is past the 500 ms guard and before
     * 10000+2000, so the app goes home and true is returned.
     */
    fun appExitBackPress(activity: Activity?): Boolean {
        if (activity == null) return false
        // 500ms 내에 2번 들어오는 경우 return
        if (System.currentTimeMillis() - lastBackPressTime < 500) {
            return false
        }
        // Only presses that pass the 500 ms guard are stamped, so a rapid burst is judged from its
        // first accepted press.
        lastBackPressTime = System.currentTimeMillis()
        if (exitPromptTime + EXIT_PROMPT_INTERVAL > System.currentTimeMillis()) {
            // Launching the HOME category moves the user to the launcher and leaves this task
            // alive in the background rather than finishing it.
            val setHomeIntent = Intent(Intent.ACTION_MAIN)
            setHomeIntent.addCategory(Intent.CATEGORY_HOME)
            setHomeIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            activity.exStartActivity(setHomeIntent)
            return true
        }
        toast(appContext, R.string.background_back_msg)
        exitPromptTime = System.currentTimeMillis()
        return false
    }

    /**
     * call vibrator (default 1 second)
     */
    fun callVibrator() {
        // One second is the default duration.
        callVibrator(1000L)
    }

    /**
     * call vibrator
     *
     * @param miliseconds = vibrator time(millisecond)
     */
    fun callVibrator(miliseconds: Long) {
        val vibrator = appContext
            .getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        if (VERSION.SDK_INT >= VERSION_CODES.O) {
            // -1 is VibrationEffect.DEFAULT_AMPLITUDE, so the device's default strength is used.
            vibrator.vibrate(VibrationEffect.createOneShot(miliseconds, -1))
        } else {
            // The duration-only call covers levels below API 26, where VibrationEffect does not
            // exist.
            vibrator.vibrate(miliseconds)
        }
    }

    /**
     * @param context
     * @param packageOrIntent = package name or intent
     * @param type            = package or intent
     * @return true or false
     */
    fun checkAppInstalled(
        context: Context, packageOrIntent: String?, type: String
    ): Boolean {
        // Only type "intent" does anything; any other type returns false at once. The string is
        // parsed as an intent: URI. If no activity resolves it and it names a package, that
        // package's market page opens; otherwise its data URI, if any, is opened. Every path after
        // a successful parse returns true, so true means the URI parsed and a launch was tried; a
        // parse failure is logged and gives false.
        if ("intent" == type) {
            // intent인 경우
            try {
                val intent = Intent.parseUri(packageOrIntent, Intent.URI_INTENT_SCHEME)
                val packageManager = context.packageManager
                val info = packageManager?.resolveActivity(intent, 0)
                // When an activity does resolve, this branch is skipped, and the code below opens
                // the parsed data URI with a new ACTION_VIEW intent instead of starting the parsed
                // intent itself.
                if (info == null) { // not installed
                    val packageName = intent.getPackage()
                    if (packageName != null) {
                        context.exStartActivity(
                            Intent(
                                Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=$packageName")
                            )
                        )
                        return true
                    }
                }
                // With no data URI nothing is started, yet true is still returned.
                val dataString = intent.dataString ?: return true
                context.exStartActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse(dataString)
                    )
                )
                return true
            } catch (e: URISyntaxException) {
                LogUtil.w("DeviceUtil", "intentSchemeParser Err:$e")
            }
        }
        return false
    }

    /**
     * @param context
     * @return cache directory(String)
     */
    fun getCacheDir(context: Context): String {
        return context.cacheDir.absolutePath
    }

    /**
     * @param network = TYPE_WIFI or TYPE_MOBILE
     * @return -2 other, -1 mobile, wifi signal level(0~4)
     */
    fun getConnectNetworkSignalLevel(network: Int): Int {
        // TYPE_MOBILE gives -1 without reading any signal. TYPE_WIFI gives the current Wi-Fi level
        // on a 5-step scale, so 0 to 4. Any other input, including TYPE_NOT_CONNECTED, gives -2.
        val connectInfo = -2
        when (network) {
            TYPE_MOBILE ->
                return -1
            TYPE_WIFI -> {
                val wifiService = appContext.applicationContext
                    .getSystemService(Context.WIFI_SERVICE)
                val wifiInfo = (wifiService as WifiManager).connectionInfo
                val percentage = 5
                // With 5 levels, a strong RSSI maps to 4 and a very weak one to 0.
                val per = WifiManager.calculateSignalLevel(wifiInfo.rssi, percentage)
                return per
            }
        }
        return connectInfo
    }

    /**
     * @return Connect Network Type(etc.,wifi,mobile..)
     */
    val connectNetworkType: Int
        get() {
            // TYPE_NOT_CONNECTED comes back both when there is no active network and when the
            // active one is neither mobile nor Wi-Fi, such as Ethernet.
            val connectInfo = TYPE_NOT_CONNECTED
            val manager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE)
            val activeNetwork = (manager as ConnectivityManager).activeNetworkInfo
            if (activeNetwork != null) {
                when (activeNetwork.type) {
                    ConnectivityManager.TYPE_MOBILE ->
                        return TYPE_MOBILE
                    ConnectivityManager.TYPE_WIFI -> return TYPE_WIFI
                }
            }
            return connectInfo
        }

    /**
     * @param dp
     * @param context
     * @return convert dp to pixel
     */
    fun getConvertDpToPixel(
        dp: Float, context: Context
    ): Float {
        val resources = context.resources
        val metrics = resources.displayMetrics
        // densityDpi / 160 is the scale relative to the mdpi baseline. Example: 10 dp at 480 dpi
        // gives 10 * 3 = 30 px.
        val px = dp * (metrics.densityDpi / 160f)
        return px
    }

    /**
     * @param px
     * @param context
     * @return convert pixel to dp
     */
    fun getConvertPixelsToDp(
        px: Float, context: Context
    ): Float {
        val resources = context.resources
        val metrics = resources.displayMetrics
        // This is the inverse of getConvertDpToPixel: 30 px at 480 dpi gives 30 / 3 = 10 dp.
        val dp = px / (metrics.densityDpi / 160f)
        return dp
    }

    /**
     * @param activity
     * @return DeviceKeyHash
     */
    @SuppressLint("PackageManagerGetSignatures")
    fun getDeviceKeyHash(activity: Activity?): String {
        // The result stays empty when the activity or package manager is null, when no signatures
        // are reported, or when any step throws.
        var keyHash = ""
        try {
            var packageInfo: PackageInfo? = null
            if (activity != null) {
                val pm = activity.packageManager
                if (pm != null) {
                    packageInfo = pm.getPackageInfo(
                        activity.packageName,
                        PackageManager.GET_SIGNATURES
                    )
                }
            }
            if (packageInfo != null) {
                val signatures = packageInfo.signatures
                if (signatures.size > 0) {
                    // Only the first signing certificate is hashed.
                    val signature = signatures[0]
                    // The "SHA" algorithm name selects SHA-1, so the digest is 20 bytes before
                    // encoding.
                    val messageDigest = MessageDigest.getInstance("SHA")
                    messageDigest.update(signature.toByteArray())
                    // Base64.DEFAULT does not set NO_WRAP, so the returned string ends with a line
                    // break.
                    keyHash = Base64.encodeToString(messageDigest.digest(), Base64.DEFAULT)
                    LogUtil.i("DeviceUtil", "getDeviceKeyHash KeyHash:$keyHash")
                }
            }
        } catch (e: Exception) {
            LogUtil.e("DeviceUtil", "onCreate()", e)
        }
        return keyHash
    }

    /**
     * @param html Type Text
     * @return can use TextView.setText()
     */
    fun getHtmlSpanned(html: String?): Spanned {
        val `val`: Spanned
        // API 24 and up take an explicit mode; FROM_HTML_MODE_LEGACY keeps the block spacing of
        // the single-argument call used below that level.
        `val` = if (VERSION.SDK_INT >= VERSION_CODES.N) {
            Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(html)
        }
        return `val`
    }

    fun getIntArguments(args: Bundle?, extra: String?): Int {
        // A missing value reads as 0, so callers cannot tell an absent key from a stored 0.
        return getIntArguments(args, extra, 0)
    }

    /**
     * @param extra = bundle key
     * @param args  = bundle data
     * @return int data
     */
    fun getIntArguments(args: Bundle?, extra: String?, def: Int): Int {
        // def comes back when args is null, and also when the key is missing or holds a non-int
        // value, as Bundle.getInt does.
        return args?.getInt(extra, def) ?: def
    }

    fun getIntIntent(intent: Intent?, extra: String?): Int {
        return getIntIntent(intent, extra, 0)
    }

    /**
     * @param extra = intent key
     * @param intent     = intent data
     * @param def   = default data
     * @return int data
     */
    fun getIntIntent(intent: Intent?, extra: String?, def: Int): Int {
        if (intent == null) {
            return def
        }
        // extras is null when nothing was ever put on the intent, and that case is handled like a
        // missing key.
        val bundle = intent.extras ?: return def
        return bundle.getInt(extra, def)
    }



    /**
     * @param context
     * @return package name
     */
    fun getPackageName(context: Context): String {
        return context.packageName
    }



    /**
     * @param color = R.color.~~
     * @return color
     */
    fun getResourceColor(color: Int): Int {
        return ContextCompat.getColor(appContext, color)
    }

    /**
     * @param dimen = R.dimen.~~
     * @return Dimension
     */
    fun getResourceDimen(dimen: Int): Float {
        return appContext.resources
            .getDimension(dimen)
    }

    /**
     * @param identifier = 이름
     * @param folder     = 폴더명("drawable","layout","string"..etc)
     * @return resource id
     */
    fun getResourceId(identifier: String?, folder: String?): Int {
        // The id stays -1 only when getIdentifier throws; for a name that does not exist,
        // getIdentifier returns 0, which is why getResourceString(String) checks both values.
        var resourceId = -1
        try {
            val resources = appContext.resources
            val pkgName = getPackageName(appContext)
            resourceId = resources.getIdentifier(identifier, folder, pkgName)
        } catch (e: Exception) {
            LogUtil.e("DeviceUtil", "getResourceId", e)
        }

        return resourceId
    }

    /**
     * @param id : Resource ID(ex. R.string.xxxxx)
     * @return string
     */
    fun getResourceString(id: Int): String {
        var rString = ""
        // -1 is the not-found value from getResourceId; it yields an empty string instead of a
        // failed resource lookup.
        if (id == -1) {
            return rString
        }
        rString = appContext.getString(id)
        return rString
    }

    /**
     * @param resId     : Resource String
     * @param argsResId : Resource String Array
     * @return formatted string
     */
    fun getString(resId: Int, vararg argsResId: Int): String {
        // Each vararg is itself a string resource id, resolved first and then passed as a format
        // argument. Example: with resId text "Hi %1$s" and one argument whose text is "there", the
        // result is "Hi there".
        val length = argsResId.size
        val inString = arrayOfNulls<String>(length)
        for (i in 0 until length) {
            inString[i] = appContext.getString(argsResId[i])
        }
        return appContext.getString(resId, *inString)
    }

    /**
     * @param identifier = 이름
     * @return String
     */
    fun getResourceString(identifier: String?): String {
        val string = ""
        // getResourceId returns 0 for an unknown name and -1 if the lookup throws, so both lead to
        // the empty string.
        val id = getResourceId(identifier, "string")
        // Both -1 and 0 are treated as not found here.
        return if (id == -1 || id == 0) string else appContext.getString(id)
    }

    /**
     * @param context
     * @return Save Directory
     */
    fun getSaveDir(context: Context): String {
        // Builds the app's external path by hand from the storage root plus Android/data/ and the
        // package name; no directory is created here.
        return Environment.getExternalStorageDirectory().absoluteFile.toString() + "/Android/data/" + getPackageName(
            context
        )
    }

    /**
     * @param resId = R.string.~~
     * @return String
     */
    fun getString(resId: Int): String {
        return appContext.getString(resId)
    }

    fun getStringArguments(args: Bundle?, extra: String?): String {
        // A missing value reads as an empty string.
        return getStringArguments(args, extra, "")
    }

    /**
     * @param extra = bundle key
     * @param args  = bundle data
     * @param defaultValue = default data
     * @return string data
     */
    fun getStringArguments(args: Bundle?, extra: String?, defaultValue: String): String {
        var `val` = defaultValue
        if (args != null) {
            // Bundle.getString with a default returns that default when the key is absent, its
            // value is null, or the value is not a String.
            `val` = args.getString(extra, defaultValue)
        }
        return `val`
    }

    fun getStringIntent(intent: Intent?, extra: String?): String {
        return getStringIntent(intent, extra, "")
    }

    /**
     * @param extra = intent key
     * @param intent     = intent data
     * @param defaultValue   = default data
     * @return string data
     */
    fun getStringIntent(intent: Intent?, extra: String?, defaultValue: String): String {
        if (intent == null) {
            return defaultValue
        }
        val bundle = intent.extras
        if (bundle == null) {
            return defaultValue
        }
        val value: String = bundle.getString(extra, defaultValue)
        return value
    }

    /**
     * @return app version code
     */
    val versionCode: Int
        get() {
            // Read fresh on each call, unlike versionName; any failure returns 0.
            var versionCode = 0
            try {
                val pInfo = appContext.packageManager.getPackageInfo(
                    appContext.packageName, 0
                )
                versionCode = pInfo.versionCode
            } catch (e: Exception) {
                LogUtil.e("DeviceUtil", "getVersionCode", e)
            }
            return versionCode
        }

    /**
     * @return connect network status
     */
    val isConnectNetwork: Boolean
        get() {
            // True whenever any active network exists, whatever its type; this does not test
            // whether the network reaches the internet.
            val manager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE)
            val activeNetwork = (manager as ConnectivityManager).activeNetworkInfo
            return if (activeNetwork != null) {
                true
            } else false
        }

    /**
     * @return always false
     */
    val isDebuggable: Boolean
        get() = false

    /**
     * print memory usage
     */
    fun printMemoryUsage() {
        // Finds this app's process by matching its process name to the package name, then reads
        // its total PSS in KB. Only the first match is logged, once through LogUtil.i and once
        // through LogUtil.logger; any exception is logged instead.
        try {
            val activityManager = appContext
                .getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            val runningAppProcessInfoList =
                activityManager.runningAppProcesses
            val processNameToFind: String = appContext.packageName
            for (runningAppProcessInfo in runningAppProcessInfoList) {
                if (runningAppProcessInfo.processName == processNameToFind) {
                    // getProcessMemoryInfo returns one entry per pid passed, so [0] belongs to
                    // this process.
                    val myMem = activityManager.getProcessMemoryInfo(
                        intArrayOf(runningAppProcessInfo.pid)
                    )[0]
                    LogUtil.i(
                        "DeviceUtil",
                        "Total Memory USE: " + myMem.totalPss + " KB"
                    )
                    LogUtil.logger("DeviceUtil", "Total Memory USE: " + myMem.totalPss + " KB")
                    break
                }
            }
        } catch (e: Exception) {
            LogUtil.e("DeviceUtil", "printMemoryUsage", e)
        }
    }

    /**
     * Android Clipboard
     *
     * @param context
     * @param text    Copied text
     */
    fun setClipBoardLink(context: Context, text: String?) {
        try {
            if (text == null || text.isEmpty()) {
                toast(context, R.string.setting_clipboard_error)
                return
            }
            val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // "label" is only the clip's description, not part of the copied text.
            val clip = ClipData.newPlainText("label", text)
            clipboard.setPrimaryClip(clip)
            toast(context, R.string.setting_clipboard_complete)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * sms 전송
     *
     * @param context
     * @param number  전화번호
     */
    fun smsCall(context: Context?, number: String?) {
        if (context == null) return
        if (number == null || number.isEmpty()) {
            toast(
                context,
                R.string.error_message_empty_phone_number
            )
        } else {
            try {
                // ACTION_SENDTO with an smsto: URI opens a composer addressed to the number;
                // nothing is sent without the user.
                context.exStartActivity(
                    Intent(
                        Intent.ACTION_SENDTO,
                        Uri.parse("smsto:$number")
                    )
                )
            } catch (e: Exception) {
                LogUtil.e("DeviceUtil", "smsCall", e)
            }
        }
    }

    /**
     * 전화 걸기 (다이얼 화면)
     *
     * @param context
     * @param number  전화번호
     */
    fun telCall(context: Context?, number: String?) {
        if (context == null) return
        if (number == null || number.isEmpty()) {
            toast(
                context,
                R.string.error_message_empty_phone_number
            )
        } else {
            try {
                // ACTION_DIAL only fills in the dialer, so no call is placed and no CALL_PHONE
                // permission is needed.
                context.exStartActivity(
                    Intent(
                        Intent.ACTION_DIAL,
                        Uri.parse("tel:$number")
                    )
                )
            } catch (e: Exception) {
                LogUtil.e("DeviceUtil", "telCall", e)
            }
        }
    }

    /**
     * transparentStatusAndNavigation
     * @param window
     */
    fun transparentStatusAndNavigation(window: Window) {
        // LAYOUT_STABLE with LAYOUT_FULLSCREEN lets the content draw behind the status bar.
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN

        // FLAG_TRANSLUCENT_STATUS is cleared so that the statusBarColor set below takes effect.
        setWindowFlag(window, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false)

        // 상태바 투명 처리
        window.statusBarColor = Color.TRANSPARENT
    }
    
    /**
     * These are this object's own codes, not ConnectivityManager's values; connectNetworkType
     * returns them and getConnectNetworkSignalLevel takes them.
     */
    const val TYPE_WIFI = 1
    const val TYPE_MOBILE = 2
    const val TYPE_NOT_CONNECTED = 3
}
