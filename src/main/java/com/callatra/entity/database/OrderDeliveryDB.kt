package com.callatra.entity.database

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import java.io.Serializable
import app.model.DeliveryOrder

/**
 * Delivery order as stored in the local Realm database.
 */
public open class OrderDeliveryDB : RealmObject, Serializable, DeliveryOrder {

    /**
     * Realm keys stored orders on ordNo, so each order needs a distinct value; inserting a second
     * object with an existing key fails unless the write asks to update. Every property has a
     * default so Realm can build the object through the no-argument constructor it requires.
     */
    @PrimaryKey
    public open override var ordNo: String? = ""

    public open override var ordTodayNo: String? = ""

    public open override var ordTypeCd: String? = ""

    public open override var ordStatusCd: String? = ""

    public open override var ordDate: String? = ""

    public open override var takeoutYn: String? = ""

    public open override var eaAddr5: String? = ""

    /**
     * Amounts are held as text, so callers must parse them before any arithmetic; an unset amount
     * is an empty string rather than zero.
     */
    public open override var ordAmt: String? = ""

    public open override var srvAmt: String? = ""

    public open override var dvryAmt: String? = ""

    /**
     * Unlike the text fields, distance and readyChangeDateMillis default to zero, so an unset
     * value cannot be told apart from a real zero.
     */
    public open override var distance: Float = 0.0f

    public open override var readyTime: String? = ""

    public open override var dvryCnt: String? = ""

    public open override var ordTodayAllNo: String? = ""

    public open override var ordCuTel: String? = ""

    public open override var payTypeCd: String? = ""

    public open override var tranType: String? = ""

    public open override var dvryExCharge: String? = ""

    public open override var ordPathCd: String? = ""

    public open override var ordStCode: String? = ""

    public open override var xyAccType: String? = ""

    public open override var chargeType: String? = ""

    public open override var endDate: String? = ""

    public open override var cancelDate: String? = ""

    public open override var ordBrCode: String? = ""

    public open override var cthBrCode: String? = ""

    public open override var cthWkName: String? = ""

    public open override var dvryTypeCd: String? = ""

    public open override var cthDate: String? = ""

    public open override var modDate: String? = ""

    public open override var readyChangeDate: String? = ""

    /**
     * Properties without override, such as this one, are not part of DeliveryOrder and can only be
     * reached through this class, not through the interface.
     */
    public var cthDvryTypeCd: String? = ""

    public open override var dvryLockTime: String? = ""

    public open override var stDvryTypeCd: String? = ""

    public open override var cthStCode: String? = ""

    public open override var pickupDate: String? = ""

    public open override var saAppAddr: String? = ""

    public open override var ordStName: String? = ""

    public open override var readyCthYn: String? = ""

    public open override var saLatY: String? = ""

    public open override var saLngX: String? = ""

    public open override var eaAddr10: String? = ""

    public open override var cthWkCode: String? = ""

    public open override var cthWkArrDate: String? = ""

    public open override var eaLatY: String? = ""

    public open override var eaLngX: String? = ""

    public open override var cthWkTel: String? = ""

    public open override var dvryMngType: String? = ""

    public override var ordMemo: String? = ""

    public var chargeHistory: String? = ""

    public override var eaAddrStr: String? = ""

    public open override var dvryGrpType: String? = ""

    public open override var cthWkGoodsPayType: String? = ""

    public open override var ordHdCode: String? = ""

    public open override var cancelAjYn: String? = ""

    public open override var dvryBrAddPrice: String? = ""

    public open override var dvryStAddPrice: String? = ""

    public open override var penaltyAmt: String? = ""

    public open override var dvryServiceType: String? = ""

    public open override var pickupReadyType: String? = ""

    public open override var eaAddr3: String? = ""

    public open override var eaAddr8: String? = ""

    public open override var bToBDvryTypeCd: String? = ""

    public open override var ordGrpNo: String? = ""

    public open override var ordGrpCnt: String? = ""

    public open override var preCthYn: String? = ""

    public open override var manualGrpYn: String? = ""

    public var a3OrdNo: String? = ""

    public open override var locBrCode: String? = ""

    public open override var hubSaCode: String? = ""

    public open override var hubEaCode: String? = ""

    public open override var readyChangeTimeDate: String? = ""

    public open override var eaAppAddr: String? = ""

    public var sortType: Int = 0

    public open override var readyChangeDateMillis: Long = 0

    public var isDvryOrder: Boolean = false

    public var isDvryOrderShow: Boolean = false

    public override var orderServiceType: Int = 0

    public open var isDvryShareType: Boolean = false

    public var ordSearchGubun: String? = ""

    public open var cthWkNameFilter: String? = ""

    public open var ordStNameFilter: String? = ""

    public open var eaAddrStrFilter: String? = ""
}
