package app.prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * The screen-lock button of [app.ui.BaseActivity]: whether it is offered, whether the screen is
 * locked, and where the button was dragged to (-1 while never moved).
 */
object DisplayLockPrefs {
    private fun prefs(context: Context): SharedPreferences =
        context.getSharedPreferences("DISPLAY_LOCK", Context.MODE_PRIVATE)

    fun getUseYn(context: Context) = prefs(context).getBoolean("USE_YN", true)
    fun getYn(context: Context) = prefs(context).getBoolean("LOCK_YN", false)
    fun setYn(context: Context, locked: Boolean) = prefs(context).edit().putBoolean("LOCK_YN", locked).apply()
    fun getX(context: Context) = prefs(context).getInt("X", -1)
    fun getY(context: Context) = prefs(context).getInt("Y", -1)
    fun setX(context: Context, x: Int) = prefs(context).edit().putInt("X", x).apply()
    fun setY(context: Context, y: Int) = prefs(context).edit().putInt("Y", y).apply()
}
