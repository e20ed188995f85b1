/*
 * Decodes a response's OUT_ROW1 array into a list of account rows, alongside whatever BaseResponse
 * holds; a missing OUT_ROW1 decodes as an empty list.
 */
package packet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class ResHdBankAccount(
    @SerialName("OUT_ROW1")
    val hdBankAccountList: ArrayList<HdBankAccount> = ArrayList()
) : BaseResponse() {

    /**
     * Any of keys C_0 to C_3 missing from a row decodes as an empty string.
     */
    @Serializable
    public data class HdBankAccount
    (
        @SerialName("C_0")
        val hdName: String = "",

        @SerialName("C_1")
        val cybankTypeName: String = "",

        @SerialName("C_2")
        val cybankAccount: String = "",

        @SerialName("C_3")
        val mannaMoney: String = ""

    ) : java.io.Serializable {}

}
