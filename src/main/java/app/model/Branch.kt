package app.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Keys C_0 to C_9 are the wire names. Absent keys decode to empty strings, never null.
 */
@Serializable
@SerialName("com.callatra.entity.data.Br")
data class Branch(
    @SerialName("C_0")
    val brCode: String = "", // 지점코드
    @SerialName("C_1")
    val brName: String = "", // 지점명
    @SerialName("C_2")
    val brTel: String = "", // 지점전화번호
    @SerialName("C_3")
    val cashBr: String = "",
    @SerialName("C_4")
    val dataStatus: String = "", // 데이터 상태
    @SerialName("C_5")
    val userId: String = "",
    @SerialName("C_6")
    val dvryTypeCd: String = "",
    @SerialName("C_7")
    val stLatY: String = "", // 위도정보
    @SerialName("C_8")
    val stLngX: String = "", // 경도정보
    @SerialName("C_9")
    val dvryStCode: String = "",
) : java.io.Serializable {
    /**
     * Prints under the label Br, not Branch.
     */
    override fun toString(): String =
        "Br(brCode=$brCode, brName=$brName, brTel=$brTel, cashBr=$cashBr, dataStatus=$dataStatus, userId=$userId, dvryTypeCd=$dvryTypeCd, stLatY=$stLatY, stLngX=$stLngX, dvryStCode=$dvryStCode)"
}
