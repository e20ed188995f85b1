// Stand-in for the app's backend (not part of the app): the tables the stand-in server keeps in
// memory, seeded from stubs/server/data.json. Requests change these objects; the file is never rewritten.
package stubs.server

import java.io.File
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

internal val json = Json { ignoreUnknownKeys = true; encodeDefaults = true }
internal val DAY: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMdd")
internal val STAMP: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyyMMddHHmmss")
internal val VIEW_TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")
private val MINUTES_AGO = Regex("""\{-(\d+)}""")

/** Now as a sync cursor / change stamp (yyyyMMddHHmmss). */
internal fun stampNow(): String = LocalDateTime.now().format(STAMP)

/** A wide row kept as column name → value (orders, messages); "stamp" holds its last change. */
typealias Rec = MutableMap<String, String>

var Rec.stamp: String
    get() = this["stamp"].orEmpty()
    set(v) { this["stamp"] = v }

/** A row to be synced: stamp = last change (yyyyMMddHHmmss), seeded as the load time. */
interface Stamped {
    var stamp: String
}

@Serializable
class Data(
    var versions: Versions,
    val hds: MutableList<Hd> = mutableListOf(),
    val branches: MutableList<Branch> = mutableListOf(),
    val accounts: MutableList<Account> = mutableListOf(),
    val stores: MutableList<Store> = mutableListOf(),
    val dvryGroups: MutableList<DvryGroup> = mutableListOf(),
    val systemCodes: MutableList<SystemCode> = mutableListOf(),
    val config: MutableList<Config> = mutableListOf(),
    val bankOwners: MutableList<BankOwner> = mutableListOf(),
    val addresses: MutableList<Address> = mutableListOf(),
    val pages: MutableList<Page> = mutableListOf(),
    val workers: MutableList<Worker> = mutableListOf(),
    val dvryShares: MutableList<DvryShare> = mutableListOf(),
    /** OrderDeliveryDB columns plus "service" (1 A1, 3 A3, 31 A3-hub); "{-N}" = N minutes ago. */
    val orders: MutableList<Rec> = mutableListOf(),
    /** RealMessageDB columns; a blank putDate = the load time. */
    val messages: MutableList<Rec> = mutableListOf(),
    val pollSeconds: PollSeconds = PollSeconds(),
    /** Store connections, workers' resident numbers and order restrictions (PeopleSide.kt). */
    val people: PeopleData = PeopleData(),
    /** Orders that come in afterSeconds after the server's start (OrderListSide.bringDue), as new orders of the day. */
    val laterOrders: MutableList<Rec> = mutableListOf(),
    val settlement: Settlement = Settlement(),
    /** Order menu and order detail (OrderMenuSide.kt): a store's customers, goods and VAN terminals, fees, address words. */
    val customers: MutableList<Customer> = mutableListOf(),
    val goodsGroups: MutableList<GoodsGroup> = mutableListOf(),
    val goods: MutableList<Goods> = mutableListOf(),
    val goodsOptions: MutableList<GoodsOption> = mutableListOf(),
    val addGoodsGroups: MutableList<AddGoodsGroup> = mutableListOf(),
    val fees: MutableList<Fee> = mutableListOf(),
    val vans: MutableList<Van> = mutableListOf(),
    val addressWords: MutableList<AddressWord> = mutableListOf(),
    /** Goods lines of orders (ordNo, ordGoodsNo, …; an add-on item has addGoodsNo) and status history rows. */
    val orderGoods: MutableList<Rec> = mutableListOf(),
    val orderHistory: MutableList<Rec> = mutableListOf(),
    val slaAccounts: MutableList<SlaAccount> = mutableListOf(),
    val images: MutableList<ImageRecord> = mutableListOf(),
    val payRequests: MutableList<PayRequest> = mutableListOf(),
    /** Manna money side of each HD / branch (MoneySide.kt). */
    val moneyAccounts: MutableList<MoneyAccount> = mutableListOf(),
    /** Manna money movements (MoneySide.kt): logNo, grpCode, putDate ("{-N}" = N minutes ago), type, amount, remain, ordNo, memo. */
    val moneyLogs: MutableList<Rec> = mutableListOf(),
    /** Notices of boards 1–3 (NoticeSide.kt). */
    val notices: MutableList<Notice> = mutableListOf(),
    /** Real-time messages put for one account each, released after its login (NoticeSide.kt). */
    val messageQueue: MutableList<QueuedMessage> = mutableListOf(),
) {
    fun account(id: String) = accounts.firstOrNull { it.id == id }
    fun hd(hdCode: String) = hds.firstOrNull { it.hdCode == hdCode }
    fun branch(brCode: String) = branches.firstOrNull { it.brCode == brCode }

    companion object {
        /** A blank pwdDate means "changed today", so seeded accounts don't age into the reminder. */
        fun load(file: File): Data = json.decodeFromString(serializer(), file.readText()).apply {
            accounts.filter { it.pwdDate.isBlank() }.forEach { it.pwdDate = LocalDate.now().format(DAY) }
            val now = stampNow()
            (hds + branches + stores + workers + dvryGroups).filter { it.stamp.isEmpty() }.forEach { it.stamp = now }
            (orders + messages + moneyLogs).forEach { row ->
                row.replaceAll { _, v ->
                    MINUTES_AGO.matchEntire(v)?.let { LocalDateTime.now().minusMinutes(it.groupValues[1].toLong()).format(VIEW_TIME) } ?: v
                }
                if (row.stamp.isEmpty()) row.stamp = now
            }
            messages.filter { it["putDate"].isNullOrEmpty() }.forEach { it["putDate"] = now }
        }
    }
}

/** valid: app versions without dots that may run; newest: shown as maxAppVersion. */
@Serializable
class Versions(
    val valid: List<String>, val newest: String, val downloadFile: String,
    val updateMessage: String = "", val invalidMessage: String = "",
)

@Serializable
class Hd(
    val hdCode: String, val hdName: String, val hdTel: String = "",
    val stLatY: String = "", val stLngX: String = "",
    val dvryMngYn: String = "N", val bToBYn: String = "N",
    val bcDtValue: String = "", val bcDtValue2: String = "", val bcDtValue3: String = "", val brandTypeCd: String = "",
    var cashHd: String = "0", var bankType: String = "", var bankAccount: String = "", override var stamp: String = "",
) : Stamped

@Serializable
class Branch(
    val brCode: String, val hdCode: String, val brName: String, val brTel: String = "",
    val brTypeCd: String = "", var cashBr: String = "0", val dataStatus: String = "1", val userId: String = "",
    val dvryTypeCd: String = "", val dvryStCode: String = "", val stLatY: String = "", val stLngX: String = "",
    val brMngAddPriceYn: String = "N",
    var contractYn: String = "Y", var platformPayYn: String = "Y",
    var bankType: String = "", var bankAccount: String = "", override var stamp: String = "",
) : Stamped

/** status "1" = may log in, "9" = blocked; deviceId "*" stands for any device. */
@Serializable
class Device(val deviceId: String, var status: String = "1", var nickname: String = "", val putDate: String = "")

/** pwdReset: a login code (17, 22 or 24) that forces a password reset until the password is changed. */
@Serializable
class Account(
    val id: String, var password: String, val userTypeCd: String, val userName: String,
    val hdCode: String, val brCode: String = "",
    var authTel: String = "", var pinNumYn: String = "N",
    var pwdDate: String = "", var pwdReset: String = "",
    val devices: MutableList<Device> = mutableListOf(),
) {
    val isHd get() = userTypeCd.startsWith("7")
    /** The HD or branch the account acts for. */
    val groupCode get() = if (isHd) hdCode else brCode
    fun device(deviceId: String) = devices.firstOrNull { it.deviceId == deviceId } ?: devices.firstOrNull { it.deviceId == "*" }
}

@Serializable
class Store(
    val stCode: String, val stName: String, val stTel: String = "", var cashSt: String = "0", val multiType: String = "S",
    val dataStatus: String = "1", val stLatY: String = "", val stLngX: String = "", val readyTime: String = "10",
    val dvryTypeCd: String = "", val brMasterYn: String = "N", val userId: String = "", val authTel: String = "",
    val shopType: String = "", val stAppAddr: String = "", val brCode: String, val masterStCode: String = "",
    override var stamp: String = "",
) : Stamped

/**
 * brCodes: the branches the group serves; empty = every branch of the HD. status: the DvryGroupDB columns that are
 * settings (dvryGrpType, dvryStatusType, ex…, wk…); the custom…Cnt columns are counted from orders and workers.
 */
@Serializable
class DvryGroup(
    val dvryTypeCd: String, val dvryTypeName: String, val hdCode: String,
    val brCodes: List<String> = emptyList(), val dvryLockTimeCtnYn: String = "Y",
    val status: Map<String, String> = emptyMap(), override var stamp: String = "",
) : Stamped

/** shDvryTypeCd sees dvryTypeCd's orders after shareTime; dvryShareType "1" marks them as shared-group orders. */
@Serializable
class DvryShare(val dvryShareType: String, val dvryTypeCd: String, val shDvryTypeCd: String, val shareTime: String = "0")

/** A delivery worker (WkMemberDB); wkAttendCd 0001 출근, 0002 퇴근, 0003 휴식, 0004 휴식종료. Counts come from orders. */
@Serializable
class Worker(
    val wkCode: String, val wkName: String, val brCode: String, val wkTel: String = "", val wkBizNum: String = "",
    val stCode: String = "", val dataStatus: String = "1", var wkAttendCd: String = "0002", var connectYn: String = "N",
    var cashWk: String = "0", val cashOstd: String = "0", var wkLatY: String = "", var wkLngX: String = "",
    override var stamp: String = "",
) : Stamped

/** OUT_ROW2 of CMM5: the delivery-group and message poll intervals the app should use. */
@Serializable
class PollSeconds(val dvryGroup: String = "10", val message: String = "3")

@Serializable
class SystemCode(
    val syCode: String, val syName: String, val dtCode: String, val dtName: String, val modDate: String = "",
    val viewOrder: String = "", val parentSyCode: String = "", val parentDtCode: String = "", val dtValue: String = "",
    val dataStatus: String = "1", val dtValue2: String = "", val dtValue3: String = "", val dtValue4: String = "",
    val dtValue5: String = "", val dtValue6: String = "", val dtValue7: String = "", val dtValue8: String = "",
    val dtValue9: String = "", val dtValue10: String = "",
)

/** "{http}" in cfgValue/addValue1/addValue2 becomes this server's own HTTP address. */
@Serializable
class Config(
    val cfgType: String, val cfgName: String, val cfgValue: String = "", val refCode: String = "",
    val modDate: String = "", val dataStatus: String = "1", val addValue1: String = "", val addValue2: String = "",
    val viewOrder: String = "0",
)

@Serializable
class BankOwner(val bankType: String, val account: String, val owner: String)

@Serializable
class Address(
    val sido: String, val sigungu: String, val dong: String, val jibunAddr: String, val roadAddr: String,
    val hDong: String = "", val roadName: String = "", val buildingName: String = "",
    val mainAddressNo: String = "", val subAddressNo: String = "", val mainBuildingNo: String = "", val subBuildingNo: String = "",
    val x: String, val y: String,
)

/** A web page served under /web/<name>; the signing pages are named by their document code. */
@Serializable
class Page(val name: String, val title: String, val text: String = "")
