/*
 * Implements BaseView by forwarding each call to the wrapped BaseActivity, and subclass navigators
 * reach the screen through the public activity field. Progress calls are suspend functions that
 * await the activity's own suspend methods. Toasts go through asyncToast, and string lookups use
 * the activity's resources, with or without format arguments.
 */
package app.navigation

import androidx.annotation.StringRes
import app.ui.BaseActivity
import app.ui.asyncToast

/**
 * [BaseView] Interface 의 구현
 */
open class BaseActivityNavigator(val activity: BaseActivity) : BaseView {

    override suspend fun dismissProgress() {
        activity.dismissProgress()
    }

    override suspend fun dismissProgressDialog() {
        activity.dismissProgressDialog()
    }

    override fun finish() {
        activity.finish()
    }

    override fun getString(@StringRes resId: Int): String {
        val result = activity.getString(resId)
        return result
    }

    override fun getString(@StringRes resId: Int, vararg formatArgs: Any?): String {
        val result = activity.getString(resId, *formatArgs)
        return result
    }

    override suspend fun showProgress() {
        activity.showProgress()
    }

    override suspend fun showProgressDialog() {
        activity.showProgressDialog()
    }

    override fun showToast(message: String) {
        asyncToast(activity, message)
    }

    override fun showToast(@StringRes resId: Int) {
        asyncToast(activity, resId)
    }
}
