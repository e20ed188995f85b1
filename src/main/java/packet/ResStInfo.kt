/*
 * Models a response whose OUT_ROW1 array decodes into a list of St records, mapping positional
 * keys C_0 to C_8 onto named string fields.
 */
package packet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResStInfo(
	@SerialName("OUT_ROW1") val stList: ArrayList<St> = arrayListOf()
): BaseResponse() {
	/**
	 * Every field defaults to an empty string, so missing keys still decode; java.io.Serializable
	 * also permits Java serialization of each record.
	 */
	@Serializable
	data class St(
		@SerialName("C_0") val memoSt: String = "",
		@SerialName("C_1") val cybankTypeName: String = "",
		@SerialName("C_2") val cybankAccout: String = "",
		@SerialName("C_3") val imgHomeFile: String = "",	// 홈화면 이미지
		@SerialName("C_4") val imgHomeModDate: String = "",
		@SerialName("C_5") val stName: String = "",
		@SerialName("C_6") val mannaMoney: String = "",
		@SerialName("C_7") val imgTitleFile: String = "",
		@SerialName("C_8") val imgTitleModDate: String = ""
	): java.io.Serializable
}
