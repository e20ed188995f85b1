/*
 * Holds a response model for kotlinx.serialization that reads notice rows from the OUT_ROW1 key
 * and maps each row's C_0 to C_3 keys onto notice fields.
 */
package packet

import java.io.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable as KSerializable

/**
 * A response without OUT_ROW1 still decodes, to an empty list, because of the default.
 */
@KSerializable
@SerialName("com.callatra.entity.packet.ResNotice")
data class ResNotice(@SerialName("OUT_ROW1") val noticeList: ArrayList<Notice> = arrayListOf()) : BaseResponse() {

    /**
     * Every field defaults to an empty string, so a row missing a key still decodes.
     */
    @KSerializable
    @SerialName("com.callatra.entity.packet.ResNotice.Notice")
    data class Notice(
        @SerialName("C_0") val seqNo: String = "",          // 공지사항 번호
        @SerialName("C_1") val articleTitle: String = "",   // 공지사항 제목
        @SerialName("C_2") val putGrpName: String = "",     // 공지사항 담당자
        @SerialName("C_3") val putDate: String = ""         // 공지사항 등록날짜
    ) : Serializable
}
