// Stand-in for the app's backend (not part of the app): computes each TCP reply from the kept Data,
// and changes that data when a request changes something.
package stubs.server

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Random
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** Ends every field of a DATA string and of a text row (U+2502). */
const val SEP = "\u2502"

/** One request line; httpBase is this server's HTTP address as the client reached it. */
class Request(val reqCode: String, val svcCode: String, val fields: List<String>, val httpBase: String) {
    fun f(i: Int) = fields.getOrElse(i) { "" }

    companion object {
        fun fields(data: String): List<String> = if (data.isEmpty()) emptyList() else data.removeSuffix(SEP).split(SEP)
    }
}

class Reply(val code: String, val msg: String, val value: String = "", val row1: List<JsonElement>? = null, val row2: List<JsonElement>? = null) {
    fun toJson(msgId: String?): String = buildJsonObject {
        msgId?.let { put("MSG_ID", it) }
        put("OUT_CODE", code)
        put("OUT_MSG", msg)
        put("OUT_VAL", value)
        row1?.let { put("OUT_ROW1", JsonArray(it)) }
        row2?.let { put("OUT_ROW2", JsonArray(it)) }
    }.toString()
}

private fun ok(msg: String = "", value: String = "", row1: List<JsonElement>? = null) = Reply("1", msg, value, row1)
private fun fail(msg: String, code: String = "0") = Reply(code, msg)

/** An object row: C_0, C_1, … in the order given. */
private fun cols(vararg v: String) = buildJsonObject { v.forEachIndexed { i, s -> put("C_$i", s) } }

/** A text row: the fields in C_n order, each followed by SEP. */
private fun text(vararg v: String) = JsonPrimitive(v.joinToString("") { it + SEP })

class Backend(val data: Data) {
    class SmsAuth(val authNo: String, val code: String, val id: String, val phone: String, val expires: Long) {
        var verified = false
    }

    class Session(val seqNo: String, val id: String, val deviceId: String)

    private val auths = mutableMapOf<String, SmsAuth>()
    val sessions = mutableMapOf<String, Session>()
    /** The last SMS code sent (also printed to stdout), for testers. */
    var lastAuthCode: String? = null
        private set
    private var seq = 0
    private val random = Random()

    private val handlers: Map<String, (Request) -> Reply> = mapOf(
        "SLG1 LN00_01_V02" to ::versionCheck,
        "SLG1 GR01_06_V02" to ::login,
        "SLG1 LN00_03_V01" to ::sendSmsAuth,
        "SLG1 LN00_04_V01" to ::registerAuthTel,
        "SLG1 LN00_05_V01" to ::registerDevice,
        "AAD1 SY01_09_V02" to ::sendPasswordAuth,
        "AAD1 SY01_02_V01" to ::verifyAuth,
        "AAD1 SY01_10_V02" to ::changePassword,
        "AAD1 SY01_13_V01" to { r -> signed(r, "계약서") { it.contractYn } },
        "AAD1 SY01_14_V01" to { r -> signed(r, "플랫폼 결제 약정") { it.platformPayYn } },
        "AAD1 ST08_17_V01" to ::logout,
        "DBT " to { ok(value = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmssSSS"))) },
        "AAD1 SY01_08_V03" to ::configRows,
        "AAD1 SY00_01_V04" to ::systemCodes,
        "AAD1 ST06_10_V01" to ::branchList,
        "AAD1 ST06_03_V05" to ::storeList,
        "AAD1 DV01_01_V01" to ::dvryGroups,
    )

    fun handle(r: Request): Reply =
        handlers["${r.reqCode} ${r.svcCode}"]?.invoke(r) ?: fail("제공하지 않는 요청입니다. (${r.reqCode} ${r.svcCode})")

    private fun today() = LocalDate.now().format(DAY)
    private fun yn(b: Boolean) = if (b) "Y" else "N"
    private fun digits(s: String) = s.filter { it.isDigit() }

    /** LN00_01_V02: app version without dots → C_0 verValidYn, C_1 downUrl, C_2 sendMsg, C_3 maxAppVersion. */
    private fun versionCheck(r: Request): Reply {
        val v = data.versions
        val valid = r.f(0) in v.valid
        val msg = when {
            !valid -> v.invalidMessage
            r.f(0) != v.newest.replace(".", "") -> v.updateMessage
            else -> ""
        }
        return ok(row1 = listOf(cols(yn(valid), "${r.httpBase}/files/${v.downloadFile}", msg, v.newest)))
    }

    /** GR01_06_V02: id, password, deviceId, "A", os, model, deviceType, appVersion, stamp, token, connDiv. */
    private fun login(r: Request): Reply {
        if (r.f(7) !in data.versions.valid) return fail(data.versions.invalidMessage)
        val acc = data.account(r.f(0))
        if (acc == null || acc.password != r.f(1)) return fail("아이디 또는 비밀번호가 일치하지 않습니다.")
        val device = acc.device(r.f(2))
        if (device?.status == "9") return fail("사용이 차단된 기기입니다. 관리자에게 문의하세요.", "9")
        if (acc.pwdReset.isNotEmpty()) return fail("비밀번호를 재설정한 후 로그인하세요.", acc.pwdReset)
        if (LocalDate.parse(acc.pwdDate, DAY).plusDays(90) < LocalDate.now()) {
            return fail("비밀번호를 변경한 지 90일이 지났습니다. 비밀번호를 변경해 주세요.", "23")
        }
        val hd = data.hd(acc.hdCode) ?: return fail("본사 정보를 찾을 수 없습니다.")
        val br = if (acc.isHd) null else data.branch(acc.brCode) ?: return fail("지사 정보를 찾을 수 없습니다.")
        val session = Session((++seq).toString(), acc.id, r.f(2)).also { sessions[it.seqNo] = it }
        return ok("로그인되었습니다.", row1 = listOf(cols(
            acc.userTypeCd, acc.userName, br?.brName ?: hd.hdName, br?.brTel ?: hd.hdTel, acc.hdCode, br?.brCode ?: "",
            br?.brTypeCd ?: "", session.seqNo, acc.authTel, br?.stLatY ?: hd.stLatY, br?.stLngX ?: hd.stLngX, acc.pinNumYn,
            br?.dvryTypeCd ?: "", br?.dvryStCode ?: "", hd.dvryMngYn, br?.brMngAddPriceYn ?: "N", hd.bToBYn,
            hd.bcDtValue, hd.bcDtValue2, hd.bcDtValue3, hd.brandTypeCd,
            yn(acc.authTel.isNotEmpty()), yn(device?.status == "1"), br?.contractYn ?: "Y", br?.platformPayYn ?: "Y",
        )))
    }

    private fun newAuth(id: String, phone: String): Reply {
        val auth = SmsAuth("%08d".format(++seq), "%06d".format(random.nextInt(1_000_000)), id, phone, System.currentTimeMillis() + 180_000)
        auths[auth.authNo] = auth
        lastAuthCode = auth.code
        println("[SMS] to $phone: 인증번호 [${auth.code}] (authNo ${auth.authNo}, id $id)")
        return ok("인증번호를 발송하였습니다.", row1 = listOf(cols(auth.authNo)))
    }

    /** Null when authNo/code are good for this id (any id when null), else the reason. */
    private fun checkAuth(authNo: String, code: String, id: String?): String? {
        val a = auths[authNo] ?: return "인증 요청 내역이 없습니다. 인증번호를 다시 요청하세요."
        return when {
            id != null && a.id != id -> "인증을 요청한 아이디가 아닙니다."
            System.currentTimeMillis() > a.expires -> "인증 시간이 지났습니다. 인증번호를 다시 요청하세요."
            a.code != code -> "인증번호가 일치하지 않습니다."
            else -> null
        }
    }

    /** LN00_03_V01: grpType, grpCode, id, svc ("1" register a phone; others use the registered one), phone. */
    private fun sendSmsAuth(r: Request): Reply {
        val acc = data.account(r.f(2)) ?: return fail("회원 정보를 찾을 수 없습니다.")
        if (r.f(1) != (if (acc.isHd) acc.hdCode else acc.brCode)) return fail("소속 정보가 일치하지 않습니다.")
        val phone = digits(r.f(4))
        if (phone.length < 10) return fail("전화번호 형식이 올바르지 않습니다.")
        if (r.f(3) != "1" && phone != acc.authTel) return fail("등록된 인증 전화번호가 아닙니다.")
        return newAuth(acc.id, phone)
    }

    /** LN00_04_V01: authNo, code, grpType, grpCode, id, authTel. */
    private fun registerAuthTel(r: Request): Reply {
        val acc = data.account(r.f(4)) ?: return fail("회원 정보를 찾을 수 없습니다.")
        checkAuth(r.f(0), r.f(1), acc.id)?.let { return fail(it) }
        val phone = digits(r.f(5))
        if (auths.getValue(r.f(0)).phone != phone) return fail("인증받은 전화번호가 아닙니다.")
        acc.authTel = phone
        auths.remove(r.f(0))
        return ok("인증 전화번호가 등록되었습니다.")
    }

    /** LN00_05_V01: authNo, code, grpType, grpCode, id, deviceId, "A", nickname. */
    private fun registerDevice(r: Request): Reply {
        val acc = data.account(r.f(4)) ?: return fail("회원 정보를 찾을 수 없습니다.")
        checkAuth(r.f(0), r.f(1), acc.id)?.let { return fail(it) }
        if (r.f(5).isEmpty()) return fail("기기 정보가 없습니다.")
        if (acc.devices.any { it.deviceId == r.f(5) && it.status == "9" }) return fail("사용이 차단된 기기입니다.", "9")
        acc.devices.removeAll { it.deviceId == r.f(5) }
        acc.devices += Device(r.f(5), "1", r.f(7), today())
        auths.remove(r.f(0))
        return ok("기기가 등록되었습니다.")
    }

    /** SY01_09_V02: "U", id, "3", phone: the phone must be the account's registered one. */
    private fun sendPasswordAuth(r: Request): Reply {
        val acc = data.account(r.f(1))
        if (acc == null || acc.authTel.isEmpty() || acc.authTel != digits(r.f(3))) {
            return fail("아이디와 인증 전화번호가 일치하지 않습니다.")
        }
        return newAuth(acc.id, acc.authTel)
    }

    /** SY01_02_V01: authNo, code. */
    private fun verifyAuth(r: Request): Reply {
        checkAuth(r.f(0), r.f(1), null)?.let { return fail(it) }
        auths.getValue(r.f(0)).verified = true
        return ok("인증되었습니다.")
    }

    /** SY01_10_V02: modType, authNo, authCode, "U", id, newPassword, keepYn ("Y" = remind again in 90 days). */
    private fun changePassword(r: Request): Reply {
        val acc = data.account(r.f(4)) ?: return fail("회원 정보를 찾을 수 없습니다.")
        if (r.f(6) == "Y") {
            acc.pwdDate = today()
            return ok("비밀번호 변경 안내를 90일 뒤로 미뤘습니다.")
        }
        checkAuth(r.f(1), r.f(2), acc.id)?.let { return fail(it) }
        if (!auths.getValue(r.f(1)).verified) return fail("인증번호 확인을 먼저 완료하세요.")
        val password = r.f(5)
        if (password.isEmpty()) return fail("새 비밀번호를 입력하세요.")
        if (password == acc.password) return fail("이전과 다른 비밀번호를 입력하세요.")
        acc.password = password
        acc.pwdReset = ""
        acc.pwdDate = today()
        auths.remove(r.f(1))
        return ok("비밀번호가 변경되었습니다.")
    }

    /** SY01_13_V01 / SY01_14_V01: brCode → "1" once the branch has signed on the web page. */
    private fun signed(r: Request, what: String, flag: (Branch) -> String): Reply {
        val br = data.branch(r.f(0)) ?: return fail("지사 정보를 찾을 수 없습니다.")
        return if (flag(br) == "Y") ok("$what 서명이 확인되었습니다.") else fail("$what 서명이 완료되지 않았습니다.")
    }

    /** ST08_17_V01: id, deviceId, deviceSeqNo. */
    private fun logout(r: Request): Reply {
        val session = sessions[r.f(2)]
        if (session == null || session.id != r.f(0)) return fail("로그인 정보가 없습니다.")
        sessions.remove(session.seqNo)
        return ok("로그아웃되었습니다.")
    }

    /** SY01_08_V03: text rows cfgType│cfgName│cfgValue│refCode│modDate│dataStatus│addValue1│addValue2│viewOrder│. */
    private fun configRows(r: Request): Reply {
        fun url(s: String) = s.replace("{http}", r.httpBase)
        return ok(row1 = data.config.map {
            text(it.cfgType, it.cfgName, url(it.cfgValue), it.refCode, it.modDate, it.dataStatus, url(it.addValue1), url(it.addValue2), it.viewOrder)
        })
    }

    /** SY00_01_V04: "O2,O3,…," → text rows in SystemCodeDB's C_0…C_18 order. */
    private fun systemCodes(r: Request): Reply {
        val wanted = r.f(0).split(",").filter { it.isNotBlank() }.toSet()
        return ok(row1 = data.systemCodes.filter { it.syCode in wanted }.map {
            text(it.syCode, it.syName, it.dtCode, it.dtName, it.modDate, it.viewOrder, it.parentSyCode, it.parentDtCode,
                it.dtValue, it.dataStatus, it.dtValue2, it.dtValue3, it.dtValue4, it.dtValue5, it.dtValue6, it.dtValue7,
                it.dtValue8, it.dtValue9, it.dtValue10)
        })
    }

    /** ST06_10_V01: hdCode → object rows C_0 brCode … C_8 stLngX. */
    private fun branchList(r: Request) = ok(row1 = data.branches.filter { it.hdCode == r.f(0) }.map {
        cols(it.brCode, it.brName, it.brTel, it.cashBr, it.dataStatus, it.userId, it.dvryTypeCd, it.stLatY, it.stLngX)
    })

    /** ST06_03_V05: userTypeCd, hdCode, brCode, stCode → text rows in StDB field order. HD: every store of the HD. */
    private fun storeList(r: Request): Reply {
        val hdBranches = data.branches.filter { it.hdCode == r.f(1) }.map { it.brCode }
        val stores = data.stores.filter {
            (if (r.f(0).startsWith("7")) it.brCode in hdBranches else it.brCode == r.f(2)) && (r.f(3).isEmpty() || it.stCode == r.f(3))
        }
        return ok(row1 = stores.map {
            text(it.stCode, it.stName, it.stTel, it.cashSt, it.multiType, it.dataStatus, it.stLatY, it.stLngX, it.readyTime,
                it.dvryTypeCd, it.brMasterYn, it.userId, it.authTel, it.shopType, it.stAppAddr, it.brCode, it.masterStCode)
        })
    }

    /** DV01_01_V01: userTypeCd, hdCode, brCode → text rows dvryTypeCd│dvryLockTimeCtnYn│. */
    private fun dvryGroups(r: Request): Reply {
        val groups = data.dvryGroups.filter {
            it.hdCode == r.f(1) && (r.f(0).startsWith("7") || it.brCodes.isEmpty() || r.f(2) in it.brCodes)
        }
        return ok(row1 = groups.map { text(it.dvryTypeCd, it.dvryLockTimeCtnYn) })
    }
}
