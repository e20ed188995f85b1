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

internal fun ok(msg: String = "", value: String = "", row1: List<JsonElement>? = null) = Reply("1", msg, value, row1)
internal fun fail(msg: String, code: String = "0") = Reply(code, msg)

/** An object row: C_0, C_1, … in the order given. */
internal fun cols(vararg v: String) = buildJsonObject { v.forEachIndexed { i, s -> put("C_$i", s) } }

/** A text row: the fields in C_n order, each followed by SEP. */
internal fun text(vararg v: String) = JsonPrimitive(v.joinToString("") { it + SEP })

/** A text row of a column map, in the given column order. */
internal fun text(row: Map<String, String>, columns: List<String>) = text(*columns.map { row[it].orEmpty() }.toTypedArray())

/** Column orders of the wide text rows, as the app's OrderFormatter reads them. */
internal val ORDER_COLUMNS = ("ordNo ordTodayNo ordTypeCd ordStatusCd ordDate takeoutYn eaAddr5 ordAmt srvAmt dvryAmt readyTime " +
    "dvryCnt ordTodayAllNo ordCuTel payTypeCd tranType dvryExCharge ordPathCd ordStCode xyAccType chargeType endDate cancelDate " +
    "ordBrCode cthBrCode cthWkName dvryTypeCd cthDate modDate readyChangeDate cthDvryTypeCd dvryLockTime stDvryTypeCd cthStCode " +
    "pickupDate saAppAddr ordStName readyCthYn saLatY saLngX eaAddr10 cthWkCode cthWkArrDate eaLatY eaLngX cthWkTel dvryMngType " +
    "ordMemo chargeHistory eaAddrStr dvryGrpType cthWkGoodsPayType ordHdCode cancelAjYn dvryBrAddPrice dvryStAddPrice penaltyAmt " +
    "dvryServiceType pickupReadyType eaAddr3 eaAddr8 bToBDvryTypeCd ordGrpNo ordGrpCnt preCthYn manualGrpYn a3OrdNo locBrCode " +
    "hubSaCode hubEaCode readyChangeTimeDate eaAppAddr distance").split(" ")
private val MESSAGE_COLUMNS = ("msgNo chnlType viewType msgTypeCd msgTitle msgContent conType conSeqNo addValue1 addValue2 " +
    "addValue3 sndGrpType sndGrpCode sndGrpId sndDeviceId sndDeviceType rcvGrpType rcvGrpCode rcvGrpId rcvDeviceId " +
    "rcvDeviceType confYn putDate msgSound btn1Type btn1Text btn2Type btn2Text btn3Type btn3Text").split(" ")
private val DVRY_COLUMNS = ("dvryTypeCd dvryGrpType dvrySortType dvryStatusType dvryStatusDisplay dvryStatusDisplayWk " +
    "dvryStatusText dvryTimeYn dvrySTime dvryETime dvryDelayTime customReadyCnt customAllocationCnt customStartCnt " +
    "customWkAttendCnt customShReadyCnt customShBaechaCnt customShStartCnt exYn exTimeStr exStime exEtime exCharge " +
    "exWeekdayYn exWeekdayDay exWeekdayFee exAddYn exAddType exAddFee wkDistanceViewYn wkAlarmConfig wkRangeConfig").split(" ")
private val SENDER = listOf("sndGrpType", "sndGrpCode", "sndGrpId", "sndDeviceId", "sndDeviceType")
private val ATTEND = mapOf("0001" to "출근", "0002" to "퇴근", "0003" to "휴식", "0004" to "휴식종료")

/** How many of these orders stand in one of the statuses. */
private fun List<Map<String, String>>.inStatus(vararg status: String) = count { it["ordStatusCd"] in status }

class Backend(val data: Data) {
    class SmsAuth(val authNo: String, val code: String, val id: String, val phone: String, val expires: Long) {
        var verified = false
    }

    class Session(val seqNo: String, val id: String, val deviceId: String)

    internal val auths = mutableMapOf<String, SmsAuth>()
    val sessions = mutableMapOf<String, Session>()
    /** The last SMS code sent (also printed to stdout), for testers. */
    var lastAuthCode: String? = null
        private set
    private var seq = 0
    private val random = Random()
    /** Push types whose data requests changed, sent by the server after the reply. */
    private val changedTypes = linkedSetOf<String>()
    private val orderList = OrderListSide(data)

    fun takePushes(): List<String> = changedTypes.toList().also { changedTypes.clear() }

    /** Notices, their targets and the queue of messages per account (NoticeSide.kt). */
    val notices = NoticeSide(this)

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
        "AAD1 DV01_02_V01" to { r -> ok(row1 = data.dvryGroups.filter { it.dvryTypeCd == r.f(0) }.map { text(it.dvryTypeCd, it.dvryLockTimeCtnYn) }) },
        "AAD1 DV01_03_V02" to ::dvryShares,
        "AAD1 ST06_13_V02" to { r -> bankInfo(data.hd(r.f(0))?.run { bankType to bankAccount }) },
        "AAD1 ST06_05_V02" to { r -> bankInfo(data.branch(r.f(0))?.run { bankType to bankAccount }) },
        "CMM8 " to ::mannaMoney,
        "CMM5 " to ::dvryGroupStatus,
        "MSG1 MG00_01_V01" to ::messages,
        "MSG2 MG00_03_V01" to ::sendMessage,
        "MSG2 MG00_02_V02" to ::answerMessage,
        "SWK2 " to ::workers,
        "SWK3 " to { r -> data.workers.firstOrNull { it.wkCode == r.f(2) }?.let { ok(row1 = listOf(cols(it.connectYn))) } ?: fail("배송원 정보를 찾을 수 없습니다.") },
        "AAD1 ST05_55_V01" to ::workerAttend,
        "AAD1 ST01_01_V01" to { r -> orders(r, "1", r.f(5)) },
        "AAD1 A301_01_V01" to { r -> orders(r, "3", r.f(6)) },
        "AAD1 A301_02_V01" to { r -> orders(r, "31", r.f(5)) },
        // workers and stores (PeopleSide.kt): statistics, incomes, store connections, order restrictions
        "AAD1 ST05_42_V01" to { r -> workerChart(data, r) },
        "AAD1 ST05_43_V01" to { r -> workerIncome(data, r) },
        "SOK1 " to { r -> storeConnections(data, r) },
        "AAD1 ST05_57_V01" to { r -> restrictionWorkers(data, r) },
        "AAD1 ST05_58_V02" to { r -> workerRestrictions(data, r) },
        "AAD1 ST05_59_V01" to { r -> storeRestrictions(data, r) },
        "AAD1 ST05_52_V01" to { r -> restriction(data, r) },
        "AAD1 ST05_53_V01" to { r -> setRestriction(data, r) },
        // order list and history (OrderListSide.kt)
        "AAD1 ST01_03_V01" to { r -> orderList.records(r, "1") },
        "AAD1 A301_05_V01" to { r -> orderList.records(r, "3", "31") },
        // allocation, order groups, scanned codes and the order map (AllocationSide.kt)
        "AAD1 ST01_07_V01" to { r -> modCthStatus(r, a3 = false) },
        "AAD1 A301_09_V01" to { r -> modCthStatus(r, a3 = true) },
        "AAD1 ST01_16_V01" to { r -> modA1OrdGrp(r) },
        "AAD1 A301_07_V01" to { r -> qrCodeStatus(r) },
        "AAD1 A301_06_V01" to { r -> orderGroupInfo(r) },
        "CMM6 " to { r -> workerPosition(r) },
        // order menu and order detail (OrderMenuSide.kt)
        "AAD1 ST01_02_V01" to { r -> orderInfo(r, "1") },
        "AAD1 A301_03_V01" to { r -> orderInfo(r, "3") },
        "AAD1 A301_04_V01" to { r -> orderInfo(r, "31") },
        "AAD1 ST01_08_V01" to { r -> orderStatus(r) },
        "AAD1 A301_10_V01" to { r -> orderStatus(r) },
        "AAD1 ST01_09_V01" to { r -> cancelSettlement(r) },
        "AAD1 ST01_10_V01" to { r -> copyOrder(r) },
        "AAD1 ST01_11_V01" to { r -> resettle(r) },
        "AAD1 ST01_05_V01" to { r -> updateOrder(r) },
        "AAD1 A301_08_V01" to { r -> updateOrder(r) },
        "AAD1 ST01_30_V01" to { r -> orderHistory(r, true) },
        "AAD1 A301_14_V01" to { r -> orderHistory(r, false) },
        "AAD1 ST01_06_V04" to { r -> deliveryFee(r) },
        "AAD1 ST01_12_V01" to { r -> registerOrder(r) },
        "AAD1 ST01_17_V01" to { r -> searchCustomer(r) },
        "AAD1 SY01_07_V01" to { r -> deliveryTypes(r) },
        "AAD1 ST09_01_V01" to { r -> addressWords(r) },
        "AAD1 ST05_10_V02" to { r -> goodsGroups(r) },
        "AAD1 ST05_13_V01" to { r -> goodsList(r, true) },
        "AAD1 ST05_30_V01" to { r -> goodsList(r, false) },
        "AAD1 ST05_14_V01" to { r -> goodsDetail(r) },
        "AAD1 ST05_48_V02" to { r -> goodsOptions(r) },
        "AAD1 ST05_56_V01" to { r -> addGoodsGroups(r) },
        "AAD1 ST05_54_V01" to { r -> goodsStatus(r) },
        "AAD1 ST01_04_V01" to { r -> orderGoods(r) },
        "AAD1 A301_13_V01" to { r -> orderGoods(r) },
        "AAD1 ST01_20_V01" to { r -> addOrderGoods(r) },
        "AAD1 ST01_21_V01" to { r -> addOrderAddGoods(r) },
        "AAD1 ST01_22_V01" to { r -> resetOrderGoods(r) },
        "AAD1 ST01_23_V01" to { r -> orderGoodsName(r) },
        "AAD1 A301_11_V01" to { r -> orderGoodsName(r) },
        "AAD1 ST01_13_V02" to { r -> vanList(r) },
        "AAD1 ST01_19_V01" to { r -> extraOrder(r) },
        "AAD1 ST01_14_V01" to { r -> completeCash(r) },
        // web pages (WebSide.kt): the SLA account, the files uploaded from the worker and store pages
        "AAD1 ST09_02_V01" to { r -> slaAccounts(data, r) },
        "AAD1 ST07_14_V01" to { r -> storeRegistrationImage(data, r) },
        "AAD1 ST08_23_V01" to { r -> workerIdCard(data, r) },
        "AAD1 ST05_35_V01" to { r -> workerPhoto(data, r) },
        "AAD1 ST05_60_V01" to { r -> workerFile(data, r) },
        // manna money and company settings (MoneySide.kt)
        "AAD1 ST06_11_V01" to { r -> companyInfo(r, "1") },
        "AAD1 ST06_04_V01" to { r -> companyInfo(r, "2") },
        "AAD1 ST05_04_V01" to this::storeInfo,
        "AAD1 SY01_15_V01" to this::withdrawInfo,
        "AAD1 SY01_03_V05" to this::sendMoney,
        "AAD1 SY01_04_V02" to this::withdraw,
        "AAD1 ST06_15_V01" to this::moneyHistory,
        "AAD1 ST06_07_V01" to this::moneyHistory,
        "AAD1 ST01_25_V02" to this::orderSendTargets,
        "AAD1 ST06_08_V02" to this::changeCompanyPassword,
        "AAD1 ST06_12_V02" to this::changeCompanyPassword,
        "AAD1 ST06_14_V01" to this::changeBankAccount,
        "AAD1 ST06_06_V01" to this::changeBankAccount,
        "AAD1 SY01_05_V01" to this::setPin,
        "AAD1 SY01_11_V01" to this::deviceList,
        "AAD1 SY01_12_V01" to this::updateDevice,
        // notices and their targets (NoticeSide.kt)
        "AAD1 ST08_18_V02" to notices::list,
        "CMM11 LN00_06_V01" to notices::detail,
        "AAD1 ST06_03_V03" to notices::branchStores,
        "AAD1 ST06_09_V01" to notices::groupStores,
        "AAD1 ST08_20_V02" to notices::insert,
        "AAD1 ST08_21_V02" to notices::modify,
    )

    fun handle(r: Request): Reply =
        handlers["${r.reqCode} ${r.svcCode}"]?.invoke(r) ?: fail("제공하지 않는 요청입니다. (${r.reqCode} ${r.svcCode})")

    internal fun today() = LocalDate.now().format(DAY)
    internal fun changed(vararg pushTypes: String) = changedTypes.addAll(pushTypes)
    /** Whether a row last changed at stamp belongs in a sync from cursor ("" = the full list). */
    private fun since(cursor: String, stamp: String) = cursor.isEmpty() || stamp >= cursor
    private fun ordersWith(column: String, value: String) = data.orders.filter { it[column] == value }
    private fun yn(b: Boolean) = if (b) "Y" else "N"
    internal fun digits(s: String) = s.filter { it.isDigit() }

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
    internal fun checkAuth(authNo: String, code: String, id: String?): String? {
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
        if (r.f(1) != acc.groupCode) return fail("소속 정보가 일치하지 않습니다.")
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

    /** ST06_10_V01: hdCode → object rows C_0 brCode … C_8 stLngX, C_9 dvryStCode. */
    private fun branchList(r: Request) = ok(row1 = data.branches.filter { it.hdCode == r.f(0) }.map {
        cols(it.brCode, it.brName, it.brTel, it.cashBr, it.dataStatus, it.userId, it.dvryTypeCd, it.stLatY, it.stLngX, it.dvryStCode)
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

    /** DV01_03_V02: userTypeCd, hdCode, brCode, "", "", dvryTypeCd → object rows C_0 dvryShareType … C_3 shareTime. */
    private fun dvryShares(r: Request) = ok(row1 = data.dvryShares.filter { it.shDvryTypeCd == r.f(5) }.map {
        cols(it.dvryShareType, it.dvryTypeCd, it.shDvryTypeCd, it.shareTime)
    })

    /** ST06_13_V02 (hdCode) / ST06_05_V02 (brCode) → C_0 bankTypeCd, C_1 bankTypeName, C_2 bankAccount, C_3 bankOwner. */
    private fun bankInfo(account: Pair<String, String>?): Reply {
        val (type, number) = account ?: return fail("회사 정보를 찾을 수 없습니다.")
        if (number.isEmpty()) return ok("등록된 출금 계좌가 없습니다.", row1 = emptyList())
        val bank = data.systemCodes.firstOrNull { it.syCode == "BT" && it.dtCode == type }?.dtName.orEmpty()
        val owner = data.bankOwners.firstOrNull { it.bankType == type && it.account == number }?.owner.orEmpty()
        return ok(row1 = listOf(cols(type, bank, number, owner)))
    }

    /**
     * CMM8: id, grpType, hdCode, brCode ("" = the whole HD), "", "", cursor, page → text rows userType│userCode│cash│
     * (1 HD, 2 branch, 3 store) changed since the cursor.
     */
    private fun mannaMoney(r: Request): Reply {
        val now = stampNow()
        val hd = data.hd(r.f(2)) ?: return fail("본사 정보를 찾을 수 없습니다.")
        val branches = data.branches.filter { it.hdCode == hd.hdCode && (r.f(3).isEmpty() || it.brCode == r.f(3)) }
        val rows = mutableListOf<JsonElement>()
        if (r.f(3).isEmpty() && since(r.f(6), hd.stamp)) rows += text("1", hd.hdCode, hd.cashHd)
        branches.filter { since(r.f(6), it.stamp) }.forEach { rows += text("2", it.brCode, it.cashBr) }
        data.stores.filter { st -> branches.any { it.brCode == st.brCode } && since(r.f(6), st.stamp) }.forEach { rows += text("3", it.stCode, it.cashSt) }
        return ok(value = now, row1 = rows)
    }

    /**
     * CMM5: id, the groups of DV01_01_V01 ("D001,D002"), cursor → DvryGroupDB text rows of the groups whose settings,
     * orders or workers changed; the counts come from the orders and workers. OUT_ROW2: dvryGroupSec│messageSec│.
     */
    private fun dvryGroupStatus(r: Request): Reply {
        val now = stampNow()
        val rows = data.dvryGroups.filter { it.dvryTypeCd in r.f(1).split(",") }.mapNotNull { g ->
            val orders = ordersWith("dvryTypeCd", g.dvryTypeCd)
            val shared = data.dvryShares.filter { it.shDvryTypeCd == g.dvryTypeCd }.flatMap { ordersWith("dvryTypeCd", it.dvryTypeCd) }
            val workers = data.workers.filter { w -> if (g.brCodes.isEmpty()) data.branch(w.brCode)?.hdCode == g.hdCode else w.brCode in g.brCodes }
            if (!since(r.f(2), ((orders + shared).map { it.stamp } + workers.map { it.stamp } + g.stamp).max())) return@mapNotNull null
            text(g.status + mapOf(
                "dvryTypeCd" to g.dvryTypeCd,
                "customReadyCnt" to "${orders.inStatus("2001", "2002")}",
                "customAllocationCnt" to "${orders.inStatus("3001")}",
                "customStartCnt" to "${orders.inStatus("3003")}",
                "customWkAttendCnt" to "${workers.count { it.dataStatus == "1" && it.wkAttendCd in setOf("0001", "0004") }}",
                "customShReadyCnt" to "${shared.inStatus("2001", "2002")}",
                "customShBaechaCnt" to "${shared.inStatus("3001")}",
                "customShStartCnt" to "${shared.inStatus("3003")}",
            ), DVRY_COLUMNS)
        }
        return Reply("1", "", now, rows, listOf(text(data.pollSeconds.dvryGroup, data.pollSeconds.message)))
    }

    /**
     * MG00_01_V01: grpType (7 HD / 5 BR), hdCode, brCode, stCode, id, dvryTypeCd, deviceId, cursor, "", bcDtValue,
     * brandTypeCd → RealMessageDB text rows addressed to this group (and id / device when the message names one).
     */
    private fun messages(r: Request): Reply {
        val now = stampNow()
        val grpCode = if (r.f(0) == "7") r.f(1) else r.f(2)
        notices.releaseQueue(r.f(4), r.f(7))
        fun blankOr(v: String?, mine: String) = v.isNullOrEmpty() || v == mine
        return ok(value = now, row1 = data.messages.filter {
            it["rcvGrpType"] == r.f(0) && it["rcvGrpCode"] == grpCode && blankOr(it["rcvGrpId"], r.f(4)) &&
                blankOr(it["rcvDeviceId"], r.f(6)) && since(r.f(7), it.stamp)
        }.map { text(it, MESSAGE_COLUMNS) })
    }

    internal fun addMessage(columns: List<Pair<String, String>>): Rec {
        val now = stampNow()
        val msgNo = (data.messages.maxOfOrNull { it["msgNo"]?.toLongOrNull() ?: 0 } ?: 0) + 1
        val row = mutableMapOf("msgNo" to "$msgNo", "confYn" to "N", "putDate" to now, "stamp" to now).apply { putAll(columns) }
        data.messages += row
        changed("MSG1")
        return row
    }

    /** MG00_03_V01: chnlType … rcvDeviceType (RealMessageDB columns 1–20) → a new message for its receiver. */
    private fun sendMessage(r: Request): Reply {
        if (r.f(4).isBlank()) return fail("메세지 내용을 입력하세요.")
        addMessage(MESSAGE_COLUMNS.subList(1, 21).mapIndexed { i, c -> c to r.f(i) })
        return ok("메세지를 전송하였습니다.")
    }

    /**
     * MG00_02_V02: msgNo, action, msgTypeCd, conSeqNo, title, contents, then the answerer (grpType, grpCode, id, deviceId,
     * deviceType) and the message's sender (the same five) → the message is confirmed; contents go back to its sender.
     */
    private fun answerMessage(r: Request): Reply {
        val msg = data.messages.firstOrNull { it["msgNo"] == r.f(0) } ?: return fail("메세지를 찾을 수 없습니다.")
        msg["confYn"] = "Y"
        msg["answer"] = r.f(1) // the action chosen: an approval ("Y"), a reply, …
        msg.stamp = stampNow()
        changed("MSG1")
        if (r.f(5).isNotBlank()) {
            addMessage(listOf("chnlType" to "1", "viewType" to "2", "msgTypeCd" to "4001", "msgTitle" to r.f(4), "msgContent" to r.f(5),
                "conSeqNo" to r.f(3)) + SENDER.mapIndexed { i, c -> c to r.f(6 + i) } + SENDER.mapIndexed { i, c -> c.replace("snd", "rcv") to r.f(11 + i) })
        }
        return ok("답변 완료 하였습니다.")
    }

    /**
     * SWK2: id, userType, hdCode, brCode ("" = all), stCode ("" = all), operYn, cursor → WkMemberDB text rows; the
     * now…Cnt columns count the worker's orders (3001 allocated, 3003 picked up, 4001 done).
     */
    private fun workers(r: Request): Reply {
        val now = stampNow()
        val rows = data.workers.filter {
            data.branch(it.brCode)?.hdCode == r.f(2) && (r.f(3).isEmpty() || it.brCode == r.f(3)) && (r.f(4).isEmpty() || it.stCode == r.f(4))
        }.mapNotNull { w ->
            val orders = ordersWith("cthWkCode", w.wkCode)
            if (!since(r.f(6), (orders.map { it.stamp } + w.stamp).max())) return@mapNotNull null
            val busy = orders.inStatus("3001", "3003")
            text(w.wkCode, w.wkName, w.wkTel, w.wkBizNum, w.stCode, w.brCode, w.dataStatus, w.wkAttendCd, w.connectYn, w.cashWk,
                w.cashOstd, w.wkLatY, w.wkLngX, "${orders.inStatus("3001")}", "${orders.inStatus("3003")}", "${orders.inStatus("4001")}",
                if (busy > 0) "1" else "0")
        }
        return ok(value = now, row1 = rows)
    }

    /** ST05_55_V01: wkCode, wkAttendCd, wkLatY, wkLngX → the worker's attendance changes (pushes SWK2 and CMM5). */
    private fun workerAttend(r: Request): Reply {
        val w = data.workers.firstOrNull { it.wkCode == r.f(0) } ?: return fail("배송원 정보를 찾을 수 없습니다.")
        val name = ATTEND[r.f(1)] ?: return fail("근무 상태 코드가 올바르지 않습니다.")
        w.wkAttendCd = r.f(1)
        if (r.f(2).isNotEmpty()) w.wkLatY = r.f(2)
        if (r.f(3).isNotEmpty()) w.wkLngX = r.f(3)
        w.stamp = stampNow()
        changed("SWK2", "CMM5")
        return ok("${w.wkName} 배송원이 $name 처리되었습니다.")
    }

    /**
     * ST01_01_V01 (A1) / A301_02_V01 (A3-hub): id, userTypeCd, hdCode, brCode ("" = the whole HD), searchGubun, cursor;
     * A301_01_V01 (A3) has servType before the cursor → the business day's OrderDeliveryDB text rows (+ distance);
     * OUT_MSG "A│" = full list; code "3" while the settlement runs.
     */
    private fun orders(r: Request, service: String, cursor: String): Reply {
        orderList.settling()?.let { return it }
        orderList.bringDue()
        val rows = data.orders.filter {
            it["service"] == service && it["ordHdCode"] == r.f(2) && orderList.today(it) &&
                (r.f(3).isEmpty() || r.f(3) == it["ordBrCode"] || r.f(3) == it["cthBrCode"]) && since(cursor, it.stamp)
        }
        return ok(if (cursor.isEmpty()) "A$SEP" else "", stampNow(), rows.map { text(it, ORDER_COLUMNS) })
    }
}
