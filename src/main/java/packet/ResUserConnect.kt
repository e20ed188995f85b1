/*
 * Models a serializable response whose OUT_ROW1 array becomes a list of rows, each holding a group
 * code and a connect flag.
 */
package packet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResUserConnect(
    @SerialName("OUT_ROW1")
    val userConnectList: ArrayList<UserConnect> = arrayListOf()
) : BaseResponse() {


    /**
     * Both fields default to empty strings, so a row still decodes when C_0 or C_1 is absent.
     */
    @Serializable
    data class UserConnect(
        @SerialName("C_0")
        val grpCode: String = "",
        @SerialName("C_1")
        val connectYn: String = "",
    ) : java.io.Serializable {

    }

}
