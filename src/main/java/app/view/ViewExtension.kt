package app.view

import android.view.View

/** Disables the view for [ms] milliseconds (1 s by default), against double taps. */
fun View.disableBtn(ms: Int = 1000) {
    isEnabled = false
    postDelayed({ isEnabled = true }, ms.toLong())
}

@JvmName("disableBtnOf")
fun disableBtn(view: View, ms: Int) = view.disableBtn(ms)
