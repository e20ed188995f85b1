package com.callatra.entity.database

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.FullText
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * 배송원 (SWK2 text rows). wkNameFilter holds the name without spaces; both names are full-text
 * indexed for the TEXT search of the worker list.
 */
open class WkMemberDB : RealmObject, java.io.Serializable {
    @PrimaryKey
    var wkCode: String = ""
    @FullText
    var wkName: String = ""
    var wkTel: String = ""
    var wkBizNum: String = ""
    var stCode: String = ""
    var brCode: String = ""
    var dataStatus: String = ""     // "1" 정상, "9" 정지
    var wkAttendCd: String = ""     // 0001 출근, 0002 퇴근, 0003 휴식, 0004 휴식종료
    var connectYn: String = ""
    var cashWk: String = ""
    var cashOstd: String = ""
    var wkLatY: String = ""
    var wkLngX: String = ""
    var nowCthCnt: Int = 0
    var nowPickupCnt: Int = 0
    var nowEndCnt: Int = 0
    var wkCthFlag: Int = 0          // 1: 배송중
    @FullText
    var wkNameFilter: String = ""
}
