package app.ui

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

/**
 * Text of a toast: a string resource id or a text. A null or blank message, or any other value
 * (the `x.toast(x, msg)` form repeats the receiver, an Activity, Fragment or Dialog, as the
 * message), gives way to [arg], the fallback or the actual message.
 */
private fun Context.toastText(message: Any?, arg: Any?): String? {
    fun text(value: Any?): String? = when (value) {
        is Int -> getString(value)
        is CharSequence -> value.toString()
        else -> null
    }?.takeIf { it.isNotBlank() }
    return text(message) ?: text(arg)
}

/**
 * Shows a toast on the calling (main) thread and returns it, or null when there is no context or
 * no text. gravity, xOffset and yOffset are applied when gravity is not -1.
 */
fun Context?.toast(
    message: Any?,
    arg: Any? = null,
    duration: Int = Toast.LENGTH_SHORT,
    gravity: Int = -1,
    xOffset: Int = -1,
    yOffset: Int = -1
): Toast? {
    val context = this ?: return null
    val text = context.toastText(message, arg) ?: return null
    return Toast.makeText(context, text, duration).apply {
        if (gravity != -1) setGravity(gravity, xOffset.coerceAtLeast(0), yOffset.coerceAtLeast(0))
        show()
    }
}

fun Context?.toast(res: Int): Toast? = toast(message = res)

fun Context?.longToast(message: Any?, arg: Any? = null): Toast? = toast(message, arg, Toast.LENGTH_LONG)

/** Posts the toast to the main thread, so it may be called from any thread. */
fun Context?.asyncToast(message: Any?, arg: Any? = null) {
    val context = this ?: return
    Handler(Looper.getMainLooper()).post { context.toast(message, arg) }
}

fun Context?.asyncToast(res: Int) = asyncToast(message = res)

fun Context?.asyncLongToast(message: Any?, arg: Any? = null) {
    val context = this ?: return
    Handler(Looper.getMainLooper()).post { context.longToast(message, arg) }
}

@JvmName("toastOn")
fun toast(context: Context?, message: Any?, arg: Any? = null): Toast? = context.toast(message, arg)

@JvmName("asyncToastOn")
fun asyncToast(context: Context?, message: Any?, arg: Any? = null) = context.asyncToast(message, arg)

/** Object form of the toasts above. */
object ToastUtil {
    @JvmStatic
    fun toast(context: Context?, message: Any?): Toast? = context.toast(message)

    @JvmStatic
    fun asyncToast(context: Context?, message: Any?) = context.asyncToast(message)
}
