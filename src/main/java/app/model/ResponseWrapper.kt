package app.model

import kotlinx.serialization.Serializable

/** WebView bridge message whose "value" is a string; some prompts carry JSON in it, parsed again by the receiver. */
@Serializable
data class ResponseWrapper(val value: String = "")
