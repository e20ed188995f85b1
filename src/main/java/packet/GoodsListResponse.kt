/*
 * Describes a goods-list response decoded with kotlinx.serialization: the list arrives under the
 * wire key OUT_ROW1, and each row's columns arrive under positional keys C_0 to C_20, which map
 * onto named Goods properties. Absent keys take their defaults, so a missing list becomes an empty
 * one.
 */
package packet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * kotlinx.serialization identifies this type by the class-level serial name, not the Kotlin name,
 * for example when it acts as a polymorphic discriminator.
 */
@Serializable
@SerialName("com.callatra.entity.packet.ResGoods")
data class GoodsListResponse(
    @SerialName("OUT_ROW1") val goodsList: ArrayList<Goods> = ArrayList()
) : BaseResponse() {
    /**
     * Only the first 21 properties bind to wire columns. The rest have no SerialName, so they
     * encode under their own names and default when absent; ordCnt and the option numbers start at
     * "0". java.io.Serializable additionally lets rows go through Java serialization.
     */
    @Serializable
    @SerialName("com.callatra.entity.packet.ResGoods.Goods")
    data class Goods(
        @SerialName("C_0") var stGoodsNo: String = "",
        @SerialName("C_1") var goodsName: String = "",
        @SerialName("C_2") var dataStatus: String = "",
        @SerialName("C_3") var sellPrice: String = "",
        @SerialName("C_4") var ordPrice: String = "",
        @SerialName("C_5") var goodsTypeName: String = "",
        @SerialName("C_6") var goodsDetailName: String = "",
        @SerialName("C_7") var grpCnt: String = "",
        @SerialName("C_8") var sellStatus: String = "",
        @SerialName("C_9") var ordStatus: String = "",
        @SerialName("C_10") var imgMainFile: String = "",
        @SerialName("C_11") var grpNo: String = "",
        @SerialName("C_12") var sellDnPrice: String = "",
        @SerialName("C_13") var ordDnPrice: String = "",
        @SerialName("C_14") var adultYn: String = "",
        @SerialName("C_15") var option1Cnt: String = "",
        @SerialName("C_16") var option2Cnt: String = "",
        @SerialName("C_17") var option3Cnt: String = "",
        @SerialName("C_18") var option4Cnt: String = "",
        @SerialName("C_19") var addGoodsCnt: String = "",
        @SerialName("C_20") var cupDepositPrice: String = "",
        var ordCnt: String = "0",
        var option1No: String = "0",
        var option1Name: String = "",
        var option1Price: String = "",
        var option2No: String = "0",
        var option2Name: String = "",
        var option2Price: String = "",
        var option3No: String = "0",
        var option3Name: String = "",
        var option3Price: String = "",
        var option4No: String = "0",
        var option4Name: String = "",
        var option4Price: String = "",
        var ordGoodsNo: String = "",
        var addGoodsList: ArrayList<AddGoods> = ArrayList()
    ) : java.io.Serializable
}
