// Stand-in for the app's backend (not part of the app): the order-list side. The business day and settlement
// time of today's order syncs, the orders the data brings in at a set time after the start, and the order
// records by date and branch (ST01_03_V01 A1, A301_05_V01 A3).
package stubs.server

import java.time.LocalDateTime
import java.time.LocalTime
import java.time.format.DateTimeFormatter
import kotlinx.serialization.Serializable

private val ORDER_TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")

/** The daily settlement: from time (HHmm) for minutes the order syncs answer "3", and a new business day starts. */
@Serializable
class Settlement(var time: String = "0500", var minutes: Int = 10) {
    private val at get() = LocalTime.of(time.take(2).toInt(), time.drop(2).toInt())

    fun dayStart(now: LocalDateTime): LocalDateTime =
        now.toLocalDate().atTime(at).let { if (it > now) it.minusDays(1) else it }

    fun running(now: LocalDateTime) = now < dayStart(now).plusMinutes(minutes.toLong())
}

class OrderListSide(private val data: Data) {
    private val started = System.currentTimeMillis()

    /** Code "3" while the settlement runs: the app clears today's orders. */
    fun settling(): Reply? = if (data.settlement.running(LocalDateTime.now())) Reply("3", "정산시간입니다.") else null

    /** Whether the order belongs to the business day that runs now (ordDate after the last settlement). */
    fun today(row: Rec): Boolean = row["ordDate"].orEmpty() >= data.settlement.dayStart(LocalDateTime.now()).format(ORDER_TIME)

    /** The later orders whose afterSeconds have passed since the start come in now, as new orders. */
    fun bringDue() {
        val due = data.laterOrders.filter { started + (it["afterSeconds"]?.toLongOrNull() ?: 0) * 1000 <= System.currentTimeMillis() }
        if (due.isEmpty()) return
        val now = LocalDateTime.now().format(ORDER_TIME)
        due.forEach { row ->
            row -= "afterSeconds"
            listOf("ordDate", "modDate", "readyChangeDate").forEach { row[it] = now }
            row.stamp = stampNow()
        }
        data.laterOrders -= due.toSet()
        data.orders += due
    }

    /**
     * ST01_03_V01 (A1) / A301_05_V01 (A3 and A3-hub): userTypeCd, hdCode, brCode ("" = every branch of the HD),
     * startDate, endDate (yyyyMMdd), dateType → the orders registered on those days, latest first, as order rows.
     */
    fun records(r: Request, vararg services: String): Reply {
        if (r.f(3) > r.f(4)) return Reply("0", "검색 기간이 올바르지 않습니다.")
        val rows = data.orders.filter {
            val day = it["ordDate"].orEmpty().filter { c -> c.isDigit() }.take(8)
            it["service"] in services && it["ordHdCode"] == r.f(1) && day in r.f(3)..r.f(4) &&
                (r.f(2).isEmpty() || r.f(2) == it["ordBrCode"] || r.f(2) == it["cthBrCode"])
        }.sortedByDescending { it["ordDate"] }
        return Reply("1", "", "", rows.map { text(it, ORDER_COLUMNS) })
    }
}
