package packet

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 로그인 (SLG1 GR01_06_V02) reply; loginList[0] is the logged-in user.
 */
@Serializable
data class LoginModels(
    @SerialName("OUT_ROW1")
    val loginList: ArrayList<LoginInfo> = arrayListOf()
) : BaseResponse() {

    /**
     * userTypeCd: 1st digit 7 = HD, else BR; digits 2-4 = auth grade. The last four are "Y"/"N"
     * follow-up steps after login.
     */
    @Serializable
    data class LoginInfo(
        @SerialName("C_0") val userTypeCd: String = "",
        @SerialName("C_1") val userName: String = "",
        @SerialName("C_2") val grpName: String = "",
        @SerialName("C_3") val grpTel: String = "",
        @SerialName("C_4") val hdCode: String = "",
        @SerialName("C_5") val brCode: String = "",
        @SerialName("C_6") val brTypeCd: String = "",
        @SerialName("C_7") val deviceSeqNo: String = "",
        @SerialName("C_8") val authTel: String = "",
        @SerialName("C_9") val stLatY: String = "",
        @SerialName("C_10") val stLngX: String = "",
        @SerialName("C_11") val pinNumYn: String = "",
        @SerialName("C_12") val dvryTypeCd: String = "",
        @SerialName("C_13") val dvryStCode: String = "",
        @SerialName("C_14") val dvryMngYn: String = "",
        @SerialName("C_15") val brMngAddPriceYn: String = "",
        @SerialName("C_16") val bToBYn: String = "",
        @SerialName("C_17") val bcDtValue: String = "",
        @SerialName("C_18") val bcDtValue2: String = "",
        @SerialName("C_19") val bcDtValue3: String = "",
        @SerialName("C_20") val brandTypeCd: String = "",
        @SerialName("C_21") val authTelYn: String = "",
        @SerialName("C_22") val deviceAuth: String = "",
        @SerialName("C_23") val contractYn: String = "",
        @SerialName("C_24") val platformPayYn: String = "",
    ) : java.io.Serializable
}
