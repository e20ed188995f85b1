/*
 * Response packet holding two string lists serialized under the OUT_ROW1 and OUT_ROW2 keys.
 */
package packet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.callatra.entity.packet.ResText")
data class ResText(
    @SerialName("OUT_ROW1")
    val row1: ArrayList<String> = arrayListOf(),
    @SerialName("OUT_ROW2")
    val row2: ArrayList<String> = arrayListOf(),
) : BaseResponse()
