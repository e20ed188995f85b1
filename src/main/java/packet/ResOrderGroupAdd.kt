/*
 * Deserializes a response whose "OUT_ROW1" array holds order-group rows, mapping keys "C_0" and
 * "C_1" to group number and count strings.
 */
package packet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResOrderGroupAdd (
    @SerialName("OUT_ROW1") val orderAddGroup: ArrayList<OrderGroupAdd> = ArrayList()
): BaseResponse()
{
    /**
     * Both fields default to empty strings, so a row lacking either key still decodes, and the
     * missing value reads as "".
     */
    @Serializable
    data class OrderGroupAdd (
        @SerialName("C_0") val ordGrpNo: String = "",
        @SerialName("C_1") val ordCnt: String = ""
        ):java.io.Serializable {}
}
