package packet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Envelope fields of every TCP reply; callType is set only on pushes.
 */
@Serializable
open class BaseResponse {
    @SerialName("OUT_CODE")
    var outCode: String = ""
    @SerialName("OUT_MSG")
    var outMsg: String = ""
    @SerialName("OUT_VAL")
    var outVal: String = ""
    @SerialName("CALL_TYPE")
    var callType: String? = null
}
