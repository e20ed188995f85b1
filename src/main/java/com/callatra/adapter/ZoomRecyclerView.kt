/*
 * Turns two-finger pinches into enlargement and reduction callbacks on an optional ZoomListener,
 * and passes other touches to normal RecyclerView handling. onTouchEvent keeps the pinch baseline
 * in previousDistance and isZooming. distance gives the straight-line gap between the first two
 * pointers.
 */
package com.callatra.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.sqrt

class ZoomRecyclerView : RecyclerView {
    companion object {
        /**
         * This is the change in pinch distance needed for each callback. For example, going from a
         * baseline of 300 to 460 fires enlargement and moves the baseline to 460.
         */
        private const val tolerance = 150
    }

    interface ZoomListener {
        fun enlargement()
        fun reduction()
    }

    private var zoomListener: ZoomListener? = null

    private var previousDistance = 0.0
    /**
     * This stays true from the first two-pointer move until a pointer lifts.
     */
    private var isZooming = false

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    fun setZoomListener(zoomListener: ZoomListener?) {
        this.zoomListener = zoomListener
    }

    private fun distance(x1: Float, y1: Float, x2: Float, y2: Float): Double {

        val dx = x2 - x1
        val dy = y2 - y1

        return sqrt((dx * dx + dy * dy).toDouble())
    }

    // A two-finger move notifies the listener each time the pinch distance changes by more than the tolerance.
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        return when (event.actionMasked) {
            MotionEvent.ACTION_POINTER_UP,
            MotionEvent.ACTION_UP -> {
                // Lifting any pointer ends the pinch, so the next pinch takes a fresh baseline.
                isZooming = false
                super.onTouchEvent(event)
            }

            MotionEvent.ACTION_MOVE -> {
                if (event.pointerCount >= 2) {
                    // The first move only records the baseline, so it never fires a callback.
                    if (!isZooming) {
                        previousDistance =
                            distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1))
                    }

                    isZooming = true
                    val distance = distance(event.getX(0), event.getY(0), event.getX(1), event.getY(1))

                    // Changes within the tolerance keep the old baseline, so slow movement adds up
                    // until it passes 150.
                    if (distance - previousDistance > tolerance) {
                        previousDistance = distance
                        zoomListener?.enlargement()
                    } else if (previousDistance - distance > tolerance) {
                        previousDistance = distance
                        zoomListener?.reduction()
                    }
                } else {
                    return super.onTouchEvent(event)
                }
                // Pinch moves skip super, so the list does not scroll while zooming.
                false
            }
            else -> {
                super.onTouchEvent(event)
            }
        }
    }
}
