/*
 * Keeps each real-time message as one Realm row keyed by msgNo, with its sender and receiver group
 * and device, content, up to three buttons and two separate confirmation flags.
 */
package com.callatra.entity.database

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey

/**
 * 실시간 메세지 (MSG1 text rows). confirmYn is the local confirmation; confYn comes from the
 * server.
 */
open class RealMessageDB : RealmObject {
    /**
     * msgNo is the primary key, so there is at most one stored row per message number.
     */
    @PrimaryKey
    var msgNo: Long = 0
    var chnlType: String = ""
    var viewType: String = ""       // "1": toast, else dialog
    var msgTypeCd: String = ""
    var msgTitle: String = ""
    var msgContent: String = ""
    var conType: String = ""
    var conSeqNo: String = ""
    var addValue1: String = ""
    var addValue2: String = ""
    var addValue3: String = ""
    var sndGrpType: String = ""
    var sndGrpCode: String = ""
    var sndGrpId: String = ""
    var sndDeviceId: String = ""
    var sndDeviceType: String = ""
    var rcvGrpType: String = ""
    var rcvGrpCode: String = ""
    var rcvGrpId: String = ""
    var rcvDeviceId: String = ""
    var rcvDeviceType: String = ""
    /**
     * Defaults to "N" when a row is built without a server value.
     */
    var confYn: String = "N"
    /**
     * Because the digits run from year down to seconds, numeric order of putDate is also time
     * order.
     */
    var putDate: Long = 0           // yyyyMMddHHmmss
    var msgSound: String = ""
    var btn1Type: String = ""
    var btn1Text: String = ""
    var btn2Type: String = ""
    var btn2Text: String = ""
    var btn3Type: String = ""
    var btn3Text: String = ""
    /**
     * Starts at "N", so a new message counts as unconfirmed here until it is confirmed on this
     * device.
     */
    var confirmYn: String = "N"
}
