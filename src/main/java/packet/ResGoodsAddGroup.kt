/*
 * Models a server response whose OUT_ROW1 array decodes into group rows, each mapping positional
 * columns C_0 to C_6 onto named fields.
 */
package packet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class ResGoodsAddGroup(
    @SerialName("OUT_ROW1")
    val goodsAddGroupList: ArrayList<GoodsAddGroup> = arrayListOf(),
) : BaseResponse() {
    @Serializable
    data class GoodsAddGroup (
        @SerialName("C_0")
        var conGrpNo: String = "",
        @SerialName("C_1")
        var stGoodsNo: String = "",
        @SerialName("C_2")
        var stCode: String = "",
        @SerialName("C_3")
        var conGrpName: String = "",
        @SerialName("C_4")
        var goodsSelType: String = "",
        @SerialName("C_5")
        var goodsSelNum: String = "",
        @SerialName("C_6")
        var viewOrder: Int = 0,
        var isOptionGroup: Boolean = false,
        @Transient
        var items : List<Any> = arrayListOf()
    )
}
