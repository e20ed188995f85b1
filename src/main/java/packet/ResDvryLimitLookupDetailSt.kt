/*
 * Maps a serialized response whose OUT_ROW1 array carries rows of code, name, limit status and
 * modification date.
 */
package packet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResDvryLimitLookupDetailSt(@SerialName("OUT_ROW1")val dvryLimitLookupDetailStList:ArrayList<DvryLimitLookupDetailSt>
                                 = ArrayList()):BaseResponse() {
    @Serializable
    data class DvryLimitLookupDetailSt (
        @SerialName("C_0")val stCode:String = "",
        @SerialName("C_1")val stName:String = "",
        @SerialName("C_2")val limitStatus:String = "",
        @SerialName("C_3")val modDate:String ="",
    )
}
