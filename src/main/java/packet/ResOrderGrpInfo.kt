package packet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 주문 그룹 목록 정보
 */
@Serializable
data class ResOrderGrpInfo(
    @SerialName("OUT_ROW1") val grpInfoList: ArrayList<GrpInfo> = ArrayList(),
): BaseResponse() {

    /**
     * @property ordGrpName 주문 그룹명
     */
    @Serializable
    data class GrpInfo (
        @SerialName("C_0") val ordGrpName: String = ""
    ):java.io.Serializable {}
}
