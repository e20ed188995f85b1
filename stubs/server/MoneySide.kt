// Stand-in for the app's backend (not part of the app): manna money (balances, movements, deposit accounts,
// sends and withdrawals) and the company settings (password, withdrawal account, payment PIN, authorised devices).
package stubs.server

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlinx.serialization.Serializable

/**
 * The manna money side of an HD or branch (grpCode): its deposit (virtual) account, its payment PIN, the part of
 * the balance held as a deposit (never sent or withdrawn) and the fee of a withdrawal.
 */
@Serializable
class MoneyAccount(
    val grpCode: String, val cybankType: String = "", val cybankAccount: String = "", var pin: String = "",
    val deposit: String = "0", val fee: String = "0",
)

private val LOG_TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
/** The app's legacy group codes: 1 HD, 2 branch, 3 store, 4 worker. */
private val HOLDER_NAMES = mapOf("1" to "본사", "2" to "지사", "3" to "가맹점", "4" to "기사")

/** A holder of manna money; cash reads and writes its row's balance and stamps the row. */
private class Holder(
    val type: String, val code: String, val name: String, val tel: String, val hdCode: String,
    private val row: Stamped, private val read: () -> String, private val write: (String) -> Unit,
) {
    var cash: Long
        get() = read().toLongOrNull() ?: 0
        set(v) { write(v.toString()); row.stamp = stampNow() }
}

private fun Data.holder(type: String, code: String): Holder? = when (type) {
    "1" -> hd(code)?.let { h -> Holder(type, code, h.hdName, h.hdTel, h.hdCode, h, { h.cashHd }) { h.cashHd = it } }
    "2" -> branch(code)?.let { b -> Holder(type, code, b.brName, b.brTel, b.hdCode, b, { b.cashBr }) { b.cashBr = it } }
    "3" -> stores.firstOrNull { it.stCode == code }?.let { s ->
        Holder(type, code, s.stName, s.stTel, branch(s.brCode)?.hdCode.orEmpty(), s, { s.cashSt }) { s.cashSt = it }
    }
    "4" -> workers.firstOrNull { it.wkCode == code }?.let { w ->
        Holder(type, code, w.wkName, w.wkTel, branch(w.brCode)?.hdCode.orEmpty(), w, { w.cashWk }) { w.cashWk = it }
    }
    else -> null
}

private fun Data.money(grpCode: String) = moneyAccounts.firstOrNull { it.grpCode == grpCode }
private fun Data.bankName(type: String) = systemCodes.firstOrNull { it.syCode == "BT" && it.dtCode == type }?.dtName.orEmpty()
private fun Data.owner(type: String, account: String) = bankOwners.firstOrNull { it.bankType == type && it.account == account }?.owner
/** The HD (code of an HD) or branch of a request's company code. */
private fun Data.company(code: String) = holder("1", code) ?: holder("2", code)
/** What may leave the balance: all of it but the deposit. */
private fun Data.free(h: Holder) = h.cash - (money(h.code)?.deposit?.toLongOrNull() ?: 0)
private fun Data.fee(h: Holder) = money(h.code)?.fee?.toLongOrNull() ?: 0
/** The withdrawal account (bank type, number) registered for an HD or branch. */
private fun Data.withdrawalAccount(code: String) = hd(code)?.run { bankType to bankAccount } ?: branch(code)!!.run { bankType to bankAccount }

private fun Data.log(h: Holder, type: String, amount: Long, ordNo: String, memo: String) {
    val logNo = (moneyLogs.maxOfOrNull { it["logNo"]?.toLongOrNull() ?: 0 } ?: 0) + 1
    moneyLogs += mutableMapOf("logNo" to "$logNo", "grpCode" to h.code, "putDate" to LocalDateTime.now().format(LOG_TIME),
        "type" to type, "amount" to "$amount", "remain" to "${h.cash}", "ordNo" to ordNo, "memo" to memo)
}

/** Null when the PIN is the company's, else the reason. */
private fun Data.pinError(code: String, pin: String): String? {
    val set = money(code)?.pin.orEmpty()
    return when {
        set.isEmpty() -> "결제 비밀번호(핀번호)가 등록되지 않았습니다. 먼저 핀번호를 등록하세요."
        set != pin -> "핀번호가 일치하지 않습니다."
        else -> null
    }
}

/** A whole positive amount, or null. */
private fun amount(s: String) = s.takeIf { it.isNotEmpty() && it.all(Char::isDigit) }?.toLongOrNull()?.takeIf { it > 0 }

/** Null when authNo/code were sent to id (any id when null) and checked with SY01_02_V01, else the reason. */
private fun Backend.verifiedAuthError(authNo: String, code: String, id: String?): String? =
    checkAuth(authNo, code, id) ?: if (auths.getValue(authNo).verified) null else "인증번호 확인을 먼저 완료하세요."

/** ST06_11_V01 (hdCode) / ST06_04_V01 (brCode) → C_0 name, C_1 cybankTypeName, C_2 cybankAccount, C_3 mannaMoney. */
internal fun Backend.companyInfo(r: Request, type: String): Reply {
    val h = data.holder(type, r.f(0)) ?: return fail("회사 정보를 찾을 수 없습니다.")
    val m = data.money(h.code)
    return ok(row1 = listOf(cols(h.name, m?.let { data.bankName(it.cybankType) }.orEmpty(), m?.cybankAccount.orEmpty(), "${h.cash}")))
}

/** ST05_04_V01: stCode → C_0 memoSt, C_1 cybankTypeName, C_2 cybankAccount, C_3/C_4 home image, C_5 stName, C_6 mannaMoney, C_7/C_8 title image. */
internal fun Backend.storeInfo(r: Request): Reply {
    val h = data.holder("3", r.f(0)) ?: return fail("가맹점 정보를 찾을 수 없습니다.")
    val m = data.money(h.code)
    return ok(row1 = listOf(cols("", m?.let { data.bankName(it.cybankType) }.orEmpty(), m?.cybankAccount.orEmpty(), "", "", h.name, "${h.cash}", "", "")))
}

/**
 * SY01_15_V01: grpType, grpCode → C_0 cash, C_1 tranFee, C_2 cashOstd, C_3 cashDeposit, C_4 ableCash (what a
 * withdrawal may take: the balance less the deposit and the fee), C_5 cashDepositSp, C_6–C_9 the withdrawal account.
 */
internal fun Backend.withdrawInfo(r: Request): Reply {
    val h = data.holder(r.f(0), r.f(1)) ?: return fail("회사 정보를 찾을 수 없습니다.")
    val m = data.money(h.code) ?: return fail("만나머니 계좌 정보가 없습니다.")
    val (type, account) = data.withdrawalAccount(h.code)
    val able = (data.free(h) - data.fee(h)).coerceAtLeast(0)
    return ok(row1 = listOf(cols("${h.cash}", m.fee, "0", m.deposit, "$able", m.deposit, type, data.bankName(type), account,
        data.owner(type, account).orEmpty())))
}

/**
 * SY01_03_V05: pin, grpType, grpCode, tgtType, tgtCode, "1005", amount, ordNo, memo, id → the amount moves from the
 * company to a holder of the same HD; both balances change and each gets a movement.
 */
internal fun Backend.sendMoney(r: Request): Reply {
    val from = data.holder(r.f(1), r.f(2)) ?: return fail("회사 정보를 찾을 수 없습니다.")
    data.pinError(from.code, r.f(0))?.let { return fail(it) }
    val to = data.holder(r.f(3), r.f(4))?.takeIf { it.hdCode == from.hdCode } ?: return fail("송금 대상을 찾을 수 없습니다.")
    if (to.code == from.code) return fail("자기 자신에게는 송금할 수 없습니다.")
    val amount = amount(r.f(6)) ?: return fail("송금 금액을 확인하세요.")
    if (amount > data.free(from)) return fail("송금 가능 금액(%,d원)을 초과하였습니다.".format(data.free(from).coerceAtLeast(0)))
    val ordNo = r.f(7).takeIf { it != "0" }.orEmpty()
    from.cash -= amount
    to.cash += amount
    data.log(from, "송금", -amount, ordNo, r.f(8).ifEmpty { "${to.name} 송금" })
    data.log(to, "입금", amount, ordNo, r.f(8).ifEmpty { "${from.name} 입금" })
    changed("CMM8")
    if (to.type == "4") changed("SWK2")
    return ok("%s에 %,d원을 송금하였습니다.".format(to.name, amount))
}

/**
 * SY01_04_V02: pin, amount, bankTypeCd, bankAccount, bankOwner, grpType, grpCode, "" → the amount and the fee leave
 * the balance for the company's registered withdrawal account.
 */
internal fun Backend.withdraw(r: Request): Reply {
    val h = data.holder(r.f(5), r.f(6)) ?: return fail("회사 정보를 찾을 수 없습니다.")
    data.pinError(h.code, r.f(0))?.let { return fail(it) }
    val amount = amount(r.f(1)) ?: return fail("출금 금액을 확인하세요.")
    val registered = data.withdrawalAccount(h.code)
    if (registered.second.isEmpty() || registered != (r.f(2) to r.f(3))) return fail("등록된 출금 계좌가 아닙니다. 출금 계좌를 확인하세요.")
    val fee = data.fee(h)
    if (amount + fee > data.free(h)) return fail("출금 가능 금액(%,d원)을 초과하였습니다.".format((data.free(h) - fee).coerceAtLeast(0)))
    h.cash -= amount
    data.log(h, "출금", -amount, "", "${data.bankName(registered.first)} ${registered.second}")
    if (fee > 0) {
        h.cash -= fee
        data.log(h, "출금 수수료", -fee, "", "")
    }
    changed("CMM8")
    return ok("%,d원 출금을 신청하였습니다.".format(amount))
}

/**
 * ST06_15_V01 (hdCode) / ST06_07_V01 (brCode): code, lastLogNo ("0" = from the newest), page size, from, to (yyyyMMdd)
 * → the movements of those days, newest first: C_0 logNo, C_1 putDate, C_2 type, C_3 amount, C_4 remain, C_5 ordNo, C_6 memo.
 */
internal fun Backend.moneyHistory(r: Request): Reply {
    val from = runCatching { LocalDate.parse(r.f(3), DAY) }.getOrNull()
    val to = runCatching { LocalDate.parse(r.f(4), DAY) }.getOrNull()
    if (from == null || to == null || from > to) return fail("조회 기간을 확인하세요.")
    val after = r.f(1).toLongOrNull()?.takeIf { it > 0 } ?: Long.MAX_VALUE
    val rows = data.moneyLogs.filter {
        val day = LocalDateTime.parse(it["putDate"], LOG_TIME).toLocalDate()
        it["grpCode"] == r.f(0) && day in from..to && (it["logNo"]!!.toLong() < after)
    }.sortedByDescending { it["logNo"]!!.toLong() }.take(r.f(2).toIntOrNull() ?: 50)
    return ok(row1 = rows.map { r -> cols(*listOf("logNo", "putDate", "type", "amount", "remain", "ordNo", "memo").map { r[it].orEmpty() }.toTypedArray()) })
}

/** ST01_25_V02: ordNo, userTypeCd → who may get money for an order: its store and worker (and branch, for an HD). */
internal fun Backend.orderSendTargets(r: Request): Reply {
    val order = data.orders.firstOrNull { it["ordNo"] == r.f(0) } ?: return fail("주문 정보를 찾을 수 없습니다.")
    val targets = listOfNotNull(
        if (r.f(1).startsWith("7")) data.holder("2", order["ordBrCode"].orEmpty()) else null,
        data.holder("3", order["ordStCode"].orEmpty()),
        data.holder("4", order["cthWkCode"].orEmpty()),
    )
    return ok(row1 = targets.map { cols(it.type, it.code, it.name, it.tel, HOLDER_NAMES.getValue(it.type)) })
}

/** ST06_08_V02 (brCode) / ST06_12_V02 (hdCode): code, newPassword, tel ("" = keep), id, authNo, code → the account's password. */
internal fun Backend.changeCompanyPassword(r: Request): Reply {
    val acc = data.account(r.f(3))?.takeIf { it.groupCode == r.f(0) } ?: return fail("회원 정보를 찾을 수 없습니다.")
    verifiedAuthError(r.f(4), r.f(5), acc.id)?.let { return fail(it) }
    val tel = digits(r.f(2))
    when {
        r.f(1).isEmpty() -> return fail("새 비밀번호를 입력하세요.")
        r.f(1) == acc.password -> return fail("이전과 다른 비밀번호를 입력하세요.")
        r.f(2).isNotEmpty() && tel.length < 10 -> return fail("전화번호 형식이 올바르지 않습니다.")
    }
    acc.password = r.f(1)
    acc.pwdDate = today()
    if (tel.isNotEmpty()) acc.authTel = tel
    auths.remove(r.f(4))
    return ok("계정 정보가 수정되었습니다.")
}

/** ST06_14_V01 (hdCode) / ST06_06_V01 (brCode): code, bankCode (BT), accountNo, holder → the withdrawal account, if the holder is the account's. */
internal fun Backend.changeBankAccount(r: Request): Reply {
    val account = digits(r.f(2))
    if (data.bankName(r.f(1)).isEmpty()) return fail("은행을 선택하세요.")
    val owner = data.owner(r.f(1), account) ?: return fail("예금주를 확인할 수 없는 계좌입니다. 은행과 계좌번호를 확인하세요.")
    if (owner != r.f(3).trim()) return fail("예금주가 일치하지 않습니다.")
    val hd = data.hd(r.f(0))
    val br = data.branch(r.f(0))
    when {
        hd != null -> { hd.bankType = r.f(1); hd.bankAccount = account; hd.stamp = stampNow() }
        br != null -> { br.bankType = r.f(1); br.bankAccount = account; br.stamp = stampNow() }
        else -> return fail("회사 정보를 찾을 수 없습니다.")
    }
    return ok("출금 계좌가 변경되었습니다.")
}

/** SY01_05_V01: authNo, code, new PIN (4 or 6 digits), grpType, grpCode, "" → the company's payment PIN. */
internal fun Backend.setPin(r: Request): Reply {
    verifiedAuthError(r.f(0), r.f(1), null)?.let { return fail(it) }
    val acc = data.account(auths.getValue(r.f(0)).id)!!
    if (acc.groupCode != r.f(4)) return fail("소속 정보가 일치하지 않습니다.")
    val pin = r.f(2)
    if (pin.length !in setOf(4, 6) || !pin.all(Char::isDigit)) return fail("핀번호는 숫자 4자리 또는 6자리로 입력하세요.")
    val m = data.money(r.f(4)) ?: MoneyAccount(r.f(4)).also { data.moneyAccounts += it }
    m.pin = pin
    data.accounts.filter { it.groupCode == r.f(4) }.forEach { it.pinNumYn = "Y" }
    auths.remove(r.f(0))
    return ok("핀번호가 등록되었습니다.")
}

/** SY01_11_V01: code, id → the account's devices: C_0 type, C_1 deviceId, C_2 status (1 normal, 2 stopped), C_3 putDate, C_4 nickname. */
internal fun Backend.deviceList(r: Request): Reply {
    val acc = data.account(r.f(1)) ?: return fail("회원 정보를 찾을 수 없습니다.")
    // "*" (any device) is the seed's stand-in for the devices an account doesn't list
    return ok(row1 = acc.devices.filter { it.deviceId != "*" }.map {
        val put = runCatching { LocalDate.parse(it.putDate, DAY).atStartOfDay().format(LOG_TIME) }.getOrDefault(it.putDate)
        cols("A", it.deviceId, if (it.status == "9") "2" else it.status, put, it.nickname)
    })
}

/** SY01_12_V01: code, id, deviceId, status (0 delete, 1 normal, 2 stop = blocked at login), nickname. */
internal fun Backend.updateDevice(r: Request): Reply {
    val acc = data.account(r.f(1)) ?: return fail("회원 정보를 찾을 수 없습니다.")
    val device = acc.devices.firstOrNull { it.deviceId == r.f(2) && it.deviceId != "*" } ?: return fail("기기 정보를 찾을 수 없습니다.")
    when (r.f(3)) {
        "0" -> acc.devices.remove(device)
        "1", "2" -> { device.status = if (r.f(3) == "2") "9" else "1"; device.nickname = r.f(4) }
        else -> return fail("기기 상태가 올바르지 않습니다.")
    }
    return ok(if (r.f(3) == "0") "기기가 삭제되었습니다." else "기기 정보가 수정되었습니다.")
}
