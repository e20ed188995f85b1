package session

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import api.UserService
import app.config.MainApplication
import app.config.MannaPrefs
import app.res.ResourceKeys
import app.res.StringResources
import app.ui.toast
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Automatic logout after inactivity. Every touch stores LAST_TOUCH_TIME_MILLIS (MainApplication);
 * once CLIENT_SESSION_CHECK_TIME minutes (default 30) pass without one, the user is logged out.
 */
object SessionChecker {
    private const val PREF_MINUTES = "CLIENT_SESSION_CHECK_TIME"
    private const val PREF_LAST_TOUCH = "LAST_TOUCH_TIME_MILLIS"

    /** True from Main's start until the idle logout; the setting is offered only then. */
    var isCheck = false
        private set

    private fun minutes() = MannaPrefs.get(PREF_MINUTES, 30)

    /** Starts the check for the logged-in user, idle from now; [done] gets the length in minutes. */
    fun initSessionSetting(context: Context, done: (minutes: Int, error: Exception?) -> Unit) {
        try {
            MannaPrefs.put(PREF_LAST_TOUCH, System.currentTimeMillis())
            isCheck = true
            done(minutes(), null)
        } catch (e: Exception) {
            done(minutes(), e)
        }
    }

    /** Lets the user pick the session length; [done] gets the dialog and the chosen minutes. */
    fun openSessionSetting(activity: Activity, done: (dialog: DialogInterface, minutes: Int) -> Unit) {
        val names = activity.resources.getStringArray(ResourceKeys.client_session_check_time_name)
        val values = activity.resources.getStringArray(ResourceKeys.client_session_check_time_value).map { it.trim().toInt() }
        AlertDialog.Builder(activity)
            .setTitle(StringResources.setting_system_session)
            .setSingleChoiceItems(names, values.indexOf(minutes())) { dialog, which ->
                MannaPrefs.put(PREF_MINUTES, values[which])
                dialog.dismiss()
                done(dialog, values[which])
            }
            .setNegativeButton(StringResources.cancel, null)
            .show()
    }

    /** Logs out once the session length (0: never) has passed without a touch; true when it did. */
    fun sessionCheck(): Boolean {
        val minutes = minutes()
        if (!isCheck || minutes <= 0) return false
        val idle = System.currentTimeMillis() - MannaPrefs.get(PREF_LAST_TOUCH, System.currentTimeMillis())
        if (idle < minutes * 60_000L) return false
        isCheck = false
        MainScope().launch {
            MainApplication.appContext.toast("${minutes}분 동안 사용하지 않아 로그아웃되었습니다.")
            UserService.modUserLogOut(null)
        }
        return true
    }
}
