/*
 * Defines a delivery order that Realm can persist and that also implements DeliveryOrder, so code
 * working with the interface can use the stored object directly. Most fields override
 * DeliveryOrder properties and are nullable Strings that start as an empty string, while orderId,
 * orderNumber, companyCd and orderDate start as null. Fields marked @Ignore exist only on the
 * in-memory instance and are never written to the database. The four read-only location and amount
 * properties are getters with no stored value.
 */
package com.callatra.entity.database

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.Ignore
import io.realm.kotlin.types.annotations.Index
import app.model.DeliveryOrder
import org.joda.time.DateTime
import java.io.Serializable

open class OrderDeliveryDB : RealmObject, Serializable, DeliveryOrder {

  /**
   * Indexed so Realm queries filtering on the order id can use the index; it starts null until an
   * id is assigned.
   */
  @Index
  override var orderId: String? = null
  override var orderNumber: String? = null

  override var companyCd: String? = null
  override var dvryTypeCd: String? = "" //배송주문타입




  var forcedClose: Boolean = false

  /**
   * Not persisted, so the value is lost when the order is read again and starts at WAITING_ORDER.
   */
  @Ignore
  var orderProcess: Int = OrderProcessType.WAITING_ORDER



  override var custId: String? = ""
  override var custNm: String? = ""

  override var preCthYn: String? = ""




  var pickupReadyType: String? = ""
  override var pickupDate: String? = ""

  override var makingTime: Int = 0
  override var makingMinute: Int = 0




  override var readyTime: String? = ""
  var readyCthYn: String? = ""
  override var readyChangeDate: String? = ""

  override var expDtlCd: String? = ""
  override var stlIdx: Int = 0



  var readyChangeTimeDate: String? = ""
  /**
   * Starts at 0L, and nothing in this class keeps it in step with readyChangeTimeDate.
   */
  var readyChangeDateMillis: Long = 0L

  override var carTypeCd: String? = ""


  override var payTypeCd: String? = ""
  override var winDstType: String? = ""

  override var orderServiceType: Int = 0

  override var dstIdx: Int = 0
  override var dueAmt: String? = ""
  override var connectType: String? = ""


  override var definedDistance: String? = ""
  override var dptPhoneNum: String? = null
  override var arvPhoneNum: String? = null


  /**
   * Nullable, unlike the other Int fields, so readers must handle null even though it starts at 0.
   */
  override var addrDistance: Int? = 0



  override var bikeFee: String? = ""
  override var penaltyAmt: String? = ""

  override var unitPnltAmt: String? = ""
  override var acdperAmt: String? = ""
  override var kstcAmt: String? = ""

  override var gegNm: String? = ""
  override var gegLatY: String? = ""
  override var gegLngX: String? = ""
  /**
   * Non-null with default "N", so comparisons need no null check, unlike Y/N fields such as
   * preCthYn that are String?.
   */
  override var isTossOrder: String = "N" //tossOrder Para String
  @Index
  override var orderDate: String? = null





  /**
   *  화물업무 정보 셋팅
   *
   *
   * apiYn             ->API 배차유무 Y,N
   * fee               ->배송비용
   * feeType           ->배송비용 타입
   * orderCdateCaPlus  ->11시전 오늘오후 3시,11시이후 내일오전 10시
   * orderBdateCaPlus  ->조기배송 1시간전
   * killLoadYn        -> 바로바자 Y,N
   * injectYn          -> 수기등록 Y,N
   * weight            -> 무게
   * TPslAmt           -> 총매출
   * TChlfsAmt         -> 총선금
   * TOntplsAmt        -> 총입금
   * DprtSaIdx         -> 출발지 담당번호
   * ArrvlSaIdx        -> 도착지 담당번호
   * DeliDscr          -> 배송요구사항
   */
  override var apiYn: String? = ""
  override var fee: String? = ""
  override var feeType: String? = ""
  override var orderCdateCaPlus: String? = ""
  override var orderBdateCaPlus: String? = ""

  override var killLoadYn: String? = ""
  override var injectYn: String? = ""

  override var weight: String? = ""
  override var tSlAmt: String? = ""
  override var tChlfsAmt: String? = ""
  override var tOntplsAmt: String? = ""
  override var dprtSaIdx: String? = ""

  override var arrvlSaIdx: String? = ""
  override var deliDscr: String? = ""
  override var totalStplsAmt: String? = ""
  /**
   * Ignored by Realm, so the value stays in memory only and is 0L again after a reload.
   */
  @Ignore
  override var dvryTime = 0L
  override var bszmStDpriceCptDecrmRate: String? = ""


  override var blPayAmt: String? = ""
  override var custPayAmt: String? = ""
  override var etcPayDes: String? = ""


  override var CH_LAT: String? = ""


  override var CH_LNG: String? = ""
  override var CS_NO: String? = ""
  override var DQ_SEQ: String? = ""


  override var DROP_LAT_1: String? = ""
  override var DROP_LNG_1: String? = ""
  override var DT_CD: String? = ""



  //driver
  @Ignore
  var date: DateTime? = DateTime.now()
  /**
   * Both dateTime and date are ignored by Realm, and date is set to the current time at
   * construction, so it reflects when the instance was built, not any order timestamp.
   */
  @Ignore
  var dateTime: String? = ""
  override var dpatAddr: String? = ""
  override var dpatLatY: String? = ""
  override var dpatLngX: String? = ""


  override var dpatCustNm: String? = ""
  override var dpatCustCellPhoneNum: String? = ""
  override var arvlAddr: String? = ""


  override var arvlLatY: String? = ""
  override var arvlLngX: String? = ""
  override var arvlCustNm: String? = ""


  override var arvlCustCellPhoneNum: String? = ""
  override var laydTime: String? = ""
  override var lunchTime: String? = ""


  override var destinationPlusPrice: String? = ""
  override var dpatLocNote: String? = ""



  override var arvlLocNote: String? = ""
  override var disctPercent: String? = ""
  //End driver


  // 핵심데이터
  override var etlemTypeCd: String? = ""
  override var saAppAddr: String? = ""
  override var saLatY: String? = ""
  override var saLngX: String? = ""

  // POS 전달 성공여부 인자 Y/N
  var epos_send_yn: String? = "N"




  var stplsAmt: String? = ""
  // 프로시저에서 매칭한 아이디 저장
  var CS_APP_ID: String? = ""
  /**
   * Kept apart from CS_APP_ID, and this class never copies one into the other.
   */
  var cstAppId: String? = ""

  override var custIdx: String? = ""


  var isRvs: String? = "N"

  var stDvryTypeCd: String? = ""

  override var srvAmt: String? = ""
  var sortType: Int = 0



  /**
   * These getters have no backing field, so Realm stores nothing for them and each always returns
   * an empty string.
   */
  override val dpatLocDesc: String
    get() = ""
  override val arvlLocDesc: String
    get() = ""
  override val laydAmt: String
    get() = ""
  override val dueProtectAmt: String
    get() = ""


  //메인 확인
  override fun isValid(): Boolean {
    // Returns true for every instance, whatever its field values.
    return true
  }

}
