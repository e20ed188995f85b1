/*
 * Forwards each call to the extension functions imported as start and finishTransition, so Java
 * code can call them as static methods with optional launcher and transition.
 */
package app.launcher

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.fragment.app.Fragment
import extension.TransitionType
import extension.exFinishActivityOverrideTransition as finishTransition
import extension.exStartActivity as start

/** Object form of the extension.exStartActivity family, for callers that name the launcher. */
object ActivityLauncher {
    @JvmStatic
    @JvmOverloads
    fun exStartActivity(context: Context?, intent: Intent, launcher: ActivityResultLauncher<in Intent>? = null, transitionType: TransitionType? = null) =
        context.start(intent, launcher, transitionType)

    /**
     * Same as the Context overload, but the receiver passed on is a nullable Fragment.
     */
    @JvmStatic
    @JvmOverloads
    fun exStartActivity(fragment: Fragment?, intent: Intent, launcher: ActivityResultLauncher<in Intent>? = null, transitionType: TransitionType? = null) =
        fragment.start(intent, launcher, transitionType)

    @JvmStatic
    fun exFinishActivityOverrideTransition(activity: Activity) = activity.finishTransition()
}
