/*
 * Debounces a view by disabling it and re-enabling it when a timer finishes. The timer is kept in
 * the view's tag so that a repeat call cancels the old timer before starting a new one.
 */
package app.util

import android.os.CountDownTimer
import android.view.View

fun View.disableForSeconds(duration: Long = 1) {
    try {
        isEnabled = false
        val timer = tag
        if (timer is CountDownTimer) {
            timer.cancel()
            tag = null
        }
        // The duration is in seconds: the default of 1 gives 1000 ms. The tick interval equals the
        // total, so only onFinish does anything.
        val newTimer: CountDownTimer = object : CountDownTimer(1000 * duration, 1000 * duration) {
            override fun onTick(millisUntilFinished: Long) {}
            override fun onFinish() {
                isEnabled = true
            }
        }
        // If the tag holds some non-timer value, it is left in place and the new timer is not
        // stored, so a later call cannot cancel it.
        if (tag == null) {
            tag = newTimer
        }
        newTimer.start()
    } catch (e: Exception) {
        LogUtil.error("ViewUtil", "disableForSeconds", e)
    }
}

/** [disableForSeconds] in the call form ViewUtils.disableForSeconds(view). */
object ViewUtils {
    @JvmStatic
    fun disableForSeconds(view: View, duration: Long = 1) = view.disableForSeconds(duration)
}
