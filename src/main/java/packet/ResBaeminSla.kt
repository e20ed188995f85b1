/*
 * Decodes a response whose OUT_ROW1 array becomes a list, empty when absent.
 */
package packet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResBaeminSla (
    @SerialName("OUT_ROW1")
    val baeminSlaList: ArrayList<BaeminSla> = arrayListOf()
) : BaseResponse()
