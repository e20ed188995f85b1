/*
 * Response packet that carries share records, which are read from and written to the field
 * OUT_ROW1.
 */
package packet

import com.callatra.entity.database.DvryShareDB
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The list defaults to empty when OUT_ROW1 is absent from the input.
 */
@Serializable
@SerialName(value = "com.callatra.entity.packet.ResShareGroup")
data class ResShareGroup(
	@SerialName(value = "OUT_ROW1")
	val dvryShareDBList: ArrayList<DvryShareDB> = arrayListOf()
) : BaseResponse()
