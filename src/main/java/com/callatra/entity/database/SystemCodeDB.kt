/*
 * Holds one code-table row as a Realm object that kotlinx.serialization can also encode or decode,
 * with every value stored as a String. The serialized form uses the positional keys C_0 through
 * C_18 instead of property names, while _id has no SerialName and keeps its own name. Every
 * property has a default, so Realm and the serializer can create an empty instance and fill it
 * afterwards.
 */
package com.callatra.entity.database

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Because every property has a default, a JSON object that lacks some C_n key still decodes, and
 * that field stays at its default.
 */
@Serializable
open class SystemCodeDB : RealmObject {
    /**
     * Realm primary key: Realm rejects a second object with the same _id unless the write uses an
     * update policy.
     */
    @PrimaryKey
    var _id: String = ""

    /**
     * 시스템코드
     *
     **/
    @SerialName(value = "C_0")
    var syCode: String = ""

    /**
     * 시스템코드명
     *
     **/
    @SerialName(value = "C_1")
    var syName: String = ""

    /**
     * 데이터코드
     *
     **/
    @SerialName(value = "C_2")
    var dtCode: String = ""

    /**
     * 데이터코드명
     *
     **/
    @SerialName(value = "C_3")
    var dtName: String = ""

    /**
     *  최종 변경일자
     *
     **/
    @SerialName(value = "C_4")
    var modDate: String = ""

    /**
     * 정렬순서
     *
     **/
    @SerialName(value = "C_5")
    var viewOrder: String = ""

    /**
     * 상위 시스템코드
     *
     **/
    @SerialName(value = "C_6")
    var parentSyCode: String = ""

    /**
     * 상위 데이터코드
     *
     **/
    @SerialName(value = "C_7")
    var parentDtCode: String = ""

    /**
     * * 데이터 값
     *
     **/
    @SerialName(value = "C_8")
    var dtValue: String = ""

    /**
     * * 데이터 상태값
     *
     **/
    @SerialName(value = "C_9")
    var dataStatus: String = ""

    /**
     * * 데이터 값 2
     *
     **/
    @SerialName(value = "C_10")
    var dtValue2: String = ""

    /**
     * * 데이터 값 3
     *
     **/
    @SerialName(value = "C_11")
    var dtValue3: String = ""

    /**
     * * 데이터 값 4
     *
     **/
    @SerialName(value = "C_12")
    var dtValue4: String = ""

    /**
     * * 데이터 값 5
     *
     **/
    @SerialName(value = "C_13")
    var dtValue5: String = ""

    /**
     * * 데이터 값6
     *
     **/
    @SerialName(value = "C_14")
    var dtValue6: String = ""

    /**
     * * 데이터 값7
     *
     **/
    @SerialName(value = "C_15")
    var dtValue7: String = ""

    /**
     * * 데이터 값 8
     *
     **/
    @SerialName(value = "C_16")
    var dtValue8: String = ""

    /**
     * * 데이터 값 9
     *
     **/
    @SerialName(value = "C_17")
    var dtValue9: String = ""

    /**
     * * 데이터 값 10
     *
     **/
    @SerialName(value = "C_18")
    var dtValue10: String = ""

    /**
     * Builds a one-line description of all twenty properties in declaration order, using the
     * Kotlin names rather than the C_n keys.
     */
    override  fun toString(): String {
        return "SystemCodeDB(_id='${_id}', syCode='${syCode}', syName='${syName}', dtCode='${dtCode}', dtName='${dtName}', modDate='${modDate}', viewOrder='${viewOrder}', parentSyCode='${parentSyCode}', parentDtCode='${parentDtCode}', dtValue='${dtValue}', dataStatus='${dataStatus}', dtValue2=${dtValue2}, dtValue3='${dtValue3}', dtValue4='${dtValue4}', dtValue5='${dtValue5}', dtValue6='${dtValue6}', dtValue7='${dtValue7}', dtValue8='${dtValue8}', dtValue9='${dtValue9}', dtValue10='${dtValue10}')"
    }

    /**
     * Has no members of its own; it only gives SystemCodeDB.Companion as a receiver for extension
     * functions.
     */
    companion object
}
