/*
 * Response body that maps the "OUT_ROW1" array to a list of orders, each with an optional "C_0"
 * number.
 */
package packet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResCopyOrder (
	@SerialName("OUT_ROW1")
	val order: ArrayList<Order> = arrayListOf()
) : BaseResponse() {

	@Serializable
	data class Order(
		@SerialName("C_0")
		val orderNo: String? = null

	) : java.io.Serializable
}
