// Stand-in for the app's backend (not part of the app): the order menu and the order detail screen.
// Reads an order (A1 object row, A3 and A3-hub text rows), changes its status (asking to confirm when a worker
// holds it), cancels it and its settlement, copies it, saves it, keeps its status history and goods lines; searches
// a store's customers, computes the delivery fee from the distance and the delivery type, registers new orders,
// serves goods groups, goods and options, delivery types, a store's address words, VAN terminals, extra orders and
// the cash completion. Each handler is an extension of Backend, registered in Backend.handlers.
package stubs.server

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlin.math.ceil
import kotlin.math.cos
import kotlin.math.sqrt
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive

/** A store's customer: its phone and its addresses (cuAddr1 … cuAddr12, cuLatY, cuLngX). */
@Serializable
class Customer(val stCode: String, val cuNo: String, val cuTel: String, val appYn: String = "N",
    val addrs: MutableList<Map<String, String>> = mutableListOf())

@Serializable
class GoodsGroup(val stCode: String, val grpNo: String, val grpName: String)

/** ordStatus "1" on sale, "2" sold out; grpNo "" = no group. */
@Serializable
class Goods(val stCode: String, val stGoodsNo: String, var goodsName: String, val grpNo: String = "",
    val ordPrice: String, var ordStatus: String = "1", val cupDepositPrice: String = "0", val goodsMemo: String = "")

/** optionType "1"…"4": the option slot; "A" an add-on goods of add group conGrpNo. */
@Serializable
class GoodsOption(val stCode: String, val stGoodsNo: String, val stGoodsOpNo: String, val optionType: String,
    val optionName: String, val optionPrice: String, val viewOrder: String = "1", val conGrpNo: String = "")

/** goodsSelType "1" choose exactly goodsSelNum, "2" up to goodsSelNum. */
@Serializable
class AddGoodsGroup(val stCode: String, val stGoodsNo: String, val conGrpNo: String, val conGrpName: String,
    val goodsSelType: String = "2", val goodsSelNum: String = "1", val viewOrder: Int = 1)

/** Fee of a delivery type: baseFee up to baseKm, then perKm for each started km; mngFee goes to the branch. */
@Serializable
class Fee(val dvryTypeCd: String, val baseFee: Int, val baseKm: Double, val perKm: Int, val mngFee: Int = 0)

@Serializable
class Van(val stCode: String, val vanTypeCd: String, val vanTmnId: String, val bizNum: String, val bizName: String,
    val bizOwner: String, val bizAddr: String, val vanPwd: String)

/** A store's address keyword (group) and the saved addresses under it, as WordAddressGrpDB / WordAddressDB. */
@Serializable
class AddressWord(val stCode: String, val keywordNo: String, val keywordText: String, val viewOrder: String = "1",
    val addrs: List<Map<String, String>> = emptyList())

private fun viewNow() = LocalDateTime.now().format(VIEW_TIME)

/** OrderInfo's C_0 … C_54, as the order's columns (payAmt is the order's ordAmt). */
private val DETAIL_COLUMNS = ("ordNo ordTodayNo ordStatusCd ordDate ordStCode ordStName ordStTel ordBrTel ordHdTel ordCuTel " +
    "ordCuTel2 ordGrpNo ordGrpCnt cthBrCode cthStCode cthWkCode cthWkTel dvryTypeCd dvryAmt dvryCnt dvryBrAddPrice ordAmt " +
    "payTypeCd tranType cupDepositAmt approvalDate cardApprNum installment acuirerName saAppAddr saLatY saLngX eaLatY eaLngX " +
    "eaAddr1 eaAddr2 eaAddr3 eaAddr4 eaAddr5 eaAddr6 eaAddr7 eaAddr8 eaAddr9 eaAddr10 eaAddr11 eaAddr12 eaAddrStr " +
    "readyChangeDate readyUserTime endDate cancelDate pickupDate cancelAjYn orgOrdNo ordMemo").split(" ")

/** The fields an order update sends (OrderSender.orderFields), after ordNo and id. */
private val UPDATE_COLUMNS = ("ordCuTel ordCuTel2 eaLatY eaLngX eaAddr1 eaAddr2 eaAddr3 eaAddr4 eaAddr5 eaAddr6 eaAddr7 " +
    "eaAddr8 eaAddr9 eaAddr10 eaAddr11 eaAddr12 eaAddrStr dvryAmt dvryCnt dvryBrAddPrice ordAmt payTypeCd readyUserTime ordMemo").split(" ")

private val STATUS_NAMES = mapOf("1001" to "접수", "1002" to "대기", "2001" to "요청", "3001" to "배차", "3002" to "픽업",
    "3003" to "출발", "4001" to "완료", "4002" to "취소")

private fun Backend.order(ordNo: String) = data.orders.firstOrNull { it["ordNo"] == ordNo }
private fun Rec.isA1() = this["service"] == "1"
private fun Rec.closed() = this["ordStatusCd"] == "4001" || this["ordStatusCd"] == "4002"
private fun num(s: String?) = s?.replace(",", "")?.toDoubleOrNull()?.toInt() ?: 0

/** Marks the order changed: its list sync (and the counts of workers and delivery groups) follows. */
private fun Backend.touch(o: Rec) {
    o["modDate"] = viewNow()
    o.stamp = stampNow()
    changed(when (o["service"]) { "3" -> "AAD7"; "31" -> "AAD8"; else -> "AAD6" }, "CMM5", "SWK2")
}

/** The order as OrderInfo reads it; telephone numbers come from its store, branch and head office. */
private fun Backend.detail(o: Rec): List<String> {
    val st = data.stores.firstOrNull { it.stCode == o["ordStCode"] }
    val extra = mapOf("ordStTel" to st?.stTel, "ordBrTel" to data.branch(o["ordBrCode"].orEmpty())?.brTel,
        "ordHdTel" to data.hd(o["ordHdCode"].orEmpty())?.hdTel, "dvryCnt" to (o["dvryCnt"] ?: "1"), "orgOrdNo" to (o["orgOrdNo"] ?: "0"),
        "cancelAjYn" to cancelAjYn(o))
    return DETAIL_COLUMNS.map { c -> o[c]?.takeIf { it.isNotEmpty() } ?: extra[c].orEmpty() }
}

/** "Y": a completed order whose settlement may be cancelled; "A": an open order settled in advance (prepaid). */
private fun cancelAjYn(o: Rec) = when {
    o["ajYn"] != "Y" -> "N"
    o["ordStatusCd"] == "4001" -> "Y"
    o["ordStatusCd"] != "4002" -> "A"
    else -> "N"
}

/** ST01_02_V01 (A1, object row) / A301_03_V01 (A3) / A301_04_V01 (A3-hub, text rows up to pickupDate, then ordMemo): ordNo, id, searchGubun. */
internal fun Backend.orderInfo(r: Request, service: String): Reply {
    val o = order(r.f(0)) ?: return fail("주문 정보를 찾을 수 없습니다.")
    if (o["service"] != service) return fail("${r.f(0)}은(는) 이 서비스의 주문이 아닙니다.")
    val d = detail(o)
    return if (service == "1") ok(row1 = listOf(cols(*d.toTypedArray())))
    else ok(row1 = listOf(text(*(d.subList(0, 52) + d.last()).toTypedArray())))
}

/** Adds a row to the order's status history (first the rows its dates tell, when it has none yet). */
private fun Backend.history(o: Rec, status: String, id: String, memo: String = "") {
    historyOf(o)
    val acc = data.account(id)
    data.orderHistory += mutableMapOf("ordNo" to o["ordNo"].orEmpty(), "modDate" to viewNow(), "ordStatusCd" to status,
        "modUserId" to id, "modUserType" to (acc?.userTypeCd?.take(1) ?: "9"), "modMemo" to memo,
        "userTel" to (acc?.authTel ?: ""), "cthWkName" to o["cthWkName"].orEmpty())
}

private fun Backend.historyOf(o: Rec): List<Rec> {
    val ordNo = o["ordNo"].orEmpty()
    if (data.orderHistory.none { it["ordNo"] == ordNo }) {
        val st = data.stores.firstOrNull { it.stCode == o["ordStCode"] }
        val wk = data.workers.firstOrNull { it.wkCode == o["cthWkCode"] }
        listOf("ordDate" to "2001", "cthDate" to "3001", "pickupDate" to "3003", "endDate" to "4001", "cancelDate" to "4002")
            .filter { !o[it.first].isNullOrEmpty() }.forEach { (date, status) ->
                val byWorker = status in setOf("3003", "4001") && wk != null
                data.orderHistory += mutableMapOf("ordNo" to ordNo, "modDate" to o[date].orEmpty(), "ordStatusCd" to status,
                    "modUserId" to (if (byWorker) wk!!.wkCode else st?.userId.orEmpty()), "modUserType" to (if (byWorker) "W" else "3"),
                    "modMemo" to "", "userTel" to (if (byWorker) wk!!.wkTel else st?.stTel.orEmpty()),
                    "cthWkName" to if (status == "2001") "" else o["cthWkName"].orEmpty())
            }
    }
    return data.orderHistory.filter { it["ordNo"] == ordNo }
}

/** ST01_30_V01 (A1) / A301_14_V01 (A3): orderNo, id → C_0 modDate … C_6 cthWkName, oldest first. */
internal fun Backend.orderHistory(r: Request, a1: Boolean): Reply {
    val o = order(r.f(0))?.takeIf { it.isA1() == a1 } ?: return fail("주문 정보를 찾을 수 없습니다.")
    return ok(row1 = historyOf(o).sortedBy { it["modDate"] }.map {
        cols(it["modDate"].orEmpty(), it["ordStatusCd"].orEmpty(), it["modUserId"].orEmpty(), it["modUserType"].orEmpty(),
            it["modMemo"].orEmpty(), it["userTel"].orEmpty(), it["cthWkName"].orEmpty())
    })
}

/**
 * ST01_08_V01 (A1) / A301_10_V01 (A3): ordNo, ordStatusCd, id, confirm. Taking an order back from its worker (cancel,
 * or back to 2001) first answers "5" with a question; the app asks the user and sends again with confirm "2".
 */
internal fun Backend.orderStatus(r: Request): Reply {
    val o = order(r.f(0)) ?: return fail("주문 정보를 찾을 수 없습니다.")
    val to = r.f(1)
    val name = STATUS_NAMES[to] ?: return fail("주문 상태 코드가 올바르지 않습니다.")
    if (o.closed()) return fail("완료 또는 취소된 주문은 상태를 변경할 수 없습니다.")
    if (o["ordStatusCd"] == to) return fail("이미 $name 상태인 주문입니다.")
    if (to in setOf("3001", "3002", "3003", "4001") && o["cthWkCode"].isNullOrEmpty()) return fail("배차된 배송원이 없는 주문입니다.")
    val held = !o["cthWkCode"].isNullOrEmpty() && (to == "4002" || to < "3001")
    if (held && r.f(3) != "2") return fail("${o["cthWkName"]} 배송원이 수행 중인 주문입니다. ${name}(으)로 변경하시겠습니까?", "5")
    setStatus(o, to, r.f(2))
    return ok("주문이 $name 상태로 변경되었습니다.")
}

private fun Backend.setStatus(o: Rec, to: String, id: String) {
    val now = viewNow()
    o["ordStatusCd"] = to
    when (to) {
        "3002", "3003" -> o["pickupDate"] = now
        "4001" -> { o["endDate"] = now; o["ajYn"] = "Y" }
        "4002" -> o["cancelDate"] = now
        else -> if (to < "3001") {
            o["readyChangeDate"] = now
            listOf("cthWkCode", "cthWkName", "cthWkTel", "cthDate", "cthBrCode", "pickupDate").forEach { o.remove(it) }
        }
    }
    history(o, to, id)
    touch(o)
}

/** ST01_09_V01: ordNo, id → the order's settlement is cancelled (a completed order, or a cancelled prepaid one). */
internal fun Backend.cancelSettlement(r: Request): Reply {
    val o = order(r.f(0)) ?: return fail("주문 정보를 찾을 수 없습니다.")
    if (o["ajYn"] != "Y") return fail("취소할 정산 내역이 없습니다.")
    if (o["ordStatusCd"] != "4001" && o["ordStatusCd"] != "4002") return fail("완료 또는 취소된 주문만 정산을 취소할 수 있습니다.")
    o["ajYn"] = "N"
    history(o, o["ordStatusCd"].orEmpty(), r.f(1), "정산 취소")
    touch(o)
    return ok("정산취소가 완료되었습니다.")
}

/** ST01_11_V01: ordNo, id → a completed order is settled again. */
internal fun Backend.resettle(r: Request): Reply {
    val o = order(r.f(0)) ?: return fail("주문 정보를 찾을 수 없습니다.")
    if (o["ordStatusCd"] != "4001") return fail("완료된 주문만 재정산할 수 있습니다.")
    o["ajYn"] = "Y"
    history(o, "4001", r.f(1), "재정산")
    touch(o)
    return ok("재정산이 완료되었습니다.")
}

private fun Backend.nextOrdNo() = "${(data.orders.maxOf { it["ordNo"]?.toLongOrNull() ?: 0 }) + 1}"

/** A new order of the branch, numbered after the others of today. */
private fun Backend.newOrder(columns: Map<String, String>, id: String, status: String): Rec {
    val now = viewNow()
    val mine = data.orders.filter { it["ordBrCode"] == columns["ordBrCode"] }
    val o: Rec = (columns + mapOf("ordNo" to nextOrdNo(), "ordTodayNo" to "${mine.size + 1}", "ordTodayAllNo" to "${data.orders.size + 1}",
        "ordStatusCd" to status, "ordDate" to now, "readyChangeDate" to now, "ordTypeCd" to "1", "ordPathCd" to "2")).toMutableMap()
    listOf("cthWkCode", "cthWkName", "cthWkTel", "cthDate", "cthBrCode", "pickupDate", "endDate", "cancelDate", "ajYn", "stamp")
        .forEach { o.remove(it) }
    if (o["payTypeCd"] == "3") o["ajYn"] = "Y"
    data.orders += o
    history(o, status, id)
    touch(o)
    return o
}

/** ST01_10_V01: ordNo, id → a new waiting order with the same store, customer, address and amounts (C_0 its number). */
internal fun Backend.copyOrder(r: Request): Reply {
    val o = order(r.f(0))?.takeIf { it.isA1() } ?: return fail("복사할 주문을 찾을 수 없습니다.")
    val copy = newOrder(o + ("orgOrdNo" to o["ordNo"].orEmpty()), r.f(1), "2001")
    data.orderGoods.filter { it["ordNo"] == o["ordNo"] }.forEach { data.orderGoods += (it + ("ordNo" to copy["ordNo"]!!)).toMutableMap() }
    return ok("주문이 복사되었습니다.", copy["ordNo"]!!, listOf(cols(copy["ordNo"]!!)))
}

/** ST01_05_V01 (A1) / A301_08_V01 (A3): ordNo, id, then UPDATE_COLUMNS → the open order takes the sent values. */
internal fun Backend.updateOrder(r: Request): Reply {
    val o = order(r.f(0)) ?: return fail("주문 정보를 찾을 수 없습니다.")
    if (o.closed()) return fail("완료 또는 취소된 주문은 수정할 수 없습니다.")
    val sent = UPDATE_COLUMNS.mapIndexed { i, c -> c to r.f(i + 2) }.toMap().toMutableMap()
    // a destination moved on the map comes as its parts: the shown address is made again from them
    if (sent["eaAddrStr"].isNullOrBlank() && sent["eaAddr4"].orEmpty().isNotEmpty()) {
        sent["eaAddrStr"] = listOf(sent["eaAddr4"], sent["eaAddr10"], sent["eaAddr5"]).filter { !it.isNullOrBlank() }.joinToString(" ")
        sent["eaAppAddr"] = sent["eaAddr6"].orEmpty()
    }
    if (sent["eaAddrStr"].isNullOrBlank()) return fail("도착지 주소를 입력하세요.")
    if (num(sent["dvryBrAddPrice"]) !in 0..10000) return fail("추가 배달료는 0원에서 10,000원 사이로 입력하세요.")
    if (num(sent["dvryAmt"]) < 0 || num(sent["ordAmt"]) < 0) return fail("금액이 올바르지 않습니다.")
    val changedFields = sent.filter { (c, v) -> (o[c] ?: "") != v }.keys
    o.putAll(sent)
    if (sent["eaLatY"]!!.isNotEmpty()) o["distance"] = "${(km(o) * 1000).toInt()}"
    if ("dvryBrAddPrice" in changedFields) history(o, o["ordStatusCd"].orEmpty(), r.f(1), "추가 배달료 ${num(sent["dvryBrAddPrice"])}원")
    else if (changedFields.isNotEmpty()) history(o, o["ordStatusCd"].orEmpty(), r.f(1), "주문 수정")
    touch(o)
    return ok("주문이 수정되었습니다.")
}

/** Straight distance (km) between the order's store and destination. */
private fun km(o: Map<String, String?>): Double = km(o["saLatY"], o["saLngX"], o["eaLatY"], o["eaLngX"])

private fun km(lat1: String?, lng1: String?, lat2: String?, lng2: String?): Double {
    val (a, b, c, d) = listOf(lat1, lng1, lat2, lng2).map { it?.toDoubleOrNull() ?: return 0.0 }
    val dy = (c - a) * 111.32
    val dx = (d - b) * 111.32 * cos(Math.toRadians((a + c) / 2))
    return sqrt(dx * dx + dy * dy)
}

/** The fee of a delivery type over a distance, and the group's extra charge (exAddFee while exAddYn is Y). */
internal fun Backend.fee(dvryTypeCd: String, distanceKm: Double): Pair<Int, Int> {
    val f = data.fees.firstOrNull { it.dvryTypeCd == dvryTypeCd } ?: Fee(dvryTypeCd, 3000, 1.0, 500)
    val fee = f.baseFee + ceil((distanceKm - f.baseKm).coerceAtLeast(0.0)).toInt() * f.perKm
    val group = data.dvryGroups.firstOrNull { it.dvryTypeCd == dvryTypeCd }?.status.orEmpty()
    val ex = if (group["exAddYn"] == "Y") num(group["exAddFee"]) else 0
    return fee to ex
}

/**
 * ST01_06_V04: ordStCode, dvryTypeCd, saLatY, saLngX, eaLatY, eaLngX, dvryCnt, … → C_0 dvryFee, C_1 dvryMngFee,
 * C_2 dvryExCharge, C_3 dvryDistance (m); OUT_VAL the total ((fee + extra) × count).
 */
internal fun Backend.deliveryFee(r: Request): Reply {
    if (r.f(4).isEmpty() || r.f(5).isEmpty()) return fail("도착지 좌표가 없습니다. 주소를 다시 검색하세요.")
    val st = data.stores.firstOrNull { it.stCode == r.f(0) }
    val type = r.f(1).ifEmpty { st?.dvryTypeCd.orEmpty() }
    val distance = km(r.f(2).ifEmpty { st?.stLatY }, r.f(3).ifEmpty { st?.stLngX }, r.f(4), r.f(5))
    val (fee, ex) = fee(type, distance)
    val count = num(r.f(6)).coerceAtLeast(1)
    val mng = data.fees.firstOrNull { it.dvryTypeCd == type }?.mngFee ?: 0
    return ok(value = "${(fee + ex) * count}", row1 = listOf(cols("$fee", "$mng", "$ex", "${(distance * 1000).toInt()}")))
}

/**
 * ST01_12_V01: id, userTypeCd, hdCode, brCode, ordStCode, dvryTypeCd, ordStatusCd, ordCuTel, eaLatY, eaLngX,
 * eaAddr1 … eaAddr12, eaAddrStr, dvryAmt, dvryCnt, dvryBrAddPrice, payAmt, payTypeCd, readyUserTime, memo →
 * a new A1 order (OUT_VAL and C_0 its number); the customer and address go to the store's customers.
 */
internal fun Backend.registerOrder(r: Request): Reply {
    val st = data.stores.firstOrNull { it.stCode == r.f(4) } ?: return fail("가맹점을 선택하세요.")
    if (r.f(22).isBlank() || r.f(8).isEmpty()) return fail("도착지 주소를 입력하세요.")
    if (r.f(27).isEmpty()) return fail("결제 방법을 선택하세요.")
    val br = data.branch(st.brCode) ?: return fail("지사 정보를 찾을 수 없습니다.")
    val addr = (1..12).associate { "eaAddr$it" to r.f(9 + it) }
    val columns = addr + mapOf("service" to "1", "ordHdCode" to br.hdCode, "ordBrCode" to br.brCode,
        "dvryTypeCd" to r.f(5).ifEmpty { st.dvryTypeCd }, "stDvryTypeCd" to st.dvryTypeCd, "ordStCode" to st.stCode,
        "ordStName" to st.stName, "saAppAddr" to st.stAppAddr, "saLatY" to st.stLatY, "saLngX" to st.stLngX,
        "ordCuTel" to r.f(7), "eaLatY" to r.f(8), "eaLngX" to r.f(9), "eaAddrStr" to r.f(22), "eaAppAddr" to r.f(15),
        "dvryAmt" to r.f(23), "dvryCnt" to r.f(24).ifEmpty { "1" }, "dvryBrAddPrice" to r.f(25).ifEmpty { "0" },
        "ordAmt" to r.f(26).ifEmpty { "0" }, "payTypeCd" to r.f(27), "readyUserTime" to r.f(28), "ordMemo" to r.f(29),
        "readyTime" to st.readyTime, "xyAccType" to "1", "dvryGrpType" to "1", "orgOrdNo" to "0")
    val o = newOrder(columns.toMutableMap().apply { put("distance", "${(km(this) * 1000).toInt()}") }, r.f(0), r.f(6).ifEmpty { "2001" })
    rememberCustomer(st.stCode, r.f(7), addr + mapOf("cuLatY" to r.f(8), "cuLngX" to r.f(9)))
    return ok("배달 요청이 등록되었습니다.", o["ordNo"]!!, listOf(cols(o["ordNo"]!!)))
}

private fun Backend.rememberCustomer(stCode: String, tel: String, a: Map<String, String>) {
    if (tel.isEmpty()) return
    val cu = data.customers.firstOrNull { it.stCode == stCode && it.cuTel == tel }
        ?: Customer(stCode, "${data.customers.size + 1}", tel).also { data.customers += it }
    val addr = a.mapKeys { it.key.replace("eaAddr", "cuAddr") }
    if (cu.addrs.none { it["cuAddr4"] == addr["cuAddr4"] && it["cuAddr5"] == addr["cuAddr5"] }) cu.addrs += addr
}

private val CU_ADDR = "cuAddr3 cuAddr4 cuAddr5 cuLatY cuLngX cuAddr6 cuAddr1 cuAddr2 cuAddr8 cuAddr9 cuAddr10 cuAddr11 cuAddr12".split(" ")

/** ST01_17_V01: stCode, tel (digits, or its last 4) → OUT_ROW1 customers, OUT_ROW2 the addresses of the first. */
internal fun Backend.searchCustomer(r: Request): Reply {
    val tel = r.f(1).filter { it.isDigit() }
    if (tel.length < 4) return fail("전화번호를 4자리 이상 입력하세요.")
    val found = data.customers.filter { it.stCode == r.f(0) && (it.cuTel == tel || (tel.length == 4 && it.cuTel.endsWith(tel))) }
    if (found.isEmpty()) return ok("등록된 고객이 없습니다.", row1 = emptyList())
    return Reply("1", "", found.first().cuTel, found.map { cu -> cols(cu.cuNo, cu.appYn, *CU_ADDR.map { cu.addrs.firstOrNull()?.get(it).orEmpty() }.toTypedArray()) },
        found.first().addrs.map { a -> cols(*CU_ADDR.map { a[it].orEmpty() }.toTypedArray()) })
}

/** SY01_07_V01: userTypeCd, brCode, stCode, multiType, stCode → the delivery types the store may use (its own, then shared). */
internal fun Backend.deliveryTypes(r: Request): Reply {
    val st = data.stores.firstOrNull { it.stCode == r.f(4) } ?: return fail("가맹점을 선택하세요.")
    val br = data.branch(st.brCode)
    val types = listOf(st.dvryTypeCd) + if (r.f(3) == "M") data.dvryShares.filter { it.shDvryTypeCd == st.dvryTypeCd }.map { it.dvryTypeCd } else emptyList()
    return ok(row1 = types.distinct().mapNotNull { t -> data.dvryGroups.firstOrNull { it.dvryTypeCd == t } }.map { g ->
        val (fee, _) = fee(g.dvryTypeCd, 0.0)
        val s = g.status
        cols(st.stCode, g.dvryTypeCd, g.dvryTypeName, st.brCode, "$fee", "${fee(g.dvryTypeCd, 3.0).first}", s["exYn"] ?: "N",
            s["exCharge"].orEmpty(), s["exStime"].orEmpty(), s["exEtime"].orEmpty(), br?.brTel.orEmpty())
    })
}

/** ST09_01_V01: stCode, "0", "0" → OUT_ROW1 WordAddressGrpDB rows, OUT_ROW2 WordAddressDB rows (text). */
internal fun Backend.addressWords(r: Request): Reply {
    val words = data.addressWords.filter { it.stCode == r.f(0) }
    val addr = "wordAddr addr1 addr2 addr3 addr4 addr6 addr8 addr9 addr10 addr11 addr12 addrLatY addrLngX".split(" ")
    return Reply("1", "", "", words.map { text(it.stCode, it.keywordNo, it.keywordText, "1", it.viewOrder) },
        words.flatMap { w -> w.addrs.mapIndexed { i, a ->
            text(w.stCode, w.keywordNo, "${w.keywordNo}${i + 1}", *addr.map { a[it].orEmpty() }.toTypedArray(), "${i + 1}",
                a["keyboard"].orEmpty(), a["keyboardBuilding"].orEmpty())
        } })
}

private fun Backend.goodsOf(stCode: String) = data.goods.filter { it.stCode == stCode }

private fun Backend.goodsRow(g: Goods): JsonElement {
    val ops = data.goodsOptions.filter { it.stCode == g.stCode && it.stGoodsNo == g.stGoodsNo }
    fun cnt(type: String) = "${ops.count { it.optionType == type }}"
    return cols(g.stGoodsNo, g.goodsName, "V", g.ordPrice, g.ordPrice, "", "", "${data.goodsGroups.count { it.stCode == g.stCode && it.grpNo == g.grpNo }}",
        g.ordStatus, g.ordStatus, "", g.grpNo, "0", "0", "N", cnt("1"), cnt("2"), cnt("3"), cnt("4"), cnt("A"), g.cupDepositPrice)
}

/** ST05_10_V02: stCode, "1", "0" → C_0 grpNo, C_1 grpName. */
internal fun Backend.goodsGroups(r: Request) =
    ok(row1 = data.goodsGroups.filter { it.stCode == r.f(0) }.map { cols(it.grpNo, it.grpName) })

/** ST05_13_V01: stCode, grpNo, … (group goods) / ST05_30_V01: stCode, … (every goods) → GoodsListResponse rows. */
internal fun Backend.goodsList(r: Request, grouped: Boolean) =
    ok(row1 = goodsOf(r.f(0)).filter { !grouped || it.grpNo == r.f(1) }.map { goodsRow(it) })

/** ST05_14_V01: stCode, stGoodsNo → ResGoodsDetail (C_1 name, C_15 ordStatus, C_16 ordPrice, C_22 memo). */
internal fun Backend.goodsDetail(r: Request): Reply {
    val g = goodsOf(r.f(0)).firstOrNull { it.stGoodsNo == r.f(1) } ?: return fail("상품 정보를 찾을 수 없습니다.")
    return ok(row1 = listOf(cols("V", g.goodsName, "", "", "", "N", "0", "Y", g.ordStatus, g.ordPrice, "0", "", "", "", "",
        g.ordStatus, g.ordPrice, "0", "", "", "", "", g.goodsMemo)))
}

private fun optionRow(o: GoodsOption, cupDeposit: String = "0") = cols(o.stGoodsOpNo, "", "V", o.stCode, o.stGoodsNo, o.optionType,
    o.optionName, o.optionPrice, o.viewOrder, o.conGrpNo, cupDeposit)

/** ST05_48_V02: stCode, stGoodsNo, "0" → OUT_ROW1 options (slots 1–4), OUT_ROW2 add-on goods. */
internal fun Backend.goodsOptions(r: Request): Reply {
    val ops = data.goodsOptions.filter { it.stCode == r.f(0) && it.stGoodsNo == r.f(1) }
    return Reply("1", "", "", ops.filter { it.optionType != "A" }.map { optionRow(it) }, ops.filter { it.optionType == "A" }.map { optionRow(it) })
}

/** ST05_56_V01: stCode → the add-on groups (C_0 conGrpNo … C_6 viewOrder). */
internal fun Backend.addGoodsGroups(r: Request) = ok(row1 = data.addGoodsGroups.filter { it.stCode == r.f(0) }.map {
    JsonObject(cols(it.conGrpNo, it.stGoodsNo, it.stCode, it.conGrpName, it.goodsSelType, it.goodsSelNum) + ("C_6" to JsonPrimitive(it.viewOrder)))
})

/** ST05_54_V01: stCode, stGoodsNo, status ("1" on sale, "2" sold out). */
internal fun Backend.goodsStatus(r: Request): Reply {
    val g = goodsOf(r.f(0)).firstOrNull { it.stGoodsNo == r.f(1) } ?: return fail("상품 정보를 찾을 수 없습니다.")
    if (r.f(2) !in setOf("1", "2")) return fail("상품 상태가 올바르지 않습니다.")
    g.ordStatus = r.f(2)
    return ok(if (g.ordStatus == "2") "${g.goodsName} 품절 처리되었습니다." else "${g.goodsName} 판매를 재개합니다.")
}

/** ST01_04_V01 (A1) / A301_13_V01 (A3): ordNo, id, searchGubun → OUT_ROW1 goods lines, OUT_ROW2 their add-on items. */
internal fun Backend.orderGoods(r: Request): Reply {
    val lines = data.orderGoods.filter { it["ordNo"] == r.f(0) }
    val o = order(r.f(0)) ?: return fail("주문 정보를 찾을 수 없습니다.")
    val goods = lines.filter { it["addGoodsNo"].isNullOrEmpty() }
    val g = "stCode stGoodsNo goodsName ordCnt ordPrice ordDnPrice ordPriceType option1Name option1Price option2Name option2Price ordGoodsNo option1No option2No option3No option3Name option3Price option4No option4Name option4Price cupDepositPrice".split(" ")
    val a = "ordGoodsNo addGoodsNo addGoodsName addGoodsPrice addGoodsCnt stGoodsNo stGoodsOpNo cupDepositPrice".split(" ")
    return Reply("1", "", o["ordAmt"].orEmpty(), goods.map { line -> cols(*g.map { line[it].orEmpty() }.toTypedArray()) },
        lines.filter { !it["addGoodsNo"].isNullOrEmpty() }.map { line -> cols(*a.map { line[it].orEmpty() }.toTypedArray()) })
}

private fun Backend.optionName(stCode: String, stGoodsNo: String, opNo: String) =
    data.goodsOptions.firstOrNull { it.stCode == stCode && it.stGoodsNo == stGoodsNo && it.stGoodsOpNo == opNo }

/** The order's amount: every goods line with its options and add-on items. */
private fun Backend.sumGoods(o: Rec) {
    o["ordAmt"] = "${data.orderGoods.filter { it["ordNo"] == o["ordNo"] }.sumOf { lineAmount(it) }}"
}

internal fun lineAmount(line: Map<String, String>): Int =
    if (!line["addGoodsNo"].isNullOrEmpty()) num(line["addGoodsPrice"]) * num(line["addGoodsCnt"])
    else (num(line["ordPrice"]) + (1..4).sumOf { num(line["option${it}Price"]) } + num(line["cupDepositPrice"])) * num(line["ordCnt"])

/**
 * ST01_20_V01: ordNo, id, stGoodsNo, goodsName, ordPrice, ordCnt, option1No … option4No, cupDepositPrice → a goods line
 * (OUT_VAL its ordGoodsNo); options are priced from the store's data, the order's amount follows.
 */
internal fun Backend.addOrderGoods(r: Request): Reply {
    val o = order(r.f(0)) ?: return fail("주문 정보를 찾을 수 없습니다.")
    if (o.closed()) return fail("완료 또는 취소된 주문의 상품은 바꿀 수 없습니다.")
    val st = o["ordStCode"].orEmpty()
    val g = goodsOf(st).firstOrNull { it.stGoodsNo == r.f(2) } ?: return fail("상품 정보를 찾을 수 없습니다.")
    if (g.ordStatus != "1") return fail("${g.goodsName}은(는) 품절된 상품입니다.")
    if (num(r.f(5)) < 1) return fail("수량을 1개 이상 입력하세요.")
    val no = "${(data.orderGoods.maxOfOrNull { it["ordGoodsNo"]?.toIntOrNull() ?: 0 } ?: 0) + 1}"
    val line = mutableMapOf("ordNo" to r.f(0), "ordGoodsNo" to no, "stCode" to st, "stGoodsNo" to g.stGoodsNo,
        "goodsName" to r.f(3).ifEmpty { g.goodsName }, "ordCnt" to "${num(r.f(5))}", "ordPrice" to g.ordPrice, "ordDnPrice" to "0",
        "ordPriceType" to "1", "cupDepositPrice" to r.f(10).ifEmpty { "0" })
    (1..4).forEach { slot ->
        val op = optionName(st, g.stGoodsNo, r.f(5 + slot))
        line["option${slot}No"] = op?.stGoodsOpNo ?: "0"
        line["option${slot}Name"] = op?.optionName.orEmpty()
        line["option${slot}Price"] = op?.optionPrice ?: "0"
    }
    data.orderGoods += line
    sumGoods(o)
    touch(o)
    return ok(value = no)
}

/** ST01_21_V01: ordNo, ordGoodsNo, id, stGoodsNo, stGoodsOpNo, optionNo, optionName, ordPrice, ordCnt → an add-on item. */
internal fun Backend.addOrderAddGoods(r: Request): Reply {
    val o = order(r.f(0)) ?: return fail("주문 정보를 찾을 수 없습니다.")
    if (data.orderGoods.none { it["ordNo"] == r.f(0) && it["ordGoodsNo"] == r.f(1) && it["addGoodsNo"].isNullOrEmpty() }) return fail("주문 상품을 찾을 수 없습니다.")
    val op = optionName(o["ordStCode"].orEmpty(), r.f(3), r.f(4)) ?: return fail("추가 상품 정보를 찾을 수 없습니다.")
    data.orderGoods += mutableMapOf("ordNo" to r.f(0), "ordGoodsNo" to r.f(1), "addGoodsNo" to op.stGoodsOpNo, "addGoodsName" to op.optionName,
        "addGoodsPrice" to op.optionPrice, "addGoodsCnt" to "${num(r.f(8)).coerceAtLeast(1)}", "stGoodsNo" to r.f(3), "stGoodsOpNo" to op.stGoodsOpNo,
        "cupDepositPrice" to "0")
    sumGoods(o)
    touch(o)
    return ok()
}

/** ST01_22_V01: ordNo, id → every goods line of the open order goes. */
internal fun Backend.resetOrderGoods(r: Request): Reply {
    val o = order(r.f(0)) ?: return fail("주문 정보를 찾을 수 없습니다.")
    if (o.closed()) return fail("완료 또는 취소된 주문의 상품은 바꿀 수 없습니다.")
    data.orderGoods.removeAll { it["ordNo"] == r.f(0) }
    sumGoods(o)
    o["goodsName"] = ""
    touch(o)
    return ok("상품이 초기화되었습니다.")
}

/** ST01_23_V01 (A1) / A301_11_V01 (A3): ordNo, goodsName, id → the goods summary shown for the order. */
internal fun Backend.orderGoodsName(r: Request): Reply {
    val o = order(r.f(0)) ?: return fail("주문 정보를 찾을 수 없습니다.")
    o["goodsName"] = r.f(1)
    touch(o)
    return ok()
}

/** ST01_13_V02: stCode → the store's VAN terminals (C_0 vanTypeCd … C_7 vanPwd). */
internal fun Backend.vanList(r: Request): Reply {
    val st = data.stores.firstOrNull { it.stCode == r.f(0) } ?: return fail("가맹점 정보를 찾을 수 없습니다.")
    return ok(row1 = data.vans.filter { it.stCode == st.stCode }.map { cols(it.vanTypeCd, it.vanTmnId, it.bizNum, it.bizName, it.bizOwner, it.bizAddr, st.stTel, it.vanPwd) })
}

/**
 * ST01_19_V01: ordNo, id, ordStCode, payTypeCd, payAmount, grpType → an extra order of the amount for the same customer
 * (C_0 its number, then the store's first VAN terminal).
 */
internal fun Backend.extraOrder(r: Request): Reply {
    val o = order(r.f(0)) ?: return fail("주문 정보를 찾을 수 없습니다.")
    if (num(r.f(4)) <= 0) return fail("추가 결제 금액을 입력하세요.")
    val extra = newOrder(o + mapOf("ordAmt" to "${num(r.f(4))}", "dvryAmt" to "0", "payTypeCd" to r.f(3), "orgOrdNo" to o["ordNo"].orEmpty()),
        r.f(1), o["ordStatusCd"].orEmpty().takeIf { !o.closed() } ?: "3003")
    val st = data.stores.firstOrNull { it.stCode == r.f(2) }
    val van = data.vans.firstOrNull { it.stCode == r.f(2) }
    return ok("추가 주문이 등록되었습니다.", extra["ordNo"]!!, listOf(cols(extra["ordNo"]!!, van?.vanTypeCd.orEmpty(), van?.vanTmnId.orEmpty(),
        van?.bizNum.orEmpty(), van?.bizName.orEmpty(), van?.bizOwner.orEmpty(), van?.bizAddr.orEmpty(), st?.stTel.orEmpty(), van?.vanPwd.orEmpty())))
}

/** ST01_14_V01: ordNo, id, payAmt → the order is paid in cash and completes (settled). */
internal fun Backend.completeCash(r: Request): Reply {
    val o = order(r.f(0)) ?: return fail("주문 정보를 찾을 수 없습니다.")
    if (o.closed()) return fail("이미 완료 또는 취소된 주문입니다.")
    if (o["cthWkCode"].isNullOrEmpty()) return fail("배차된 배송원이 없는 주문입니다.")
    o["payTypeCd"] = "1001"
    if (r.f(2).isNotEmpty()) o["ordAmt"] = "${num(r.f(2))}"
    setStatus(o, "4001", r.f(1))
    return ok("현금 결제가 완료되었습니다.")
}
