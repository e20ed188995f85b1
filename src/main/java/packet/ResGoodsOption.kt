package packet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so keys absent from the response decode to empty lists.
 */
@Serializable
data class ResGoodsOption(
    @SerialName("OUT_ROW1") val optionList : ArrayList<GoodsOption> = arrayListOf(),
    @SerialName("OUT_ROW2") val addGoods : ArrayList<GoodsOption> = arrayListOf()
) : BaseResponse(), java.io.Serializable {
    /**
     * Also implements java.io.Serializable so instances can go through Java object serialization
     * as well as kotlinx.
     */
    @Serializable
    data class GoodsOption(
            @SerialName("C_0") val stGoodsOpNo : String = "",
            @SerialName("C_1") val putDate : String = "",
            @SerialName("C_2") val dataStatus : String = "", // D : 삭제, V : 표시,
            @SerialName("C_3") val stCode : String = "",
            @SerialName("C_4") val stGoodsNo : String = "", // 옵션의 메뉴 번호
            @SerialName("C_5") val optionType : String = "",
            @SerialName("C_6") var optionName : String = "", // 옵션의 이름 ( '핫', '아이스', '연하게', '보통', '진하게', '연하게', '얼음,샷' 등)
            @SerialName("C_7") val optionPrice : String = "", // 옵션의 가격
            @SerialName("C_8") val viewOrder : String = "", // 옵션 리스트를 Clild에 어떤 순서대로 넣어줄지 정하는 Order (1, 2, 3)
            @SerialName("C_9") val conGrpNo: String="",
            @SerialName("C_10") val cupDepositPrice : String="",//컵보증금
            var ordCnt : String="" ,
            var ordGoodsNo: String="" ,// 선택한 메뉴 고유 번호(A-1234)
            var addGoodsNo : String="",
            var orgCnt : String=""

    ) : java.io.Serializable {
        /**
         * Recomputed on every read by joining the two numbers with no separator, so ordGoodsNo
         * "A-1234" with an empty addGoodsNo gives "A-1234".
         */
        val uniqueKey: String
            get() = ordGoodsNo + addGoodsNo
    }
}
