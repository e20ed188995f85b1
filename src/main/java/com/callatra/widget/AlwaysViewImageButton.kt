package com.callatra.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageButton

/** Image form of [AlwaysViewButton]: a draggable floating button. */
class AlwaysViewImageButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatImageButton(context, attrs) {
    override fun performClick(): Boolean = super.performClick()
}
