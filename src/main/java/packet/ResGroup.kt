/*
 * Holds a response carrying a list of groups, each a number and name pair, mapped to short
 * serialized keys.
 */
package packet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.callatra.entity.packet.ResGroup")
data class ResGroup(
    @SerialName("OUT_ROW1")
    val groupList: ArrayList<Group> = arrayListOf()
) : BaseResponse() {
    /**
     * Default values let a group decode even when either key is missing.
     */
    @Serializable
    @SerialName("com.callatra.entity.packet.ResGroup.Group")
    data class Group(
        @SerialName("C_0") val grpNo: String = "",
        @SerialName("C_1") val grpName: String = ""
    ) : java.io.Serializable
}
