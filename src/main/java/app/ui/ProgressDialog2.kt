/*
 * A Dialog that lays a touch-blocking progress view over its own content until it is dismissed or
 * 30 seconds pass. showProgress inflates the overlay once into the dialog's content root. It then
 * holds a mutex and suspends on a rendezvous channel. dismissProgress and dismiss hide the overlay
 * and trySend on that channel to wake it. While the overlay is visible, back presses are ignored.
 * Code outside coroutines uses showProgressDialog and dismissProgressDialog, which launch on a new
 * MainScope.
 */
package app.ui

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.activity.OnBackPressedCallback

import androidx.viewbinding.ViewBinding

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeout

import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.sync.Mutex

import org.slf4j.Logger
import org.slf4j.LoggerFactory

open class ProgressDialog2(
    val mContext: Context
) : Dialog(mContext) {

    private var backPressedDispatcher: OnBackPressedCallback? = null

    /**
     * Subclasses can override this to return a callback that onBackPressed runs instead of
     * dismissing.
     */
    protected open fun getBackPressedDispatcher(): OnBackPressedCallback? = backPressedDispatcher

    // 日誌工具
    @JvmField
    protected var logger: Logger = LoggerFactory.getLogger(this::class.java)
    @JvmField
    protected val tag: String = this::class.java.simpleName

    @JvmField
    internal var container: View? = null
    @JvmField
    internal var progressView: View? = null

    /**
     * The channel has no buffer, so a send only goes through while showProgress is suspended in
     * receive.
     */
    @JvmField
    internal val progressChannel = Channel<Boolean>()
    /**
     * Held for as long as the overlay waits, so a second showProgress returns at once instead of
     * stacking.
     */
    private val progressMutex = Mutex()

    /**
     * Each helper returns null when the dialog or its context is null; otherwise it returns the
     * Context extension's result.
     */
    fun Dialog?.asyncToast(message: Any?, subMessage: Any? = null): Unit? {
        return this?.context?.let {
            it.asyncToast(message, subMessage)
        }
    }

    fun Dialog?.asyncLongToast(message: Any?, subMessage: Any? = null): Unit? {
        return this?.context?.let {
            it.asyncLongToast(message, subMessage)
        }
    }

    fun Dialog?.toast(message: Any?, subMessage: Any? = null): Toast? {
        return this?.context?.let {
            it.toast(message, subMessage)
        }
    }

    fun Dialog?.longToast(message: Any?, subMessage: Any? = null): Toast? {
        return this?.context?.let {
            it.longToast(message, subMessage)
        }
    }

    open override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    // 攔截back鍵
    override fun onBackPressed() {
        // 進度小視窗顯示中時不處理back鍵
        if (progressView?.visibility == View.VISIBLE) {
            return
        }
        // 再判斷是否有其他需要呼叫的dispatcher
        getBackPressedDispatcher()?.let {
            it.handleOnBackPressed()
            return
        }
        // 無特殊情況就是關閉窗體
        dismiss()
    }

    @SuppressLint("ClickableViewAccessibility")
    suspend fun showProgress(): Unit = withContext(Dispatchers.Main) {

        // Does nothing unless the dialog is on screen, because the overlay lives in the dialog's
        // content view.
        if (!isShowing) return@withContext
        try {
            // 已在顯示流程中就不重複進入
            if (!progressMutex.tryLock()) return@withContext

            // 最多等待progressWaitOpenTimeoutMS，逾時會自動關閉
            withTimeout(progressWaitOpenTimeoutMS) {
                // If the overlay is already visible, this ends the timeout block at once and the
                // mutex is released below.
                if (progressView?.visibility == View.VISIBLE) {
                    return@withTimeout
                }

                // Inflates only on first use or after an error cleared the cache. Example: a call
                // after dismissProgress just sets the cached view back to VISIBLE.
                if (container == null || progressView == null) {
                    val group = findViewById<View>(android.R.id.content) as ViewGroup
                    container = group
                    val view = LayoutInflater.from(mContext)
                        .inflate(
                            R.layout.common_activity_dialog_progress,
                            group,
                            false
                        )
                            .apply {
                                // 攔截觸控與滑過事件，避免穿透到下方畫面
                                setOnTouchListener { _, _ -> true }
                                setOnHoverListener { _, _ -> true }
                            }
                    progressView = view
                    group.addView(view)
                }

                // 進行中顯示小視窗，想關閉使用關閉事件dismissProgress
                progressView?.visibility = View.VISIBLE
                // 等待dismissProgress經由通道送來的關閉通知
                progressChannel.receive()

            }

            // Reached when receive got a signal or the view was already visible.
            progressMutex.unlock()
            return@withContext
        } catch (e: TimeoutCancellationException) {
            // 逾時就關閉進度小視窗
            Log.w(tag, "showProgress timeout", e)
            // After 30000 ms this hides the overlay. Its trySend finds no receiver, so the signal
            // is dropped.
            dismissProgress()
            progressMutex.unlock()
            return@withContext
        } catch (e: Exception) {
            // Other failures, cancellation included, clear the cached views so the next call
            // inflates again, and they release the mutex.
            Log.e(tag, "showProgress error", e)
            container = null
            progressView = null
            logger.error("showProgress error", e)
            progressMutex.unlock()
            return@withContext
        }
    }

    fun showProgressDialog() {
        // Each call makes a new MainScope, so the job is not tied to the dialog's lifetime.
        MainScope().launch {
            showProgress()
        }
    }

    suspend fun dismissProgress() = withContext(Dispatchers.Main) {
        // When the dialog is not showing, the overlay is left as it is and no signal is sent.
        if (!isShowing) return@withContext

        progressView?.visibility = View.GONE

        // Delivered only when showProgress is already waiting; otherwise the signal is dropped.
        try {
            // 通知showProgress中等待的receive結束
            progressChannel.trySend(true)
        } catch (e: Exception) {
            // ignore
        }
    }

    fun dismissProgressDialog() {
        MainScope().launch {
            dismissProgress()
        }
    }

    override fun dismiss() {
        // Signalling wakes a pending receive, so showProgress returns and releases the mutex.
        try {
            // 確保沒有剩餘的等待會卡住過不去
            progressView?.visibility = View.GONE
            progressChannel.trySend(true)
        } catch (e: Exception) {
            // ignore
        }
        // Hiding the overlay and signalling first means no showProgress stays suspended after the
        // dialog closes.
        super.dismiss()
    }

    /**
     * 初始化一個viewbinding，
     * 使用上可以搭配例如
     * open class MyDialog(context: Context) : ProgressDialog2(context) {
     * val binding by viewBinding(CommonAccessTokenDialogBinding::inflate)
     * }
     */
    fun <VB : ViewBinding> Dialog.viewBinding(
        bindingInflater: (LayoutInflater) -> VB
    ): Lazy<VB> =
        lazy(LazyThreadSafetyMode.NONE) { bindingInflater.invoke(layoutInflater) }

    /**
     * 30000 ms, the longest time showProgress keeps the overlay before hiding it itself.
     */
    companion object {
        // 打開Progress等待時間
        private const val progressWaitOpenTimeoutMS = 1000L * 30
    }
}
