package app.common

import app.config.MainApplication
import app.res.StringResources

/** The text shown for a failure: the exception's own message, else the generic error message. */
object ExceptionMessages {
    fun getExceptionMessage(result: Result<*>): String =
        result.exceptionOrNull()?.let { getExceptionMessage(it) } ?: ""

    fun getExceptionMessage(e: Throwable): String =
        e.message?.takeIf { it.isNotBlank() } ?: MainApplication.appContext.getString(StringResources.error_message)
}
