/*
 * Serializable banner record whose JSON keys are C_0 to C_6. The defaults let records with missing
 * keys decode, and viewOrder falls back to "0".
 */
package app.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName(value = "com.callatra.entity.data.BannerItem")
data class BannerItem(
    @SerialName("C_0") val bannerNo: String = "",
    @SerialName("C_1") val viewOrder: String = "0",
    @SerialName("C_2") val linkUrl: String = "",
    @SerialName("C_3") val viewBannerType: String = "",
    @SerialName("C_4") val bannerImgFile: String = "",
    @SerialName("C_5") val bodyImgFile: String = "",
    @SerialName("C_6") val bodyTxt: String = ""
)
