package packet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 주문상품
 */
@Serializable
data class ResOrderGoods(
    @SerialName("OUT_ROW1")
    val goodsList: ArrayList<OrderGoods> = arrayListOf(),
    @SerialName("OUT_ROW2")
    val addGoodsList: ArrayList<AddOrderGoods> = arrayListOf()
) : BaseResponse() {

    /**
     * 주문상품 상세
     */
    @Serializable
    data class OrderGoods(
        @SerialName("C_0") val stCode: String = "",
        @SerialName("C_1") val stGoodsNo: String = "",
        @SerialName("C_2") val goodsName: String = "",
        @SerialName("C_3") val ordCnt: String = "",
        @SerialName("C_4") val ordPrice: String = "",
        @SerialName("C_5") val ordDnPrice: String = "",
        @SerialName("C_6") val ordPriceType: String = "",
        @SerialName("C_7") val option1Name: String = "",
        @SerialName("C_8") val option1Price: String = "",
        @SerialName("C_9") val option2Name: String = "",
        @SerialName("C_10") val option2Price: String = "",
        @SerialName("C_11") val ordGoodsNo: String = "",
        @SerialName("C_12") val option1No: String = "",
        @SerialName("C_13") val option2No: String = "",
        @SerialName("C_14") val option3No: String = "",
        @SerialName("C_15") val option3Name: String = "",
        @SerialName("C_16") val option3Price: String = "",
        @SerialName("C_17") val option4No: String = "",
        @SerialName("C_18") val option4Name: String = "",
        @SerialName("C_19") val option4Price: String = "",
        @SerialName("C_20") val cupDepositPrice: String = "",
    ) : java.io.Serializable

    /**
     * 추가주문상품 상세
     */
    @Serializable
    data class AddOrderGoods(
        @SerialName("C_0") val ordGoodsNo: String = "",
        @SerialName("C_1") val addGoodsNo: String = "",
        @SerialName("C_2") val addGoodsName: String = "",
        @SerialName("C_3") val addGoodsPrice: String = "",
        @SerialName("C_4") val addGoodsCnt: String = "",
        @SerialName("C_5") val stGoodsNo: String = "",
        @SerialName("C_6") val stGoodsOpNo: String = "",
        @SerialName("C_7") val cupDepositPrice: String = "",
    ) : java.io.Serializable

}
