/*
 * Realm-stored configuration record with a unique _id, indexed type and name fields, a string
 * value, extra string fields and an integer order; toString writes every field into one string.
 */
package com.callatra.entity.database

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.Index
import io.realm.kotlin.types.annotations.PrimaryKey

open class ConfigDB : RealmObject {

    /**
     * As the primary key, _id must differ between every stored ConfigDB object.
     */
    @PrimaryKey
    var _id: String = ""

    @Index
    var cfgType: String = ""

    @Index
    var cfgName: String = ""

    var cfgValue: String = ""
    var refCode: String = ""
    var modDate: String = ""
    var dataStatus: String = ""
    var addValue1: String = ""
    var addValue2: String = ""

    var viewOrder: Int = 0

    override fun toString(): String {
        return "ConfigDB(_id='$_id', cfgType='$cfgType', cfgName='$cfgName', cfgValue='$cfgValue', refCode='$refCode', modDate='$modDate', dataStatus='$dataStatus', addValue1='$addValue1', addValue2='$addValue2', viewOrder=$viewOrder)"
    }
}
