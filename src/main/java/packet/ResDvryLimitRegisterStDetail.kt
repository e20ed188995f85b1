/*
 * Response packet for kotlinx.serialization that extends BaseResponse and carries a list under key
 * OUT_ROW1 whose rows hold eight string columns keyed C_0 to C_7.
 */
package packet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Encoded type identifiers use this serial name, not the Kotlin class name.
 */
@Serializable
@SerialName("com.callatra.entity.packet.ResTalnoRexRegisterStDetail")
data class ResDvryLimitRegisterStDetail(
    @SerialName("OUT_ROW1") val dvryLimitRegisterStList : ArrayList<ResDvryLimitRegisterStDetail.DvryLimitRegisterStDetail> = arrayListOf()
) : BaseResponse() {
    /**
     * A missing column decodes to its empty-string default.
     */
    @Serializable
    @SerialName("com.callatra.entity.packet.ResTalnoRexRegisterStDetail.TalnoRexRegisterStDetail")
    data class DvryLimitRegisterStDetail(
        @SerialName("C_0") val brCode: String = "",
        @SerialName("C_1") val brName: String = "",
        @SerialName("C_2") val dvryTypeCd: String = "",
        @SerialName("C_3") val dvryTypeName: String = "",
        @SerialName("C_4") val wkCode: String = "",
        @SerialName("C_5") val wkName: String = "",
        @SerialName("C_6") val modDate: String = "",
        @SerialName("C_7") val limitStatus: String = ""
    )
}
