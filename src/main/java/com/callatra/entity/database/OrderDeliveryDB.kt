/*
 * Stores one delivery order as a Realm object. Almost all of its fields are nullable strings that
 * start as empty strings, with a few numeric and boolean fields. Fields marked override implement
 * the DeliveryOrder contract, while the rest, including the tmap route fields, exist only on this
 * class. The nested Builder creates a fresh instance with only the three destination fields
 * filled. toString renders most fields into one string. Serializable is declared alongside
 * RealmObject, so the same type can pass through Java serialization as well as be stored.
 */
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
     * Realm keeps this key unique across stored orders, so ordNo must be set to the order's own
     * number before the object is copied into the database. An object made by Builder leaves it at
     * its declared default.
     */
    @PrimaryKey
    public open override var ordNo: String? = ""

    public open override var ordTodayNo: String? = ""

    public open override var ordTypeCd: String? = ""

    public open override var ordStatusCd: String? = ""

    public open override var ordDate: String? = ""

    public open override var takeoutYn: String? = ""

    public open override var eaAddr5: String? = ""

    public open override var ordAmt: String? = ""

    public open override var srvAmt: String? = ""

    public open override var dvryAmt: String? = ""

    /**
     * Unlike the string fields, distance is a non-null Float, so an unset value reads as 0.0f
     * rather than null.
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
     * Not part of DeliveryOrder, so code that holds only the interface cannot read cthDvryTypeCd,
     * though toString still prints it.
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

    /**
     * chargeHistory is likewise stored only on this class and is not reachable through
     * DeliveryOrder.
     */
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

    /**
     * sortType and the other non-override fields below are plain stored values that nothing in
     * this class sets, so they stay 0, false or their string default until callers assign them.
     */
    public var sortType: Int = 0

    /**
     * Held as a Long beside the string readyChangeDate, and this class does no conversion between
     * the two, so callers must keep them consistent.
     */
    public open override var readyChangeDateMillis: Long = 0

    public var isDvryOrder: Boolean = false

    public var isDvryOrderShow: Boolean = false

    public override var orderServiceType: Int = 0

    public open var isDvryShareType: Boolean = false

    public var ordSearchGubun: String? = ""

    /**
     * The three Filter fields are separate stored copies, not computed from cthWkName, ordStName
     * or eaAddrStr, so changing the source field leaves its Filter counterpart unchanged.
     */
    public open var cthWkNameFilter: String? = ""

    public open var ordStNameFilter: String? = ""

    public open var eaAddrStrFilter: String? = ""

    /**
     * The tmap fields are stored like the others but do not appear in toString output.
     */
    public var tmapDepAddr: String? = "" //출발지 상세주소

    public var tmapDepLatY: String? = "" //위도

    public var tmapDepLngX: String? = "" //경도

    public var tmapDestAddr: String? = "" //도착지 전체주소

    /** 도착지 위도, 경도 **/

    public var tmapDestDtlAddr: String? = "" //도착지 상세주소

    public var tmapDestLatY: String? = "" //위도

    public var tmapDestLngX: String? = "" //경도

    /**
     * Builder fills only the destination address and coordinates. Every other field of the built
     * order keeps its declared default, including the ordNo primary key.
     */
    class Builder {
        private var tmapDestAddr: String? = null
        private var tmapDestLatY: String? = null
        private var tmapDestLngX: String? = null


        /**
         * Each setter returns the same builder so calls can be chained, and calling one twice
         * keeps only the last value.
         */
        fun engStoreTmapDestLatY(data: String?): Builder  {
            this.tmapDestLatY = data
            return this
        }
        fun engStoreTmapDestLngX(data: String?) : Builder{
            this.tmapDestLngX = data
            return this
        }
        fun engStoreTmapDestAddr(data: String?) : Builder{
            this.tmapDestAddr = data
            return this
        }

        /**
         * Each call creates a new OrderDeliveryDB, so one builder can produce several independent
         * orders that carry the same destination values.
         */
        fun build(): OrderDeliveryDB {
            val item = OrderDeliveryDB()
            // A null builder value skips the assignment, so the field keeps its default instead of
            // becoming null. For example, engStoreTmapDestLatY(null) followed by build() leaves
            // tmapDestLatY at its default, while a non-null "37.5" is copied as is.
            tmapDestLatY?.let {
                item.tmapDestLatY = this.tmapDestLatY
            }

            tmapDestLngX?.let {
                item.tmapDestLngX = this.tmapDestLngX
            }
            tmapDestAddr?.let {
                item.tmapDestAddr = this.tmapDestAddr
            }

            return item
        }
    }

    /**
     * String fields are wrapped in single quotes and numbers and booleans are not, so a null
     * string prints as ordNo='null' while an unset distance prints as distance=0.0. A field added
     * to the class must also be added here by hand to show up.
     */
    override fun toString(): String {
        return "OrderDeliveryDB(ordNo='$ordNo', ordTodayNo='$ordTodayNo', ordTypeCd='$ordTypeCd', ordStatusCd='$ordStatusCd', ordDate='$ordDate', takeoutYn='$takeoutYn', " +
                "eaAddr5='$eaAddr5', ordAmt='$ordAmt', srvAmt='$srvAmt', dvryAmt='$dvryAmt', distance=$distance, readyTime='$readyTime', " +
                "dvryCnt='$dvryCnt', ordTodayAllNo='$ordTodayAllNo', ordCuTel='$ordCuTel', payTypeCd='$payTypeCd', tranType='$tranType', " +
                "dvryExCharge='$dvryExCharge', ordPathCd='$ordPathCd', ordStCode='$ordStCode', xyAccType='$xyAccType', " +
                "chargeType='$chargeType', endDate='$endDate', cancelDate='$cancelDate', ordBrCode='$ordBrCode', cthBrCode='$cthBrCode', " +
                "cthWkName='$cthWkName', dvryTypeCd='$dvryTypeCd', cthDate='$cthDate', modDate='$modDate', readyChangeDate='$readyChangeDate', " +
                "cthDvryTypeCd='$cthDvryTypeCd', dvryLockTime='$dvryLockTime', stDvryTypeCd='$stDvryTypeCd', cthStCode='$cthStCode', " +
                "pickupDate='$pickupDate', saAppAddr='$saAppAddr', ordStName='$ordStName', readyCthYn='$readyCthYn', saLatY='$saLatY', saLngX='$saLngX', " +
                "eaAddr10='$eaAddr10', cthWkCode='$cthWkCode', cthWkArrDate='$cthWkArrDate', eaLatY='$eaLatY', eaLngX='$eaLngX', cthWkTel='$cthWkTel', " +
                "dvryMngType='$dvryMngType', ordMemo='$ordMemo', chargeHistory='$chargeHistory', eaAddrStr='$eaAddrStr', dvryGrpType='$dvryGrpType', " +
                "cthWkGoodsPayType='$cthWkGoodsPayType', ordHdCode='$ordHdCode', cancelAjYn='$cancelAjYn', dvryBrAddPrice='$dvryBrAddPrice', " +
                "dvryStAddPrice='$dvryStAddPrice', penaltyAmt='$penaltyAmt', dvryServiceType='$dvryServiceType', pickupReadyType='$pickupReadyType', " +
                "eaAddr3='$eaAddr3', eaAddr8='$eaAddr8', bToBDvryTypeCd='$bToBDvryTypeCd', ordGrpNo='$ordGrpNo', ordGrpCnt='$ordGrpCnt', preCthYn='$preCthYn', manualGrpYn='$manualGrpYn', " +
                "a3OrdNo='$a3OrdNo', locBrCode='$locBrCode', hubSaCode='$hubSaCode', hubEaCode='$hubEaCode', readyChangeTimeDate='$readyChangeTimeDate', " +
                "eaAppAddr='$eaAppAddr', sortType=$sortType, readyChangeDateMillis=$readyChangeDateMillis, isDvryOrder=$isDvryOrder, isDvryOrderShow=$isDvryOrderShow, orderServiceType=$orderServiceType, " +
                "isDvryShareType=$isDvryShareType, ordSearchGubun='$ordSearchGubun', cthWkNameFilter='$cthWkNameFilter', ordStNameFilter='$ordStNameFilter', eaAddrStrFilter='$eaAddrStrFilter')"
    }
}
