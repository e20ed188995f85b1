/*
 * Decodes a response whose OUT_ROW1 array holds workplace rows into a list of WkInfo. It extends
 * BaseResponse, and every property has a default, so missing keys decode to empty values.
 */
package packet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * If OUT_ROW1 is absent, wkInfoList is an empty mutable list.
 */
@Serializable
data class ResWkInfo(
    @SerialName("OUT_ROW1")
    val wkInfoList: ArrayList<WkInfo> = arrayListOf()
) : BaseResponse() {

    /**
     * Keys C_0 to C_9 bind row columns to properties, and every value stays a string, so callers
     * must parse the coordinates, radius and Y/N flag themselves.
     */
    @Serializable
    data class WkInfo(
        @SerialName("C_0")
        val wkName: String = "", // 사업장명
        @SerialName("C_1")
        val wkBizNUm: String = "", // 사업자번호
        @SerialName("C_2")
        val wkAuthTel: String = "", // 사업장 인증번호
        @SerialName("C_3")
        val wkTel: String = "", // 사업장 전화번호
        @SerialName("C_4")
        val wkLatY: String = "", // LatY
        @SerialName("C_5")
        val wkLngX: String = "", // LngX
        @SerialName("C_6")
        val mannaMoney: String = "",
        @SerialName("C_7")
        val mannaMoneyOstd: String = "",
        @SerialName("C_8")
        val gpsAccuracy: String = "", // GPS 반경
        @SerialName("C_9")
        val gpsUseYn: String = "" //GPS 사용 여부 (Y/N)
    )
}
