package com.callatra.entity.database

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * 배송그룹 부가정보 (DV01_01_V01 / DV01_02_V01 text rows), one row per delivery type.
 */
open class DvryGroupAddDB : RealmObject {
    @PrimaryKey
    var dvryTypeCd: String = ""
    /** "N": an order stays locked for its dvryLockTime before it can be allocated. */
    var dvryLockTimeCtnYn: String = ""
}
