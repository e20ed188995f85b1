package packet

import kotlinx.serialization.Serializable

/**
 * One add-on (option) of an ordered goods.
 */
@Serializable
data class AddGoods(
    var stGoodsOpNo: String = "",
    var stGoodsNo: String = "",
    var optionNo: String = "",
    var optionName: String = "",
    var optionPrice: String = "",
    var ordPrice: String = "",
    var ordCnt: String = "0",
    var ordOptionCnt: String = "0",
    var cupDepositPrice: String = "",
    var ordGoodsNo: String = "",
) : java.io.Serializable {
    /** Identifies the add-on within the selected goods. */
    val uniqueKey: String get() = "${ordGoodsNo}_${stGoodsNo}_${stGoodsOpNo}_$optionNo"
}
