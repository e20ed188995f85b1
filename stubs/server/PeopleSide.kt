// Stand-in for the app's backend (not part of the app): the workers' delivery statistics and monthly incomes
// (computed from the orders), the stores' connection states, and the worker–store order restrictions.
package stubs.server

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.Serializable

/** A store app's connection to the server ("Y" connected); stamp = its last change. */
@Serializable
class StoreConnect(val stCode: String, var connectYn: String = "N", override var stamp: String = stampNow()) : Stamped

/** A worker's resident registration number, the key of the monthly income (ST05_43_V01). */
@Serializable
class WorkerRegNo(val wkCode: String, val regNo: String)

/** Whether a worker may take a store's orders: status "0" free, "1" warning, "2" no orders; the counts add up each change. */
@Serializable
class Restriction(
    val wkCode: String, val stCode: String, var status: String = "0", var memo: String = "",
    var warnCnt: Int = 0, var rstrCnt: Int = 0, var modId: String = "", var modDate: String = "",
)

@Serializable
class PeopleData(
    val storeConnects: MutableList<StoreConnect> = mutableListOf(),
    val workerRegNos: MutableList<WorkerRegNo> = mutableListOf(),
    val restrictions: MutableList<Restriction> = mutableListOf(),
)

private val SHORT_STAMP: DateTimeFormatter = DateTimeFormatter.ofPattern("yyMMddHHmmss")
private val STATUS = mapOf("0" to "제한 없음", "1" to "배차 경고", "2" to "배차 제한")

/** An order's time column ("yyyy-MM-dd HH:mm:ss") as a time, null when blank. */
private fun Rec.time(column: String) = this[column]?.takeIf { it.isNotBlank() }?.let { LocalDateTime.parse(it, VIEW_TIME) }

/** The day part of an order's time column as yyyyMMdd, "" when blank. */
private fun Rec.day(column: String) = this[column].orEmpty().take(10).replace("-", "")

private fun Data.worker(wkCode: String) = workers.firstOrNull { it.wkCode == wkCode }
private fun Data.store(stCode: String) = stores.firstOrNull { it.stCode == stCode }
private fun Data.groupName(dvryTypeCd: String) = dvryGroups.firstOrNull { it.dvryTypeCd == dvryTypeCd }?.dvryTypeName.orEmpty()
private fun Data.restriction(wkCode: String, stCode: String) = people.restrictions.firstOrNull { it.wkCode == wkCode && it.stCode == stCode }

/** The workers whose name holds name, or whose code holds code (blank = no filter). */
private fun List<Worker>.matching(code: String, name: String) =
    filter { (code.isBlank() || it.wkCode.contains(code, true)) && (name.isBlank() || it.wkName.contains(name, true)) }

/**
 * ST05_42_V01: the workers' store code, startDate, endDate (yyyyMMdd, both included) → C_0 wkCode, C_1 wkName,
 * C_2 completed orders, C_3 allocated orders (not cancelled), C_4 days with an allocation, counted from the orders.
 */
internal fun workerChart(data: Data, r: Request): Reply {
    if (r.f(1).length != 8 || r.f(2).length != 8) return fail("조회 기간이 올바르지 않습니다.")
    if (r.f(1) > r.f(2)) return fail("시작일이 종료일보다 늦습니다.")
    fun inPeriod(day: String) = day.isNotEmpty() && day >= r.f(1) && day <= r.f(2)
    return ok(row1 = data.workers.filter { it.stCode == r.f(0) }.map { w ->
        val orders = data.orders.filter { it["cthWkCode"] == w.wkCode }
        val allocated = orders.filter { it["ordStatusCd"] != "4002" && inPeriod(it.day("cthDate")) }
        val ended = orders.count { it["ordStatusCd"] == "4001" && inPeriod(it.day("endDate")) }
        cols(w.wkCode, w.wkName, "$ended", "${allocated.size}", "${allocated.map { it.day("cthDate") }.distinct().size}")
    })
}

/** The app's AES form of a resident registration number (app.util.AesCipher), read back. */
private fun decryptRegNo(s: String): String? = runCatching {
    val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
    cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec("12345678901234567890123456789012".toByteArray(), "AES"), IvParameterSpec(ByteArray(16)))
    String(cipher.doFinal(Base64.getMimeDecoder().decode(s.replace("%2B", "+"))))
}.getOrNull()

/**
 * ST05_43_V01: the encrypted resident number, startDate, endDate (yyMMddHHmmss, end excluded) → OUT_VAL the delivery
 * fees of the worker's orders completed in that time.
 */
internal fun workerIncome(data: Data, r: Request): Reply {
    val regNo = decryptRegNo(r.f(0)) ?: return fail("주민등록번호를 읽을 수 없습니다.")
    val wkCode = data.people.workerRegNos.firstOrNull { it.regNo == regNo }?.wkCode ?: return fail("등록된 기사 정보가 없습니다.")
    val (start, end) = runCatching { LocalDateTime.parse(r.f(1), SHORT_STAMP) to LocalDateTime.parse(r.f(2), SHORT_STAMP) }
        .getOrElse { return fail("조회 기간이 올바르지 않습니다.") }
    val income = data.orders.filter { it["cthWkCode"] == wkCode && it["ordStatusCd"] == "4001" }
        .filter { o -> o.time("endDate")?.let { it >= start && it < end } == true }
        .sumOf { it["dvryAmt"]?.toLongOrNull() ?: 0 }
    return ok("${data.worker(wkCode)?.wkName} 기사의 수입입니다.", "$income")
}

/**
 * SOK1: grpType ("3" stores), hdCode, brCode ("" = the whole HD), "", cursor → C_0 stCode, C_1 connectYn of the stores
 * whose connection changed since the cursor; OUT_VAL the next cursor.
 */
internal fun storeConnections(data: Data, r: Request): Reply {
    if (r.f(0) != "3") return fail("접속 상태를 조회할 수 없는 구분입니다.")
    val now = stampNow()
    val branches = data.branches.filter { it.hdCode == r.f(1) && (r.f(2).isEmpty() || it.brCode == r.f(2)) }.map { it.brCode }
    val stores = data.stores.filter { it.brCode in branches }.map { it.stCode }
    return ok(value = now, row1 = data.people.storeConnects.filter { it.stCode in stores && (r.f(4).isEmpty() || it.stamp >= r.f(4)) }
        .map { cols(it.stCode, it.connectYn) })
}

/** ST05_57_V01: brCode, worker code or "", worker name or "" → the branch's workers: C_0 brCode … C_5 wkName. */
internal fun restrictionWorkers(data: Data, r: Request): Reply {
    val br = data.branch(r.f(0)) ?: return fail("지사 정보를 찾을 수 없습니다.")
    return ok(row1 = data.workers.filter { it.brCode == br.brCode }.matching(r.f(1), r.f(2)).map {
        cols(br.brCode, br.brName, br.dvryTypeCd, data.groupName(br.dvryTypeCd), it.wkCode, it.wkName)
    })
}

/** ST05_58_V02: userType, hdCode, brCode, wkCode → the worker's restrictions: C_0 stCode, C_1 stName, C_2 status, C_3 modDate. */
internal fun workerRestrictions(data: Data, r: Request): Reply {
    val w = data.worker(r.f(3)) ?: return fail("기사 정보를 찾을 수 없습니다.")
    return ok(row1 = data.people.restrictions.filter { it.wkCode == w.wkCode }.mapNotNull { x ->
        data.store(x.stCode)?.let { cols(it.stCode, it.stName, x.status, x.modDate) }
    })
}

/**
 * ST05_59_V01: stCode, dvryTypeCd, worker code or "", worker name or "" → the delivery group's workers with their
 * restriction for the store: C_0 brCode, C_1 brName, C_2 dvryTypeCd, C_3 dvryTypeName, C_4 wkCode, C_5 wkName, C_6 modDate, C_7 status.
 */
internal fun storeRestrictions(data: Data, r: Request): Reply {
    val st = data.store(r.f(0)) ?: return fail("가맹점 정보를 찾을 수 없습니다.")
    val group = data.dvryGroups.firstOrNull { it.dvryTypeCd == r.f(1) } ?: return fail("배달그룹 정보를 찾을 수 없습니다.")
    val workers = data.workers.filter { w -> if (group.brCodes.isEmpty()) data.branch(w.brCode)?.hdCode == group.hdCode else w.brCode in group.brCodes }
    return ok(row1 = workers.matching(r.f(2), r.f(3)).map { w ->
        val x = data.restriction(w.wkCode, st.stCode)
        cols(w.brCode, data.branch(w.brCode)?.brName.orEmpty(), group.dvryTypeCd, group.dvryTypeName, w.wkCode, w.wkName,
            x?.modDate.orEmpty(), x?.status ?: "0")
    })
}

/** ST05_52_V01: stCode, wkCode → C_0 stCode, C_1 stName, C_2 wkCode, C_3 wkName, C_4 status, C_5 warnCnt, C_6 rstrCnt, C_7 modDate; none when never set. */
internal fun restriction(data: Data, r: Request): Reply {
    val st = data.store(r.f(0)) ?: return fail("가맹점 정보를 찾을 수 없습니다.")
    val w = data.worker(r.f(1)) ?: return fail("기사 정보를 찾을 수 없습니다.")
    return ok(row1 = listOfNotNull(data.restriction(w.wkCode, st.stCode)?.let {
        cols(st.stCode, st.stName, w.wkCode, w.wkName, it.status, "${it.warnCnt}", "${it.rstrCnt}", it.modDate)
    }))
}

/** ST05_53_V01: id, wkCode, stCode, status ("0" free, "1" warning, "2" no orders), memo → the restriction is set. */
internal fun setRestriction(data: Data, r: Request): Reply {
    val w = data.worker(r.f(1)) ?: return fail("기사 정보를 찾을 수 없습니다.")
    val st = data.store(r.f(2)) ?: return fail("가맹점 정보를 찾을 수 없습니다.")
    val name = STATUS[r.f(3)] ?: return fail("제한 상태가 올바르지 않습니다.")
    if (r.f(4).length > 200) return fail("사유는 200자까지 입력할 수 있습니다.")
    val x = data.restriction(w.wkCode, st.stCode) ?: Restriction(w.wkCode, st.stCode).also { data.people.restrictions += it }
    x.status = r.f(3)
    x.memo = r.f(4)
    if (x.status == "1") x.warnCnt++
    if (x.status == "2") x.rstrCnt++
    x.modId = r.f(0)
    x.modDate = LocalDateTime.now().format(VIEW_TIME)
    return ok("${w.wkName} 기사의 ${st.stName} 주문을 $name(으)로 설정하였습니다.")
}
