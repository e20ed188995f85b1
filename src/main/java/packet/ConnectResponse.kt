/*
 * Response packet carrying OUT_ROW1 rows of Connect entries, each holding one C_0 string that
 * defaults to empty.
 */
package packet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import java.io.Serializable as JavaSerializable

@Serializable
@SerialName("com.callatra.entity.packet.ResConnect")
data class ConnectResponse(@SerialName("OUT_ROW1") val outRow1: ArrayList<Connect> = ArrayList()) : BaseResponse() {

    /**
     * Marked for both kotlinx serialization and java.io.Serializable.
     */
    @Serializable
    @SerialName("com.callatra.entity.packet.ResConnect.Connect")
    data class Connect(@SerialName("C_0") val connectYn: String = "") : JavaSerializable
}
