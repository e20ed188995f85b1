/*
 * Keeps one group of frequently used addresses keyed by _id, with its keyword, display order and
 * the WordAddressDB entries it owns in a RealmList.
 */
package com.callatra.entity.database

import io.realm.kotlin.ext.realmListOf
import io.realm.kotlin.types.RealmList
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * 자주 쓰는 주소 그룹 (ST09_01_V01 row1).
 */
class WordAddressGrpDB : RealmObject {
    @PrimaryKey
    var _id: String = ""
    var stCode: String = ""
    var keywordNo: String = ""
    var keywordText: String = ""
    var dataStatus: String = ""
    var viewOrder: Int = 0
    var wordAddress: RealmList<WordAddressDB> = realmListOf()
}
