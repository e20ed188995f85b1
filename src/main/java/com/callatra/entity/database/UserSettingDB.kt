package com.callatra.entity.database

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import org.mongodb.kbson.BsonObjectId

/**
 * Local user setting (상용구 등). type: 1 order memo macro, 2 message macro, 3 macro of message
 * type 202. Rows are listed only while dataStatus is 1.
 */
open class UserSettingDB : RealmObject {
    @PrimaryKey
    var _id: BsonObjectId = BsonObjectId()
    var type: Int = 0
    var dataStatus: Int = 1
    var name: String = ""
}
