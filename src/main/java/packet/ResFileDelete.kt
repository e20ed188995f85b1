/*
 * Models a file-delete reply whose upper-case wire keys map to properties, and each property falls
 * back to an empty string when its key is absent.
 */
package packet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level serial name also lets Java object streams carry it through java.io.Serializable.
 */
@Serializable
@SerialName("com.callatra.entity.packet.ResFileDelete")
data class ResFileDelete(
    @SerialName("RETURN_CODE")
    val returnCode: String = "",

    @SerialName("RETURN_MESSAGE")
    val returnMessage: String = "",

    @SerialName("FileImg")
    val returnValue: String = "",

) : java.io.Serializable
