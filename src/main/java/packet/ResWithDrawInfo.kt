/*
 * Holds a response whose OUT_ROW1 key carries a list of rows, each decoded from the positional
 * keys C_0 through C_9.
 */
package packet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The empty-list default lets a payload without OUT_ROW1 decode instead of failing.
 */
@Serializable
@SerialName("com.callatra.entity.packet.ResWithDrawInfo")
data class ResWithDrawInfo(
    @SerialName("OUT_ROW1")
    var withDrawInfoList: ArrayList<WithDrawInfo> = arrayListOf()
    ): BaseResponse() {
    /**
     * Every column is a String defaulting to "", so missing keys decode as empty text.
     */
    @Serializable
    @SerialName("com.callatra.entity.packet.ResWithDrawInfo.WithDrawInfo")
    data class WithDrawInfo(
        @SerialName("C_0")
        var cash: String = "",
        @SerialName("C_1")
        var tranFee: String="",
        @SerialName("C_2")
        var cashOstd: String="",
        @SerialName("C_3")
        var cashDeposit: String="",
        @SerialName("C_4")
        var ableCash: String="",
        @SerialName("C_5")
        var cashDepositSp: String="",
        @SerialName("C_6")
        val bankTypeCd: String="",
        @SerialName("C_7")
        val bankTypeName: String="",
        @SerialName("C_8")
        val bankAccount: String="",
        @SerialName("C_9")
        val bankOwner: String=""
    ) : java.io.Serializable
}
