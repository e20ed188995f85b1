/*
 * Maps a serialized response whose OUT_ROW1 array becomes a list of Chart rows, each reading keys
 * C_0 to C_4 into string properties.
 */
package packet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * When OUT_ROW1 is absent, the default leaves chartList empty rather than failing.
 */
@Serializable
data class ResWkChart(@SerialName("OUT_ROW1") val chartList: ArrayList<Chart> = ArrayList()) : BaseResponse() {

    /**
     * Count fields stay as strings, so callers must parse them before doing arithmetic.
     */
    @Serializable
    data class Chart(
        @SerialName("C_0") var wkCode: String = "",
        @SerialName("C_1") var wkName: String = "",
        @SerialName("C_2") var endCnt: String = "",
        @SerialName("C_3") var cthCnt: String = "",
        @SerialName("C_4") var workCnt: String = "",
    ) : java.io.Serializable
}
