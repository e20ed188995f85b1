// Stand-in for the app's backend (not part of the app): the TCP side of the web pages: the Baemin SLA account
// (ST09_02_V01) and the records of the files uploaded from the worker and store pages, which those pages then show.
package stubs.server

import kotlinx.serialization.Serializable

/** The SLA account URL registered for an HD or branch code. */
@Serializable
class SlaAccount(val groupCode: String, val url: String)

/**
 * A file uploaded from a page and recorded: owner = wkCode or stCode; typeCd as the page names it (WK_IDCARD,
 * WORKER, WK_CONS, WK_SAFE, REGISTRATION); url = the path FILE_UPLOAD answered (under FILE_DOWN).
 */
@Serializable
class ImageRecord(val owner: String, val typeCd: String, val imgNo: String, var url: String, var metaData: String = "")

/** A manna money transfer request made on the pay_send_req page by an HD or branch account. */
@Serializable
class PayRequest(val reqNo: String, val userId: String, val groupCode: String, val amount: Long, val putDate: String)

internal val IMAGE_TYPES = linkedMapOf(
    "WK_IDCARD" to "신분증", "WORKER" to "기사 사진", "WK_CONS" to "동의서", "WK_SAFE" to "안전교육 확인서", "REGISTRATION" to "사업자등록증",
)

/** ST09_02_V01 hd|br → the SLA account URLs of that group (C_0). */
internal fun slaAccounts(data: Data, r: Request) = ok(row1 = data.slaAccounts.filter { it.groupCode == r.f(0) }.map { cols(it.url) })

/** Records [url] as the owner's file of this type, replacing the one recorded before. */
private fun record(data: Data, owner: String, typeCd: String, url: String, metaData: String = ""): Reply {
    if (url.isEmpty()) return fail("파일 경로가 없습니다.")
    val old = data.images.firstOrNull { it.owner == owner && it.typeCd == typeCd }
    if (old != null) { old.url = url; old.metaData = metaData }
    else data.images += ImageRecord(owner, typeCd, "${(data.images.maxOfOrNull { it.imgNo.toInt() } ?: 0) + 1}", url, metaData)
    println("[stand-in] $owner ${IMAGE_TYPES[typeCd]} = $url")
    return ok("${IMAGE_TYPES[typeCd]}을(를) 등록했습니다.")
}

private fun worker(data: Data, wkCode: String, then: () -> Reply) =
    if (data.workers.none { it.wkCode == wkCode }) fail("배송원 정보를 찾을 수 없습니다.") else then()

/** ST07_14_V01 id│stCode│1│fileUrl│: the store's business registration image. */
internal fun storeRegistrationImage(data: Data, r: Request) =
    if (data.stores.none { it.stCode == r.f(1) }) fail("가맹점 정보를 찾을 수 없습니다.") else record(data, r.f(1), "REGISTRATION", r.f(3))

/** ST08_23_V01 flag (1 new, 2 replace)│1│wkCode│6│fileUrl│thumbnail│imgNo│: the worker's ID card. */
internal fun workerIdCard(data: Data, r: Request) = worker(data, r.f(2)) {
    val recorded = data.images.firstOrNull { it.owner == r.f(2) && it.typeCd == "WK_IDCARD" }
    if (r.f(0) == "2" && recorded?.imgNo != r.f(6)) fail("변경할 신분증 이미지가 없습니다.") else record(data, r.f(2), "WK_IDCARD", r.f(4))
}

/** ST05_35_V01 wkCode│fileUrl│: the worker's photo. */
internal fun workerPhoto(data: Data, r: Request) = worker(data, r.f(0)) { record(data, r.f(0), "WORKER", r.f(1)) }

/** ST05_60_V01 wkCode│id│fileUrl│fileType (2 consent, 3 safety)│metaData│: the worker's documents. */
internal fun workerFile(data: Data, r: Request) = worker(data, r.f(0)) {
    when (r.f(3)) {
        "2" -> record(data, r.f(0), "WK_CONS", r.f(2), r.f(4))
        "3" -> record(data, r.f(0), "WK_SAFE", r.f(2), r.f(4))
        else -> fail("파일 구분이 올바르지 않습니다.")
    }
}
