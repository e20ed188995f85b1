/*
 * Holds an address-lookup response decoded with kotlinx.serialization: a Header with trace number,
 * result code and message, and a Body with the x and y coordinates and the numbered address
 * fields. Every property defaults to an empty string, so a payload that omits a key still decodes,
 * and ResAddressXY() can be built with no arguments.
 */
package packet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The fixed serial names stay the same if the Kotlin classes are renamed or moved. Coordinates
 * arrive as strings, so callers must parse them and handle empty values.
 */
@Serializable
@SerialName("com.callatra.entity.packet.ResAddressXY")
data class ResAddressXY(
    val header: Header = Header(),
    val body: Body = Body(),
) {
    /**
     * 응답 헤더
     */
    @Serializable
    @SerialName("com.callatra.entity.packet.ResAddressXY.Header")
    data class Header(
        @SerialName("TRACE_NO") val traceNo: String = "",
        @SerialName("RES_CODE") val resCode: String = "",
        @SerialName("RES_MSG") val resMsg: String = "",
    )

    /**
     * 응답 바디
     */
    @Serializable
    @SerialName("com.callatra.entity.packet.ResAddressXY.Body")
    data class Body(
        @SerialName("xy_acc_type") val xcAccType: String = "",
        @SerialName("ea_lng_x") val eaLngX: String = "",
        @SerialName("ea_lat_y") val eaLatY: String = "",
        @SerialName("ea_addr_1") val eaAddr1: String = "",
        @SerialName("ea_addr_2") val eaAddr2: String = "",
        @SerialName("ea_addr_3") val eaAddr3: String = "",
        @SerialName("ea_addr_4") val eaAddr4: String = "",
        @SerialName("ea_addr_5") val eaAddr5: String = "",
        @SerialName("ea_addr_6") val eaAddr6: String = "",
        @SerialName("ea_addr_7") val eaAddr7: String = "",
        @SerialName("ea_addr_8") val eaAddr8: String = "",
        @SerialName("ea_addr_9") val eaAddr9: String = "",
        @SerialName("ea_addr_10") val eaAddr10: String = "",
        @SerialName("ea_addr_11") val eaAddr11: String = "",
        @SerialName("ea_addr_12") val eaAddr12: String = "",
        @SerialName("ea_addr_14") val eaAddr14: String = "",
        @SerialName("ea_zipcode") val eaZipcode: String = "",
        @SerialName("ea_filter_building_num") val eaFilterBuildingNum: String = "",
    )
}
