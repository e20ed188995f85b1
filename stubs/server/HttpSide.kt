// Stand-in for the app's backend (not part of the app): the HTTP side that serves what the config
// rows (AAURL) hand out: file download, upload and delete, log upload, account-holder check, address search, web pages.
package stubs.server

import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.URLDecoder
import java.net.URLEncoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/**
 * Serves an in-memory server's HTTP routes over the JDK HttpServer: register mounts each path on a
 * handler wrapped by guard, which turns any exception into a 500 reply and always closes the
 * exchange. Files come from the uploads map first and otherwise from filesDir, and a path recorded
 * as deleted answers 404 even while its bytes remain on disk. Every read or change of the shared
 * Data tables happens while holding that object's lock. The signing and transfer forms hand out
 * tokens kept in concurrent maps between showing the form and the POST that uses them, and each
 * page's script reports to the app's WebView through prompt() calls carrying JSON.
 */
class HttpSide(private val data: Data, private val filesDir: File) {
    class LogUpload(val deviceId: String, val deviceName: String, val filePath: String, val fileName: String, val bytes: ByteArray)

    /** Log files received, in arrival order. */
    val logUploads = CopyOnWriteArrayList<LogUpload>()
    /** Files uploaded (FILE_UPLOAD), by their path under /files/; paths deleted (FILE_DELETE) are no longer served. */
    val uploads = ConcurrentHashMap<String, ByteArray>()
    private val deleted = ConcurrentHashMap.newKeySet<String>()
    /** One-time sign tokens handed to a signing page: token → (brCode, document code). */
    private val signTokens = ConcurrentHashMap<String, Pair<String, String>>()
    /** One-time tokens of the transfer-request form: token → account id. */
    private val payTokens = ConcurrentHashMap<String, String>()

    fun register(server: HttpServer) {
        server.createContext("/files/") { it.guard { serveFile(it) } }
        server.createContext("/files/upload") { it.guard { fileUpload(it) } }
        server.createContext("/files/delete") { it.guard { fileDelete(it) } }
        server.createContext("/files/enc") { it.guard { encryptedFile(it) } }
        server.createContext("/log/upload") { it.guard { logUpload(it) } }
        server.createContext("/bank/owner") { it.guard { bankOwner(it) } }
        server.createContext("/addr/search") { it.guard { addressSearch(it) } }
        server.createContext("/addr/xy") { it.guard { addressOfPoint(it) } }
        server.createContext("/web/contract") { it.guard { contract(it) } }
        server.createContext("/web/") { it.guard { page(it) } }
    }

    private fun HttpExchange.guard(body: () -> Unit) = try {
        body()
    } catch (e: Exception) {
        System.err.println("[stand-in] HTTP ${requestURI}: $e")
        send(500, "text/plain; charset=utf-8", "서버 오류: ${e.message}".toByteArray())
    } finally {
        close()
    }

    private fun HttpExchange.send(status: Int, type: String, body: ByteArray) {
        responseHeaders["Content-Type"] = type
        sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
        if (body.isNotEmpty()) responseBody.write(body)
    }

    private fun HttpExchange.json(obj: JsonObject) = send(200, "application/json; charset=utf-8", obj.toString().toByteArray())

    /** Query and, for a form POST, body parameters. */
    private fun HttpExchange.params(): Map<String, String> {
        val form = if (requestMethod == "POST" && requestHeaders.getFirst("Content-Type")?.startsWith("multipart") != true) {
            requestBody.readBytes().toString(Charsets.UTF_8)
        } else ""
        return listOfNotNull(requestURI.rawQuery, form).flatMap { it.split("&") }.filter { it.isNotEmpty() }.associate {
            URLDecoder.decode(it.substringBefore("="), Charsets.UTF_8) to URLDecoder.decode(it.substringAfter("=", ""), Charsets.UTF_8)
        }
    }

    /** GET /files/<path>: files under stubs/server/files (the update APK, banners, notice attachments) and uploads. */
    private fun serveFile(ex: HttpExchange) = sendFile(ex, URLDecoder.decode(ex.requestURI.rawPath.removePrefix("/files/"), Charsets.UTF_8))

    private fun sendFile(ex: HttpExchange, path: String) {
        val root = filesDir.canonicalFile
        val file = File(root, path).canonicalFile
        val bytes = uploads[path] ?: file.takeIf { it.isFile && it.path.startsWith(root.path + File.separator) }?.readBytes()
        if (bytes == null || path in deleted) return ex.send(404, "text/plain; charset=utf-8", "파일이 없습니다.".toByteArray())
        val type = when (file.extension) {
            "apk" -> "application/vnd.android.package-archive"
            "png" -> "image/png"
            "jpg", "jpeg" -> "image/jpeg"
            "avi" -> "video/x-msvideo"
            "pdf" -> "application/pdf"
            else -> "application/octet-stream"
        }
        ex.send(200, type, bytes)
    }

    /** GET /files/enc?type=…&url=<path>&api_key=<FILE_ENC addValue2>: an attachment kept encrypted, sent decrypted. */
    private fun encryptedFile(ex: HttpExchange) {
        val p = ex.params()
        val key = synchronized(data) { data.config.firstOrNull { it.cfgName == "FILE_ENC" }?.addValue2 }
        if (key.isNullOrEmpty() || p["api_key"] != key) return ex.send(403, "text/plain; charset=utf-8", "인증 키가 올바르지 않습니다.".toByteArray())
        sendFile(ex, p["url"].orEmpty())
    }

    /** POST multipart (imageType, stCode, wkCode, …, file) → text "path│file name│N": path under /files/, not encrypted. */
    private fun fileUpload(ex: HttpExchange) {
        // an uploaded file's own address (/files/upload/….jpg) falls under this context too: it is served as any file
        if (ex.requestMethod == "GET") return serveFile(ex)
        val boundary = ex.requestHeaders.getFirst("Content-Type")?.substringAfter("boundary=", "")?.trim('"').orEmpty()
        val file = (if (boundary.isEmpty()) emptyMap() else multipart(ex.requestBody.readBytes(), boundary))["file"]
        if (file == null || file.second.isEmpty()) return ex.send(400, "text/plain; charset=utf-8", "업로드할 파일이 없습니다.".toByteArray())
        val path = "upload/${UUID.randomUUID()}.${file.first.substringAfterLast('.', "jpg")}"
        uploads[path] = file.second
        println("[stand-in] file upload ${file.first} (${file.second.size} bytes) -> $path")
        ex.send(200, "text/plain; charset=utf-8", "$path$SEP${file.first}${SEP}N$SEP".toByteArray())
    }

    /** POST form FileImg=<path> → [{RETURN_CODE "Y"/"N", RETURN_MESSAGE, FileImg}]; the file is no longer served. */
    private fun fileDelete(ex: HttpExchange) {
        val path = ex.params()["FileImg"].orEmpty()
        val known = path.isNotEmpty() && path !in deleted && (uploads.containsKey(path) || File(filesDir, path).isFile)
        if (known) { uploads.remove(path); deleted += path; println("[stand-in] file delete $path") }
        ex.send(200, "application/json; charset=utf-8", JsonArray(listOf(buildJsonObject {
            put("RETURN_CODE", if (known) "Y" else "N")
            put("RETURN_MESSAGE", if (known) "삭제되었습니다." else "파일이 없습니다.")
            put("FileImg", path)
        })).toString().toByteArray())
    }

    /** POST multipart (deviceId, deviceName, filePath, file) → {"OUT_CODE","OUT_MSG"}. */
    private fun logUpload(ex: HttpExchange) {
        val boundary = ex.requestHeaders.getFirst("Content-Type")?.substringAfter("boundary=", "")?.trim('"').orEmpty()
        val parts = if (boundary.isEmpty()) emptyMap() else multipart(ex.requestBody.readBytes(), boundary)
        val file = parts["file"]
        if (file == null || file.second.isEmpty()) {
            return ex.json(buildJsonObject { put("OUT_CODE", "0"); put("OUT_MSG", "업로드할 파일이 없습니다.") })
        }
        fun field(name: String) = parts[name]?.second?.toString(Charsets.UTF_8).orEmpty()
        logUploads += LogUpload(field("deviceId"), field("deviceName"), field("filePath"), file.first, file.second)
        println("[stand-in] log upload ${file.first} (${file.second.size} bytes) from ${field("deviceId")}")
        ex.json(buildJsonObject { put("OUT_CODE", "1"); put("OUT_MSG", "로그 파일을 받았습니다.") })
    }

    /** name → (file name, bytes) of each part. */
    private fun multipart(body: ByteArray, boundary: String): Map<String, Pair<String, ByteArray>> {
        val text = body.toString(Charsets.ISO_8859_1) // one char per byte, so offsets stay byte offsets
        return text.split("--$boundary").drop(1).filter { !it.startsWith("--") }.associate { chunk ->
            val head = chunk.substringBefore("\r\n\r\n")
            val content = chunk.substringAfter("\r\n\r\n").removeSuffix("\r\n")
            val name = Regex("name=\"([^\"]*)\"").find(head)?.groupValues?.get(1).orEmpty()
            val fileName = Regex("filename=\"([^\"]*)\"").find(head)?.groupValues?.get(1).orEmpty()
                .toByteArray(Charsets.ISO_8859_1).toString(Charsets.UTF_8)
            name to (fileName to content.toByteArray(Charsets.ISO_8859_1))
        }
    }

    /** POST JSON {bank_account, bank_type, snd_code, tgt_code} → RES_CODE "0000" and BANK_OWNER. */
    private fun bankOwner(ex: HttpExchange) {
        val req = json.parseToJsonElement(ex.requestBody.readBytes().toString(Charsets.UTF_8)).jsonObject
        fun s(key: String) = req[key]?.jsonPrimitive?.contentOrNull.orEmpty()
        val account = s("bank_account").filter { it.isDigit() }
        val owner = synchronized(data) { data.bankOwners.firstOrNull { it.bankType == s("bank_type") && it.account == account } }
        ex.json(buildJsonObject {
            put("RES_CODE", if (owner != null) "0000" else "9001")
            put("RES_MSG", if (owner != null) "정상" else "예금주를 찾을 수 없습니다. 은행과 계좌번호를 확인하세요.")
            listOf("bank_account", "bank_type", "snd_code", "tgt_code").forEach { put(it, s(it)) }
            put("BANK_OWNER", owner?.owner.orEmpty())
        })
    }

    /**
     * GET or POST: type ("A" address / "K" keyword), query, x (longitude), y (latitude), radius (m), page, size.
     * Rows nearest first, within radius when x, y and radius are given; SCH_TYPE "address" or "keyword" as the app reads it.
     */
    private fun addressSearch(ex: HttpExchange) {
        val p = ex.params()
        val query = p["query"].orEmpty().trim()
        val x = p["x"]?.toDoubleOrNull()
        val y = p["y"]?.toDoubleOrNull()
        val radius = p["radius"]?.toDoubleOrNull() ?: 0.0
        val size = p["size"]?.toIntOrNull()?.coerceAtLeast(1) ?: 15
        val page = p["page"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        fun distance(a: Address) = if (x == null || y == null) 0.0 else metres(y, x, a.y.toDouble(), a.x.toDouble())
        val found = synchronized(data) { data.addresses.toList() }.filter {
            query.isNotEmpty() && (it.jibunAddr.contains(query) || it.roadAddr.contains(query) ||
                (p["type"] == "K" && it.buildingName.contains(query))) && (radius <= 0 || distance(it) <= radius)
        }.sortedBy { distance(it) }
        val rows = found.drop((page - 1) * size).take(size).map {
            buildJsonObject {
                put("SCH_TYPE", if (p["type"] == "K") "keyword" else "address"); put("SIDO", it.sido); put("SIGUNGU", it.sigungu); put("DONG", it.dong)
                put("JIBUN_ADDR", it.jibunAddr); put("ROAD_ADDR", it.roadAddr); put("H_DONG", it.hDong)
                put("ROAD_NAME", it.roadName); put("BUILDING_NAME", it.buildingName)
                put("MAIN_ADDERSS_NO", it.mainAddressNo); put("MAIN_BUILDING_NO", it.mainBuildingNo)
                put("LOCATION_X", it.x); put("LOCATION_Y", it.y)
                put("SUB_ADDERSS_NO", it.subAddressNo); put("SUB_BUILDING_NO", it.subBuildingNo)
            }
        }
        ex.json(buildJsonObject {
            put("RETURN_CODE", if (rows.isEmpty()) "0" else "1")
            put("RETURN_MESSAGE", if (rows.isEmpty()) "검색 결과가 없습니다." else "정상")
            put("RETURN_VALUE", found.size.toString())
            put("OUT_ROW1", JsonArray(rows))
        })
    }

    /**
     * POST /addr/xy, JSON {header, body: {CENTER_LAT, CENTER_LNG}} → {header: {TRACE_NO, RES_CODE, RES_MSG}, body}: the
     * address nearest the point (within 300 m) in the order's ea_addr_N parts; the point itself stays as given.
     */
    private fun addressOfPoint(ex: HttpExchange) {
        val req = json.parseToJsonElement(ex.requestBody.readBytes().toString(Charsets.UTF_8)).jsonObject
        val body = req["body"]?.jsonObject
        val lat = body?.get("CENTER_LAT")?.jsonPrimitive?.contentOrNull?.toDoubleOrNull()
        val lng = body?.get("CENTER_LNG")?.jsonPrimitive?.contentOrNull?.toDoubleOrNull()
        val near = if (lat == null || lng == null) null else synchronized(data) { data.addresses.toList() }
            .map { it to metres(lat, lng, it.y.toDouble(), it.x.toDouble()) }.filter { it.second <= 300 }.minByOrNull { it.second }?.first
        fun no(main: String, sub: String) = if (sub.isEmpty()) main else "$main-$sub"
        ex.json(buildJsonObject {
            put("header", buildJsonObject {
                put("TRACE_NO", req["header"]?.jsonObject?.get("TRACE_NO")?.jsonPrimitive?.contentOrNull.orEmpty())
                put("RES_CODE", if (near != null) "0000" else "9001")
                put("RES_MSG", if (near != null) "정상" else "이 위치의 주소를 찾을 수 없습니다.")
            })
            if (near != null) put("body", buildJsonObject {
                put("xy_acc_type", "1"); put("ea_lng_x", "$lng"); put("ea_lat_y", "$lat")
                listOf(near.sido, near.sigungu, near.dong, near.jibunAddr, "", near.roadAddr, "", near.hDong, near.roadName,
                    near.buildingName, no(near.mainAddressNo, near.subAddressNo), no(near.mainBuildingNo, near.subBuildingNo))
                    .forEachIndexed { i, v -> put("ea_addr_${i + 1}", v) }
            })
        })
    }

    /**
     * POST /web/contract with sData = "COMMON│id│password│docCode│" (000005 branch contract, 000008 platform pay):
     * shows the document with a sign button; POST /web/contract/sign with its token records the signature.
     */
    private fun contract(ex: HttpExchange) {
        val p = ex.params()
        if (ex.requestURI.path.endsWith("/sign")) {
            val (brCode, doc) = signTokens.remove(p["token"].orEmpty()) ?: return ex.html("서명", "서명 요청이 올바르지 않습니다.", exit = true)
            synchronized(data) { data.branch(brCode)?.apply { if (doc == "000005") contractYn = "Y" else platformPayYn = "Y" } }
            println("[stand-in] $brCode signed document $doc")
            return ex.html("서명 완료", "서명이 완료되었습니다.", exit = true)
        }
        val sData = p["sData"].orEmpty().split(SEP)
        val (account, branch, page) = synchronized(data) {
            val account = data.account(sData.getOrElse(1) { "" })?.takeIf { it.password == sData.getOrNull(2) }
            Triple(account, account?.let { data.branch(it.brCode) }, data.pages.firstOrNull { it.name == sData.getOrNull(3) })
        }
        when {
            account == null -> ex.html("서명", "계정 정보가 올바르지 않습니다.", exit = true)
            branch == null || page == null -> ex.html("서명", "서명할 문서가 없습니다.", exit = true)
            (if (page.name == "000005") branch.contractYn else branch.platformPayYn) == "Y" ->
                ex.html(page.title, "이미 서명되었습니다.", exit = true)
            else -> {
                val token = UUID.randomUUID().toString()
                signTokens[token] = branch.brCode to page.name
                ex.html(page.title, "<p>${esc(branch.brName)} (${esc(branch.brCode)})</p><p>${esc(page.text)}</p>" +
                    "<form method=\"post\" action=\"/web/contract/sign\"><input type=\"hidden\" name=\"token\" value=\"$token\">" +
                    "<button id=\"sign\" type=\"submit\">동의하고 서명</button></form>")
            }
        }
    }

    /** GET/POST /web/<name>: the page's title and text, and the parameters it was opened with. */
    private fun page(ex: HttpExchange) {
        val p = ex.params()
        // the terms come in two documents, terms_1 and terms_2, picked by termsType
        val name = ex.requestURI.path.removePrefix("/web/").trim('/').let { if (it == "terms") "terms_${p["termsType"]}" else it }
        val page = synchronized(data) { data.pages.firstOrNull { it.name == name.substringBefore("/") } }
            ?: return ex.send(404, "text/plain; charset=utf-8", "페이지가 없습니다.".toByteArray())
        val close = "<button onclick=\"send('exit','')\">닫기</button>"
        val body = synchronized(data) {
            when (page.name) {
                "wk_regi", "store_regi" -> return register(ex, page, p)
                "wk_detail" -> data.workers.firstOrNull { it.wkCode == p["WK_CODE"] }?.let { workerPage(ex, it) }
                "store_detail" -> data.stores.firstOrNull { it.stCode == p["ST_CODE"] }?.let { storePage(ex, it) }
                "dvry_info" -> data.dvryGroups.firstOrNull { it.dvryTypeCd == p["DVRY_TYPE_CD"] }?.let { dvryGroupPage(it) }
                "pay_send_req" -> return paySendRequest(ex, page, p)
                "terms_1", "terms_2" -> ""
                else -> "<table>" + p.filterKeys { it != "KEY" && it != "sData" }.entries
                    .joinToString("") { "<tr><td>${esc(it.key)}</td><td>${esc(it.value)}</td></tr>" } + "</table>"
            } ?: "<p>정보를 찾을 수 없습니다.</p>"
        }
        ex.html(page.title, "<p>${esc(page.text)}</p>$body$close", script = PAGE_SCRIPT)
    }

    /**
     * pay_send_req, POST sData = "COMMON│id│password│000023│A│deviceId│": the account's balance and a form for the amount;
     * POST …/send with its token records the transfer request (data.payRequests) and closes the page.
     */
    private fun paySendRequest(ex: HttpExchange, page: Page, p: Map<String, String>) {
        if (ex.requestURI.path.endsWith("/send")) {
            val amount = p["amount"].orEmpty().filter { it.isDigit() }.toLongOrNull() ?: 0
            val account = payTokens[p["token"].orEmpty()]?.let { data.account(it) } ?: return ex.html(page.title, "요청이 올바르지 않습니다.", exit = true)
            if (amount <= 0) return ex.html(page.title, "<p>요청 금액을 입력하세요.</p><button onclick=\"history.back()\">다시 입력</button>")
            payTokens.remove(p["token"])
            val group = account.groupCode
            data.payRequests += PayRequest("${data.payRequests.size + 1}", account.id, group, amount, stampNow())
            println("[stand-in] transfer request $group $amount")
            return ex.html(page.title, "${"%,d".format(amount)}원 송금 요청을 접수했습니다.", exit = true)
        }
        val sData = p["sData"].orEmpty().split(SEP)
        val account = data.account(sData.getOrElse(1) { "" })?.takeIf { it.password == sData.getOrNull(2) }
            ?: return ex.html(page.title, "계정 정보가 올바르지 않습니다.", exit = true)
        val (name, cash) = if (account.isHd) data.hd(account.hdCode)!!.run { hdName to cashHd } else data.branch(account.brCode)!!.run { brName to cashBr }
        val token = UUID.randomUUID().toString().also { payTokens[it] = account.id }
        ex.html(page.title, "<p>${esc(page.text)}</p><p>${esc(name)} 잔액 ${"%,d".format(cash.toLong())}원</p>" +
            "<form method=\"post\" action=\"/web/pay_send_req/send\"><input type=\"hidden\" name=\"token\" value=\"$token\">" +
            "<p>요청 금액 <input name=\"amount\" placeholder=\"요청 금액\"></p><button type=\"submit\">요청 보내기</button></form>" +
            "<button onclick=\"send('exit','')\">닫기</button>")
    }

    /** A button that raises a prompt in the app's WebView: type and value (a JSON text, sent as a string). */
    private fun promptButton(label: String, type: String, value: String) =
        "<button onclick=\"send('$type', '${esc(value.replace("\\", "\\\\").replace("'", "\\'"))}')\">${esc(label)}</button> "

    private fun fileUrl(ex: HttpExchange, path: String) = "http://${ex.requestHeaders.getFirst("Host")}/files/$path"

    /** The owner's files of these types: each recorded one, an upload and a view button. */
    private fun files(ex: HttpExchange, owner: String, key: String, types: List<String>): String {
        val rows = StringBuilder("<table>")
        val buttons = StringBuilder("<p>")
        types.forEach { type ->
            val name = IMAGE_TYPES.getValue(type)
            val rec = data.images.firstOrNull { it.owner == owner && it.typeCd == type }
            rows.append("<tr><td>${esc(name)}</td><td>${esc(rec?.url ?: "없음")}</td></tr>")
            buttons.append(promptButton("$name 올리기", "image_upload", buildJsonObject {
                put("TYPE_NAME", name); put("TYPE_CD", type); put(key, owner); put("WIDTH", 800); put("HEIGHT", 800)
                rec?.let { put("IMG_NO", it.imgNo); put("IMG_URL", it.url) }
            }.toString()))
            if (rec != null) buttons.append(promptButton("$name 보기", "image_preview", buildJsonObject {
                put("TYPE_NAME", name); put("TYPE_CD", type); put("FULL_URL", fileUrl(ex, rec.url))
            }.toString()))
        }
        return "$rows</table>$buttons</p>"
    }

    private fun workerPage(ex: HttpExchange, w: Worker) =
        "<p>${esc(w.wkName)} (${esc(w.wkCode)}) ${esc(w.wkTel)}</p>" + files(ex, w.wkCode, "WK_CODE", listOf("WK_IDCARD", "WORKER", "WK_CONS", "WK_SAFE")) +
            promptButton("월별 수입", "activity_move", buildJsonObject {
                put("ACTIVITY_NAME", "WkMonthIncome")
                put("EXTRA", JsonArray(listOf("WK_CODE" to w.wkCode, "WK_NAME" to w.wkName).map { (n, v) -> buildJsonObject { put("name", n); put("value", v) } }))
            }.toString())

    private fun storePage(ex: HttpExchange, st: Store) =
        "<p>${esc(st.stName)} (${esc(st.stCode)}) ${esc(st.stTel)}</p>" + files(ex, st.stCode, "ST_CODE", listOf("REGISTRATION"))

    private fun dvryGroupPage(g: DvryGroup) = "<p>${esc(g.dvryTypeName)} (${esc(g.dvryTypeCd)})</p><table>" +
        "<tr><td>지사</td><td>${esc(g.brCodes.joinToString(", "))}</td></tr><tr><td>잠금시간 연장</td><td>${g.dvryLockTimeCtnYn}</td></tr>" +
        g.status.entries.joinToString("") { "<tr><td>${esc(it.key)}</td><td>${esc(it.value)}</td></tr>" } + "</table>"

    /**
     * wk_regi / store_regi: a form (name, phone); POST …/save adds the worker or store to the branch the page was
     * opened for and goes on to its detail page, where its files are uploaded.
     */
    private fun register(ex: HttpExchange, page: Page, p: Map<String, String>) {
        val worker = page.name == "wk_regi"
        if (!ex.requestURI.path.endsWith("/save")) {
            val hidden = p.filterKeys { it != "v" }.entries.joinToString("") { "<input type=\"hidden\" name=\"${esc(it.key)}\" value=\"${esc(it.value)}\">" }
            return ex.html(page.title, "<p>${esc(page.text)}</p><form method=\"post\" action=\"/web/${page.name}/save\">$hidden" +
                "<p>이름 <input name=\"name\" placeholder=\"이름\"></p><p>전화번호 <input name=\"tel\" placeholder=\"전화번호\"></p>" +
                "<button type=\"submit\">등록</button></form><button onclick=\"send('exit','')\">닫기</button>")
        }
        val (name, tel, brCode) = listOf(p["name"].orEmpty().trim(), p["tel"].orEmpty().filter { it.isDigit() }, p["BR_CODE"].orEmpty())
        if (name.isEmpty() || tel.length < 9 || data.branch(brCode) == null) {
            return ex.html(page.title, "<p>이름, 전화번호와 지사를 확인하세요.</p><button onclick=\"history.back()\">다시 입력</button>")
        }
        val codes = if (worker) data.workers.map { it.wkCode } else data.stores.map { it.stCode }
        val code = (if (worker) "W" else "S") + "%03d".format((codes.mapNotNull { it.drop(1).toIntOrNull() }.maxOrNull() ?: 0) + 1)
        if (worker) data.workers += Worker(code, name, brCode, tel, stCode = p["ST_CODE"].orEmpty(), stamp = stampNow())
        else data.stores += Store(code, name, tel, brCode = brCode, dvryTypeCd = p["DVRY_TYPE_CD"].orEmpty(), stamp = stampNow())
        println("[stand-in] registered ${if (worker) "worker" else "store"} $code $name ($brCode)")
        val query = p.filterKeys { it in setOf("HD_CODE", "BR_CODE", "DVRY_TYPE_CD", "USER_TYPE_CD", "DEVICE_NAME", "KEY") }
            .entries.joinToString("") { "&${it.key}=${URLEncoder.encode(it.value, Charsets.UTF_8)}" }
        ex.responseHeaders["Location"] = "/web/${if (worker) "wk_detail" else "store_detail"}?v=1&${if (worker) "WK_CODE" else "ST_CODE"}=$code$query"
        ex.send(303, "text/plain; charset=utf-8", ByteArray(0))
    }

    /** A page that talks to the app's WebView through prompt(JSON): view_info, loading; with exit, it closes showing body. */
    private fun HttpExchange.html(title: String, body: String, exit: Boolean = false, script: String = "") {
        val onLoad = if (exit) "send('exit', document.getElementById('msg').textContent);" else script
        send(200, "text/html; charset=utf-8", """<!DOCTYPE html><html><head><meta charset="utf-8">
            |<meta name="viewport" content="width=device-width"><title>${esc(title)}</title></head>
            |<body><h3>${esc(title)}</h3><div id="msg">$body</div>
            |<script>function send(type, value) { try { prompt(JSON.stringify({type: type, value: value})); } catch (e) {} }
            |send('view_info', {TITLE: document.title}); send('loading', ''); $onLoad</script></body></html>""".trimMargin().toByteArray())
    }

    /** What the app calls in the pages: a recorded upload or a list change reloads the page (the file and its view button show), a branch change opens its group. */
    private val PAGE_SCRIPT = "function fncImageUploadCallback() { location.reload(); }" +
        "function fncImageList() { location.reload(); }" +
        "function fncDvryTypeChange(br, dvry) { location.href = '/web/dvry_info?v=1&BR_CODE=' + br + '&DVRY_TYPE_CD=' + dvry; }"

    private fun esc(s: String) = s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
}

/** Metres between two points (haversine). */
internal fun metres(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
    val r = Math.toRadians(1.0)
    val h = sin((lat2 - lat1) * r / 2).pow(2) + cos(lat1 * r) * cos(lat2 * r) * sin((lng2 - lng1) * r / 2).pow(2)
    return 2 * 6_371_000 * asin(sqrt(h))
}
