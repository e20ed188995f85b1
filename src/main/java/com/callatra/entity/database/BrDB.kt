package com.callatra.entity.database

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 지사(총판) 정보. Rows of ST06_10_V01 arrive keyed C_0 to C_9 (the stored twin of app.model.Branch).
 */
@Serializable
open class BrDB : RealmObject, java.io.Serializable {
    @PrimaryKey
    @SerialName("C_0")
    var brCode: String = ""         // 지점코드
    @SerialName("C_1")
    var brName: String = ""         // 지점명
    @SerialName("C_2")
    var brTel: String = ""          // 지점전화번호
    @SerialName("C_3")
    var cashBr: String = ""
    @SerialName("C_4")
    var dataStatus: String = ""     // 데이터 상태
    @SerialName("C_5")
    var userId: String = ""
    @SerialName("C_6")
    var dvryTypeCd: String = ""
    @SerialName("C_7")
    var stLatY: String = ""         // 위도정보
    @SerialName("C_8")
    var stLngX: String = ""         // 경도정보
    @SerialName("C_9")
    var dvryStCode: String = ""

    companion object
}
