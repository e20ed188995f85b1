/*
 * Provides a shared base for screens: it keeps the screen on, routes every back press through one
 * path that is blocked while a progress overlay is showing, sets up the toolbar, and manages a
 * draggable display-lock overlay and a full-screen progress overlay. The lock overlay is inflated
 * once. Its on/off state and button position are read from and written to DisplayLockPrefs, and
 * updateLockView redraws it after each change. The progress overlay is also inflated once into
 * android.R.id.content and is then only shown or hidden, with a Mutex taken by tryLock so
 * overlapping show calls cannot inflate it twice.
 */
package app.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.ContentLoadingProgressBar
import androidx.viewbinding.ViewBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.withContext
import app.prefs.DisplayLockPrefs
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import kotlin.math.roundToInt

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Set to this activity in onCreate and nulled in onDestroy; setToolbarTitle and
     * setToolbarTitleRes return without effect while it is null.
     */
    @JvmField
    protected var context: Context? = null
    @JvmField
    var activity: Activity? = null

    /**
     * Inflated by the first setDisplayLockEnabled call that passes the DisplayLockPrefs.getUseYn
     * check, then reused; updateLockView dereferences it with !!, so it may only run after that
     * inflation.
     */
    private var lockView: View? = null

    /**
     * The three progress views are created together by the first showProgress or
     * showProgressDialog call and are reset to null when a show call throws, so the next call
     * inflates them again.
     */
    private var mContentView: View? = null
    private var mProgressView: View? = null
    private var mProgressBar: ContentLoadingProgressBar? = null

    /**
     * True while the lock is on; it is loaded from DisplayLockPrefs.getYn and written back through
     * setYn on each toggle.
     */
    private var isCheckLockView = false
    /**
     * Set by a long press on the lock button and cleared on ACTION_UP; until it is set,
     * onLockButtonTouch returns false so ordinary clicks still reach onLockButtonClick.
     */
    private var isDragging = false

    @JvmField
    protected var log: Logger = LoggerFactory.getLogger(this::class.java)
    @JvmField
    val logTag = "mhdapp"
    @JvmField
    val TAG: String = this::class.java.simpleName
    /**
     * Only tryLock is used, so a show call that finds the lock held does nothing instead of
     * waiting; every path that takes it must unlock it, including early returns.
     */
    private val mutex = Mutex()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // 화면 꺼짐 방지
        this.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

        // Registering with this activity as owner ties the callback to its lifecycle.
        onBackPressedDispatcher.addCallback(this, backPressedCallback)

        context = this
        activity = this
    }

    /**
     * Property initializers run at construction, so this object already exists when onCreate
     * registers it; because it is enabled from the start, it drops presses while the progress
     * overlay is visible and otherwise hands over to onBackPressed.
     */
    private val backPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            if (mProgressView?.visibility == View.VISIBLE) {
                return
            }
            onBackPressed()
        }
    }

    private var customBackCallback: OnBackPressedCallback? = null

    /** Replaces the default finish on back; subclasses may also override the getter. */
    protected open fun getCustomBackCallback(): OnBackPressedCallback? = customBackCallback

    /**
     * Passing null restores the default of finishing the activity.
     */
    protected fun setCustomBackCallback(callback: OnBackPressedCallback?) {
        customBackCallback = callback
    }

    /**
     * The system back callback and the toolbar navigation icon both end up here. The press is
     * ignored while the progress overlay is visible; otherwise it goes to the custom callback if
     * one is set, else the activity finishes. handleOnBackPressed is called directly, so the
     * custom callback's isEnabled flag is not consulted.
     */
    override fun onBackPressed() { // custom backPress
        if (mProgressView?.visibility == View.VISIBLE) {
            return
        }
        val callback = getCustomBackCallback()
        if (callback != null) {
            callback.handleOnBackPressed()
        } else {
            finish()
        }
    }

    /**
     * Needs a Toolbar with id tb in the current layout, so it must run after the content view is
     * set; a missing view throws on the non-null assignment, and that exception is caught below,
     * logged to both Log and the slf4j logger, and the rest of the setup is skipped.
     */
    protected fun toolbarSetting(title: String?, resId: Int = R.drawable.common_activity_btn_title_back) {
        try {
            val toolbar: Toolbar = findViewById(R.id.tb)
            setSupportActionBar(toolbar)
            // Routes the navigation icon through onBackPressed so the progress block and the
            // custom callback apply here too.
            toolbar.setNavigationOnClickListener {
                onBackPressed()
            }
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
            supportActionBar?.setHomeAsUpIndicator(resId)
            supportActionBar?.run{
                this.title = title
            }
        }
        catch (e: Exception) {
            Log.e(logTag, "toolbarSetting error", e)
            log.error("toolbarSetting error", e)
        }
    }

    /**
     * Always uses the default back icon.
     */
    protected fun setToolbarTitle(title: String) {

        if (context == null) return

        toolbarSetting(title, R.drawable.common_activity_btn_title_back)
    }

    /**
     * Resolves the string resource through the stored context, so nothing happens before onCreate
     * or after onDestroy.
     */
    protected fun setToolbarTitleRes(resId: Int) {
        val context: Context = this.context ?: return

        toolbarSetting(context.getString(resId), R.drawable.common_activity_btn_title_back)
    }

    override fun onDestroy() {
        try {
            this.activity = null
            this.context = null
        } catch (e: Exception) {
        }
        super.onDestroy()
    }

    /**
     * The Lazy inflates on first access using the activity's layoutInflater; NONE mode skips
     * synchronization, so first access is expected from a single thread.
     */
    fun <VB : ViewBinding> AppCompatActivity.viewBinding(bindingInflater: (LayoutInflater) -> VB): Lazy<VB> =
        lazy(LazyThreadSafetyMode.NONE) { bindingInflater.invoke(layoutInflater) }

    /**
     * Forwards every argument to the Context extension of the same name on applicationContext,
     * returning null when applicationContext is null.
     */
    fun Activity.toast(
        message: Any?,
        arg: Any? = null,
        duration: Int = Toast.LENGTH_SHORT,
        gravity: Int = -1,
        xOffset: Int = -1,
        yOffset: Int = -1
    ): Toast? {
        return applicationContext?.toast(message, arg, duration, gravity, xOffset, yOffset)
    }

    /**
     * The three wrappers below forward the same way, to the long and async variants.
     */
    fun Activity.longToast(message: Any?, arg: Any? = null): Toast? {
        return applicationContext?.longToast(message, arg)
    }

    fun Activity.asyncToast(message: Any?, arg: Any? = null): Unit? {
        return applicationContext?.asyncToast(message, arg)
    }

    fun Activity.asyncLongToast(message: Any?, arg: Any? = null): Unit? {
        return applicationContext?.asyncLongToast(message, arg)
    }

    /**
     * When DisplayLockPrefs.getUseYn is false, this hides any existing overlay and stops.
     * Otherwise it inflates the overlay once, attaching it to parentView or, with no parent, to
     * the activity content at full size. It then loads the lock state and saved position, shows
     * the overlay, and places the button after the next layout pass.
     */
    protected fun setDisplayLockEnabled(isEnabled: Boolean = false, parentView: ViewGroup? = null, gravity: Int = Gravity.TOP or Gravity.RIGHT, assignNo: String? = null) {
        if (!DisplayLockPrefs.getUseYn(this)) {
            if (lockView != null) {
                lockView!!.visibility = View.GONE
            }
            return
        }
        if (lockView == null) {
            // Inflated with the parent only for layout params; it is attached explicitly below.
            lockView = LayoutInflater.from(this).inflate(R.layout.common_activity_display_lock, parentView, false)
            if (parentView != null) {
                parentView.addView(lockView)
            } else {
                addContentView(lockView, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT))
            }
            // Only on first inflation, and before getYn is read below, so isEnabled true makes the
            // overlay start unlocked.
            if (isEnabled) {
                DisplayLockPrefs.setYn(this, false)
            }

            // Listeners are wired only inside this one-time block, so repeated calls do not stack
            // them.
            lockView!!.findViewById<View>(R.id.rlLockBg).setOnClickListener { onLockBackgroundClick(it) }
            lockView!!.findViewById<View>(R.id.btnLock).setOnClickListener { onLockButtonClick(it) }
            lockView!!.findViewById<View>(R.id.btnLock).setOnLongClickListener { onLockButtonLongClick(it) }
            lockView!!.findViewById<View>(R.id.btnLock).setOnTouchListener { v: View, event: MotionEvent -> onLockButtonTouch(v, event) }

        }
        isCheckLockView = DisplayLockPrefs.getYn(this)
        // Pixel inset kept between the button and the overlay edges.
        val rightMargin = 10
        var x = DisplayLockPrefs.getX(this)
        var y = DisplayLockPrefs.getY(this)
        lockView!!.visibility = View.VISIBLE

        // Widths and heights are zero until layout, so placement waits for a global layout pass;
        // the listener removes itself first so it runs once per call.
        lockView!!.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            @SuppressLint("CutPasteId", "RtlHardcoded")
            override fun onGlobalLayout() {
                lockView!!.viewTreeObserver.removeOnGlobalLayoutListener(this)

                // A saved drag position, where neither value is -1, takes priority over assignNo
                // and gravity.
                if (x != -1 && y != -1) {
                    lockView!!.findViewById<View>(R.id.btnLock).x = x.toFloat()
                    lockView!!.findViewById<View>(R.id.btnLock).y = y.toFloat()

                    return
                }

                // A non-empty assignNo overrides gravity. Prefixes AA, AS and MS go bottom-left,
                // AW goes bottom-right raised a further 120 pixels, and any other prefix goes
                // top-right. With a 1080x1920 overlay and a 100x100 button, AW gives x =
                // 1080-100-10 = 970 and y = 1920-100-10-120 = 1690.
                if (!assignNo.isNullOrEmpty()) {
                    val prefix = assignNo.subSequence(0, 2)
                    if (prefix == "AA" || prefix == "AS" || prefix == "MS") {
                        x = rightMargin
                        y = lockView!!.height - lockView!!.findViewById<View>(R.id.btnLock).height - rightMargin
                    }
                    else if (prefix == "AW") {
                        x = lockView!!.width - lockView!!.findViewById<View>(R.id.btnLock).width - rightMargin
                        y = (lockView!!.height - lockView!!.findViewById<View>(R.id.btnLock).height - rightMargin - 120)
                    }
                    else {
                        x = lockView!!.width - lockView!!.findViewById<View>(R.id.btnLock).width - rightMargin
                        y = rightMargin
                    }
                }
                else {
                    // Only these four exact flag combinations match; any other value, including a
                    // single flag, falls to top-right, which for the sizes above is x 970, y 10.
                    when (gravity) {
                        Gravity.TOP or Gravity.RIGHT -> {
                            x = lockView!!.width - lockView!!.findViewById<View>(R.id.btnLock).width - rightMargin
                            y = rightMargin
                        }

                        Gravity.BOTTOM or Gravity.RIGHT -> {
                            x = lockView!!.width - lockView!!.findViewById<View>(R.id.btnLock).width - rightMargin
                            y = lockView!!.height - lockView!!.findViewById<View>(R.id.btnLock).height - rightMargin
                        }

                        Gravity.BOTTOM or Gravity.LEFT -> {
                            x = rightMargin
                            y = lockView!!.height - lockView!!.findViewById<View>(R.id.btnLock).height - rightMargin
                        }

                        Gravity.TOP or Gravity.LEFT -> {
                            x = rightMargin
                            y = rightMargin
                        }

                        else -> {
                            x = lockView!!.width - lockView!!.findViewById<View>(R.id.btnLock).width - rightMargin
                            y = rightMargin
                        }
                    }
                }

                // The computed position is only applied to the view, not stored; only a finished
                // drag writes coordinates to DisplayLockPrefs.
                lockView!!.findViewById<View>(R.id.btnLock).x = x.toFloat()
                lockView!!.findViewById<View>(R.id.btnLock).y = y.toFloat()
            }

        })
        // Applies the loaded lock state immediately, without waiting for layout.
        updateLockView()
    }

    @SuppressLint("RtlHardcoded")
    private fun onLockButtonClick(view: View) {
        isCheckLockView = !isCheckLockView

        // Persisted so a later setDisplayLockEnabled call restores the same state.
        DisplayLockPrefs.setYn(this, isCheckLockView)

        if (isCheckLockView) {
            asyncToast(R.string.common_activity_screen_lock_y)
        } else {
            asyncToast(R.string.common_activity_screen_lock_n)
        }
        updateLockView()
    }

    /**
     * While locked, the button shows common_activity_ic_lock_off and the background view rlLockBg
     * is visible; while unlocked, it shows common_activity_ic_lock_on and rlLockBg is gone.
     */
    private fun updateLockView() {
        val dialog: View = lockView!!
        val rlLockBg = dialog.findViewById<View>(R.id.rlLockBg)
        val btnLock = dialog.findViewById<View>(R.id.btnLock)

        if (isCheckLockView) {
            btnLock.setBackgroundResource(R.drawable.common_activity_ic_lock_off)
            rlLockBg.visibility = View.VISIBLE
        } else {
            btnLock.setBackgroundResource(R.drawable.common_activity_ic_lock_on)
            rlLockBg.visibility = View.GONE
        }
    }

    /**
     * Returning true consumes the long press, so releasing it does not also fire the click toggle.
     */
    private fun onLockButtonLongClick(view: View): Boolean {
        isDragging = true
        return true
    }

    /**
     * While locked, clicks landing on the visible background only show a toast.
     */
    private fun onLockBackgroundClick(v: View?) {
        asyncToast(R.string.common_activity_screen_lock_ing)
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun onLockButtonTouch(v: View, event: MotionEvent): Boolean {
        if (isDragging) {
            val parentWidth = (v.parent as ViewGroup).width
            val parentHeight = (v.parent as ViewGroup).height

            when (event.action) {
                MotionEvent.ACTION_MOVE -> {
                    if (isDragging) {
                        // event.x is relative to the button, so v.x + event.x is the finger
                        // position in the parent, and subtracting half the width centres the
                        // button under it: with v.x 200, event.x 30 and width 100, the button
                        // moves to 180.
                        val moveX = v.x + event.x - v.width / 2
                        val moveY = v.y + event.y - v.height / 2

                        v.x = moveX
                        v.y = moveY
                    }
                }

                MotionEvent.ACTION_UP -> {
                    // Clamps the button inside the parent on release: with parentWidth 1080 and
                    // width 100, v.x 1010 overflows and becomes 980, and a negative v.x becomes 0.
                    val resultX = if (v.x < 0) {
                        0
                    } else if ((v.x + v.width) > parentWidth) {
                        parentWidth - v.width
                    } else {
                        v.x.roundToInt()
                    }

                    val resultY = if (v.y < 0) {
                        0
                    } else if ((v.y + v.height) > parentHeight) {
                        parentHeight - v.height
                    } else {
                        v.y.roundToInt()
                    }

                    v.x = resultX.toFloat()
                    v.y = resultY.toFloat()

                    isDragging = false

                    // Stored so the next setDisplayLockEnabled call uses this position instead of
                    // computing one.
                    DisplayLockPrefs.setX(this, resultX)
                    DisplayLockPrefs.setY(this, resultY)
                }
            }
            return true
        }
        return false
    }

    /**
     * Both handlers consume their events so touches and hovers on the progress overlay do not
     * reach the views beneath it.
     */
    private fun ignoreTouch(v: View, event: MotionEvent): Boolean {
        return true
    }

    private fun ignoreHover(v: View, event: MotionEvent): Boolean {
        return true
    }

    // 커스텀 프로그래스바
    @SuppressLint("ClickableViewAccessibility")
    suspend fun showProgress() {
        // View work is switched to the main thread, and a caller that finds the mutex held returns
        // at once without showing anything.
        withContext(Dispatchers.Main) {
            try {
                if (mutex.tryLock()) {

                    // 액티비티 종료 중이면 로딩바 표시하지 않음
                    if (isFinishing) {
                        mutex.unlock()
                        return@withContext
                    }

                    // An overlay that is already visible is left alone.
                    if (mProgressView != null && mProgressView!!.visibility == View.VISIBLE) {
                        mutex.unlock()
                        return@withContext
                    }

                    // Runs on first use or after a failure reset; the overlay is added last to the
                    // content view, so it sits above the existing layout.
                    if (mContentView == null || mProgressView == null) {
                        mContentView = findViewById(android.R.id.content)
                        mProgressView = LayoutInflater
                            .from(this@BaseActivity)
                            .inflate(R.layout.common_activity_dialog_progress, mContentView as ViewGroup, false)
                            .apply {
                                this.setOnTouchListener { v, event -> ignoreTouch(v, event) }
                                this.setOnHoverListener { v, event -> ignoreHover(v, event) }

                                (mContentView as ViewGroup).addView(this)
                                mProgressBar = this.findViewById<LinearLayoutCompat>(R.id.layout_root)?.findViewById(R.id.pb_loading)
                            }
                    }
                    mProgressView?.visibility = View.VISIBLE
                    mProgressBar?.show()
                    mutex.unlock()
                }
            } catch (e: Exception) {
                // Each step is guarded separately so a failure in one still lets the references
                // reset. Unlocking a Mutex that is not held throws IllegalStateException, which is
                // swallowed here.
                try { mProgressBar?.hide() } catch (ignored: Exception) { Log.w(logTag, "showProgress mProgressView") }
                try { mProgressView?.visibility = View.GONE } catch (ignored: Exception) { Log.w(logTag, "showProgress mProgressLayout") }

                mContentView = null
                mProgressView = null
                mProgressBar = null
                try {
                    mutex.unlock()
                } catch (ignored: Exception) {}
                Log.e(logTag, "showProgress error", e)
                log.error("showProgress error", e)
            }
        }
    }

    // 커스텀 프로그래스바
    @SuppressLint("ClickableViewAccessibility")
    fun showProgressDialog() {
        try {
            if (mutex.tryLock()) {

                // 액티비티 종료 중이면 로딩바 표시하지 않음
                if (isFinishing) {
                    mutex.unlock()
                    return
                }

                if (mProgressView != null && mProgressView!!.visibility == View.VISIBLE) {
                    mutex.unlock()
                    return
                }

                if (mContentView == null || mProgressView == null) {
                    mContentView = findViewById(android.R.id.content)
                    mProgressView = LayoutInflater
                        .from(this@BaseActivity)
                        .inflate(R.layout.common_activity_dialog_progress, mContentView as ViewGroup, false)
                        .apply {
                            this.setOnTouchListener { v, event -> ignoreTouch(v, event) }
                            this.setOnHoverListener { v, event -> ignoreHover(v, event) }

                            (mContentView as ViewGroup).addView(this)
                            mProgressBar = this.findViewById<LinearLayoutCompat>(R.id.layout_root)?.findViewById(R.id.pb_loading)
                        }
                }
                mProgressView?.visibility = View.VISIBLE
                mProgressBar?.show()
                mutex.unlock()
            }
        } catch (e: Exception) {
            try { mProgressBar?.hide() } catch (ignored: Exception) { Log.w(logTag, "showProgressDialog mProgressView") }
            try { mProgressView?.visibility = View.GONE } catch (ignored: Exception) { Log.w(logTag, "showProgressDialog mProgressLayout") }

            mContentView = null
            mProgressView = null
            try {
                mutex.unlock()
            } catch (ignored: Exception) {}
            Log.e(logTag, "showProgressDialog error", e)
            log.error("showProgressDialog error", e)
        }
    }

    // 커스텀 프로그레스 다이얼로그 취소
    suspend fun dismissProgress() {
        // Skipped while finishing. Only visibility changes, so the view stays attached for reuse
        // by the next show call; the mutex is not taken here.
        withContext(Dispatchers.Main) {
            if (isFinishing) return@withContext
            try { mProgressBar?.hide() } catch (ignored: Exception) { Log.w(logTag, "dismissProgress") }
            mProgressView?.visibility = View.GONE
        }
    }

    // 커스텀 프로그레스 다이얼로그 취소
    fun dismissProgressDialog() {
        // Non-suspending form of dismissProgress for callers already on the main thread.
        if (isFinishing) return
        try { mProgressBar?.hide() } catch (ignored: Exception) { Log.w(logTag, "dismissProgressDialog") }
        mProgressView?.visibility = View.GONE
    }

    override fun onPause() {
        super.onPause()
        // viewFlag lives in the companion, so it is shared by every subclass instance and reflects
        // the lifecycle call that ran last.
        viewFlag = false
    }

    override fun onResume() {
        super.onResume()
        viewFlag = true
    }

    companion object {
        private var viewFlag = false
        @JvmStatic
        fun getViewFlag() : Boolean {
            return viewFlag
        }

        /** `BaseActivity.toast(activity, activity, msg[, fallback])`: the receiver is repeated; [message] or else [fallback] is shown. */
        @JvmStatic
        fun toast(context: Context?, receiver: Any?, message: Any?, fallback: Any? = null): Toast? = context.toast(message, fallback)

        /**
         * receiver is not used; only context and message are forwarded.
         */
        @JvmStatic
        fun asyncToast(context: Context?, receiver: Any?, message: Any?) = context.asyncToast(message)
    }

}
