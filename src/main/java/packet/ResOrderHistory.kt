/*
 * Models a response packet whose order history rows arrive as a list under the wire key OUT_ROW1;
 * each row maps positional keys C_0 to C_6 onto named string fields.
 */
package packet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The default empty list means a payload without OUT_ROW1 still decodes, to zero rows.
 */
@Serializable
@SerialName(value = "com.callatra.entity.packet.ResOrderHistory")
data class ResOrderHistory constructor(
    @SerialName(value = "OUT_ROW1") val orderHistoryList: ArrayList<OrderHistory> = arrayListOf()
): BaseResponse() {
    /**
     * Absent row keys decode to empty strings. Rows also implement java.io.Serializable, so they
     * can go through Java serialization.
     */
    @Serializable
    @SerialName(value = "com.callatra.entity.packet.ResOrderHistory.OrderHistory")
    data class OrderHistory(
        @SerialName(value = "C_0") var modDate: String = "",
        @SerialName(value = "C_1") var ordStatusCd: String = "",
        @SerialName(value = "C_2") var modUserId: String = "",
        @SerialName(value = "C_3") var modUserType: String = "",
        @SerialName(value = "C_4") var modMemo: String = "",
        @SerialName(value = "C_5") var userTel: String = "",
        @SerialName(value = "C_6") var cthWkName: String = ""
    ) : java.io.Serializable
}
