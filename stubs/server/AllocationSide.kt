// Stand-in for the app's backend (not part of the app): allocation of orders to workers, order groups, the
// scanned QR and group codes, a worker's position (the order info, its saving and the delivery fee that the map
// uses are OrderMenuSide's). Each reply is computed from Data; each change is applied to it.
package stubs.server

import java.time.LocalDateTime

private val WAITING = setOf("1002", "2001", "2002")
private val STATUS_NAME = mapOf("2001" to "요청", "3001" to "배차", "3003" to "출발", "4001" to "완료", "4002" to "취소")

private fun Backend.order(ordNo: String) = data.orders.firstOrNull { it["ordNo"] == ordNo }
private fun Backend.worker(wkCode: String) = data.workers.firstOrNull { it.wkCode == wkCode }
private fun Backend.group(grpNo: String) = if (grpNo.isEmpty()) emptyList() else data.orders.filter { it["ordGrpNo"] == grpNo }
private fun viewTime() = LocalDateTime.now().format(VIEW_TIME)

private fun Rec.touch(vararg columns: Pair<String, String>) {
    putAll(columns)
    this["modDate"] = viewTime()
    stamp = stampNow()
}

/** A group's shown name: its number and how many orders it holds. */
private fun groupName(grpNo: String, count: Int) = "묶음배송 $grpNo (${count}건)"

/**
 * ST01_07_V01 (A1) / A301_09_V01 (A3): ordNo, wkCode, cthStatus ("1" asks, "2" forces), id. Asking for a worker
 * who is not connected or not on duty answers outCode 5 with the question; "2" allocates anyway, and also takes
 * an order already allocated or picked up from its worker. The order's whole group goes to the worker.
 */
internal fun Backend.modCthStatus(r: Request, a3: Boolean): Reply {
    val order = order(r.f(0))?.takeIf { (it["service"] != "1") == a3 } ?: return fail("주문 정보를 찾을 수 없습니다.")
    val wk = worker(r.f(1))?.takeIf { it.dataStatus == "1" } ?: return fail("배송원 정보를 찾을 수 없습니다.")
    val status = order["ordStatusCd"].orEmpty()
    val force = r.f(2) == "2"
    if (status !in WAITING && !(force && status in setOf("3001", "3003"))) {
        return fail(if (status in setOf("3001", "3003")) "이미 배차된 주문입니다." else "배차할 수 없는 주문 상태입니다.")
    }
    if (order["cthWkCode"] == wk.wkCode) return fail("${wk.wkName} 배송원에게 이미 배차된 주문입니다.")
    if (!force) {
        val why = when {
            wk.wkAttendCd !in setOf("0001", "0004") -> "출근하지 않은"
            wk.connectYn != "Y" -> "접속하지 않은"
            else -> null
        }
        if (why != null) return Reply("5", "${wk.wkName} 배송원은 $why 상태입니다. 그래도 배차하시겠습니까?")
    }
    val orders = group(order["ordGrpNo"].orEmpty()).ifEmpty { listOf(order) }
    orders.forEach {
        it.touch("ordStatusCd" to if (it["ordStatusCd"] == "3003") "3003" else "3001", "cthWkCode" to wk.wkCode,
            "cthWkName" to wk.wkName, "cthWkTel" to wk.wkTel, "cthBrCode" to wk.brCode, "cthStCode" to wk.stCode,
            "cthDvryTypeCd" to it["dvryTypeCd"].orEmpty(), "cthDate" to viewTime())
    }
    changed("SWK2", "CMM5")
    return ok("${wk.wkName} 배송원에게 ${orders.size}건을 배차하였습니다.")
}

/**
 * ST01_16_V01: grpNo, mode, ordNos ("a,b"), id. Mode 0 makes a new group of the waiting, ungrouped A1 orders
 * (C_0 ordGrpNo, C_1 ordCnt), 1 adds them to grpNo, 2 takes them out of it (a group left with one order ends),
 * 3 dissolves grpNo.
 */
internal fun Backend.modA1OrdGrp(r: Request): Reply {
    val grpNo = r.f(0)
    val ordNos = r.f(2).split(",").filter { it.isNotBlank() }
    val orders = ordNos.map { order(it)?.takeIf { o -> o["service"] == "1" } ?: return fail("주문 정보를 찾을 수 없습니다. ($it)") }
    fun regroup(no: String, members: List<Rec>) = members.forEach { it.touch("ordGrpNo" to no, "ordGrpCnt" to if (no.isEmpty()) "" else "${members.size}") }
    fun joinable(): String? = orders.firstNotNullOfOrNull {
        when {
            !it["ordGrpNo"].isNullOrEmpty() -> "이미 묶음배송된 주문입니다. (${it["ordNo"]})"
            it["ordStatusCd"] !in WAITING -> "배차 전 주문만 묶을 수 있습니다. (${it["ordNo"]})"
            else -> null
        }
    }
    val reply = when (r.f(1)) {
        "0" -> {
            if (orders.size < 2) return fail("묶을 주문을 두 건 이상 선택하세요.")
            if (orders.map { it["ordBrCode"] }.distinct().size > 1) return fail("같은 지사의 주문만 묶을 수 있습니다.")
            joinable()?.let { return fail(it) }
            val no = "${(data.orders.mapNotNull { it["ordGrpNo"]?.toIntOrNull() }.maxOrNull() ?: 100) + 1}"
            regroup(no, orders)
            Reply("1", "묶음배송 $no 을(를) 만들었습니다.", row1 = listOf(cols(no, "${orders.size}")))
        }
        "1" -> {
            val members = group(grpNo).ifEmpty { return fail("묶음배송 정보를 찾을 수 없습니다.") }
            joinable()?.let { return fail(it) }
            regroup(grpNo, members + orders)
            ok("묶음배송 $grpNo 에 추가하였습니다.")
        }
        "2" -> {
            val members = group(grpNo).ifEmpty { return fail("묶음배송 정보를 찾을 수 없습니다.") }
            if (orders.isEmpty() || orders.any { it !in members }) return fail("묶음배송에 없는 주문입니다.")
            val rest = members - orders.toSet()
            regroup("", orders)
            if (rest.size < 2) regroup("", rest) else regroup(grpNo, rest)
            ok("묶음배송에서 해제하였습니다.")
        }
        "3" -> {
            val members = group(grpNo).ifEmpty { return fail("묶음배송 정보를 찾을 수 없습니다.") }
            if (members.any { it["ordStatusCd"] == "4001" }) return fail("완료된 주문이 있어 묶음을 해제할 수 없습니다.")
            regroup("", members)
            ok("묶음배송 $grpNo 을(를) 해제하였습니다.")
        }
        else -> return fail("묶음배송 구분이 올바르지 않습니다.")
    }
    changed("CMM5")
    return reply
}

/**
 * A301_07_V01: barcode (the A3 order's a3OrdNo or ordNo), id, grpType, grpCode → the order of the scanning
 * branch (any branch of the HD for an HD) goes on: 1002/2001/2002/3001 picked up (3003), 3003 delivered (4001).
 * Row: the name of the order's group, when it has one.
 */
internal fun Backend.qrCodeStatus(r: Request): Reply {
    val code = r.f(0).trim()
    val acc = data.account(r.f(1))
    val order = data.orders.firstOrNull {
        it["service"] != "1" && (it["a3OrdNo"] == code || it["ordNo"] == code) &&
            (if (acc?.isHd == true) it["ordHdCode"] == acc.hdCode else r.f(3) == it["ordBrCode"] || r.f(3) == it["locBrCode"])
    } ?: return fail("등록되지 않은 바코드입니다. ($code)")
    val next = when (order["ordStatusCd"]) {
        "1002", "2001", "2002", "3001" -> "3003"
        "3003" -> "4001"
        else -> return fail("이미 ${STATUS_NAME[order["ordStatusCd"]] ?: "처리"}된 주문입니다. (${order["ordNo"]})")
    }
    order.touch("ordStatusCd" to next, (if (next == "3003") "pickupDate" else "endDate") to viewTime())
    changed("CMM5")
    val grpNo = order["ordGrpNo"].orEmpty()
    return Reply("1", "${order["ordNo"]} 주문이 ${STATUS_NAME[next]} 처리되었습니다.",
        row1 = if (grpNo.isEmpty()) null else listOf(cols(groupName(grpNo, group(grpNo).size))))
}

/** A301_06_V01: ordGrpId, grpType ("1" A1, "2" A3, "3" both), id → C_0 the group's name. */
internal fun Backend.orderGroupInfo(r: Request): Reply {
    val services = when (r.f(1)) { "1" -> setOf("1"); "2" -> setOf("3", "31"); else -> setOf("1", "3", "31") }
    val members = group(r.f(0).trim()).filter { it["service"] in services }
    if (members.isEmpty()) return fail("등록되지 않은 묶음 바코드입니다. (${r.f(0).trim()})")
    return ok(row1 = listOf(cols(groupName(r.f(0).trim(), members.size))))
}

/** CMM6: wkCode → C_0 wkName … C_9 gpsUseYn (ResWkInfo); the position is the worker's last known one. */
internal fun Backend.workerPosition(r: Request): Reply {
    val w = worker(r.f(0)) ?: return fail("배송원 정보를 찾을 수 없습니다.")
    val gps = w.wkLatY.isNotEmpty() && w.wkLngX.isNotEmpty()
    return ok(row1 = listOf(cols(w.wkName, w.wkBizNum, w.wkTel, w.wkTel, w.wkLatY, w.wkLngX, w.cashWk, w.cashOstd,
        if (gps) "30" else "", if (gps) "Y" else "N")))
}
