package listeners

/** Outcome of a web page load: whether it succeeded, and the error text when it did not. */
fun interface ResponseListener {
    fun onResponse(isSuccess: Boolean, message: String)
}
