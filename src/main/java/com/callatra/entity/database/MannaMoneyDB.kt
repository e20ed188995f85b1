package com.callatra.entity.database

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * 만나머니 잔액 (CMM8 text rows). _id is userType + "_" + userCode, so a later row for the same
 * holder replaces the earlier one.
 */
open class MannaMoneyDB : RealmObject {
    @PrimaryKey
    var _id: String = ""
    var userType: String = ""
    var userCode: String = ""
    var cash: String = ""
}
