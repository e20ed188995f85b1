/*
 * Holds one store's record as a Realm object that can also go through kotlinx.serialization and
 * Java serialization. Every field is a String with an empty default, and stCode is the Realm key.
 */
package com.callatra.entity.database

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.Ignore
import io.realm.kotlin.types.annotations.PrimaryKey
import kotlinx.serialization.Serializable

@Serializable
class StDB : RealmObject, java.io.Serializable {
    /**
     * Being the primary key, stCode allows at most one stored object per value in a Realm.
     */
    @PrimaryKey
    var stCode: String = ""             //가맹점코드
    var stName: String = ""             //가맹점명
    var stTel: String = ""              //가맹점전화번호
    var cashSt: String = ""             //가맹점타입
    var multiType: String = ""          //다중형 가맹점 구분
    var dataStatus: String = ""         //데이터 상태
    /**
     * The latitude here and the longitude below are Strings, so callers must parse them before
     * doing any arithmetic.
     */
    var stLatY: String = ""             //가맹점 위도
    var stLngX: String = ""             //가맹점 경도

    var readyTime: String = ""          //준비시간
    var dvryTypeCd: String = ""         //배송 타입
    var brMasterYn: String = ""         //지점인지 여부
    var userId: String = ""
    var authTel: String = ""
    var shopType: String = ""
    var stAppAddr: String = ""
    var brCode: String = ""
    var masterStCode: String = ""

    // Serialized, but not stored in Realm
    @Ignore
    var sortValue: String = ""

    /**
     * Lists every field, including sortValue, which Realm does not store.
     */
    override fun toString(): String {
        return "StDB(stCode='$stCode', stName='$stName', stTel='$stTel', cashSt='$cashSt', multiType='$multiType', dataStatus='$dataStatus', stLatY='$stLatY', stLngX='$stLngX', readyTime='$readyTime', dvryTypeCd='$dvryTypeCd', brMasterYn='$brMasterYn', userId='$userId', authTel='$authTel', shopType='$shopType', stAppAddr='$stAppAddr', brCode='$brCode', masterStCode='$masterStCode', sortValue='$sortValue')"
    }

    companion object
}
