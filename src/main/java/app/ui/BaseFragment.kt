/*
 * Gives fragments a shared logger and tag. It also offers progress show and dismiss calls that
 * forward to the host activity only when that activity is a BaseActivity, and do nothing
 * otherwise. The toast helpers take the application context through the fragment's activity. A
 * missing fragment or activity therefore passes a null context on to the Context-level helpers.
 */
package app.ui

import android.widget.Toast

import androidx.fragment.app.Fragment

import org.slf4j.Logger
import org.slf4j.LoggerFactory

open class BaseFragment : Fragment {
    constructor() : super()
    constructor(contentLayoutId: Int) : super(contentLayoutId)

    /**
     * Logger and TAG are named after the runtime subclass, not BaseFragment.
     */
    @JvmField
    protected var logger: Logger = LoggerFactory.getLogger(this::class.java)
    @JvmField
    val TAG: String = this::class.java.simpleName

    /**
     * This method and the three below do nothing when the activity is null or is not a
     * BaseActivity.
     */
    suspend fun showProgress() {
        if (this.activity is BaseActivity)
            (this.activity as BaseActivity).showProgress()
    }

    suspend fun dismissProgress() {
        if (this.activity is BaseActivity)
            (this.activity as BaseActivity).dismissProgress()
    }

    fun showProgressDialog() {
        if (this.activity is BaseActivity)
            (this.activity as BaseActivity).showProgressDialog()
    }

    fun dismissProgressDialog() {
        if (this.activity is BaseActivity)
            (this.activity as BaseActivity).dismissProgressDialog()
    }

    /**
     * True when the fragment is not added, is detached or is being removed. Check it before
     * touching views or the activity.
     */
    fun isCloseFragment(): Boolean {
        return !isAdded || isDetached || isRemoving
    }

    fun finishActivity() {
        activity?.finish()
    }

    /**
     * The receiver may be null. A null fragment or activity passes a null context to the Context
     * extension, and that extension decides what happens.
     */
    fun Fragment?.asyncToast(message: Any?, subMessage: Any? = null) {
        this?.activity?.applicationContext.asyncToast(message, subMessage)
    }

    fun Fragment?.asyncLongToast(message: Any?, subMessage: Any? = null) {
        this?.activity?.applicationContext.asyncLongToast(message, subMessage)
    }

    fun Fragment?.toast(message: Any?, subMessage: Any? = null): Toast? {
        return this?.activity?.applicationContext.toast(message, subMessage)
    }

    fun Fragment?.longToast(message: Any?, subMessage: Any? = null): Toast? {
        return this?.activity?.applicationContext.longToast(message, subMessage)
    }

}
