/*
 * Keeps one Realm row per delivery type with its group status, service time window, per-status
 * custom counts, extra-charge settings and worker display settings. Every stored field is a
 * String, so callers parse times, counts and fees themselves. The add field is marked @Ignore, so
 * Realm never saves or loads it; it stays null until code sets it on an object after a query.
 */
package com.callatra.entity.database

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.Ignore
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * 배송그룹 상태 (CMM5 text rows), one row per delivery type.
 */
open class DvryGroupDB : RealmObject {
    /**
     * The primary key allows at most one stored row per dvryTypeCd.
     */
    @PrimaryKey
    var dvryTypeCd: String = ""
    var dvryGrpType: String = ""
    var dvrySortType: String = ""       // "1": 서비스유형 우선 정렬
    var dvryStatusType: String = ""     // "1": 배송 제한
    var dvryStatusDisplay: String = ""
    var dvryStatusDisplayWk: String = ""
    var dvryStatusText: String = ""
    /**
     * These time and delay values are kept as text, not numbers or times, so they must be parsed
     * before any comparison or arithmetic.
     */
    var dvryTimeYn: String = ""
    var dvrySTime: String = ""
    var dvryETime: String = ""
    var dvryDelayTime: String = ""
    var customReadyCnt: String = ""
    var customAllocationCnt: String = ""
    var customStartCnt: String = ""
    var customWkAttendCnt: String = ""
    var customShReadyCnt: String = ""
    var customShBaechaCnt: String = ""
    var customShStartCnt: String = ""
    var exYn: String = ""
    var exTimeStr: String = ""
    var exStime: String = ""
    var exEtime: String = ""
    /**
     * The charge and fee fields are also text; parse them before adding them to a price.
     */
    var exCharge: String = ""
    var exWeekdayYn: String = ""
    var exWeekdayDay: String = ""
    var exWeekdayFee: String = ""
    var exAddYn: String = ""
    var exAddType: String = ""
    var exAddFee: String = ""
    var wkDistanceViewYn: String = ""
    var wkAlarmConfig: String = ""
    var wkRangeConfig: String = ""

    /** Add-on info of the same dvryTypeCd, attached on lookup; not stored. */
    @Ignore
    var add: DvryGroupAddDB? = null
}
