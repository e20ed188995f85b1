package packet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 *@description: 오더 생성 전문
 */
@Serializable
data class ResAddOrder(

    @SerialName("OUT_ROW1") val addOrderList: ArrayList<AddOrder> = ArrayList()

) : BaseResponse() {
    /**
     * Each row decodes from keys C_0 to C_8, and a missing key leaves that field "". It also
     * implements java.io.Serializable, so Java serialization can carry it.
     */
    @Serializable
    data class AddOrder(
        @SerialName("C_0") val ordNo: String = "", //주문번호
        @SerialName("C_1") val vanTypeCd: String = "", //VAN TYPE코드
        @SerialName("C_2") val vanTmnId: String = "", //VAN TMN ID
        @SerialName("C_3") val bizNum: String = "", //사업자번호
        @SerialName("C_4") val bizName: String = "", //사업장명
        @SerialName("C_5") val bizOwner: String = "", //대표자명
        @SerialName("C_6") val bizAddr: String = "", //사업장주소
        @SerialName("C_7") val stTel: String = "", //매장전화번호
        @SerialName("C_8") val vanPwd: String = "", //van 비밀번호
    ) : java.io.Serializable
}
