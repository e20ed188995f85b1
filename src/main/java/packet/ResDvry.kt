/*
 * Decodes a response whose OUT_ROW1 key holds rows, each mapping keys C_0 to C_3 onto string
 * fields; missing keys keep their defaults, an empty list or empty string.
 */
package packet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 배달료 관련 전송
 */

@Serializable
data class ResDvry (

    @SerialName("OUT_ROW1")
    var dvryList: ArrayList<Dvry> = arrayListOf()

) : BaseResponse() {

    /**
     * Each row is also a java.io.Serializable, so it can be handled by Java serialization as well
     * as by kotlinx serialization.
     */
    @Serializable
    data class Dvry (
        @SerialName("C_0")  // 배달료
        var dvryFee: String = "",
        @SerialName("C_1")
        var dvryMngFee: String = "",
        @SerialName("C_2")
        var dvryExCharge: String = "",
        @SerialName("C_3")
        var dvryDistance: String = "",
    ): java.io.Serializable

}
