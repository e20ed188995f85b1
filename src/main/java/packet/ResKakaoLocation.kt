/*
 * Models a server reply, decoded with kotlinx.serialization, that carries a return code, message
 * and value plus a list of address rows. Each row holds address parts, building numbers and
 * coordinates, all as strings.
 */
package packet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The class-level SerialName sets the name this type uses in polymorphic encoding. Every property
 * has a default, so a reply missing a key still decodes, with empty text or an empty list.
 */
@Serializable
@SerialName("com.callatra.entity.packet.ResKakaoLocation")
data class ResKakaoLocation(
    @SerialName("RETURN_CODE") val returnCode: String = "",
    @SerialName("RETURN_MESSAGE") val returnMessage: String = "",
    @SerialName("RETURN_VALUE") val returnValue: String = "",
    @SerialName("OUT_ROW1") val outRow1: List<Addr> = ArrayList()
): BaseResponse() {
    /**
     * Rows also implement java.io.Serializable, so they can pass through Java serialization.
     * Coordinates stay strings, so callers must parse LOCATION_X and LOCATION_Y themselves,
     * treating an empty string as absent.
     */
    @Serializable
    @SerialName("com.callatra.entity.packet.ResKakaoLocation.Addr")
    data class Addr(
        @SerialName("SCH_TYPE") val schType: String = "",           // 검색 형태
        @SerialName("SIDO") val sido: String = "",                  // 시도명
        @SerialName("SIGUNGU") val sigungu: String = "",            // 시군구
        @SerialName("DONG") val dong: String = "",                  // 법정동
        @SerialName("JIBUN_ADDR") val jibunAddr: String = "",       // 지번 주소
        @SerialName("ROAD_ADDR") val roadAddr: String = "",         // 도로명 주소
        @SerialName("H_DONG") val hDong: String = "",               // 행정동
        @SerialName("ROAD_NAME") val roadName: String = "",         // 도로명
        @SerialName("BUILDING_NAME") val buildingName: String = "", // 건물명
        @SerialName("MAIN_ADDERSS_NO") val mainAdderssNo: String = "",
        @SerialName("MAIN_BUILDING_NO") val mainBuildingNo: String = "",
        @SerialName("LOCATION_X") val locationX: String = "",
        @SerialName("LOCATION_Y") val locationY: String = "",
        @SerialName("SUB_ADDERSS_NO") val subAdderssNo: String = "",
        @SerialName("SUB_BUILDING_NO") val subBuildingNo: String = ""
    ) : java.io.Serializable
}
