package app.util

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * JSON for the TCP protocol and the WebView bridge: builds the request envelope and decodes replies.
 */
object JsonUtil {
    val json: Json = Json {
        ignoreUnknownKeys = true
        coerceInputValues = true
        isLenient = true
    }

    /** `{"REQ_CODE","SVC_CODE","DATA"}`, plus `"OUTPUT_CNT"` only when [outputCnt] is given. */
    fun makeJson(requestCode: String, serviceCode: String, postData: String, outputCnt: String? = null): String =
        buildJsonObject {
            put("REQ_CODE", requestCode)
            put("SVC_CODE", serviceCode)
            put("DATA", postData)
            if (outputCnt != null) put("OUTPUT_CNT", outputCnt)
        }.toString()

    /** Decodes [json] (a String, or any value whose toString() is the JSON); throws on bad input. */
    fun <T> fromJson(deserializer: DeserializationStrategy<T>, json: Any?): T =
        this.json.decodeFromString(deserializer, json.toString())

    inline fun <reified T> fromJson(json: String): T = this.json.decodeFromString(json)

    /** Same as [StringUtil.addParam]: the value then the `│` field separator. */
    fun addData(sb: StringBuilder, value: Any?) = StringUtil.addParam(sb, value)
}
