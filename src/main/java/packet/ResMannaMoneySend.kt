/*
 * Decodes a response whose "OUT_ROW1" array becomes a list of rows, with keys "C_0" to "C_4"
 * mapped onto row properties; absent keys fall back to empty defaults.
 */
package packet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResMannaMoneySend(
    @SerialName("OUT_ROW1")
    val mannaMoneySendList: ArrayList<MannaMoneySend> = arrayListOf(),
) : BaseResponse() {

    @Serializable
    data class MannaMoneySend(
        @SerialName("C_0")
        val tgtType: String = "",
        @SerialName("C_1")
        val tgtCode: String = "",
        @SerialName("C_2")
        val tgtName: String = "",
        @SerialName("C_3")
        val tgtTel: String = "",
        @SerialName("C_4")
        val tgtTypeName: String = "",
        val tgtMannaMoney: String = "",
    ): java.io.Serializable
}
