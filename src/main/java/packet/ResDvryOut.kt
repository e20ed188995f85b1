/*
 * Holds the response carrying a list of invoice-type rows: kotlinx.serialization reads the array
 * under OUT_ROW1 into dvryList, and each row's positional keys C_0 to C_10 into named string
 * fields.
 */
package packet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 송장형태 목록 응답 (OUT_ROW1)
 */
@Serializable
@SerialName("com.callatra.entity.packet.ResDvryOut")
data class ResDvryOut(
    @SerialName("OUT_ROW1") val dvryList: ArrayList<DvryOut> = arrayListOf()
): BaseResponse() {
    /**
     * Each field defaults to an empty string, so a row that lacks any C_ key still decodes with
     * that field empty; java.io.Serializable also lets rows pass through Java serialization.
     */
    @Serializable
    @SerialName("com.callatra.entity.packet.ResDvryOut.DvryOut")
    data class DvryOut(
        @SerialName("C_0") val stCode: String = "", //터미널코드
        @SerialName("C_1") val dvryTypeCd: String = "", //송장형태
        @SerialName("C_2") val dvryTypeName: String = "", //송장형태 명
        @SerialName("C_3") val mngBrCode: String = "", //'관리지사'
        @SerialName("C_4") val mng1Fee: String = "", //'계약운임 1'
        @SerialName("C_5") val mng2Fee: String = "", //'계약운임 2'
        @SerialName("C_6") val exYn: String = "", //'예약여부'
        @SerialName("C_7") val exCharge: String = "", //'예약운임'
        @SerialName("C_8") val exSTime: String = "", //'접수시간 시작'
        @SerialName("C_9") val exETime: String = "", //'접수시간 종료'
        @SerialName("C_10") val brTel: String = "" //'지점 전화번호'
    ): java.io.Serializable
}
