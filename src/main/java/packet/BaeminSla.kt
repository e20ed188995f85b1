/*
 * Serializable single-URL holder; the url field is written under key C_0.
 */
package packet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.callatra.entity.packet.BaeminSla")
data class BaeminSla(
    @SerialName("C_0")
    var url: String = ""
)
