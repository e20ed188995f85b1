package app.util

import android.content.Context
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.InputMethodManager

object KeyboardHelper {
    /**
     * Filters an OnEditorActionListener call so each action is handled once: an IME action (no
     * key event) passes, and a hardware Enter passes only on its first key-down (not on key-up
     * or repeats).
     */
    @JvmStatic
    fun checkOnEditorActionListener(view: View?, actionId: Int, event: KeyEvent?): Boolean {
        if (event == null) return true
        return event.keyCode == KeyEvent.KEYCODE_ENTER && event.action == KeyEvent.ACTION_DOWN && event.repeatCount == 0
    }

    @JvmStatic
    fun hideKeyboard(context: Context, view: View) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
