/*
 * Response packet whose serialized OUT_ROW1 field carries BrDB rows; the list defaults to empty
 * when that field is absent.
 */
package packet

import com.callatra.entity.database.BrDB
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.callatra.entity.packet.ResBr")
data class BrResponse(@SerialName("OUT_ROW1") val brDBList: ArrayList<BrDB> = ArrayList()) : BaseResponse()
