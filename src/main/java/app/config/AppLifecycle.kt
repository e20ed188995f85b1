package app.config

import android.app.Activity
import android.app.Application
import android.os.Bundle

/**
 * Tells whether the app is in the foreground, counting started activities, and reports the
 * changes to its listeners. The last one built is [instance].
 */
class AppLifecycle(private val application: Application) : Application.ActivityLifecycleCallbacks {

    interface Callbacks {
        fun onBecameForeground()
        fun onBecameBackground()
        fun onBecameResume(activity: Activity)
        fun onCreatedActivity(activity: Activity)
    }

    private val listeners = mutableListOf<Callbacks>()
    private var startedCount = 0

    val isForeground: Boolean
        get() = startedCount > 0

    @JvmName("isForegroundNow")
    fun isForeground(): Boolean = isForeground

    init {
        application.registerActivityLifecycleCallbacks(this)
        instance = this
    }

    fun addListener(listener: Callbacks) {
        listeners.add(listener)
    }

    fun unregisterCallbacks() {
        application.unregisterActivityLifecycleCallbacks(this)
        listeners.clear()
        if (instance === this) instance = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        // The activity's own onCreate sets its content after this call: listeners get it once that content is there.
        activity.window.decorView.post { listeners.toList().forEach { it.onCreatedActivity(activity) } }
    }

    override fun onActivityStarted(activity: Activity) {
        if (startedCount++ == 0) listeners.toList().forEach { it.onBecameForeground() }
    }

    override fun onActivityResumed(activity: Activity) {
        listeners.toList().forEach { it.onBecameResume(activity) }
    }

    override fun onActivityPaused(activity: Activity) {}

    override fun onActivityStopped(activity: Activity) {
        if (startedCount > 0 && --startedCount == 0) {
            listeners.toList().forEach { it.onBecameBackground() }
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        @JvmStatic
        var instance: AppLifecycle? = null
            private set
    }
}
