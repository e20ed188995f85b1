package com.callatra.entity.packet

import packet.BaseResponse
import java.io.Serializable
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable as KSerializable

/**
 * 본부 계좌 목록 Response
 */
@KSerializable
data class ResSuperBankAccount (
    @SerialName("OUT_ROW1")
    val superBankAccountList: ArrayList<SuperBankAccount> = ArrayList(),
) : BaseResponse() {
    /**
     * 본부 계좌 정보
     */
    @KSerializable
    data class SuperBankAccount(
        @SerialName("C_0")
        val brName: String = "",

        @SerialName("C_1")
        val cybankTypeName: String = "",

        @SerialName("C_2")
        val cybankAccount: String = "",

        @SerialName("C_3")
        val mannaMoney: String = "",
    ) : Serializable
}
