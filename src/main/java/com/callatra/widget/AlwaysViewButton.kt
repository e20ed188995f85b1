package com.callatra.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton

/**
 * Floating widget button of the main screen, which the user may drag by a long press (the screen
 * sets its own touch listener); a tap still goes through performClick.
 */
class AlwaysViewButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatButton(context, attrs) {
    override fun performClick(): Boolean = super.performClick()
}
