/*
 * Sends app log output to Android logcat, an SLF4J logger and Firebase (Crashlytics for errors,
 * Analytics for events) through short methods such as d, i, v, w, e, c and f. Their one-argument
 * overloads pass an empty tag, which becomes "mhdapp". Every logcat line uses the fixed tag
 * "mhdapp" and puts the caller's tag in brackets at the start of the message. Logcat output
 * appears only when the device is debuggable. Crashlytics, Analytics and SLF4J calls run
 * regardless of that flag. Debug, info and verbose text goes through logChunked, which splits long
 * messages.
 */
package app.util

import android.os.Bundle
import android.util.Log
import android.view.View
import app.util.StringUtil
import app.config.MainApplication
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.slf4j.LoggerFactory
import java.io.ByteArrayOutputStream
import java.io.PrintStream

object LogUtil {
    private val debuggable = DeviceUtil.isDebuggable
    private val log = LoggerFactory.getLogger(LogUtil::class.java)

    // 1000자 단위로 나누어 출력
    private fun logChunked(tag: String?, msg: String, level: String) {
        // In non-debuggable builds d, i and v produce no output at all, because this check comes
        // first.
        if (!debuggable) return
        var msg = msg
        var tag = tag
        if (StringUtil.isEmpty(tag)) tag = "mhdapp"
        var remain = ""
        // Prints at most 1000 chars per call and recurses on the rest. For a 2500-char message the
        // calls print 1000, 1000 and then 500 chars, and the recursion stops when remain is empty.
        if (msg.length > 1000) {
            remain = msg.substring(1000)
            msg = msg.substring(0, 1000)
        }
        // Any unrecognised level string falls back to debug output.
        when (level) {
            "d" -> Log.d("mhdapp", "[" + tag + "] " + msg)
            "e" -> Log.e("mhdapp", "[" + tag + "] " + msg)
            "i" -> Log.i("mhdapp", "[" + tag + "] " + msg)
            "v" -> Log.v("mhdapp", "[" + tag + "] " + msg)
            "w" -> Log.w("mhdapp", "[" + tag + "] " + msg)
            else -> Log.d("mhdapp", "[" + tag + "] " + msg)
        }
        if (!StringUtil.isEmpty(remain)) {
            logChunked(tag, remain, level)
        }
    }

    /**
     *  버튼 클릭 이벤트 집계 (view_name이 없으면 View의 리소스 이름 사용)
     */
    fun clickButton(view: View?, bundle: Bundle = Bundle()) {
        try {
            //View ID 가 있다면 생성
            if (bundle.getString("view_name").isNullOrEmpty()) {
                if (view != null) {
                    // getResourceName returns "package:type/entry", so for "app:id/btn_ok" the
                    // name is "id/btn_ok". If there is no colon, index 1 throws and the catch uses
                    // the full name. A view with no resource id makes both calls throw, and the
                    // outer catch logs the error without sending the event.
                    val name = try {
                        MainApplication.appContext.resources.getResourceName(view.id)
                            .split(":")[1]
                    } catch (error: Exception) {
                        MainApplication.appContext.resources.getResourceName(view.id)
                    }
                    bundle.putString("view_name", name)
                }
            }

            // The event is still sent when view is null and the bundle has no view_name.
            f("click_button", bundle)
        } catch (ex: Exception) {
            e("mhdapp", "clickButton", ex)
        }
    }

    fun c(msg: String) {
        c("", msg)
    }

    /**
     * Records a non-fatal Crashlytics report built from a new Exception carrying "[tag] msg", then
     * echoes the text at info level to logcat.
     */
    fun c(tag: String, msg: String) {
        FirebaseCrashlytics.getInstance()
            .recordException(Exception("[$tag] $msg"))
        i(tag, msg)
    }

    fun d(msg: String) {
        d("", msg)
    }

    fun d(tag: String, msg: String) {
        logChunked(tag, msg, "d")
    }

    fun e(msg: String) {
        e("", msg, null)
    }

    fun e(msg: String, e: Throwable?) {
        // Always uses the fixed tag "mhdapp", whatever the caller's context is.
        LogUtil.e("mhdapp", msg, e)
    }

    fun e(_tag: String, msg: String, e: Throwable? = null) {

        // Crashlytics and SLF4J receive only calls that carry a throwable. A message-only call
        // reaches logcat and only in debuggable builds.
        if (e != null) {
            // 호출 위치 정보를 스택트레이스 끝에 추가
            val elements = arrayOfNulls<StackTraceElement>(e.stackTrace.size + 1)
            for (i in elements.indices) {
                elements[i] = if (i < e.stackTrace.size) e.stackTrace[i] else StackTraceElement(
                    "CLog", msg, e.message, 0
                )
            }
            // Changes the caller's throwable, so passing the same throwable again appends another
            // frame each time.
            e.stackTrace = elements

            FirebaseCrashlytics.getInstance().recordException(e)
            log.error(msg, e)
        }

        if (!debuggable) return
        val tag = if (StringUtil.isEmpty(_tag)) "mhdapp" else _tag
        Log.e("mhdapp", "[$tag] $msg")
        if (e != null) {
            var baos: ByteArrayOutputStream? = null
            var out: PrintStream? = null
            try {
                baos = ByteArrayOutputStream()
                out = PrintStream(baos)
                e.printStackTrace(out)
                // The whole stack trace goes out as one logcat entry; unlike logChunked, it is not
                // split.
                Log.e("mhdapp", baos.toString())
            } catch (ex: Exception) {
                ex.printStackTrace()
            } finally {
                out?.close()
                try {
                    baos?.close()
                } catch (ex: Exception) {
                    // 닫기 실패는 무시
                }
            }
        }
    }

    fun f(name: String, bundle: Bundle? = null) {

        // Analytics receives the event in every build; the debug echo on the next line shows only
        // when debuggable.
        FirebaseAnalytics.getInstance(MainApplication.appContext).logEvent(name, bundle)
        d("mhdapp", "FirebaseAnalytics: $name / Bundle: $bundle")

    }

    fun i(msg: String) {
        i("", msg)
    }

    fun i(tag: String, msg: String = "") {
        logChunked(tag, msg, "i")
    }

    fun logger(tag: String = "", msg: String = "") {
        logger(tag, "", msg)
    }

    /**
     * Writes only to SLF4J at info level, never to logcat. There is no space after the bracket:
     * tag "", name "Net" and msg "ok" give "[mhdapp]Net ok".
     */
    fun logger(tag: String = "", name: String? = "", msg: String?) {
        val t = if (tag.isEmpty()) "mhdapp" else tag
        log.info("[$t]${if (name.isNullOrEmpty()) "" else "$name "}${msg}")
    }

    /** The long names other callers use: error = e, warn = w, info = i, logEvent = f. */
    fun error(tag: String, msg: String, e: Throwable? = null) = e(tag, msg, e)

    fun warn(tag: String, msg: String, e: Throwable? = null) = w(tag, msg, e)

    fun info(tag: String, msg: String) = i(tag, msg)

    fun logEvent(name: String, bundle: Bundle?) = f(name, bundle)

    fun v(msg: String) {
        v("", msg)
    }

    fun v(tag: String, msg: String) {
        logChunked(tag, msg, "v")
    }

    fun w(msg: String) {
        w("", msg)
    }

    fun w(tag: String, msg: String = "") {
        w(tag, msg, null)
    }

    /**
     * SLF4J gets the warning in every build; logcat gets it only when debuggable.
     */
    fun w(tag: String, msg: String, e: Throwable?) {
        var tag = tag
        if (tag.isEmpty()) {
            tag = "mhdapp"
        }
        // Only msg is sent to SLF4J; the tag appears in the logcat line alone.
        log.warn(msg, e)

        if (!debuggable) return

        Log.w("mhdapp", "[$tag] $msg")
        if (e != null) {
            var baos: ByteArrayOutputStream? = null
            var out: PrintStream? = null
            try {
                baos = ByteArrayOutputStream()
                out = PrintStream(baos)
                e.printStackTrace(out)
                Log.w("mhdapp", baos.toString())
            } catch (ex: Exception) {
                ex.printStackTrace()
            } finally {
                out?.close()
                try {
                    baos?.close()
                } catch (ex: Exception) {
                    // 닫기 실패는 무시
                }
            }
        }
    }
}
