package app.navigation

/** The progress part of [BaseView]; each call may come from any coroutine. */
interface ProgressView {
    suspend fun showProgress()
    suspend fun dismissProgress()
    suspend fun showProgressDialog()
    suspend fun dismissProgressDialog()
}
