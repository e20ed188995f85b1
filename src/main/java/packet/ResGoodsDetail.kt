/*
 * Decodes a goods-detail response with kotlinx.serialization: the array under key OUT_ROW1 becomes
 * a list of GoodsDetail rows, and each row maps the positional keys C_0 to C_22 onto named fields,
 * on top of whatever BaseResponse declares.
 */
package packet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * If OUT_ROW1 is absent, the default empty list is used, so decoding still succeeds with zero
 * rows.
 */
@Serializable
data class ResGoodsDetail(
    @SerialName("OUT_ROW1")
    val goods: ArrayList<GoodsDetail> = arrayListOf()
) : BaseResponse() {
    /**
     * Every column is a String defaulting to "", so a missing column decodes as empty text instead
     * of failing, and values such as sellPrice or stockCnt must be parsed by the caller before any
     * arithmetic.
     */
    @Serializable
    data class GoodsDetail(
        @SerialName("C_0")
        val dataStatus: String = "",
        @SerialName("C_1")
        val goodsName: String = "",
        @SerialName("C_2")
        val barCode: String = "",
        @SerialName("C_3")
        val goodsTypeCd: String = "",
        @SerialName("C_4")
        val goodsDetailCd: String = "",
        @SerialName("C_5")
        val stockYn: String = "",
        @SerialName("C_6")
        val stockCnt: String = "",
        @SerialName("C_7")
        val taxYn: String = "",
        @SerialName("C_8")
        val sellStatus: String = "",
        @SerialName("C_9")
        val sellPrice: String = "",
        @SerialName("C_10")
        val sellDnPrice: String = "",
        @SerialName("C_11")
        val sellDnPeriod: String = "",
        @SerialName("C_12")
        val sellDnTime: String = "",
        @SerialName("C_13")
        val sellLimitDay: String = "",
        @SerialName("C_14")
        val sellLimitOnce: String = "",
        @SerialName("C_15")
        val ordStatus: String = "",
        @SerialName("C_16")
        val ordPrice: String = "",
        @SerialName("C_17")
        val ordDnPrice: String = "",
        @SerialName("C_18")
        val ordDnPeriod: String = "",
        @SerialName("C_19")
        val ordDnTime: String = "",
        @SerialName("C_20")
        val ordLimitDay: String = "",
        @SerialName("C_21")
        val ordLimitOnce: String = "",
        @SerialName("C_22")
        val goodsMemo: String = ""
    )

}
