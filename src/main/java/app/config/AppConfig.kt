package app.config

/**
 * Fixed settings of this build: the request timeout in ms, the device name sent to the server
 * (also the HTTP `DEVICE` header), the use type ("T" is a test build, which adds the test version
 * suffix) and the URL scheme the payment app returns to.
 */
data class AppConfig(
    val timeoutMillis: Long,
    val deviceName: String,
    val appUseType: String,
    val paymentScheme: String,
)
