/*
 * Decodes a restriction-list response whose OUT_ROW1 array becomes Restriction rows, falling back
 * to an empty list when that key is absent.
 */
package packet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

// 제한 목록 응답
@Serializable
data class ResCthRestriction(
  @SerialName("OUT_ROW1") val cthRstrList: ArrayList<Restriction> = ArrayList()
): BaseResponse() {

  /**
   * Each row maps the keys C_0 to C_7 by position, keeps every value as a string (the counts
   * included), and decodes any missing key to an empty string.
   */
  @Serializable
  data class Restriction (
    @SerialName("C_0") val stCode : String = "",
    @SerialName("C_1") val stName : String = "",
    @SerialName("C_2") val wkCode : String = "",
    @SerialName("C_3") val wkName : String = "",
    @SerialName("C_4") val rstrStatus : String = "",   // 제한상태
    @SerialName("C_5") val warnCnt : String = "",      // 경고횟수
    @SerialName("C_6") val rstrCnt : String = "",      // 제한횟수
    @SerialName("C_7") val modDate : String = ""
  ): java.io.Serializable
}
