/*
 * Response packet holding a list of UserBankInfo entries serialized under the OUT_ROW1 key.
 */
package packet

import app.model.UserBankInfo
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.callatra.entity.packet.ResUserBankInfo")
data class ResUserBankInfo(
    @SerialName("OUT_ROW1")
    val userBankInfoList: ArrayList<UserBankInfo> = arrayListOf(),
) : BaseResponse()
