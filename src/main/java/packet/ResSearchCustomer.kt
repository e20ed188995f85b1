/*
 * Models a customer search response decoded with kotlinx.serialization, mapping positional C_n
 * column keys to named properties. Every field defaults to an empty string or an empty list, so
 * keys absent from the input still decode.
 */
package packet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * OUT_ROW1 holds customer rows and OUT_ROW2 holds address-only rows. The two lists are
 * independent, with nothing linking their entries.
 */
@Serializable
data class ResSearchCustomer(
    @SerialName("OUT_ROW1") val customerList: ArrayList<Customer> = arrayListOf(),
    @SerialName("OUT_ROW2") val addrList : ArrayList<Addr> = arrayListOf()
) : BaseResponse() {
    /**
     * The first two columns are cuNo and appYn, so address columns start at C_2. Coordinates stay
     * strings, and callers must parse them.
     */
    @Serializable
    data class Customer(
        @SerialName("C_0") val cuNo: String = "",
        @SerialName("C_1") val appYn: String = "",
        @SerialName("C_2") val cuAddr3: String = "",
        @SerialName("C_3") val cuAddr4: String = "",
        @SerialName("C_4") val cuAddr5: String = "",
        @SerialName("C_5") val cuLatY: String = "", // 위도
        @SerialName("C_6") val cuLngX: String = "", // 경도
        @SerialName("C_7") val cuAddr6: String = "",
        @SerialName("C_8") val cuAddr1: String = "",
        @SerialName("C_9") val cuAddr2: String = "",
        @SerialName("C_10") val cuAddr8: String = "",
        @SerialName("C_11") val cuAddr9: String = "",
        @SerialName("C_12") val cuAddr10: String = "",
        @SerialName("C_13") val cuAddr11: String = "",
        @SerialName("C_14") val cuAddr12: String = ""
    ) : java.io.Serializable

    /**
     * Holds the same address fields as Customer without its two leading columns, so every key
     * shifts down by two. For example, cuLatY is C_3 here but C_5 in Customer.
     */
    @Serializable
    data class Addr(
        @SerialName("C_0") val cuAddr3: String = "",
        @SerialName("C_1") val cuAddr4: String = "",
        @SerialName("C_2") val cuAddr5: String = "",
        @SerialName("C_3") val cuLatY: String = "", // 위도
        @SerialName("C_4") val cuLngX: String = "", // 경도
        @SerialName("C_5") val cuAddr6: String = "",
        @SerialName("C_6") val cuAddr1: String = "",
        @SerialName("C_7") val cuAddr2: String = "",
        @SerialName("C_8") val cuAddr8: String = "",
        @SerialName("C_9") val cuAddr9: String = "",
        @SerialName("C_10") val cuAddr10: String = "",
        @SerialName("C_11") val cuAddr11: String = "",
        @SerialName("C_12") val cuAddr12: String = ""
    ) : java.io.Serializable
}
