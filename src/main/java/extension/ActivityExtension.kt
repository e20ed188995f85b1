@file:Suppress("DEPRECATION")

package extension

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import app.res.AnimRes

/** How a screen moves in or out: fading, or sliding up (TO_TOP) / down (TO_BOTTOM). Null means the default side slide. */
enum class TransitionType { FADE, TO_TOP, TO_BOTTOM }

/** Whether a transition is for a screen being opened or being closed. */
enum class TransitionAnimation { OPEN, CLOSE }

/**
 * Starts [intent] through [launcher] when one is given (so the result comes back to it), else
 * with startActivity, and then applies the opening transition. A non-Activity context starts the
 * screen in a new task and has no transition. A null receiver does nothing.
 */
fun Context?.exStartActivity(
    intent: Intent,
    launcher: ActivityResultLauncher<in Intent>? = null,
    transitionType: TransitionType? = null
) {
    val context = this ?: return
    if (launcher != null) {
        launcher.launch(intent)
    } else {
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
    (context as? Activity)?.exOverrideTransition(transitionType, TransitionAnimation.OPEN)
}

/** Same as the Context form, from a fragment's host activity; a detached fragment does nothing. */
fun Fragment?.exStartActivity(
    intent: Intent,
    launcher: ActivityResultLauncher<in Intent>? = null,
    transitionType: TransitionType? = null
) {
    this?.activity.exStartActivity(intent, launcher, transitionType)
}

@JvmName("exStartActivityFrom")
fun exStartActivity(
    activity: Activity?,
    intent: Intent,
    launcher: ActivityResultLauncher<in Intent>? = null,
    transitionType: TransitionType? = null
) = activity.exStartActivity(intent, launcher, transitionType)

/** Closing slide of a screen; call it right after finish(). */
fun Activity.exFinishActivityOverrideTransition() = exOverrideTransition(null, TransitionAnimation.CLOSE)

@JvmName("exFinishActivityOverrideTransitionOf")
fun exFinishActivityOverrideTransition(activity: Activity) = activity.exFinishActivityOverrideTransition()

/** Closing fade of a dialog-styled screen; call it right after finish(). */
fun Activity.exFinishDialogOverrideTransition() = exOverrideTransition(TransitionType.FADE, TransitionAnimation.CLOSE)

@JvmName("exFinishDialogOverrideTransitionOf")
fun exFinishDialogOverrideTransition(activity: Activity) = activity.exFinishDialogOverrideTransition()

/**
 * Sets the enter/exit animations of the pending screen change. TO_TOP slides the new screen up
 * from the bottom and closes upwards; TO_BOTTOM opens from the top and closes downwards; null
 * slides in from the right and back out to the right.
 */
fun Activity.exOverrideTransition(type: TransitionType?, anim: TransitionAnimation) {
    val open = anim == TransitionAnimation.OPEN
    val (enter, exit) = when (type) {
        TransitionType.FADE -> AnimRes.fade_in to AnimRes.fade_out
        TransitionType.TO_TOP -> if (open) AnimRes.show_from_bottom to AnimRes.none else AnimRes.none to AnimRes.hide_to_top
        TransitionType.TO_BOTTOM -> if (open) AnimRes.show_from_top to AnimRes.none else AnimRes.none to AnimRes.hide_to_bottom
        null -> if (open) AnimRes.show_from_right to AnimRes.hide_to_left else AnimRes.show_from_left to AnimRes.hide_to_right
    }
    overridePendingTransition(enter, exit)
}
