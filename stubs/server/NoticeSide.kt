// Stand-in for the app's backend (not part of the app): notices per board with their attachments (served by
// HttpSide under /files/), the stores a notice can target, and the queue of real-time messages per account.
package stubs.server

import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.jsonObject

private val NOTICE_TIME: DateTimeFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")

/**
 * A notice of board "1" (platform), "2" (branch: to stores) or "3" (workers). putGrpType/putGrpCode/putGrpName are
 * the writer (1 HD / 2 branch and its code); brCode "" = every branch of hdCode (hdCode "" = every HD); dvryTypeCd
 * targets a delivery group's stores. imgFile1–3 are paths under the FILE_DOWN address. daysAgo seeds putDate.
 */
@Serializable
class Notice(
    val seqNo: String, val board: String, var articleTitle: String, var articleBody: String = "",
    val putGrpType: String = "", val putGrpCode: String = "", val putGrpName: String = "", var putDate: String = "",
    var imgFile1: String = "", val imgFile2: String = "", val imgFile3: String = "",
    var targetType: String = "0", var topYn: String = "N", val hdCode: String = "", var brCode: String = "",
    var stCode: String = "", var dvryTypeCd: String = "", var targetGubun: String = "", val alarmYn: String = "N",
    var modDate: String = "", val daysAgo: Long = 0,
)

/** A real-time message (RealMessageDB columns) put for account `to`: it reaches the account afterSeconds after its login. */
@Serializable
class QueuedMessage(val to: String, val afterSeconds: Long = 0, val columns: Map<String, String>)

class NoticeSide(private val backend: Backend) {
    private val data get() = backend.data
    /** Per account: when its message sync started from scratch (its login), and which queued rows it got since. */
    private val syncStart = HashMap<String, Long>()
    private val released = HashMap<String, MutableSet<QueuedMessage>>()

    init {
        data.notices.filter { it.putDate.isEmpty() }.forEach { it.putDate = LocalDateTime.now().minusDays(it.daysAgo).format(NOTICE_TIME) }
    }

    private fun Notice.row() = text(seqNo, articleTitle, articleBody, putGrpType, putGrpCode, putGrpName, putDate, imgFile1,
        imgFile2, imgFile3, targetType, topYn, brCode, stCode, dvryTypeCd, modDate)

    /**
     * ST08_18_V02: lastSeqNo ("0" = first page), page size, board, userTypeCd, hdCode, brCode, "", "", dvryTypeCd,
     * bcDtValue, brandTypeCd → object rows C_0 seqNo, C_1 articleTitle, C_2 putGrpName, C_3 putDate, newest first.
     */
    fun list(r: Request): Reply {
        val after = r.f(0).toLongOrNull()?.takeIf { it > 0 } ?: Long.MAX_VALUE
        val isHd = r.f(3).startsWith("7")
        val rows = data.notices.filter {
            it.board == r.f(2) && it.seqNo.toLong() < after && (it.hdCode.isEmpty() || it.hdCode == r.f(4)) &&
                (isHd || it.brCode.isEmpty() || it.brCode == r.f(5) || (it.dvryTypeCd.isNotEmpty() && it.dvryTypeCd == r.f(8)))
        }.sortedByDescending { it.seqNo.toLong() }.take(r.f(1).toIntOrNull() ?: 50)
        return ok(row1 = rows.map { cols(it.seqNo, it.articleTitle, it.putGrpName, it.putDate) })
    }

    /** CMM11 LN00_06_V01: board, seqNo → one text row in NoticeDetail's field order (none when it is gone). */
    fun detail(r: Request) = ok(row1 = listOfNotNull(data.notices.firstOrNull { it.board == r.f(0) && it.seqNo == r.f(1) }?.row()))

    /** ST06_03_V03: brCode, "", "", "", "A" → the branch's stores as objects with StDB's field names. */
    fun branchStores(r: Request) = ok(row1 = data.stores.filter { it.brCode == r.f(0) }.map {
        JsonObject(json.encodeToJsonElement(Store.serializer(), it).jsonObject - "stamp")
    })

    /** ST06_09_V01: dvryTypeCd, "", "", "" → object rows C_0 stCode, C_1 stName of the delivery group's stores. */
    fun groupStores(r: Request) = ok(row1 = data.stores.filter { it.dvryTypeCd == r.f(0) }.map { cols(it.stCode, it.stName) })

    /** The board a write request names: "1" the branch board (2), else the worker board (3). */
    private fun board(writeBoard: String) = if (writeBoard == "1") "2" else "3"

    /**
     * ST08_20_V02: id, board, title, body, hdCode, brCode, stCode, writerType, writerCode, writerName, alarmYn, imageUrl,
     * targetType, topYn, targetDvryCode, targetGubun → a new notice.
     */
    fun insert(r: Request): Reply {
        data.account(r.f(0)) ?: return fail("로그인 정보가 없습니다.")
        if (r.f(2).isBlank()) return fail("제목을 입력하세요.")
        val seqNo = (data.notices.maxOfOrNull { it.seqNo.toLong() } ?: 0) + 1
        data.notices += Notice("$seqNo", board(r.f(1)), r.f(2), r.f(3), r.f(7), r.f(8), r.f(9), LocalDateTime.now().format(NOTICE_TIME),
            r.f(11), targetType = r.f(12), topYn = r.f(13), hdCode = r.f(4), brCode = r.f(5), stCode = r.f(6),
            dvryTypeCd = r.f(14), targetGubun = r.f(15), alarmYn = r.f(10), modDate = stampNow())
        return ok("공지를 등록하였습니다.", "$seqNo")
    }

    /**
     * ST08_21_V02: id, board, title, body, hdCode, brCode, stCode, editYn ("1" edit / "0" delete), seqNo, image,
     * targetType, topYn, targetDvryCode, targetGubun → only the writer's group may change or delete its notice.
     */
    fun modify(r: Request): Reply {
        val acc = data.account(r.f(0)) ?: return fail("로그인 정보가 없습니다.")
        val n = data.notices.firstOrNull { it.seqNo == r.f(8) && it.board == board(r.f(1)) } ?: return fail("공지를 찾을 수 없습니다.")
        if (n.putGrpCode != acc.groupCode) return fail("작성한 공지만 수정하거나 삭제할 수 있습니다.")
        if (r.f(7) == "0") {
            data.notices.remove(n)
            return ok("공지를 삭제하였습니다.")
        }
        if (r.f(2).isBlank()) return fail("제목을 입력하세요.")
        n.articleTitle = r.f(2); n.articleBody = r.f(3); n.brCode = r.f(5); n.stCode = r.f(6); n.imgFile1 = r.f(9)
        n.targetType = r.f(10); n.topYn = r.f(11); n.dvryTypeCd = r.f(12); n.targetGubun = r.f(13); n.modDate = stampNow()
        return ok("공지를 수정하였습니다.")
    }

    /**
     * Called on each message poll of account id (cursor "" = a sync from scratch, as after a login): hands it the
     * queued messages whose time has come, addressed to it alone, put now.
     */
    fun releaseQueue(id: String, cursor: String) {
        val acc = data.account(id) ?: return
        val now = System.currentTimeMillis()
        if (cursor.isEmpty() || id !in syncStart) { syncStart[id] = now; released[id] = mutableSetOf() }
        data.messageQueue.filter { it.to == id && it !in released[id]!! && now - syncStart[id]!! >= it.afterSeconds * 1000 }.forEach {
            released[id]!! += it
            put(acc, it.columns)
        }
    }

    /** Puts a message for the account now (each msgTypeCd the app handles can be put); it reaches the account's next poll. */
    fun put(acc: Account, columns: Map<String, String>) = backend.addMessage(listOf(
        "rcvGrpType" to if (acc.isHd) "7" else "5", "rcvGrpCode" to acc.groupCode, "rcvGrpId" to acc.id,
        "sndGrpType" to "9", "sndGrpCode" to "SYS", "sndGrpId" to "system", "sndDeviceType" to "S",
    ) + columns.toList())
}
