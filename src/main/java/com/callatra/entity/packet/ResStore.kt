package com.callatra.entity.packet

import packet.BaseResponse
import com.callatra.entity.database.StDB
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 거래처 전체 정보 Response
 */
@Serializable
data class ResStore (
    @SerialName("OUT_ROW1")
    val storeList: ArrayList<StDB> = ArrayList(),
) : BaseResponse()
