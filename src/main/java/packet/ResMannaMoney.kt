/*
 * Declares a serializable response whose rows are read from the key OUT_ROW1, with each row's
 * string fields taken from the positional keys C_0 through C_6.
 */
package packet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * If OUT_ROW1 is absent, decoding falls back to an empty list through the default value.
 */
@Serializable
@SerialName("com.callatra.entity.packet.ResMannaMoney")
data class ResMannaMoney(
    @SerialName("OUT_ROW1") var mannaMoneyList: ArrayList<MannaMoney> = arrayListOf()
) : BaseResponse() {

    /**
     * Each field defaults to an empty string, so rows with missing keys still decode.
     */
    @Serializable
    @SerialName("com.callatra.entity.packet.ResMannaMoney.MannaMoney")
    data class MannaMoney(
        @SerialName("C_0") var logNo: String = "",
        @SerialName("C_1") var putDate: String = "",
        @SerialName("C_2") var cashStTypeCd: String = "",
        @SerialName("C_3") var mannaMoney: String = "",
        @SerialName("C_4") var remainMannaMoney: String = "",
        @SerialName("C_5") var ordNo: String = "",
        @SerialName("C_6") var logMemo: String = ""
    ) : java.io.Serializable
}
