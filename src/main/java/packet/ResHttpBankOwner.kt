/*
 * Holds a decoded bank account owner lookup response, mapping its mixed-case JSON keys to
 * properties that default to empty strings when a key is missing.
 */
package packet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both serialization forms are supported: kotlinx uses the serial names, and the
 * java.io.Serializable marker allows Java object serialization.
 */
@Serializable
@SerialName("com.callatra.entity.packet.ResHttpBankOwner")
data class ResHttpBankOwner
(
    @SerialName("RES_CODE") val resCode: String ="",
    @SerialName("RES_MSG") val resMsg: String ="",
    @SerialName("bank_account") val bankAccount: String ="",
    @SerialName("bank_type") val bankType: String =  "",
    @SerialName("snd_code") val sndCode: String =  "",
    @SerialName("tgt_code") val tgtCode: String =  "",
    @SerialName("BANK_OWNER") val bankOwner: String =  "",
) : java.io.Serializable
