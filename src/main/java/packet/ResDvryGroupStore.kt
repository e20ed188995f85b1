/*
 * Response payload whose OUT_ROW1 array decodes into a list of store rows, left empty when the
 * field is absent.
 */
package packet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResDvryGroupStore (
    @SerialName("OUT_ROW1")
    val dvryGroupStoreList : ArrayList<DvryGroupStore> = arrayListOf(),
): BaseResponse() {
    /**
     * Columns C_0 and C_1 default to empty strings when missing.
     */
    @Serializable
    data class DvryGroupStore ( //물류매장
        @SerialName("C_0") val stCode: String = "", // 물류매장 코드
        @SerialName("C_1") val stName: String = "", // 물류매장 명
    ) : java.io.Serializable
}
