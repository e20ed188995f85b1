/*
 * Stores one delivery order as a Realm object keyed by ordNo, so no two stored orders can share an
 * order number. It also implements DeliveryOrder through its override properties, so code written
 * against that interface can read and set them, and it is Serializable. The fields cover the
 * order, its store, the customer, the courier, locations and search filters. Most are strings that
 * default to "", including amounts and coordinates, so callers must parse them before doing
 * arithmetic or comparisons.
 */
package com.callatra.entity.database

import app.model.DeliveryOrder
import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import java.io.Serializable

open class OrderDeliveryDB : RealmObject, Serializable, DeliveryOrder {
    /**
     * ordNo must be set to a unique value before the object is stored, because inserting a second
     * object with the same key conflicts with the first.
     */
    @PrimaryKey  // 기본 키 (오더번호)
    var ordNo: String = ""          // 오더번호
    var ordTodayNo: String = ""        // 금일 오더번호
    var ordTypeCd: String = ""         // 오더유형
    var ordStatusCd: String = ""       // 오더상태
    var ordDate: String = ""          // 주문시각
    var takeoutYn: String = ""       // 포장주문유무 (Y:포장주문,N:일반주문)

    var eaAddr5: String = ""
    /**
     * Amounts such as ordAmt, srvAmt and dvryAmt are kept as text, so they must be converted to
     * numbers before they are summed.
     */
    var ordAmt: String = ""       // 주문가격
    var srvAmt: String = ""
    var dvryAmt: String = ""      // 배송비 (Delivery Price)
    var distance: Float = 0.0f     // 거리
    var readyTime: String = ""       // 준비 시간
    var dvryCnt: String = ""         // 배송횟수
    var ordTodayAllNo: String = ""   // 금일 총 오더번호

    var ordCuTel: String = ""       // 소비자 번호
    var payTypeCd: String = ""       // 결제유형
    /**
     * Properties marked override satisfy DeliveryOrder, so removing or renaming one breaks that
     * interface.
     */
    override var tranType: String = ""
    var dvryExCharge: String = ""          // 추가수수료
    var ordPathCd: String = ""       // 오더경로
    var ordStCode: String = ""         // 업체코드
    override var xyAccType: String = ""
    override var chargeType: String = ""
    var endDate: String = ""
    override var cancelDate: String = ""
    var ordBrCode: String = ""
    override var cthBrCode: String = ""
    var cthWkName: String = ""     // 배송원 이름
    var dvryTypeCd: String = ""   // 오더종류
    override var cthDate: String = ""
    var modDate: String = ""          // DB저장 시간
    var readyChangeDate: String = ""  // 준비시각 수정시 수정 DB시간
    var cthDvryTypeCd: String = ""
    var dvryLockTime: String = ""
    var stDvryTypeCd: String = ""
    override var cthStCode: String = ""
    var pickupDate: String = ""
    var saAppAddr: String = ""
    var ordStName: String = ""
    var readyCthYn: String = ""
    /**
     * Latitude and longitude are stored as strings and must be parsed before any distance or map
     * use.
     */
    var saLatY: String = ""
    var saLngX: String = ""

    var eaAddr10: String = ""
    var cthWkCode: String = ""  // 배송원코드
    var cthWkArrDate: String = ""   // 배송원 도착컨펌시간
    var eaLatY: String = ""
    var eaLngX: String = ""

    var cthWkTel: String = ""   // 배송원 번호
    var dvryMngType: String = ""
    var ordMemo: String = ""    // 주문 메모
    var chargeHistory: String = ""  // 정산 이력
    var eaAddrStr: String = ""  // 주소
    var dvryGrpType: String = ""    // 그룹/개별 구분값
    var cthWkGoodsPayType: String = ""
    var ordHdCode: String = ""

    override var cancelAjYn: String = ""
    var dvryBrAddPrice: String = ""
    var dvryStAddPrice: String = ""
    var penaltyAmt: String = ""
    var dvryServiceType: String = ""
    var pickupReadyType: String = ""
    var eaAddr3: String = ""
    var eaAddr8: String = ""
    override var bToBDvryTypeCd: String = ""
    var ordGrpNo: String = ""   //주문그룹번호
    var ordGrpCnt: String = ""  //주문그룹수
    var preCthYn: String = "" // 신규오더선접수표출여부
    var manualGrpYn: String = ""    //수동그룹여부
    var a3OrdNo: String = ""
    var locBrCode: String = ""
    var hubSaCode: String = ""
    var hubEaCode: String = ""

    var readyChangeTimeDate: String = ""
    var eaAppAddr: String = ""

    var sortType: Int = 0
    var readyChangeDateMillis: Int = 0

    /**
     * Both flags default to true, so a new object counts as a delivery order and is shown until a
     * caller sets them to false.
     */
    var isDvryOrder: Boolean = true
    var isDvryOrderShow: Boolean = true

    var orderServiceType: Int = 0
    var isDvryShareType: Boolean = false

    var ordSearchGubun: String = ""  // 검색 필터
    var cthWkNameFilter: String = ""
    var ordStNameFilter: String = ""
    var eaAddrStrFilter: String = ""
}
