/*
 * Converts server date strings to millis and back, and derives order timers, extra-fee windows and
 * calendar checks from order records. Most of the elapsed-minute helpers pass through
 * getDifferenceTime. It parses a timestamp with the pattern chosen by getSimpleDateFormat and
 * returns a limit in minutes minus the elapsed minutes. The shared offset DB_PHONE_DIFFERENCE_TIME
 * from MannaPrefs is subtracted from the device clock wherever "now" is compared with a server
 * timestamp, so those results follow the server clock; convertTime adds it instead. Most helpers
 * catch parse failures and return 0, an empty string, null or a fixed Boolean, so callers cannot
 * tell a bad date from a zero result.
 */
package app.util

import android.annotation.SuppressLint
import app.config.MainApplication
import app.config.MannaPrefs
import app.util.LogUtil
import app.util.OrderUtil as OrderStatusUtil
import app.util.StringUtil
import app.model.ChargeStatus
import app.ui.toast
import com.callatra.entity.database.OrderDeliveryDB
import packet.OrderDetailResponse
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import java.util.Locale

object DateUtil {

    /**
     * 24-hour pattern that getSimpleDateFormat falls back to when a string has no Korean AM/PM
     * marker; also used by getCurrentTime and getCthWkArrDate.
     */
    const val VIEW_DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss"

    /**
     * Compact 14-digit pattern; isOverSettlementTime uses it for a format-then-parse round trip.
     */
    const val DEFAULT_DATE_TIME_FORMAT = "yyyyMMddHHmmss"

    // 00분, 30분, 59분 단위로 분 값을 맞춘다.
    fun calculateMinute(minute: Int): Int {
        // Buckets the minute: 0 to 15 gives 0, 16 to 45 gives 30, and anything else, including
        // negatives and values above 59, gives 59. For example, 20 becomes 30 and 50 becomes 59.
        val result = if (minute in 0..15) {
            0
        } else if (minute in 16..45) {
            30
        } else {
            59
        }
        // Every call raises a toast through the application context announcing the adjusted
        // minute.
        MainApplication.getAppContext().toast("00분, 30분, 59분단위이므로 ${result}분으로 설정됩니다")
        return result
    }

    // 주문시각 + 5분까지 남은 시간 텍스트
    @SuppressLint("SimpleDateFormat")
    fun fromOrdDateText(ordDate: String?): String {
        var result = ""
        try {
            val simpleDateFormat = getSimpleDateFormat(ordDate)
            val date = simpleDateFormat.parse(ordDate)
            val calendar = Calendar.getInstance()
            calendar.time = date
            // The deadline is the order time plus five minutes.
            calendar.add(Calendar.MINUTE, 5)

            val newdate = calendar.time
            val dbPhoneDifferenceTime = MannaPrefs.get("DB_PHONE_DIFFERENCE_TIME", 0L)
            // Remaining millis until the deadline, measured against the server-aligned clock
            // (device time plus the stored offset correction).
            val mill =
                (newdate.time - System.currentTimeMillis()) - dbPhoneDifferenceTime
            // The remaining duration is stored back into the Date so the formatters below print
            // only its minute and second fields.
            newdate.time = mill
            // A negative remainder means the five minutes have passed. For 200000 ms left, 200000
            // / 60000 = 3 > 0, so the "m분 ss초" pattern is used; under one minute only seconds are
            // shown.
            return if ((newdate.time.toFloat() / (1000 * 60)) < 0) {
                "5분 초과"
            } else if ((newdate.time / (1000 * 60)) > 0) {
                val sdf = SimpleDateFormat("m분 ss초")
                sdf.format(newdate)
            } else {
                val sdf = SimpleDateFormat("ss초")
                sdf.format(newdate)
            }
        } catch (e: Exception) {
            // Any parse failure, including a null or empty ordDate, yields an empty string.
            result = ""
        }
        return result
    }

    fun diffDayOfMillis(date1: Long, date2: Long): Double {
        // Absolute difference in fractional days, so argument order does not matter; 36 hours
        // apart gives 1.5.
        return Math.abs(date1 - date2) / (24.0 * 60 * 60 * 1000)
    }

    @SuppressLint("SimpleDateFormat")
    @Throws(Exception::class)
    fun diffOfDate(_begin: String?, _end: String?): Long {
        // Only the yyyyMMdd date part is read, and parse failures are not caught here, so they
        // propagate to the caller as the @Throws declares.
        val formatter = SimpleDateFormat("yyyyMMdd")
        val beginDate = formatter.parse(_begin)
        val endDate = formatter.parse(_end)
        // end minus begin in whole days, truncated toward zero; it is negative when end precedes
        // begin.
        val diff = (endDate.time - beginDate.time) / (24 * 60 * 60 * 1000) // 일자수 차이
        return diff
    }

    fun fromOrdDateTime(orderDate: String?, completedDate: String?, canceledDate: String?): Long {
        var diff: Long = 0
        try {

            // The elapsed time runs from the order time to the first non-empty end: completion,
            // then cancellation, then the current device time.
            val orderDateTime =
                getSimpleDateFormat(orderDate).parse(orderDate).time

            val completedDateTime = if (!StringUtil.isEmpty(completedDate)) {
                getSimpleDateFormat(completedDate).parse(completedDate).time
            } else if (!StringUtil.isEmpty(canceledDate)) {
                getSimpleDateFormat(canceledDate).parse(canceledDate).time
            } else {
                System.currentTimeMillis()
            }
            val dbPhoneDifferenceTime = MannaPrefs.get("DB_PHONE_DIFFERENCE_TIME", 0L)
            // Result is in millis, not minutes. The offset is subtracted in every branch, and any
            // failure leaves it at 0.
            diff = (completedDateTime - orderDateTime) - dbPhoneDifferenceTime

        } catch (e: Exception) {
        }
        return diff
    }

    fun getCurrentTime(): String {
        var currentdate = ""
        val today = Date()
        val sdf =
            SimpleDateFormat(VIEW_DATE_TIME_FORMAT, Locale.KOREA) // 출력화면 포맷으로 시간 표시
        currentdate = sdf.format(today)
        return currentdate
    }

    fun getArrTime(arrTime: String): String {
        if (StringUtil.isEmpty(arrTime)) return ""
        var arrTime: String = arrTime
        // Left-pads with zeros up to four characters, e.g. "930" becomes "0930"; longer input is
        // left as is.
        for (i in arrTime.length until 4) {
            arrTime = "0$arrTime"
        }

        // Once lengthCheck accepts the padded value, "0930" is split into "09:30"; otherwise the
        // padded string is returned without a colon.
        if (StringUtil.lengthCheck(arrTime, 4)) {
            val hh = arrTime.substring(0, 2)
            val mm = arrTime.substring(2, 4)
            arrTime = hh + ":" + mm
        }

        return arrTime
    }

    // 배정 시각부터 경과한 시간과 준비시간의 차이(분)
    fun getReadyCthTime(order: OrderDeliveryDB): Long {
        // Empty standard time means "now", so the result is the readyTime limit in minutes minus
        // the minutes elapsed since cthDate; it goes negative once the limit is exceeded.
        return this.getDifferenceTime("", order.cthDate, order.readyTime)
    }

    // 도착 시각부터 경과한 시간(분)
    fun getArrCthTime(order: OrderDeliveryDB): Long {
        // With limit "0", the result is minus the minutes elapsed since cthWkArrDate.
        return this.getDifferenceTime("", order.cthWkArrDate, "0")
    }

    // 접수(접수준비완료)시간 - 현재시간
    fun getDeliveryReadyTime(orderItem: Any?): Long {

        // Fields are copied out of either supported order type so that one set of status rules
        // serves both; the detail response supplies readyUserTime as the limit.
        var ordStatusCd: String? = ""
        var ordDate: String? = ""
        var readyChangeDate: String? = ""
        var readyTime: String? = ""
        var endDate: String? = ""
        var cancelDate: String? = ""
        var pickupDate: String? = ""

        if (orderItem is OrderDeliveryDB) {
            ordStatusCd = orderItem.ordStatusCd
            ordDate = orderItem.ordDate
            readyChangeDate = orderItem.readyChangeDate
            readyTime = orderItem.readyTime
            endDate = orderItem.endDate
            cancelDate = orderItem.cancelDate
            pickupDate = orderItem.pickupDate

        } else if (orderItem is OrderDetailResponse.OrderInfo) {
            ordStatusCd = orderItem.ordStatusCd
            ordDate = orderItem.ordDate
            readyChangeDate = orderItem.readyChangeDate
            readyTime = orderItem.readyUserTime
            endDate = orderItem.endDate
            cancelDate = orderItem.cancelDate
            pickupDate = orderItem.pickupDate
        } else {
            // Any other type, including null, counts as no time at all.
            return 0
        }

        // Finished orders measure from the ready change time if present, otherwise from the order
        // time.
        val strRdyChangeDateTime = if (!StringUtil.isEmpty(readyChangeDate)) {
            readyChangeDate
        } else {
            ordDate
        }

        var time: Long = 0
        // Status 1001 counts the ready limit down from the order time; the statuses in the next
        // branch count it down from readyChangeDate, and an empty readyChangeDate makes
        // getDifferenceTime return 0.
        time = if ("1001" == ordStatusCd) { // 접수
            getDifferenceTime("", ordDate, readyTime)
        } else if (OrderStatusUtil.isOrdStatusReady(ordStatusCd)
            || "3001" == ordStatusCd || "3003" == ordStatusCd
        ) { // 접수 이후 진행 중인 상태
            getDifferenceTime("", readyChangeDate, readyTime)
        } else {  // 그외 상태 => 완료/취소된 상태
            // Finished orders use limit "0", so the value is minus the minutes between the start
            // and the completion or cancel time; any other status gives minus the minutes since
            // the order.
            if ("4001" == ordStatusCd) { //배달완료
                getDifferenceTime(endDate, strRdyChangeDateTime, "0")
            } else if ("4002" == ordStatusCd) { //취소
                getDifferenceTime(cancelDate, strRdyChangeDateTime, "0")
            } else {
                getDifferenceTime("", ordDate, "0")
            }
        }
        return time
    }

    // 배정요청은 배정요청 시각부터, 픽업은 픽업 시각부터 경과한 시간(분)
    fun getFromChangeTime(order: OrderDeliveryDB): Long {
        var time: Long = 0
        val ordStatusCd = order.ordStatusCd
        val cthDate = order.cthDate
        val pickupDate = order.pickupDate

        // Only statuses 3001 and 3003 produce a value; abs turns the negative limit-"0" result
        // into positive elapsed minutes, and every other status returns 0.
        if ("3001" == ordStatusCd) { // 배정요청
            return Math.abs(getDifferenceTime("", cthDate, "0"))
        } else if ("3003" == ordStatusCd) { // 픽업
            return Math.abs(getDifferenceTime("", pickupDate, "0"))
        }

        return time
    }

    // 접수준비 완료 후 경과 시간 계산
    fun getFromReadyTime(order: OrderDeliveryDB): Long {
        var time: Long = 0
        val readyChangeDate = order.readyChangeDate
        val endDate = order.endDate
        val cancelDate = order.cancelDate
        var ordStatusCd = order.ordStatusCd

        // No abs is applied here, so in-progress orders get minus the minutes since
        // readyChangeDate and finished orders get minus their ready-to-end span; any other status
        // returns 0.
        if (OrderStatusUtil.isOrdStatusReady(ordStatusCd)
            || "3001" == ordStatusCd || "3003" == ordStatusCd
        ) { // 접수 또는 접수중인경우
            return getDifferenceTime("", readyChangeDate, "0")
        } else { // 완료/취소된 경우
            if ("4001" == ordStatusCd) {
                return getDifferenceTime(endDate, readyChangeDate, "0")
            } else if ("4002" == ordStatusCd) {
                return getDifferenceTime(cancelDate, readyChangeDate, "0")
            }
        }

        return time
    }

    // 주문시각부터 완료/취소 시각(그 외는 현재시간)까지 경과한 시간(분)
    fun getFromyOrdTime(order: OrderDeliveryDB): Long {
        val ordStatusCd = order.ordStatusCd
        val ordDate = order.ordDate
        val cancelDate = order.cancelDate
        val endDate = order.endDate

        // Each branch is made positive with abs, so the result is the elapsed minutes from the
        // order time to completion, cancellation or now.
        if ("4001" == ordStatusCd) { // 배달완료
            return Math.abs(getDifferenceTime(endDate, ordDate, "0"))
        } else if ("4002" == ordStatusCd) { // 취소
            return Math.abs(getDifferenceTime(cancelDate, ordDate, "0"))
        } else { // 그외 상태 => 현재시간
            return Math.abs(getDifferenceTime("", ordDate, "0"))
        }
    }

    // 오전/오후 표기 여부에 따라 SimpleDateFormat 생성
    fun getSimpleDateFormat(date: String?): SimpleDateFormat {
        // Strings containing the Korean AM/PM markers need the 12-hour pattern with the "a" field;
        // anything else, including null, gets VIEW_DATE_TIME_FORMAT.
        return if ((date?.contains("오전") == true) || (date?.contains("오후") == true)
        ) SimpleDateFormat(
            "yyyy-MM-dd a hh:mm:ss",
            Locale.KOREA
        ) else SimpleDateFormat(
            VIEW_DATE_TIME_FORMAT,
            Locale.KOREA
        )
    }

    // 시간계산 (기준 시간, 요청 시간, 제한시간 - 분) : 제한시간에서 경과시간을 뺀 값(분)
    fun getDifferenceTime(
        standardTime: String?,
        requestTime: String?,
        limitTime: String?
    ): Long {
        var difference: Long = 0
        // An empty request time short-circuits to 0 before anything is parsed.
        if (StringUtil.isEmpty(requestTime)) return difference

        try {
            // The pattern is chosen from requestTime only, and standardTime is parsed with the
            // same pattern, so both strings must share one style.
            val simpleDateFormat = getSimpleDateFormat(requestTime)
            val requestDateTime =
                simpleDateFormat.parse(requestTime).time

            val dbPhoneDifferenceTime = MannaPrefs.get("DB_PHONE_DIFFERENCE_TIME", 0L)

            // 기준시간 값이 빈 값인 경우 현재시간 설정
            difference = if (StringUtil.isEmpty(standardTime)) {
                (System.currentTimeMillis() - requestDateTime) - dbPhoneDifferenceTime
            } else {
                val standartDateTime = simpleDateFormat.parse(standardTime).time
                standartDateTime - requestDateTime
            }
            val newdate = Date()
            newdate.time = difference
            // StringUtil.toInteger turns the limit string into whole minutes before it is
            // converted to millis.
            val limitTimeMillis = StringUtil.toInteger(limitTime) * 1000 * 60

            // Limit minus elapsed, truncated to whole minutes. With limit "10" and 3 min 30 s
            // elapsed, (600000 - 210000) / 60000 = 6; with 15 minutes elapsed it is -5; with limit
            // "0" it is minus the elapsed minutes.
            difference = (limitTimeMillis - difference) / (1000 * 60)

        } catch (e: Exception) {
            LogUtil.e("DateUtil", "getDifferenceTime", e)
            // Parse failures are logged and reported as 0, the same value as "exactly on the
            // limit".
            return 0
        }
        return difference
    }

    fun getLoopLimitCheckTime(limitTime: String?): Int {
        // Parses the string to an int, then clamps it with the overload below.
        return getLoopLimitCheckTime(StringUtil.toInteger(limitTime))
    }

    fun getLoopLimitCheckTime(limitTime: Int): Int {
        var rLimitTime = limitTime

        // Clamps the loop interval to the range 3 to 60; for example, 1 becomes 3 and 90 becomes
        // 60.
        if (rLimitTime < 3) {
            rLimitTime = 3
        } else if (rLimitTime > 60) {
            rLimitTime = 60
        }

        return rLimitTime
    }

    // 도착 시각부터 경과한 시간(분), 서버-기기 시간차 보정
    fun getCthWkArrDate(cthWkArrDate: String?): Long {
        var minutes: Long = 0
        try {
            val simpleDateFormat =
                SimpleDateFormat(
                    VIEW_DATE_TIME_FORMAT,
                    Locale.KOREA
                )

            // Accepts only the 24-hour pattern, unlike getSimpleDateFormat.
            val cthWkArrDateTime = simpleDateFormat.parse(cthWkArrDate)
            val dbPhoneDifferenceTime = MannaPrefs.get("DB_PHONE_DIFFERENCE_TIME", 0L)

            // Whole minutes since arrival on the server-aligned clock, truncated; a future arrival
            // time gives a negative value.
            var differenceTime = (System.currentTimeMillis() - cthWkArrDateTime.time) - dbPhoneDifferenceTime
            minutes = differenceTime / (1000 * 60)

        } catch (e: ParseException) {
            // Only ParseException is caught here, so other exceptions from parse reach the caller.
            LogUtil.e("DateUtil", "getCthWkArrDate", e)
        }

        return minutes
    }

    // 날짜 문자열 또는 millis 값을 millis로 변환, isSystemTime이면 서버-기기 시간차를 더한다
    fun convertTime(dbDataTime: Any?, isSystemTime: Boolean): Long {
        var mills: Long = 0
        // Empty input returns 0 before the offset is applied.
        if (StringUtil.isEmpty(dbDataTime)) return mills

        var dbFormat: SimpleDateFormat? = null

        try {
            // A String is parsed with the pattern getSimpleDateFormat picks; a Long is taken as
            // millis; any other type leaves mills at 0 before the adjustment.
            if (dbDataTime is String) {
                dbFormat = getSimpleDateFormat(dbDataTime.toString())
                mills = dbFormat!!.parse(dbDataTime.toString()).time
            } else if (dbDataTime is Long) {
                mills = dbDataTime
            }

            // Unlike the elapsed-time helpers, the offset is added here. A parse failure jumps
            // past this, so the value stays 0 and is not adjusted.
            if (isSystemTime) {
                val dbPhoneDifferenceTime =
                    MannaPrefs.get("DB_PHONE_DIFFERENCE_TIME", 0L)
                mills += dbPhoneDifferenceTime

            }
        } catch (e: Exception) {
            LogUtil.e("converTime", dbDataTime.toString(), e)
        }

        return mills
    }

    fun getPeriodDate(term: Int): String {
        try {
            val today = Date()
            val calendar = Calendar.getInstance()
            calendar.time = today
            // term may be negative; the calendar rolls months and years as needed.
            calendar.add(Calendar.DAY_OF_MONTH, term)
            val simpledateformat =
                SimpleDateFormat("yyyyMMdd", Locale.KOREA)
            // Returns a 16-digit string: today's yyyyMMdd followed by the shifted day's yyyyMMdd.
            return simpledateformat.format(today) + simpledateformat.format(calendar.time)
        } catch (e: Exception) {
            e.printStackTrace()
            return ""
        }

    }

    // 날짜 계산
    fun getDateCustom(date: String, type: Int, addValue: Int, ret: Array<in String>): Boolean {
        // ret is an output slot. ret[0] receives either the shifted yyyyMMddHHmmss string or an
        // error message, and the Boolean tells which.
        if (!isFullDateTime(date)) {
            ret[0] = "날짜형식이 잘못되었습니다."
            return false
        }
        var nYear = 0
        var nMonth = 0
        var nDate = 0
        var nHour = 0
        var nMinute = 0
        var nSecond = 0

        try {
            // Fixed slices of the 14-character string; a non-numeric slice throws and is reported
            // the same way as a wrong length.
            nYear = date.substring(0, 4).toInt()
            nMonth = date.substring(4, 6).toInt()
            nDate = date.substring(6, 8).toInt()
            nHour = date.substring(8, 10).toInt()
            nMinute = date.substring(10, 12).toInt()
            nSecond = date.substring(12, 14).toInt()
        } catch (e: Exception) {
            ret[0] = "날짜형식이 잘못되었습니다."
            return false
        }

        val calendar = Calendar.getInstance()
        // Calendar is lenient, so out-of-range fields roll over. For example, a month of 13 lands
        // in January of the following year.
        calendar.set(nYear, nMonth - 1, nDate, nHour, nMinute, nSecond)
        // type is a Calendar field constant such as Calendar.MINUTE, so adding 1 minute at 59
        // minutes also advances the hour.
        calendar.add(type, addValue)
        ret[0] = getDateNTimeByForm(calendar.time, "yyyyMMddHHmmss")
        return true
    }

    private fun isFullDateTime(time: String?): Boolean {
        if (StringUtil.isEmpty(time)) {
            return false
        } else if (time!!.length != 14) {
            return false
        }
        return true
    }


    @SuppressLint("SimpleDateFormat")
    fun getDate(_date: String): Long {
        var date = _date
        var rst: Long = 0
        try {
            // Strips dashes, spaces and colons, so "yyyy-MM-dd HH:mm:ss" becomes 14 digits.
            date = Regex("[- :]").replace(date, "")
            // An 8-digit date is treated as midnight. Anything shorter than 14 characters that is
            // not 8 long makes substring throw, and the result stays 0.
            date = if (8 == date.length) {
                date + "000000"
            } else {
                date.substring(0, 14)
            }

            val f = SimpleDateFormat("yyyyMMddHHmmss")
            rst = f.parse(date).time
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return rst
    }

    @SuppressLint("SimpleDateFormat")
    fun getDateWithFormat(date: String, dateForm: String?): String {
        val time = getDate(date)
        // 0 is treated as a failed parse, so an empty string is returned.
        if (time == 0L) return ""
        val newDate = Date()
        newDate.time = time
        return SimpleDateFormat(dateForm).format(newDate)
    }

    fun stringToDate(time: String?, TIME_FORMAT: String?): Date? {
        // Returns null for empty input and also when parsing fails.
        if (time.isNullOrEmpty()) return null

        var dateTime: Date? = null
        try {
            val simpleDateFormat = SimpleDateFormat(TIME_FORMAT, Locale.KOREA)
            dateTime = simpleDateFormat.parse(time)

        } catch (e: Exception) {
            LogUtil.e("DateUtil", "stringToDate", e)
        }

        return dateTime

    }

    /*TIME_FORMAT 시간값 + 시간값과 현재 날자와의 차이 계산 (millis)*/
    fun getDbTimeDifference(dbtime: String?, TIME_FORMAT: String?, differenceTime: Long): Long {
        //현재 시간에서 받은 시간이 얼마나 지났는지 계산
        if (StringUtil.isEmpty(dbtime)) return 0

        var diff: Long = 0
        try {
            val formatter = SimpleDateFormat(TIME_FORMAT, Locale.KOREA)
            val date = formatter.parse(dbtime)
            // Millis elapsed since dbtime on the device clock, minus the caller's offset; it is 0
            // for empty input or a parse failure.
            diff = System.currentTimeMillis() - date.time
            diff -= differenceTime

        } catch (e: Exception) {
            LogUtil.e("DateUtil", "getDbTimeDifference", e)
        }

        return diff
    }

    /*현재시간(시간차 보정)을 주어진 폼 형태로 출력*/
    fun getDateNTimeByForm(dateForm: String?): String {
        val gc = GregorianCalendar()
        val sdf = SimpleDateFormat(dateForm, Locale.KOREA)

        /*
          시간차이를 보정한다.
          현재 시간에 폰서버시간과의 차이를 계산한다.
         */
        val phoneToDbDifferenceTime =
            MannaPrefs.get("DB_PHONE_DIFFERENCE_TIME", 0L)
        // Formats the server-aligned current time; isExTime relies on this for its HHmm value.
        val checkTime = gc.time.time - phoneToDbDifferenceTime

        return sdf.format(checkTime)
    }

    /*입력된 시간 + 폼 형태의 시간 값을 출력*/
    fun getDateNTimeByForm(cDate: Date, dateForm: String?): String {
        val sdf = SimpleDateFormat(dateForm, Locale.KOREA)
        // No offset correction is applied; the given Date is formatted as is.
        return sdf.format(cDate.time)
    }

    fun isCurrentDate(weekDay: String?): Boolean {

        // 가능한 요일을 체크한다.

        if (weekDay.isNullOrEmpty()) return false

        // 현재 요일을 구한다.

        try {
            // 현재 요일 구하기
            val calendar = Calendar.getInstance()
            // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, from the device clock.
            val nWeekDay = calendar.get(Calendar.DAY_OF_WEEK)

            // split("") yields a leading empty element, so index n is the nth character. For
            // "0111110", Sunday (1) reads '0' and Monday (2) reads '1'. A string shorter than the
            // day index throws and returns false.
            val saWeekDays = weekDay.split("").toTypedArray()

            // 현재요일
            val flag = saWeekDays[nWeekDay]

            return "1" == flag

        } catch (e: Exception) {
            LogUtil.e("DateUtil", "isCurrentDate", e)
            return false
        }

    }

    @JvmName("transDate_HH_MM")
    fun transDate_HH_MM(orderDate: String?): String {
        var orderDate: String? = orderDate
        val locale = Locale.KOREA
        val orgin_Format = SimpleDateFormat("yyyy-MM-dd HH:mm", locale)
        val dest_format = SimpleDateFormat("HH:mm", locale)
        var strDateTime = ""
        try {
            // Parsing reads only the leading "yyyy-MM-dd HH:mm" part, so a string with seconds
            // also succeeds; a failure returns an empty string.
            val date = orgin_Format.parse(orderDate)
            orderDate = dest_format.format(date.time)
            strDateTime = orderDate
        } catch (e: Exception) {
            LogUtil.e("DateUtil", "transDate_HH_MM", e)
        }

        return strDateTime
    }

    // yyyy-MM-dd HH:mm:ss 날짜에서 시간값만 HH:mm:ss으로 변경 함수
    fun transDate_HH_MM_SS(orderDate: String?): String {
        var orderDate: String? = orderDate
        val locale = Locale.KOREA
        val orgin_Format = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale)

        val dest_format = SimpleDateFormat("HH:mm:ss", locale)
        var strDateTime = ""
        try {
            // Returns an empty string when the input is not in "yyyy-MM-dd HH:mm:ss" form.
            val date = orgin_Format.parse(orderDate)
            orderDate = dest_format.format(date.time)
            strDateTime = orderDate
        } catch (e: Exception) {
            LogUtil.e("DateUtil", "transDate_HH_MM", e)
        }

        return strDateTime
    }

    fun transOrderDate(orderDate: String?): String {
        val locale = Locale.KOREA
        val orgin_Format = SimpleDateFormat("yyyy-MM-dd KK:mm", locale)
        val dest_format = SimpleDateFormat("MM-dd HH:mm", locale)
        var strDateTime = ""
        try {
            // On a parse failure the stack trace is printed and an empty string is returned.
            val date = orgin_Format.parse(orderDate)
            strDateTime = dest_format.format(date)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return strDateTime
    }

    // 시각 문자열의 앞 두 자리(시)를 정수로 변환
    fun transTimeToInt(time: String): Int {
        val hour: Int
        // A leading zero is skipped, so "0930" gives 9 and "1745" gives 17; input shorter than two
        // characters throws.
        if ("0" == time.substring(0, 1)) {
            hour = StringUtil.toInteger(time.substring(1, 2))
        } else {
            hour = StringUtil.toInteger(time.substring(0, 2))
        }
        return hour
    }

    // 시간대별 추가요금 계산
    // 항목 형식: 접두어 + 시작(HHmm) + 종료(HHmm) + 구분(1/2) + 금액
    fun getExTimeCharge(data: String?): ChargeStatus {
        // A fresh status with no charges is returned for empty data.
        var chargeStatus = ChargeStatus()
        if (data.isNullOrEmpty()) {
            return chargeStatus
        }

        // Entries are comma separated. Each one holds a 7-character prefix, a start HHmm, an end
        // HHmm, a one-digit kind and then the amount.
        val saStrData = data.split(",")

        // Day of week (Sunday = 1) from the server-corrected clock. It selects the "AW" rule
        // (days 2 to 6) and the "A<day>_" prefix.
        val nDayNumber = Calendar.getInstance().apply { timeInMillis = System.currentTimeMillis() - MannaPrefs.get("DB_PHONE_DIFFERENCE_TIME", 0L) }.get(Calendar.DAY_OF_WEEK)

        var nFinedIndex: Int
        var nFrStart = 0
        var strFrStart: String? = null

        for (strData in saStrData) {
            try {
                // "*01_AA_" => 매일
                if (0 <= strData.indexOf("*01_AA_".also { nFinedIndex = strData.indexOf(it) })) {
                    // 7 is the prefix length, which also holds for "*01_A<day>_" because the day
                    // is a single digit.
                    nFrStart = nFinedIndex + 7
                    strFrStart = strData.substring(nFrStart, nFrStart + 4)
                    val isExTime = (isExTime(strFrStart, strData.substring(nFrStart + 4, nFrStart + 8)))
                    if (isExTime) {
                        if ("1".equals(strData.substring(nFrStart + 8, nFrStart + 9))) {
                            chargeStatus.charge1 += StringUtil.toInteger(strData.substring(nFrStart + 9))
                        } else if ("2".equals(strData.substring(nFrStart + 8, nFrStart + 9))) {
                            chargeStatus.charge2 += StringUtil.toInteger(strData.substring(nFrStart + 9))
                        }
                    }
                }
                // "*01_AW_" => 요일 2~6
                else if (0 <= strData.indexOf("*01_AW_".also { nFinedIndex = strData.indexOf(it) })
                    && 2 <= nDayNumber && nDayNumber <= 6
                ) {
                    nFrStart = nFinedIndex + 7
                    strFrStart = strData.substring(nFrStart, nFrStart + 4)
                    val isExTime = (isExTime(strFrStart, strData.substring(nFrStart + 4, nFrStart + 8)))
                    if (isExTime) {
                        val position  = strData.substring(nFrStart + 8, nFrStart + 9)
                        if ("1".equals(position)) {
                            chargeStatus.charge1 += StringUtil.toInteger(strData.substring(nFrStart + 9))
                        } else if ("2".equals(position)) {
                            chargeStatus.charge2 += StringUtil.toInteger(strData.substring(nFrStart + 9))
                        }
                    }
                }
                // "*01_A" + 요일 + "_"
                else if (0 <= strData.indexOf("*01_A${nDayNumber}_".also { nFinedIndex = strData.indexOf(it) })) {

                    nFrStart = nFinedIndex + 7
                    strFrStart = strData.substring(nFrStart, nFrStart + 4)
                    val isExTime = (isExTime(strFrStart, strData.substring(nFrStart + 4, nFrStart + 8)))
                    if (isExTime) {
                        val position  = strData.substring(nFrStart + 8, nFrStart + 9)
                        if ("1".equals(position)) {
                            chargeStatus.charge1 += StringUtil.toInteger(strData.substring(nFrStart + 9))
                        } else if ("2".equals(position)) {
                            chargeStatus.charge2 += StringUtil.toInteger(strData.substring(nFrStart + 9))
                        }
                    }
                }
            } catch (e: Exception) {
            }

        }

        // dataStatusCd is set to "1" only when some positive charge was added.
        if (chargeStatus.charge1 > 0 || chargeStatus.charge2 > 0) {
            chargeStatus.dataStatusCd = "1"
        }

        return chargeStatus
    }

    fun isExTime(start: String?, end: String?): Boolean {
        if(StringUtil.lengthCheck(start, 4) &&
            StringUtil.lengthCheck(end, 4)){
            // Equal start and end mean the window covers the whole day.
            if(start == end){
                return true
            }

            // The current HHmm comes from the server-aligned clock.
            val nCurrentTime = StringUtil.toInteger(getDateNTimeByForm("HHmm"))
            val nStart = StringUtil.toInteger(start)
            val nEnd = StringUtil.toInteger(end)

            if(nEnd >= nStart) {
                return nStart <= nCurrentTime && nCurrentTime <= nEnd
            } else {
                // The window wraps past midnight. For 2200 to 0600, 2330 and 0600 are inside,
                // while 0601 and 2159 are not.
                return (nEnd+1) > nCurrentTime || nCurrentTime >= nStart
            }
        }
        return false
    }

    fun isOrderDate(ordDate: String?): Boolean {

        var isOrderDate = false
        try {
            // Empty input and any failure both count as a recent order.
            if (StringUtil.isEmpty(ordDate)) return true

            val simpleDateFormat = getSimpleDateFormat(ordDate)
            val orderDateTime = simpleDateFormat.parse(ordDate).time
            val dbPhoneDifferenceTime = MannaPrefs.get("DB_PHONE_DIFFERENCE_TIME", 0L)
            // 접수 시간 계산.
            val time = System.currentTimeMillis() - orderDateTime - dbPhoneDifferenceTime
            val n1Hour = 1
            // Whole hours elapsed, truncated, so 59 minutes gives 0 and is still recent; a future
            // order time is negative and also counts as recent.
            val cResolveTime = (time / (3600 * 1000)).toInt()

            if (cResolveTime < n1Hour) {
                isOrderDate = true
            }


        } catch (e: Exception) {
            LogUtil.e("DateUtil", "isOrderDate", e)
            return true
        }
        return isOrderDate
    }

    // CTH_WORK_DATE 정산 계산 기간 검사, 정산작업시 5시 기준이므로 5시 이전이면 전일자 기준으로 봐야한다
    fun isOverSettlementTime(workDate: Date?): Boolean {
        // 작업시간 해당 데이터가 오전 5시 기준 이므로 5시 기준으로 가상 날자를 만들어서 비교 한다.
        if (workDate == null)
            return false
        var isOverTime = false
        try {
            // 정산 작업시간
            val settleHour = 5
            val formatDate = SimpleDateFormat(DEFAULT_DATE_TIME_FORMAT, Locale.KOREA)
            val calendar = Calendar.getInstance()
            val date = calendar.time
            // The hour comes from the device clock with no offset correction.
            val nHour = StringUtil.toInteger(getDateNTimeByForm(date, "HH"))
            // 오전 5시 이전이기 때문에 만일 1시인 경우 전일자 기준으로 계산한다.
            if (nHour < settleHour)
                calendar.add(Calendar.DATE, -1)

            calendar.set(Calendar.HOUR_OF_DAY, settleHour)
            calendar.set(Calendar.MINUTE, 0)
            calendar.set(Calendar.SECOND, 0)

            val compareTime = calendar.time
            // The format and parse round trip drops the calendar's leftover milliseconds, so the
            // boundary is exactly 05:00:00.000.
            val settleDate = formatDate.parse(formatDate.format(compareTime.time))!!

            // True when workDate falls before the current settlement boundary; a parse failure is
            // logged and gives false.
            if (settleDate.compareTo(workDate) > 0) {
                isOverTime = true
            }

        } catch (e: Exception) {
            LogUtil.e("DateUtil", "isOverSettlementTime", e)
        }

        return isOverTime
    }

    // 최신 공지 동작 ( 공지사항 등록 일자를 기준일자로 3일 최신이라고 표시)
    fun isRecentNotice(date: String?): Boolean {
        // 3일
        if (StringUtil.isEmpty(date))
            return false

        try {
            val recentDay = 3
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.KOREA)
            val today = Date()
            // The notice date is read at midnight, so it stays recent until midnight three days
            // later; for example, a notice posted on day D is recent until D+3 at 00:00.
            val noticeDate = simpleDateFormat.parse(date)

            val calendar = Calendar.getInstance()
            calendar.time = noticeDate
            calendar.add(Calendar.DATE, recentDay)

            val recentDate = calendar.time

            if (today.time < recentDate.time)
                return true

        } catch (e: Exception) {
            // An unparseable date is never shown as recent.
            return false
        }

        return false
    }

}
