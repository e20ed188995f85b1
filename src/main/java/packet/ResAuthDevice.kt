/*
 * Decodes a response whose OUT_ROW1 array becomes a list of device records, each read from
 * positional keys C_0 through C_4.
 */
package packet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResAuthDevice (
    @SerialName("OUT_ROW1")
    val authDeviceList: ArrayList<AuthDevice> = arrayListOf()
) : BaseResponse() {
    /**
     * All fields default to empty strings, so absent keys still decode; java.io.Serializable also
     * allows Java serialization.
     */
    @Serializable
    data class AuthDevice (
        @SerialName("C_0")
        var authDeviceType: String = "",
        @SerialName("C_1")
        var authDeviceId: String = "",
        @SerialName("C_2")
        var authStatus: String = "",
        @SerialName("C_3")
        var putDate: String = "",
        @SerialName("C_4")
        var deviceNickname: String = ""
    ) : java.io.Serializable
}
