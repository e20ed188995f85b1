/*
 * Models a kotlinx.serialization response whose OUT_ROW1 array decodes into app version rows with
 * positional keys C_0 to C_3.
 */
package packet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing OUT_ROW1 key decodes to an empty list through the default.
 */
@Serializable
@SerialName("com.callatra.entity.packet.ResAppVersion")
data class ResAppVersion (
    @SerialName("OUT_ROW1")
    val appVersionList : ArrayList<AppVersion> = arrayListOf()

    ): BaseResponse() {
        /**
         * A row missing any C_ key still decodes, because that field defaults to an empty string.
         */
        @Serializable
        @SerialName("com.callatra.entity.packet.ResAppVersion.AppVersion")
        data class AppVersion (
            @SerialName("C_0") var verValidYn : String = "",
            @SerialName("C_1") var downUrl : String = "",
            @SerialName("C_2") var sendMsg : String = "",
            @SerialName("C_3") var maxAppVersion : String = ""
        )
    }
