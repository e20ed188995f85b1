// Stand-in for the app's backend (not part of the app): a TCP server speaking one JSON object per
// line (see README.md), plus its HTTP side. Data is seeded from data.json and kept in memory.
package stubs.server

import com.sun.net.httpserver.HttpServer
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** Port 0 picks a free port; tcpPort and httpPort hold the bound ports after start(). */
class StandInServer(val dataFile: File, tcpPort: Int = 0, httpPort: Int = 0) {
    constructor(dataFile: String, tcpPort: Int = 0, httpPort: Int = 0) : this(File(dataFile), tcpPort, httpPort)

    var tcpPort = tcpPort
        private set
    var httpPort = httpPort
        private set

    val data = Data.load(dataFile)
    val backend = Backend(data)
    val http = HttpSide(data, File(dataFile.absoluteFile.parentFile, "files"))

    private var serverSocket: ServerSocket? = null
    private var httpServer: HttpServer? = null
    private val connections = CopyOnWriteArrayList<Connection>()

    fun start(): StandInServer {
        val server = HttpServer.create(InetSocketAddress(httpPort), 0)
        http.register(server)
        server.executor = Executors.newCachedThreadPool { Thread(it, "stand-in-http").apply { isDaemon = true } }
        server.start()
        httpServer = server
        httpPort = server.address.port
        val socket = ServerSocket(tcpPort).also { serverSocket = it }
        tcpPort = socket.localPort
        daemon("stand-in-accept") {
            while (!socket.isClosed) {
                val client = try { socket.accept() } catch (e: IOException) { break }
                Connection(client).also { connections += it }.start()
            }
        }
        println("[stand-in] TCP port $tcpPort, HTTP port $httpPort, data ${dataFile.path}")
        return this
    }

    fun stop() {
        serverSocket?.close()
        connections.forEach { it.close() }
        httpServer?.stop(0)
    }

    /**
     * Sends {"CALL_TYPE": callType, …fields} to every connection registered for callType; returns how many. The server
     * pushes by itself after a request changes data: MSG1 (messages), SWK2 (workers), CMM5 (delivery groups).
     */
    fun push(callType: String, fields: Map<String, Any>): Int {
        val line = JsonObject(mapOf("CALL_TYPE" to JsonPrimitive(callType)) + fields.mapValues { toJson(it.value) }).toString()
        return connections.filter { callType in it.pushTypes }.count { it.send(line) }
    }

    private fun toJson(v: Any?): JsonElement = when (v) {
        null -> JsonNull
        is JsonElement -> v
        is Number -> JsonPrimitive(v)
        is Boolean -> JsonPrimitive(v)
        is Map<*, *> -> JsonObject(v.entries.associate { it.key.toString() to toJson(it.value) })
        is Iterable<*> -> JsonArray(v.map { toJson(it) })
        else -> JsonPrimitive(v.toString())
    }

    private fun daemon(name: String, body: () -> Unit) = Thread(body, name).apply { isDaemon = true; start() }

    private inner class Connection(private val socket: Socket) {
        val pushTypes: MutableSet<String> = ConcurrentHashMap.newKeySet()
        private val out = socket.getOutputStream().bufferedWriter(Charsets.UTF_8)
        /** URLs handed to this client use the address it reached us at. */
        private val httpBase = "http://${host(socket.localAddress)}:$httpPort"

        fun start() = daemon("stand-in-connection") {
            try {
                socket.getInputStream().bufferedReader(Charsets.UTF_8).forEachLine { if (it.isNotBlank()) answer(it) }
            } catch (_: IOException) {
            } finally {
                close()
            }
        }

        fun send(line: String): Boolean = try {
            synchronized(out) { out.write(line + "\n"); out.flush() }
            true
        } catch (e: IOException) {
            close()
            false
        }

        fun close() {
            connections.remove(this)
            socket.close()
        }

        private fun answer(line: String) {
            val request = try {
                json.parseToJsonElement(line).jsonObject
            } catch (e: Exception) {
                return System.err.println("[stand-in] not a JSON object: $line")
            }
            fun field(key: String) = request[key]?.jsonPrimitive?.contentOrNull.orEmpty()
            val r = Request(field("REQ_CODE"), field("SVC_CODE"), Request.fields(field("DATA")), httpBase)
            val reply = if (r.reqCode == "PUSH") {
                pushTypes.clear()
                pushTypes += r.fields.filter { it.isNotEmpty() }
                Reply("1", "푸시 수신을 등록하였습니다: ${pushTypes.joinToString(",")}")
            } else try {
                synchronized(data) { backend.handle(r) }
            } catch (e: Exception) {
                System.err.println("[stand-in] ${r.reqCode} ${r.svcCode} failed: $e")
                Reply("0", "서버에서 요청을 처리하지 못했습니다.")
            }
            println("[stand-in] ${r.reqCode} ${r.svcCode} -> ${reply.code} ${reply.msg}")
            send(reply.toJson(request["MSG_ID"]?.jsonPrimitive?.contentOrNull))
            // Data this request changed: tell the registered connections to sync it now.
            synchronized(data) { backend.takePushes() }.forEach {
                val sent = push(it, mapOf("OUT_CODE" to "1", "OUT_MSG" to "", "OUT_VAL" to stampNow()))
                println("[stand-in] push $it -> $sent connection(s)")
            }
        }

        private fun host(address: InetAddress): String {
            val h = address.hostAddress.substringBefore('%')
            return if (':' in h) "[$h]" else h
        }
    }
}

/** args: data file, TCP port, HTTP port (defaults: stubs/server/data.json, 0, 0 = any free port). */
fun main(args: Array<String>) {
    val server = StandInServer(
        File(args.getOrElse(0) { "stubs/server/data.json" }),
        args.getOrNull(1)?.toInt() ?: 0,
        args.getOrNull(2)?.toInt() ?: 0,
    ).start()
    Runtime.getRuntime().addShutdownHook(Thread { server.stop() })
    Thread.currentThread().join()
}
