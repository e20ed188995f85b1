/*
 * Response model decoded with kotlinx.serialization: the outer object holds its rows under the
 * OUT_ROW1 key, and each row maps the positional keys C_0 to C_5 onto six string fields.
 */
package packet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Missing OUT_ROW1 decodes to an empty list rather than failing.
 */
@Serializable
@SerialName("com.callatra.entity.packet.ResTalnoRexLookupWk")
data class ResDvryLimitLookupWk(
    @SerialName("OUT_ROW1")
    val dvryLimitLookupWkList: ArrayList<DvryLimitLookupWk> = ArrayList()
) : BaseResponse() {
    /**
     * Each field defaults to an empty string, so a row lacking some C_n keys still decodes.
     */
    @Serializable
    @SerialName("com.callatra.entity.packet.ResTalnoRexLookupWk.TalnoRexLookupWk")
    data class DvryLimitLookupWk(
        @SerialName("C_0")
        val brCode: String = "",
        @SerialName("C_1")
        val brName: String = "",
        @SerialName("C_2")
        val dvryTypeCd: String = "",
        @SerialName("C_3")
        val dvryTypeName: String = "",
        @SerialName("C_4")
        val wkCode: String = "",
        @SerialName("C_5")
        val wkName: String = ""
    )
}
