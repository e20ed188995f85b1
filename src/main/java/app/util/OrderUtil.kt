/*
 * Decides which delivery orders the signed-in user should see, builds short address and status
 * labels, checks whether an order may be allocated, and raises the new-order alert. filterOrder is
 * the main entry: it drops ready orders beyond the configured distance, applies the main-screen
 * position rules for type 0, and otherwise hands off to checkOrder. checkOrder matches the order's
 * head office, branch, store and delivery-type codes against the user's. An order outside the
 * user's codes can still pass once it is ready and its lock time plus a per-type share time have
 * elapsed since readyChangeDate. compareOrderList runs this filter over a fresh list against
 * OrderManager's cache, returns the orders whose status changed, and passes the last newly ready
 * one to showOrderPopup.
 */
package app.util

import android.annotation.SuppressLint
import android.app.Notification
import android.app.PendingIntent
import android.content.Intent
import android.location.Location
import android.os.Build
import app.cache.DvryGroupRepository
import app.cache.DvryShareCache
import app.cache.OrderManager
import app.cache.SystemCodeManager
import app.util.StringUtil
import app.common.isTimeOver
import app.common.isNotEmpty
import app.config.MainApplication
import app.config.MannaPrefs
import app.config.UserInfoPrefs
import io.realm.kotlin.ext.isValid
import app.model.DeliveryOrder
import app.model.UserStoreInfo
import app.res.LoadState
import app.res.StringResources
import com.callatra.activity.MainActivity
import com.callatra.entity.database.OrderDeliveryDB
import java.util.Calendar
import java.util.Collections

object OrderUtil {

    /**
     * True when the store code or the work name is empty, so such orders match any code. Otherwise
     * the result depends only on StringUtil.isContains(myWk, dvryTypeCd).
     */
    private fun isWkMatch(myWk: String?, stCode: String?, wkName: String?, dvryTypeCd: String?): Boolean {
        return StringUtil.isEmpty(stCode) || StringUtil.isEmpty(wkName) || StringUtil.isContains(myWk, dvryTypeCd)
    }

    /**
     * Only "2" and "3" get their own labels. Null, empty, "1" and any other value all fall back to
     * the ord_type_cd_1 label.
     */
    private fun getDvryTypeName(dvryMngType: String?): String {
        return if (StringUtil.isEmpty(dvryMngType) || dvryMngType == "1")
            MainApplication.appContext.getString(StringResources.ord_type_cd_1) else when (dvryMngType) {
            "2" -> MainApplication.appContext.getString(StringResources.ord_type_cd_2)
            "3" -> MainApplication.appContext.getString(StringResources.ord_type_cd_3)
            else -> MainApplication.appContext.getString(StringResources.ord_type_cd_1)
        }
    }

    /**
     * Trims each part and puts the extra address in brackets, e.g. ("A B C D", "E F G") gives "C D
     * [G]". When both parts are null or empty it returns "".
     */
    private fun joinAddress(addr: String?, extraAddr: String?): String {
        val buffer = StringBuilder()
        if (addr != null && addr.isNotEmpty()) buffer.append(trimAddress(addr))
        if (extraAddr != null && extraAddr.isNotEmpty()) buffer.append(" [" + trimAddress(extraAddr) + ']')
        return buffer.toString()
    }

    /**
     * DVRY_DISTANCE_RANGE defaults to 5, and a setting of 0 disables the check. Otherwise, with a
     * range of 5, a short distance number of 3 passes and 7 fails.
     */
    private fun isWithinDvryDistance(db: OrderDeliveryDB): Boolean {
        val dvry_distance_range = app.config.MannaPrefs.get("DVRY_DISTANCE_RANGE", 5)
        return if (dvry_distance_range == 0) true else dvry_distance_range >= AmountFormatter.getShortNumber(db.distance)
    }

    /**
     * The result is true exactly when db.ordStatusCd is a ready code (2001 or 2002) and false
     * otherwise. When the user's types do not contain the order's type, the share map may be
     * loaded from DvryShareCache on the way.
     */
    private fun isDvryReady(db: OrderDeliveryDB, user: UserStoreInfo, dvryShareMap: HashMap<String, Long>?): Boolean {
        if (isOrdStatusReady(db.ordStatusCd)) {
            val lockTime = StringUtil.toInteger(db.dvryLockTime)
            if (StringUtil.isContains(user.dvryTypeCd, db.dvryTypeCd)) {
                val readyChangeDate = DateUtil.convertTime(db.readyChangeDate, true)
                val now: Long = System.currentTimeMillis()
                return true
            } else {
                var dvryShareMapTemp = dvryShareMap
                if (StringUtil.isEmpty(dvryShareMapTemp)) dvryShareMapTemp = DvryShareCache.getDvryShare(user.dvryTypeCd)
                if (dvryShareMapTemp != null && dvryShareMapTemp[db.dvryTypeCd] != null) {
                    val shareTime = dvryShareMapTemp[db.dvryTypeCd]!!.toLong()
                    val readyChangeDate = DateUtil.convertTime(db.readyChangeDate, true)
                    val now: Long = System.currentTimeMillis()
                }
                return true
            }
        }
        return false
    }

    /**
     * Drops the first two space-separated words, e.g. "Seoul Gangnam-gu Yeoksam-ro 123" becomes
     * "Yeoksam-ro 123". An address of two words or fewer comes back unchanged. Because split(" ")
     * keeps empty tokens, repeated spaces count as words.
     */
    private fun trimAddress(addr: String): String {
        val spaceCount = 2
        // 앞의 두 단어를 빼고 나머지 주소만 사용한다.
        val addrArr = addr.split(" ").toTypedArray()
        val addrString = StringBuilder()
        try {
            if (addrArr.size > spaceCount) {
                // Starts at index 2 and puts one space before every kept word after the first, so
                // the kept words are rejoined with single spaces.
                for (i in spaceCount until addrArr.size) {
                    if (i > spaceCount) {
                        addrString.append(" ")
                    }
                    addrString.append(addrArr[i])
                }
            } else {
                addrString.append(addr)
            }
        } catch (e: Exception) {
            addrString.append(addr)
        }
        return addrString.toString()
    }

    /**
     * Type 3 is the takeout list: it rejects pickup-complete (1001) and takeoutYn "Y" orders and
     * keeps every other order via the final return. All other types end in false unless one of the
     * ownership rules matches.
     */
    fun checkOrder(type: Int, order: OrderDeliveryDB, user: UserStoreInfo, dvryShareMap: HashMap<String, Long>?): Boolean {
        if (type == 3) {
            // 포장서비스 주문
            // 픽업완료 주문은 제거한다.
            if (order.ordStatusCd == "1001") {
                return false
            } else if (order.takeoutYn == "Y") {
                return false
            }
        } else {
            if (type == 0) {
                // For type 0 with mainStPosition 4 or higher, only the store code decides. An
                // order is kept when UserInfoPrefs.stCode equals its ordStCode or cthStCode, and
                // an empty stCode rejects every order.
                if (app.config.UserInfoPrefs.mainStPosition >= 4) {
                    return !StringUtil.isEmpty(UserInfoPrefs.stCode) && (order.ordStCode == UserInfoPrefs.stCode || order.cthStCode == UserInfoPrefs.stCode)
                }
            }
            // 점주,매장
            if (StringUtil.isEmpty(user.brCode) && user.hdCode == order.ordHdCode) {
                // 내 가맹점 주문
                return true
            }
            // 지사 주문
            if (!StringUtil.isEmpty(order.ordBrCode) && user.brCode.orEmpty().contains(order.ordBrCode.orEmpty())) {
                // 내 관할 지사 주문
                return true
            } else if (!StringUtil.isEmpty(user.dvryStCode) && !StringUtil.isEmpty(order.cthStCode) && StringUtil.isContains(user.dvryStCode, order.cthStCode)) {
                // 매장 주문
                return true
            } else if (!StringUtil.isEmpty(user.dvryTypeCd) && !StringUtil.isEmpty(order.stDvryTypeCd) && StringUtil.isContains(user.dvryTypeCd, order.stDvryTypeCd)) {
                // 내 배달권역(타입)의 매장 주문
                return true
            } else if (!StringUtil.isEmpty(user.dvryTypeCd) && StringUtil.isContains(user.dvryTypeCd, order.dvryTypeCd)) {
                // 내 배달권역(타입)의 기사 주문
                return true
            } else if (!StringUtil.isEmpty(user.dvryTypeCd) && isOrdStatusReady(order.ordStatusCd)) {
                // Reached only for ready orders when the user has delivery types. For B2B head
                // office accounts, an order carrying bToBDvryTypeCd passes before any lock or
                // share timing is checked.
                if (AccountManager.isBToBHd() && isNotEmpty(order.bToBDvryTypeCd)) return true

                // 내 권역(그룹,타입)은 아니지만 배달공유 주문은 제거를 하지 않는다.
                var lockTime = StringUtil.toLong(order.dvryLockTime)
                // A lock time of -1 is replaced with 10,000,000 seconds, about 115.7 days. Such an
                // order effectively never clears the lock check below.
                if (lockTime == -1L) lockTime = 10000000L
                // The timestamp is compared with System.currentTimeMillis, while the lock and
                // share times are in seconds and get multiplied by 1000.
                val readyChangeDate = DateUtil.convertTime(order.readyChangeDate, true)
                // Example: with a ready time T and a lock of 60, the order can only pass from T
                // plus 60,000 ms onward. Before that it falls through to false.
                if (readyChangeDate + lockTime * 1000 <= System.currentTimeMillis()) {
                    // 주문 상태 준비완료이고 현재 시간이 해당 권역에서 주문 잠금 시간이 지났으면
                    var dvryShareMapTemp = dvryShareMap
                    // An empty map passed in is replaced by DvryShareCache's map for the user's
                    // types. If neither map has the order's dvryTypeCd, the method ends with
                    // false.
                    if (StringUtil.isEmpty(dvryShareMapTemp)) dvryShareMapTemp = DvryShareCache.getDvryShare(user.dvryTypeCd)
                    if (dvryShareMapTemp != null && dvryShareMapTemp[order.dvryTypeCd] != null) {
                        // 내 권역에서 배달공유에 등록된 지사의 경우 공유시간을 계산한다.
                        val dvryShareTime = dvryShareMapTemp[order.dvryTypeCd]
                        // The order is handed over only after the ready time plus lock plus share
                        // time. Example: with a lock of 60 and a share of 120, it stays hidden
                        // until T+180 s and is kept from then on.
                        return if (readyChangeDate + dvryShareTime!! * 1000 + lockTime * 1000 > System.currentTimeMillis()) {
                            false
                        } else {
                            // 배달 공유로 건네받은 주문
                            true
                        }
                    }
                }
            }
            return false
        }
        // Only type-3 orders that passed the pickup and takeout checks get here.
        return true
    }

    /**
     * Runs the same cascade as checkOrder without the head office and branch rules. It uses only
     * the passed map, with no cache fallback, and reads readyChangeDateMillis instead of
     * readyChangeDate. The share path is refused when the user has no branch or several
     * comma-separated branches.
     */
    fun checkOrderDvryShare(order: OrderDeliveryDB, user: UserStoreInfo, dvryShareMap: HashMap<String, Long>): Boolean {
        val isStCodeEmpty = StringUtil.isEmpty(user.dvryStCode)
        // A store match needs both store codes present, and then StringUtil.isContains decides.
        return if (isStCodeEmpty == false && StringUtil.isEmpty(order.cthStCode) == false && StringUtil.isContains(user.dvryStCode, order.cthStCode)) {
            // 매장 주문
            true
        } else if (StringUtil.isEmpty(user.dvryTypeCd) == false && StringUtil.isContains(user.dvryTypeCd, order.stDvryTypeCd) == true) {
            // 내 배달권역(타입)의 매장 주문
            true
        } else if (StringUtil.isEmpty(user.dvryTypeCd) == false && StringUtil.isContains(user.dvryTypeCd, order.dvryTypeCd) == true) {
            // 내 배달권역(타입)의 기사 주문
            true
        } else if (StringUtil.isEmpty(user.dvryTypeCd) == false && OrderUtil.isOrdStatusReady(order.ordStatusCd)) {
            // 내 권역(그룹,타입)은 아니지만 배달공유 주문은 제거를 하지 않는다.
            if (StringUtil.isEmpty(user.brCode) || StringUtil.isContains(user.brCode, ",")) {
                // 지사가 없거나 2개 이상인 경우는 제외한다.
                false
            } else {
                var lockTime = StringUtil.toLong(order.dvryLockTime)
                // Same -1 substitution as in checkOrder, so an order with that value stays locked
                // for 10,000,000 seconds.
                if (lockTime == -1L) lockTime =
                    10000000L

                // 주문 상태 준비완료이고 현재 시간이 해당 권역에서 주문 잠금 시간이 지났으면
                val readyChangeDate = DateUtil.convertTime(order.readyChangeDateMillis, true)
                if (readyChangeDate + lockTime * 1000 <= System.currentTimeMillis()) {
                    // Only the map given by the caller is consulted. An order type missing from it
                    // is never treated as shared.
                    if (StringUtil.isEmpty(dvryShareMap) == false && StringUtil.isEmpty(dvryShareMap[order.dvryTypeCd]) == false) {
                        // 내 권역에서 배달공유에 등록된 지사의 경우 공유시간을 계산한다.
                        val dvryShareTime = dvryShareMap[order.dvryTypeCd]
                        if (dvryShareTime != null) {
                            // Same window as checkOrder: with a lock of 30 and a share of 60, the
                            // order becomes a shared order 90 s after readyChangeDate.
                            if (readyChangeDate + dvryShareTime * 1000 + lockTime * 1000 > System.currentTimeMillis()) {
                                false
                            } else {
                                // 배달 공유로 건네받은 주문
                                true
                            }
                        } else {
                            false
                        }
                    } else {
                        false
                    }
                } else {
                    false
                }
            }
        } else {
            false
        }
    }

    /**
     * Besides the keep/drop result, this method writes isDvryOrder and isDvryOrderShow on the
     * order, so callers see flags changed on the object they passed in. Pickup-complete (1001),
     * missing-order (4005) and takeout orders are always dropped.
     */
    fun checkOrderSocket(order: OrderDeliveryDB, user: UserStoreInfo): Boolean {
        val isPickupComplete = order.ordStatusCd == "1001" // 수령완료
        val isNoOrder = order.ordStatusCd == "4005" // 없는주문
        if (isPickupComplete || isNoOrder) {
            // 수령완료 주문은 제거한다. 없는주문제거
            return false
        } else if (order.takeoutYn == "Y") {
            // 포장서비스 주문
            return false
        } else {
            // 내 가맹점 주문
            if (AccountManager.isHdAccount()) {
                // Head office accounts keep their own hdCode orders and orders whose cthBrCode
                // occurs in the BR_CODE_LIST setting (a plain substring test). Their flags are
                // left untouched in these two cases.
                if (user.hdCode == order.ordHdCode) {
                    // 가맹점 주문
                } else if (!StringUtil.isEmpty(order.cthBrCode)
                    && MannaPrefs.get("BR_CODE_LIST", "").contains(order.cthBrCode.orEmpty())
                ) {
                    // 권한있는 매장 주문
                } else {
                    // A B2B-linked order is the only other kind a head office account keeps, and
                    // it is marked as both a delivery order and shown.
                    if (AccountManager.isBToBHd() && isNotEmpty(order.bToBDvryTypeCd)) {
                        // 링크설정 연동권역의 주문
                        order.isDvryOrder = true
                        order.isDvryOrderShow = true
                    } else {
                        return false
                    }
                }
            } else {
                // The flag is reset first so a value from an earlier pass does not persist. It
                // becomes true below only for ready orders belonging to a branch other than the
                // user's.
                order.isDvryOrder = false

                // 점주,매장
                if (StringUtil.isEmpty(user.brCode) || StringUtil.isContains(
                        user.brCode,
                        order.ordBrCode
                    )
                ) {
                    // 지사가 없거나 내 가맹점 주문
                } else {
                    // 매장 주문이 아닌 경우
                    if (StringUtil.isEmpty(order.cthBrCode) || !StringUtil.isContains(
                            user.brCode,
                            order.cthBrCode
                        )
                    ) {
                        if (OrderUtil.isOrdStatusReady(order.ordStatusCd)) {
                            // 주문 상태 준비완료이고
                            order.isDvryOrder = true
                            // isDvryOrderShow is copied from OrderManager's cached order when that
                            // object is still valid, which keeps the user's earlier show state.
                            // Without a valid cached copy it is false.
                            val orderInfo = OrderManager.getOrderInfo(order.ordNo, false)
                            order.isDvryOrderShow =
                                orderInfo != null && orderInfo.isValid() && orderInfo.isDvryOrderShow
                        }
                    }
                }
            }
            // Every order of a non-head-office account reaches this line and is kept; only its
            // flags differ.
            return true
        }
    }

    /**
     * When showDvryOrderPopup is true, it returns a new empty list and neither filters nor alerts.
     * Otherwise it returns the orders whose status differs from the cached copy. Orders absent
     * from the cache are never added.
     */
    fun compareOrderList(
        showDvryOrderPopup: Boolean,
        orderDeliveryDBList: List<OrderDeliveryDB>
    ): MutableList<OrderDeliveryDB> {
        if (showDvryOrderPopup) {
            return ArrayList()
        } else {
            // Overwritten by every qualifying order, so the last one in list order is the one
            // alerted.
            var newOrder: OrderDeliveryDB? = null
            val orderList: MutableList<OrderDeliveryDB> = ArrayList<OrderDeliveryDB>()
            // Loaded once for the whole loop; if it is empty, checkOrder falls back to the cache
            // again for each order.
            val dvryShareMap = DvryShareCache.getDvryShare(UserInfoPrefs.dvryTypeCd)
            for (i in orderDeliveryDBList.indices) {
                val db: OrderDeliveryDB = orderDeliveryDBList[i]
                val cacheDb = OrderManager.getOrderInfo(db.ordNo)

                // Only ready orders whose ordDate passes DateUtil.isOrderDate and that survive
                // filterOrder can trigger the alert.
                if (isOrdStatusReady(db.ordStatusCd) && DateUtil.isOrderDate(db.ordDate)) {
                    // 업무배정주문이고 주문일자 조건에 맞는 주문만
                    if (filterOrder(db, dvryShareMap)) {
                        if (!StringUtil.isEmpty(cacheDb)) {

                            // 이미 주문이 있다면 상태 비교하여 업무배정 주문이면 팝업을 표시하지 않는다.
                            if (cacheDb != null && !StringUtil.isEmpty(cacheDb)) {
                                // A cached order that was already ready does not alert again. A
                                // change from, say, 1002 to 2001 does.
                                if (cacheDb != null && !isOrdStatusReady(cacheDb.ordStatusCd)) {

                                    // 업무배정 주문으로 변경이면 팝업을 표시한다.
                                    newOrder = db
                                }
                            }
                        } else {

                            // 주문 정보가 없다면 업무배정 주문이면 팝업을 표시한다.
                            newOrder = db
                        }
                    }
                }

                // 저장된 주문과 상태가 다르면 목록에 추가한다.
                if (!StringUtil.isEmpty(cacheDb)) {
                    // Example: cached 2001 and incoming 3001 adds the order, while the same status
                    // in both leaves it out.
                    if (cacheDb!!.ordStatusCd != db.ordStatusCd) {
                        orderList.add(db)
                    }
                }
            }

            // Called even when nothing qualified; showOrderPopup returns at once for null.
            showOrderPopup(newOrder)
            return orderList
        }
    }

    /**
     * Returns the distance in meters as computed by Android's Location.distanceTo. The provider
     * names are only labels.
     */
    fun distance(lat_a: Double, lng_a: Double, lat_b: Double, lng_b: Double): Double {
        val loc1 = Location("point A")
        loc1.latitude = lat_a
        loc1.longitude = lng_a
        val loc2 = Location("point B")
        loc2.latitude = lat_b
        loc2.longitude = lng_b
        return loc1.distanceTo(loc2).toDouble()
    }

    /**
     * Builds the user from UserInfoPrefs and uses type 2, so the mainStPosition rules and the
     * takeout-list rules do not apply.
     */
    fun filterOrder(order: OrderDeliveryDB, dvryShareMap: HashMap<String, Long>?): Boolean {
        //현재 로그인한 사용자
        val user = UserStoreInfo()
        user.hdCode = UserInfoPrefs.hdCode
        user.brCode = UserInfoPrefs.brCode
        user.dvryTypeCd = UserInfoPrefs.dvryTypeCd
        user.dvryStCode = UserInfoPrefs.dvryStCode
        return filterOrder(2, order, user, dvryShareMap)
    }

    /**
     * Example: ("A B C D", "E F G", "101") gives "C D [G] 101". With no eaAddr, the trimmed detail
     * is used alone without brackets. With both empty, the result is "" or a leading space
     * followed by docNo.
     */
    fun getAddr1(eaAddr: String?, eaAddrDtl: String?, docNo: String?): String {
        var addr1: String
        if (eaAddr != null && eaAddr.isNotEmpty()) {
            addr1 = trimAddress(eaAddr)
            if (eaAddrDtl != null && eaAddrDtl.isNotEmpty()) addr1 = addr1 + " [" + trimAddress(eaAddrDtl) + "]"
        } else {
            addr1 = if (eaAddrDtl != null && eaAddrDtl.isNotEmpty()) trimAddress(eaAddrDtl) else joinAddress(eaAddr, eaAddrDtl)
        }
        if (docNo != null && docNo.isNotEmpty()) return "$addr1 $docNo"
        return addr1
    }

    fun getDvryMngType(order: OrderDeliveryDB): String {
        return getDvryTypeName(order.dvryMngType)
    }

    /**
     * Adds ORDER_LIST_SIZE (default 1) to ORDER_LIST_FONT_SIZE (default 0), so the defaults give
     * 1.
     */
    fun getOrderListViewType(): Int {
        return (app.config.MannaPrefs.get("ORDER_LIST_SIZE", 1)
            + app.config.MannaPrefs.get("ORDER_LIST_FONT_SIZE", 0))
    }

    /**
     * Ready codes map to the takeout detail ready label, and wait codes (1002, 1007) to the 1002
     * label. Any other code is looked up by resource name, e.g. "3001" becomes ord_status_cd_3001.
     */
    fun getOrderStatusName(ordStatusCd: String?): String {
        return if (isOrdStatusReady(ordStatusCd)) {
            MainApplication.appContext.getText(StringResources.ord_takeout_detail_status_1).toString()
        } else if (isOrdStatusWait(ordStatusCd)) {
            MainApplication.appContext.getText(StringResources.ord_status_cd_1002).toString()
        } else {
            val stringResourceName = "ord_status_cd_$ordStatusCd"
            DeviceUtil.getResourceString(stringResourceName)
        }
    }

    /**
     * Adds dvryLockTime as minutes to readyChangeDate and formats it back in the format that
     * DateUtil.getSimpleDateFormat picked for the input, e.g. 12:00 plus "30" gives 12:30. Empty
     * input gives "". A parse failure returns the input unchanged.
     */
    fun getReadyChangeTimeDate(readyChangeDate: String?, dvryLockTime: String?): String {
        val SDF = DateUtil.getSimpleDateFormat(readyChangeDate)
        var mDate = readyChangeDate.orEmpty()
        try {
            if (!StringUtil.isEmpty(readyChangeDate)) {
                val date = SDF.parse(mDate)
                val cal = Calendar.getInstance()
                cal.time = date
                if (!StringUtil.isEmpty(dvryLockTime)) {
                    cal.add(Calendar.MINUTE, StringUtil.toInteger(dvryLockTime))
                }
                mDate = SDF.format(cal.time)
            } else {
                mDate = ""
            }
        } catch (e: Exception) {
        }
        return mDate
    }

    /**
     * Returns "" when allocation is allowed, otherwise the message to show. Status checks apply
     * only when cthType is "1": 1002, 2001 and 2002 are allowed, and 3001 and 3003 count as
     * already allocated. Takeout orders are refused for any cthType.
     */
    fun isAllocationPossible(order: DeliveryOrder?, cthType: String): String {
        if (order == null) {
            return MainApplication.appContext.getString(StringResources.error_message_empty_ord)
        }
        if (cthType == "1") {
            when (order.ordStatusCd) {
                "1002", "2001", "2002" -> {
                }
                "3001", "3003" -> return MainApplication.appContext.getString(StringResources.allocation_fail_message_already_allocation)
                else -> return MainApplication.appContext.getString(StringResources.allocation_fail_message_order_status)
            }
        }
        if (order.takeoutYn == "Y") {
            return MainApplication.appContext.getString(StringResources.allocation_fail_message_takeout)
        }

        if (order is OrderDeliveryDB) {
            val orderDelivery = order as OrderDeliveryDB
            val dvryGroupDB = DvryGroupRepository.getDvryGroupInfo(orderDelivery.stDvryTypeCd)
            // The lock check runs only for OrderDeliveryDB orders whose store group has
            // dvryLockTimeCtnYn "N". Example: with a lock of 60, allocation is refused for the
            // first 60 s after readyChangeDate.
            if (dvryGroupDB != null && dvryGroupDB.add?.dvryLockTimeCtnYn == "N") {
                // 배달잠금시간이 지나지 않았으면 배정할 수 없다.
                val readyChangeDate = DateUtil.convertTime(orderDelivery.readyChangeDate, true)
                if (readyChangeDate + StringUtil.toInteger(orderDelivery.dvryLockTime) * 1000 > System.currentTimeMillis()) {
                    return MainApplication.appContext.getString(StringResources.allocation_fail_message_lock_time)
                }
            }
        }
        return ""
    }

    /**
     * 금액수정 가능여부
     */
    fun isAmtModPossible(dvryTypeCd: String?, ordStatusCd: String?): Boolean {
        // 설정에 따라 주문상세 금액수정 가능/불가능 여부 결정
        if (ordStatusCd == "4001") { // 4001:접수완료
            // Only status 4001 is restricted, via dtValue6 of the O3 code for the delivery type
            // (looked up as "" when the type is null). A missing code entry leaves editing
            // allowed.
            val dvryChargeType = SystemCodeManager.getCodeInfo("O3", dvryTypeCd ?: "")?.dtValue6
            if (dvryChargeType == "0") return false
        }
        return true
    }

    fun isMaskingOrder(brCode: String?, cthTypeCd: String?, readyChangeDate: String?): Boolean {
        // 코드값(dtValue2)의 12번째 자리: 1 = 3시간 후 마스킹, 2 = 7일 후 마스킹
        try {
            if (brCode.isNullOrEmpty()) return false
            if (cthTypeCd.isNullOrEmpty()) return false
            if (cthTypeCd == "4001" || cthTypeCd == "4002") {
                val brInfo = SystemCodeManager.getCodeInfo("O3", brCode)
                // Reads the character at index 11 of dtValue2. A shorter value throws, and the
                // catch below logs it and returns false.
                val maskingTime = if (brInfo != null && brInfo.dtValue2 != null) brInfo.dtValue2!!.substring(11, 12) else null
                if (maskingTime != null) {
                    // "1" passes 10,800 seconds and "2" passes 604,800 seconds to isTimeOver. "0"
                    // or any other character means no masking.
                    when (maskingTime) {
                        "0" -> return false
                        "1" -> return isTimeOver(readyChangeDate, 3 * 60 * 60)
                        "2" -> return isTimeOver(readyChangeDate, 7 * 24 * 60 * 60)
                    }
                }
            }
        } catch (e: Exception) {
            LogUtil.e("OrderUtil", "isMaskingOrder", e)
        }
        return false
    }

    /**
     * Ready codes are 2001 and 2002. This check gates distance filtering, share timing, popup
     * alerts and the status labels.
     */
    fun isOrdStatusReady(statusCd: String?): Boolean {
        return statusCd == "2001" || statusCd == "2002"
    }

    /**
     * Waiting codes are 1002 and 1007; only getOrderStatusName uses this check here.
     */
    fun isOrdStatusWait(statusCd: String?): Boolean {
        return statusCd == "1002" || statusCd == "1007"
    }

    // 신규 주문 팝업창
    @SuppressLint("UnspecifiedImmutableFlag")
    fun showOrderPopup(newOrder: OrderDeliveryDB?) {
        if (newOrder == null) {
            return
        }

        // 미수신 알림 사용
        val alarmNoti = MannaPrefs.get(
            key = "alarm_noti",
            defaultValue = true
        )

        // 음성(TTS) 알림 사용
        val alarmTTS = MannaPrefs.get(
            key = "alarm_tts",
            defaultValue = false
        )
        // 소리 알림 사용
        val alarmSound = MannaPrefs.get(
            key = "alarm_sound",
            defaultValue = true
        )

        // 진동 알림 사용
        val alarmVibration = MannaPrefs.get(
            key = "alarm_vibration",
            defaultValue = true
        )

        // -1 means no notification defaults were chosen. It stays -1 when TTS is on, or when sound
        // is on but notifications are off, unless vibration later sets it.
        var mDefaults = -1
        if (alarmTTS) {
            // TTS takes precedence: when it is on, the sound branch is skipped. The second call
            // speaks saAppAddr followed by eaAddrStr.
            AppEventPublisher.callTtsNotify(newOrder.ordNo.orEmpty(), "\ub775\ub3d9\uc54c\ub9bc")
            AppEventPublisher.callTtsNotify(newOrder.ordNo.orEmpty(), newOrder.saAppAddr + newOrder.eaAddrStr)
        } else if (alarmSound) {
            if (alarmNoti) {
                mDefaults = Notification.DEFAULT_SOUND
            } else {
                SoundUtil.playMediaPlayer(SoundUtil.SoundResources.NEW_ORDER)
            }
            SoundUtil.playMediaPlayer(SoundUtil.SoundResources.NEW_ORDER)
        }

        // A notification is posted only when notifications are on and sound or vibration is
        // enabled. Example: with sound and vibration on and TTS off, the defaults become
        // DEFAULT_SOUND or DEFAULT_VIBRATE, which is 3.
        if (alarmNoti && (alarmSound || alarmVibration)) {
            if (alarmVibration) {
                mDefaults = if (mDefaults == -1) Notification.DEFAULT_VIBRATE else mDefaults or Notification.DEFAULT_VIBRATE
            }
            try {
                val intent = Intent(MainApplication.appContext, MainActivity::class.java)
                // Tapping the notification opens MainActivity in a fresh task, clearing any
                // activities already in it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                var flag = PendingIntent.FLAG_UPDATE_CURRENT
                // From Android 12 a PendingIntent must declare mutability, so FLAG_IMMUTABLE is
                // added there. With the fixed request code 1 and FLAG_UPDATE_CURRENT, each alert
                // updates the same PendingIntent.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    flag = flag or PendingIntent.FLAG_IMMUTABLE
                }
                val pendingIntent = PendingIntent.getActivity(MainApplication.appContext, 1, intent, flag)
                NotificationSender.sendNotification(
                    "2",
                    "신규주문 (" + newOrder.ordStName.toString() + ")",
                    "신규주문",
                    "도: " + newOrder.eaAddrStr,
                    mDefaults,
                    pendingIntent
                )
            } catch (e: Exception) {
                LogUtil.e("OrderUtil", "showOrderPopup", e)
            }
        } else if (alarmVibration) {
            SoundUtil.playVirate(1000)
        }
    }

    /**
     * Sorts the given list in place and returns the same object. The list must therefore be
     * mutable at runtime, or Collections.sort throws UnsupportedOperationException. An unknown
     * ORDER_SORT_TYPE uses the default comparator.
     */
    fun sortingList(datas: List<OrderDeliveryDB>): List<OrderDeliveryDB> {
        val orderSortType = MannaPrefs.get("ORDER_SORT_TYPE", 1)
        when (orderSortType) {
            0 -> Collections.sort(datas, OrderSortTypeZeroComparator())
            1 -> Collections.sort(datas, OrderSortDefaultComparator())
            2 -> Collections.sort(datas, OrderSortTypeTwoComparator())
            else -> Collections.sort(datas, OrderSortDefaultComparator())
        }
        return datas
    }

    /**
     * 배달그룹 정보가 없을 때 권역설정이 필요한지 여부를 돌려준다.
     * @param dvryGroup
     * @param dvryTypeCd
     * @return
     */
    fun whetherTaDvryGroup(dvryGroup: String?, dvryTypeCd: String): LoadState {
        // Returns NO when the group's info is already stored. Otherwise a head office account
        // whose comma-split types lack the group gets YES. Any other account gets
        // LOADING_DVRY_GROUP only when dvryGroup equals the whole dvryTypeCd, e.g. "A" with "A,B"
        // gives YES.
        return if (DvryGroupRepository.getDvryGroupInfo(dvryGroup) == null) {
            // 보유한 배달권역 정보를 "," 구분으로 리스트로 만들기
            val haveDvryCodeArr = if (StringUtil.isEmpty(dvryTypeCd)) arrayOf() else Regex(",").split(dvryTypeCd, 0).toTypedArray()
            if (AccountManager.isHdAccount() && !listOf(*haveDvryCodeArr).contains(dvryGroup)) {
                LoadState.YES
            } else {
                if (dvryGroup == dvryTypeCd) {
                    LoadState.LOADING_DVRY_GROUP
                } else {
                    LoadState.YES
                }
            }
        } else {
            // 권역설정을 했다면
            LoadState.NO
        }
    }

    /**
     * 리스트에 있는 주문(order)을 처리할 것인지 여부 결정한다.
     *
     * @param myDvryTypeCdList 리스트
     * @param order            주문정보
     * @return 표시하면 true
     */
    fun checkMyWk(myDvryTypeCdList: Array<out String?>, order: OrderDeliveryDB): Boolean {
        // Stops at the first code that matches; an empty array gives false.
        for (dvryTypCd in myDvryTypeCdList) {
            val result: Boolean = checkMyWk(dvryTypCd, order)
            if (result) return true
        }
        return false
    }

    /**
     * 리스트에 있는 주문(order)을 처리할 것인지 여부 결정한다.
     *
     * @param myDvryTypeCd 권역설정 리스트
     * @param order        주문정보
     * @return 표시하는 주문은 true/ 표시하지 않는 주문은 false
     */
    fun checkMyWk(myDvryTypeCd: String?, order: OrderDeliveryDB): Boolean {
        // Matching uses the order's cth fields. An order with an empty cthStCode or cthWkName
        // matches every code, including null.
        return isWkMatch(myDvryTypeCd, order.cthStCode, order.cthWkName, order.cthDvryTypeCd)
    }

    /**
     * 리스트에 있는 주문을 처리할 것인지 여부 결정한다.
     *
     * @param type         필터 종류
     * @param order        주문정보
     * @param _user        로그인 정보
     * @param dvryShareMap 배달권역이 공유된 권역 정보
     * @return 표시하는 주문은 true/ 표시하지 않는 주문은 false
     */
    fun filterOrder(type: Int, order: OrderDeliveryDB, _user: UserStoreInfo, dvryShareMap: HashMap<String, Long>?): Boolean {

        // 배달 거리 적용
        if (OrderUtil.isOrdStatusReady(order.ordStatusCd)) {
            // The distance limit applies to ready orders of every type, before any user or
            // ownership rule.
            if (!isWithinDvryDistance(order)) {
                return false
            }
        }
        var user = _user
        // For type 0, a user that StringUtil.isEmpty treats as empty is rebuilt from
        // UserInfoPrefs. Positions 1 to 3 then narrow the list, and positions 0 and 4 or higher
        // continue into checkOrder.
        if (type == 0) {
            if (StringUtil.isEmpty(user)) {
                user = UserStoreInfo()
                user.hdCode = UserInfoPrefs.hdCode
                user.brCode = UserInfoPrefs.brCode
                user.dvryTypeCd = UserInfoPrefs.dvryTypeCd
                user.dvryStCode = UserInfoPrefs.dvryStCode
            }
            if (UserInfoPrefs.mainStPosition == 1) {
                // Position 1 keeps the user's own-type orders plus orders with dvryGrpType "2".
                if (!StringUtil.isContains(user.dvryTypeCd, order.dvryTypeCd) && order.dvryGrpType != "2") {
                    return false
                }
            } else if (UserInfoPrefs.mainStPosition == 2) {
                // Position 2 is the opposite view: own-type orders and dvryGrpType "2" orders are
                // both excluded.
                if (StringUtil.isContains(user.dvryTypeCd, order.dvryTypeCd)) {
                    return false
                } else if (order.dvryGrpType == "2") {
                    return false
                }
            } else if (UserInfoPrefs.mainStPosition == 3) {
                // Position 3 is decided by isDvryReady alone and skips checkOrder.
                return isDvryReady(order, user, dvryShareMap)
            }
        } else if (StringUtil.isEmpty(user)) {
            // For every type other than 0, an empty user means nothing can be matched, so the
            // order is rejected.
            LogUtil.i("OrderUtil", "오더 필터 대한 총판 데이터가 없습니다.")
            return false
        }
        return checkOrder(type, order, user, dvryShareMap)
    }
}
