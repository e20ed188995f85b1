/*
 * Defines a Realm-persisted address record, keyed by a unique string id and indexed on stCode for
 * filtered queries. All stored fields are plain strings except viewOrder. The user list is not
 * stored on this object; Realm derives it from the groups that point here.
 */
package com.callatra.entity.database

import io.realm.kotlin.ext.backlinks
import io.realm.kotlin.query.RealmResults
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.Index
import io.realm.kotlin.types.annotations.PrimaryKey

class WordAddressDB : RealmObject {

    /**
     * Realm requires this value to be unique among WordAddressDB objects.
     */
    @PrimaryKey
    var _id: String = ""

    /**
     * The index speeds up queries that filter on stCode.
     */
    @Index
    var stCode: String = ""

    var keywordNo: String = ""

    var wordAddrNo: String = ""

    var wordAddr: String = ""

    var addr1: String = ""

    var addr2: String = ""

    var addr3: String = ""

    var addr4: String = ""

    var addr6: String = ""

    var addr8: String = ""

    var addr9: String = ""

    var addr10: String = ""

    var addr11: String = ""

    var addr12: String = ""

    /**
     * Stored as String rather than a number, so arithmetic or numeric sorting needs parsing first.
     */
    var addrLatY: String = ""

    var addrLngX: String = ""

    var viewOrder: Int = 0

    var keyboard: String = ""

    var keyboardBuilding: String = ""

    // Groups that reference this address through their wordAddress property.
    val user: RealmResults<WordAddressGrpDB> by backlinks(WordAddressGrpDB::wordAddress)

    /**
     * Prints every stored field but leaves out the user backlinks, so calling it does not query
     * the linked groups.
     */
    override fun toString(): String = "WordAddressDB(_id='$_id', stCode='$stCode', keywordNo='$keywordNo', wordAddrNo='$wordAddrNo', wordAddr='$wordAddr', addr1='$addr1', addr2='$addr2', addr3='$addr3', addr4='$addr4', addr6='$addr6', addr8='$addr8', addr9='$addr9', addr10='$addr10', addr11='$addr11', addr12='$addr12', addrLatY='$addrLatY', addrLngX='$addrLngX', viewOrder=$viewOrder, keyboard='$keyboard', keyboardBuilding='$keyboardBuilding')"
}
