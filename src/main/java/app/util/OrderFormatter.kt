/*
 * Converts server rows, and one stored branch, into database entities and packet models. Each text
 * converter wraps its input in a Row cursor and assigns fields strictly one after another, so the
 * order of the next() calls is the column layout, and moving one call shifts every later column.
 * Converters that take String? return null for null or blank text, while the worker, message and
 * order converters throw IllegalArgumentException. Numeric columns parse to 0 when empty or
 * non-numeric, except msgNo. Orders and order details are filled from ordered property lists and
 * tagged with a DeliveryTypes service type.
 */
package app.util

import app.model.Branch
import app.res.DeliveryTypes
import com.callatra.entity.database.BrDB
import com.callatra.entity.database.ConfigDB
import com.callatra.entity.database.DvryGroupAddDB
import com.callatra.entity.database.DvryGroupDB
import com.callatra.entity.database.MannaMoneyDB
import com.callatra.entity.database.OrderDeliveryDB
import com.callatra.entity.database.RealMessageDB
import com.callatra.entity.database.StDB
import com.callatra.entity.database.SystemCodeDB
import com.callatra.entity.database.WkMemberDB
import com.callatra.entity.database.WordAddressDB
import com.callatra.entity.database.WordAddressGrpDB
import com.callatra.entity.packet.ResNoticeDetail.NoticeDetail
import packet.OrderDetailResponse.OrderInfo

/**
 * Turns the text rows of OUT_ROW1/OUT_ROW2 into entities. A row is "f0│f1│…│": every field is
 * followed by "│", and the fields stand in the order the target's columns are listed here (its
 * C_n order where it has one). A missing trailing field reads as "".
 */
object OrderFormatter {
    /**
     * Holds one row's fields and a read cursor, and each next() consumes one field, so an instance
     * is read once, front to back. For example, "a│b│" splits into "a", "b" and a trailing "", and
     * four next() calls give "a", "b", "", "".
     */
    private class Row(row: String) {
        private val fields = row.split("│")
        private var i = 0
        /**
         * Past the last field, getOrElse yields "" instead of throwing, so a row with fewer fields
         * than calls leaves the later properties empty; the cursor still advances.
         */
        fun next(): String = fields.getOrElse(i++) { "" }
    }

    /**
     * Null, empty and whitespace-only text all give null, which the nullable converters pass
     * straight back to their caller.
     */
    private fun row(text: String?): Row? = if (text.isNullOrBlank()) null else Row(text)

    /**
     * For converters that must return an entity: blank text throws IllegalArgumentException rather
     * than produce an empty record.
     */
    private fun rowOrThrow(text: String): Row = row(text) ?: throw IllegalArgumentException("empty row")

    /** 시스템코드: C_0 syCode … C_18 dtValue10 (SystemCodeDB order). */
    fun changeFormatCodeList(text: String?): SystemCodeDB? {
        val r = row(text) ?: return null
        return SystemCodeDB().apply {
            syCode = r.next(); syName = r.next(); dtCode = r.next(); dtName = r.next()
            modDate = r.next(); viewOrder = r.next(); parentSyCode = r.next(); parentDtCode = r.next()
            dtValue = r.next(); dataStatus = r.next(); dtValue2 = r.next(); dtValue3 = r.next()
            dtValue4 = r.next(); dtValue5 = r.next(); dtValue6 = r.next(); dtValue7 = r.next()
            dtValue8 = r.next(); dtValue9 = r.next(); dtValue10 = r.next()
            // Composite key from the first and third fields, e.g. syCode "A01" and dtCode "02"
            // give "A01_02"; both are assigned before this line runs.
            _id = syCode + "_" + dtCode
        }
    }

    /** 설정: cfgType, cfgName, cfgValue, refCode, modDate, dataStatus, addValue1, addValue2, viewOrder. */
    fun changeFormatConfig(text: String?): ConfigDB? {
        val r = row(text) ?: return null
        return ConfigDB().apply {
            cfgType = r.next(); cfgName = r.next(); cfgValue = r.next(); refCode = r.next()
            modDate = r.next(); dataStatus = r.next(); addValue1 = r.next(); addValue2 = r.next()
            // Empty or non-numeric text becomes 0, e.g. "5" → 5, "" → 0, "x" → 0; the same rule
            // holds for every toIntOrNull below.
            viewOrder = r.next().toIntOrNull() ?: 0
            // Three-part key; any part may be "" when the row was short.
            _id = cfgType + "_" + cfgName + "_" + cfgValue
        }
    }

    /** 거래처: StDB's stored fields in declaration order (stCode … masterStCode). */
    fun changeFormatSt(text: String?): StDB? {
        val r = row(text) ?: return null
        return StDB().apply {
            stCode = r.next(); stName = r.next(); stTel = r.next(); cashSt = r.next()
            multiType = r.next(); dataStatus = r.next(); stLatY = r.next(); stLngX = r.next()
            readyTime = r.next(); dvryTypeCd = r.next(); brMasterYn = r.next(); userId = r.next()
            authTel = r.next(); shopType = r.next(); stAppAddr = r.next(); brCode = r.next()
            masterStCode = r.next()
        }
    }

    /** The stored branch as the Branch model. */
    fun changeFormatBr(db: BrDB?): Branch? = db?.run {
        // Positional copy of BrDB's ten columns, in C_0 … C_9 order, into Branch's constructor;
        // db?.run makes a null db give null.
        Branch(brCode, brName, brTel, cashBr, dataStatus, userId, dvryTypeCd, stLatY, stLngX, dvryStCode)
    }

    /** 배송그룹: DvryGroupDB's fields in declaration order (dvryTypeCd … wkRangeConfig). */
    fun changeFormatDvry(text: String?): DvryGroupDB? {
        val r = row(text) ?: return null
        return DvryGroupDB().apply {
            // Every column, counts and times included, is stored as text with no parsing.
            dvryTypeCd = r.next(); dvryGrpType = r.next(); dvrySortType = r.next(); dvryStatusType = r.next()
            dvryStatusDisplay = r.next(); dvryStatusDisplayWk = r.next(); dvryStatusText = r.next()
            dvryTimeYn = r.next(); dvrySTime = r.next(); dvryETime = r.next(); dvryDelayTime = r.next()
            customReadyCnt = r.next(); customAllocationCnt = r.next(); customStartCnt = r.next()
            customWkAttendCnt = r.next(); customShReadyCnt = r.next(); customShBaechaCnt = r.next()
            customShStartCnt = r.next(); exYn = r.next(); exTimeStr = r.next(); exStime = r.next()
            exEtime = r.next(); exCharge = r.next(); exWeekdayYn = r.next(); exWeekdayDay = r.next()
            exWeekdayFee = r.next(); exAddYn = r.next(); exAddType = r.next(); exAddFee = r.next()
            wkDistanceViewYn = r.next(); wkAlarmConfig = r.next(); wkRangeConfig = r.next()
        }
    }

    /** 배송그룹 부가정보: dvryTypeCd, dvryLockTimeCtnYn. */
    fun changeFormatDvryAdd(text: String?): DvryGroupAddDB? {
        val r = row(text) ?: return null
        // dvryTypeCd is the entity's primary key, so there is one row per delivery type.
        return DvryGroupAddDB().apply { dvryTypeCd = r.next(); dvryLockTimeCtnYn = r.next() }
    }

    /** 만나머니: userType, userCode, cash. */
    fun changeFormatMannaMoney(text: String?): MannaMoneyDB? {
        val r = row(text) ?: return null
        return MannaMoneyDB().apply {
            userType = r.next(); userCode = r.next(); cash = r.next()
            // For example, userType "W" and userCode "1001" give "W_1001".
            _id = userType + "_" + userCode
        }
    }

    /** 주소 그룹 (ST09_01_V01 row1): stCode, keywordNo, keywordText, dataStatus, viewOrder. */
    fun changeFormatWordGrp(text: String?): WordAddressGrpDB? {
        val r = row(text) ?: return null
        return WordAddressGrpDB().apply {
            stCode = r.next(); keywordNo = r.next(); keywordText = r.next(); dataStatus = r.next()
            viewOrder = r.next().toIntOrNull() ?: 0
            // For example, stCode "S1" and keywordNo "3" give "S1_3".
            _id = stCode + "_" + keywordNo
        }
    }

    /** 주소 (ST09_01_V01 row2): WordAddressDB's stored fields in declaration order (stCode … keyboardBuilding). */
    fun changeFormatWordAddress(text: String?): WordAddressDB? {
        val r = row(text) ?: return null
        return WordAddressDB().apply {
            stCode = r.next(); keywordNo = r.next(); wordAddrNo = r.next(); wordAddr = r.next()
            // The row has no addr5 or addr7 field: after addr4, the eighth field, the ninth goes
            // to addr6 and the tenth to addr8.
            addr1 = r.next(); addr2 = r.next(); addr3 = r.next(); addr4 = r.next(); addr6 = r.next()
            addr8 = r.next(); addr9 = r.next(); addr10 = r.next(); addr11 = r.next(); addr12 = r.next()
            addrLatY = r.next(); addrLngX = r.next(); viewOrder = r.next().toIntOrNull() ?: 0
            keyboard = r.next(); keyboardBuilding = r.next()
            // keywordNo is not part of this key, only the store and wordAddrNo.
            _id = stCode + "_" + wordAddrNo
        }
    }

    /**
     * 배송원: wkCode, wkName, wkTel, wkBizNum, stCode, brCode, dataStatus, wkAttendCd, connectYn,
     * cashWk, cashOstd, wkLatY, wkLngX, nowCthCnt, nowPickupCnt, nowEndCnt, wkCthFlag.
     */
    fun changeFormatWk(text: String): WkMemberDB {
        val r = rowOrThrow(text)
        return WkMemberDB().apply {
            wkCode = r.next(); wkName = r.next(); wkTel = r.next(); wkBizNum = r.next()
            stCode = r.next(); brCode = r.next(); dataStatus = r.next(); wkAttendCd = r.next()
            connectYn = r.next(); cashWk = r.next(); cashOstd = r.next(); wkLatY = r.next(); wkLngX = r.next()
            // The counts and the flag parse like viewOrder: empty or non-numeric text gives 0.
            nowCthCnt = r.next().toIntOrNull() ?: 0; nowPickupCnt = r.next().toIntOrNull() ?: 0
            nowEndCnt = r.next().toIntOrNull() ?: 0; wkCthFlag = r.next().toIntOrNull() ?: 0
            // Only plain spaces are removed, e.g. "김 철 수" → "김철수"; it must run after wkName is
            // assigned.
            wkNameFilter = wkName.replace(" ", "")
        }
    }

    /** 메세지: RealMessageDB's fields in declaration order (msgNo … btn3Text); confirmYn is local. */
    fun changeFormatMessage(text: String): RealMessageDB {
        val r = rowOrThrow(text)
        return RealMessageDB().apply {
            // Unlike the other numeric columns, msgNo uses toLong(), so an empty or non-numeric
            // first field throws NumberFormatException and no message is returned.
            msgNo = r.next().toLong(); chnlType = r.next(); viewType = r.next(); msgTypeCd = r.next()
            msgTitle = r.next(); msgContent = r.next(); conType = r.next(); conSeqNo = r.next()
            addValue1 = r.next(); addValue2 = r.next(); addValue3 = r.next()
            sndGrpType = r.next(); sndGrpCode = r.next(); sndGrpId = r.next(); sndDeviceId = r.next()
            sndDeviceType = r.next(); rcvGrpType = r.next(); rcvGrpCode = r.next(); rcvGrpId = r.next()
            // An empty confirmation field reads as "N"; any other text, even spaces, is kept as it
            // is.
            rcvDeviceId = r.next(); rcvDeviceType = r.next(); confYn = r.next().ifEmpty { "N" }
            // An empty or non-numeric putDate becomes 0.
            putDate = r.next().toLongOrNull() ?: 0; msgSound = r.next()
            btn1Type = r.next(); btn1Text = r.next(); btn2Type = r.next(); btn2Text = r.next()
            btn3Type = r.next(); btn3Text = r.next()
        }
    }

    /** 공지 상세: NoticeDetail's fields in declaration order (seqNo … modDate). */
    fun changeFormatNoticeDetail(text: String?): NoticeDetail? {
        val r = row(text) ?: return null
        // Kotlin evaluates arguments left to right, so the sixteen next() calls fill
        // NoticeDetail's constructor parameters in their declared order; reordering those
        // parameters reorders the columns.
        return NoticeDetail(
            r.next(), r.next(), r.next(), r.next(), r.next(), r.next(), r.next(), r.next(),
            r.next(), r.next(), r.next(), r.next(), r.next(), r.next(), r.next(), r.next(),
        )
    }

    /** Order columns, in this order, followed by distance. */
    private val ORDER_COLUMNS = listOf(
        OrderDeliveryDB::ordNo, OrderDeliveryDB::ordTodayNo, OrderDeliveryDB::ordTypeCd,
        OrderDeliveryDB::ordStatusCd, OrderDeliveryDB::ordDate, OrderDeliveryDB::takeoutYn,
        OrderDeliveryDB::eaAddr5, OrderDeliveryDB::ordAmt, OrderDeliveryDB::srvAmt,
        OrderDeliveryDB::dvryAmt, OrderDeliveryDB::readyTime, OrderDeliveryDB::dvryCnt,
        OrderDeliveryDB::ordTodayAllNo, OrderDeliveryDB::ordCuTel, OrderDeliveryDB::payTypeCd,
        OrderDeliveryDB::tranType, OrderDeliveryDB::dvryExCharge, OrderDeliveryDB::ordPathCd,
        OrderDeliveryDB::ordStCode, OrderDeliveryDB::xyAccType, OrderDeliveryDB::chargeType,
        OrderDeliveryDB::endDate, OrderDeliveryDB::cancelDate, OrderDeliveryDB::ordBrCode,
        OrderDeliveryDB::cthBrCode, OrderDeliveryDB::cthWkName, OrderDeliveryDB::dvryTypeCd,
        OrderDeliveryDB::cthDate, OrderDeliveryDB::modDate, OrderDeliveryDB::readyChangeDate,
        OrderDeliveryDB::cthDvryTypeCd, OrderDeliveryDB::dvryLockTime, OrderDeliveryDB::stDvryTypeCd,
        OrderDeliveryDB::cthStCode, OrderDeliveryDB::pickupDate, OrderDeliveryDB::saAppAddr,
        OrderDeliveryDB::ordStName, OrderDeliveryDB::readyCthYn, OrderDeliveryDB::saLatY,
        OrderDeliveryDB::saLngX, OrderDeliveryDB::eaAddr10, OrderDeliveryDB::cthWkCode,
        OrderDeliveryDB::cthWkArrDate, OrderDeliveryDB::eaLatY, OrderDeliveryDB::eaLngX,
        OrderDeliveryDB::cthWkTel, OrderDeliveryDB::dvryMngType, OrderDeliveryDB::ordMemo,
        OrderDeliveryDB::chargeHistory, OrderDeliveryDB::eaAddrStr, OrderDeliveryDB::dvryGrpType,
        OrderDeliveryDB::cthWkGoodsPayType, OrderDeliveryDB::ordHdCode, OrderDeliveryDB::cancelAjYn,
        OrderDeliveryDB::dvryBrAddPrice, OrderDeliveryDB::dvryStAddPrice, OrderDeliveryDB::penaltyAmt,
        OrderDeliveryDB::dvryServiceType, OrderDeliveryDB::pickupReadyType, OrderDeliveryDB::eaAddr3,
        OrderDeliveryDB::eaAddr8, OrderDeliveryDB::bToBDvryTypeCd, OrderDeliveryDB::ordGrpNo,
        OrderDeliveryDB::ordGrpCnt, OrderDeliveryDB::preCthYn, OrderDeliveryDB::manualGrpYn,
        OrderDeliveryDB::a3OrdNo, OrderDeliveryDB::locBrCode, OrderDeliveryDB::hubSaCode,
        OrderDeliveryDB::hubEaCode, OrderDeliveryDB::readyChangeTimeDate, OrderDeliveryDB::eaAppAddr
    )

    /**
     * Shared by the four order converters, which differ only in serviceType; blank text throws
     * through rowOrThrow.
     */
    private fun order(text: String, serviceType: Int): OrderDeliveryDB {
        val r = rowOrThrow(text)
        return OrderDeliveryDB().apply {
            // Each property reference's setter takes the next field, so the list's 72 entries are
            // columns 0 to 71, and moving or inserting one shifts every later column; all are
            // stored as text.
            ORDER_COLUMNS.forEach { it.set(this, r.next()) }
            // Field 72, after the listed columns: "1.5" → 1.5f, and empty or non-numeric text →
            // 0f.
            distance = r.next().toFloatOrNull() ?: 0f
            // Must follow the loop, since it reads the readyChangeDate that the loop has just
            // filled.
            readyChangeDateMillis = DateUtil.convertTime(readyChangeDate, false)
            // OrderDiffCallback treats two orders as the same row only when ordNo and this tag
            // both match, so one order number under A1 and under A3 gives two rows; A1 today and
            // A1 history both use DeliveryTypes.A1.
            orderServiceType = serviceType
        }
    }

    /** A1 주문 (today's sync). */
    fun changeFormatOrderA1(text: String): OrderDeliveryDB = order(text, DeliveryTypes.A1)

    /** A1 주문 내역 (history). */
    fun changeFormatA1RecordOrdList(text: String): OrderDeliveryDB = order(text, DeliveryTypes.A1)

    fun changeFormatOrderA3(text: String): OrderDeliveryDB = order(text, DeliveryTypes.A3)

    /**
     * Same columns as A3; only the tag differs, DeliveryTypes.A3_HUB.
     */
    fun changeFormatOrderA3Hub(text: String): OrderDeliveryDB = order(text, DeliveryTypes.A3_HUB)

    /** Order detail columns, in OrderInfo's C_n order (an A3 row has no C_52 and C_53 before the memo). */
    private val DETAIL_COLUMNS = listOf(
        OrderInfo::ordNo, OrderInfo::ordTodayNo, OrderInfo::ordStatusCd, OrderInfo::ordDate,
        OrderInfo::ordStCode, OrderInfo::ordStName, OrderInfo::ordStTel, OrderInfo::ordBrTel,
        OrderInfo::ordHdTel, OrderInfo::ordCuTel, OrderInfo::ordCuTel2, OrderInfo::ordGrpNo,
        OrderInfo::ordGrpCnt, OrderInfo::cthBrCode, OrderInfo::cthStCode, OrderInfo::cthWkCode,
        OrderInfo::cthWkTel, OrderInfo::dvryTypeCd, OrderInfo::dvryAmt, OrderInfo::dvryCnt,
        OrderInfo::dvryBrAddPrice, OrderInfo::payAmt, OrderInfo::payTypeCd, OrderInfo::tranType,
        OrderInfo::cupDepositAmt, OrderInfo::approvalDate, OrderInfo::cardApprNum,
        OrderInfo::installment, OrderInfo::acuirerName, OrderInfo::saAppAddr, OrderInfo::saLatY,
        OrderInfo::saLngX, OrderInfo::eaLatY, OrderInfo::eaLngX, OrderInfo::eaAddr1,
        OrderInfo::eaAddr2, OrderInfo::eaAddr3, OrderInfo::eaAddr4, OrderInfo::eaAddr5,
        OrderInfo::eaAddr6, OrderInfo::eaAddr7, OrderInfo::eaAddr8, OrderInfo::eaAddr9,
        OrderInfo::eaAddr10, OrderInfo::eaAddr11, OrderInfo::eaAddr12, OrderInfo::eaAddrStr,
        OrderInfo::readyChangeDate, OrderInfo::readyUserTime, OrderInfo::endDate,
        OrderInfo::cancelDate, OrderInfo::pickupDate, OrderInfo::ordMemo
    )

    /**
     * Returns null for null or blank text, where order throws.
     */
    private fun detail(text: String?, serviceType: Int): OrderInfo? {
        val r = row(text) ?: return null
        return OrderInfo().apply {
            // The 53 entries fill columns 0 to 52 in list order; fields after ordMemo are never
            // read, and a short row leaves the rest "".
            DETAIL_COLUMNS.forEach { it.set(this, r.next()) }
            orderServiceType = serviceType
        }
    }

    /**
     * A3 and hub details share the column list and differ only in orderServiceType.
     */
    fun changeFormatA3OrdDetail(text: String?): OrderInfo? = detail(text, DeliveryTypes.A3)

    fun changeFormatA3HubOrdDetail(text: String?): OrderInfo? = detail(text, DeliveryTypes.A3_HUB)
}
