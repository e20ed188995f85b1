/*
 * Serializable request that sends a latitude/longitude pair in its body, next to a header of
 * trace, service, device and version strings, all under upper-case serial keys.
 */
package packet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("com.callatra.entity.packet.ReqAddressXY")
data class ReqAddressXY(
    val header: Header,
    val body: Body
) {
    /**
     * Coordinates stay strings, so the caller's text is sent unparsed; the trace and service
     * fields are left empty.
     */
    constructor(centerLat: String, centerLng: String) : this(
        Header("", "", "AAV", "3.4.0"),
        Body(centerLat, centerLng)
    )

    @Serializable
    @SerialName("com.callatra.entity.packet.ReqAddressXY.Header")
    data class Header(
        @SerialName("TRACE_NO")
        val traceNo: String,
        @SerialName("SERVICE_CODE")
        val serviceCode: String,
        @SerialName("DEVICE")
        val device: String,
        @SerialName("VERSION")
        val version: String
    )

    @Serializable
    @SerialName("com.callatra.entity.packet.ReqAddressXY.Body")
    data class Body(
        @SerialName("CENTER_LAT")
        val centerLat: String,
        @SerialName("CENTER_LNG")
        val centerLng: String
    )
}
