/*
 * Bank details of a user, where each field is optional and defaults to null.
 */
package app.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Serialized keys are C_0 to C_3 rather than the property names.
 */
@Serializable
data class UserBankInfo(
    @SerialName(value = "C_0") val bankTypeCd: String? = null, //은행코드
    @SerialName(value = "C_1") val bankTypeName: String? = null, //은행명
    @SerialName(value = "C_2") val bankAccount: String? = null, //은행계좌번호
    @SerialName(value = "C_3") val bankOwner: String? = null //예금주명
) : java.io.Serializable
