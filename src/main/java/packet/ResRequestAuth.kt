/*
 * Approval-request response extending BaseResponse, where the OUT_ROW1 array decodes into
 * authList, empty if the key is missing.
 */
package packet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/*
    승인요청 리스폰
 */

@Serializable
@SerialName("com.callatra.entity.packet.ResRequestAuth")
data class ResRequestAuth(
    @SerialName("OUT_ROW1")
    val authList: ArrayList<Auth> = arrayListOf(),
):BaseResponse() {
    /**
     * One row carrying the approval number from key C_0; unlike the order row, it also implements
     * java.io.Serializable.
     */
    @Serializable
    @SerialName("com.callatra.entity.packet.ResRequestAuth.Auth")
    data class Auth(
        @SerialName("C_0")
        val authNo: String = ""
    ) : java.io.Serializable
}
