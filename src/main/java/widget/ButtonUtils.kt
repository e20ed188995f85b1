package widget

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.ui.LayoutIds
import app.ui.ViewIds
import app.view.disableBtn as disable

object ButtonUtils {
    @JvmStatic
    @JvmOverloads
    fun disableBtn(view: View, ms: Int = 1000) = view.disable(ms)

    /**
     * Adds the loading strip (common_activity_bottom_loading) at the bottom of the activity's
     * content, showing [descMessage] (the version label) when it is not empty. Its tv_1, tv_2 …
     * marks are filled by the caller's LOADING events. Returns the strip, or null without an activity.
     */
    @JvmStatic
    fun initLoading(activity: Activity?, descMessage: String): View? {
        val content = activity?.findViewById<ViewGroup>(android.R.id.content) ?: return null
        return attach(content, descMessage, Gravity.BOTTOM)
    }

    /** Same strip inside the activity's view [parentId]. */
    @JvmStatic
    fun initLoading(activity: Activity?, parentId: Int): View? {
        val parent = activity?.findViewById<ViewGroup>(parentId) ?: return null
        return attach(parent, "", null)
    }

    private fun attach(parent: ViewGroup, descMessage: String, gravity: Int?): View {
        val view = LayoutInflater.from(parent.context).inflate(LayoutIds.common_activity_bottom_loading, parent, false)
        if (gravity != null) (view.layoutParams as? FrameLayout.LayoutParams)?.gravity = gravity
        view.findViewById<TextView>(ViewIds.tv_app_version)?.apply {
            text = descMessage
            visibility = if (descMessage.isEmpty()) View.GONE else View.VISIBLE
        }
        parent.addView(view)
        return view
    }
}
