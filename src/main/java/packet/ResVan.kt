/*
 * Decodes a response whose OUT_ROW1 array holds Van records, mapping the coded keys C_0 to C_7
 * onto named string properties.
 */
package packet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * If OUT_ROW1 is absent, the default applies and decoding gives an empty list.
 */
@Serializable
data class ResVan(
    @SerialName("OUT_ROW1")
    val vanList: ArrayList<Van> = arrayListOf()
): BaseResponse() {

    companion object

    /**
     * A missing C_n key decodes as an empty string.
     */
    @Serializable
    data class Van(
        @SerialName("C_0") val vanTypeCd: String = "",
        @SerialName("C_1") val vanTmnId: String = "",
        @SerialName("C_2") val bizNum: String = "",
        @SerialName("C_3") val bizName: String = "",
        @SerialName("C_4") val bizOwner: String = "",
        @SerialName("C_5") val bizAddr: String = "",
        @SerialName("C_6") val stTel: String = "",
        @SerialName("C_7") val vanPwd: String = ""
    ) : java.io.Serializable {
        companion object
    }
}
