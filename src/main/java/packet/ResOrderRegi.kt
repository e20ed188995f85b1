/*
 * Order-registration response that extends BaseResponse; the OUT_ROW1 array of rows decodes into a
 * list, which is empty when the key is absent.
 */
package packet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/*
    주문 번호 생성 리스폰
 */
@Serializable
@SerialName("com.callatra.entity.packet.ResOrderRegi")
data class ResOrderRegi(
    @SerialName("OUT_ROW1")
    val regiDeliveryAgenciesList: ArrayList<RegiDeliveryAgencies> = arrayListOf()
):BaseResponse(){
    /**
     * One returned row; the order number is read from column key C_0 and falls back to its default
     * when missing.
     */
    @Serializable
    @SerialName("com.callatra.entity.packet.ResOrderRegi.RegiDeliveryAgencies")
    data class RegiDeliveryAgencies(
        @SerialName("C_0")
        val ordNo: String = ""
    )
}
