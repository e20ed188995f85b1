package listeners

/** Outcome of a request whose reply the caller has already handled. */
interface ResultCallback {
    fun onSuccess(response: String)
    fun onFail(msg: String)
}
