/*
 * Each request passes through send: connect reuses the open connection or, under the object's
 * lock, opens one, writes the PUSH registration line and starts its reader thread; send then
 * registers a deferred under a fresh MSG_ID, writes the line and waits. The reader completes
 * deferreds from matching replies, hands id-less lines to the push listener, and on end of stream
 * or error fails every pending request. init must run before the first request, or that request
 * fails.
 */
package network

import android.content.Context
import app.util.JsonUtil
import app.util.LogUtil
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import tcp.ClientVersion
import java.io.IOException
import java.io.Writer
import java.net.InetSocketAddress
import java.net.Socket
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong
import kotlin.concurrent.thread

/**
 * The one TCP connection to the server: UTF-8, one JSON object per line. Each request gets a
 * MSG_ID that its reply echoes, so several requests can be in flight at once; a line without
 * MSG_ID is a push. The connection opens on the first request after [init] or [disConnection].
 */
object TcpClient {
    /**
     * Both calls run on an IO coroutine; success gets the raw reply line, fail only FAIL_MESSAGE.
     */
    interface TcpListener {
        fun success(response: String)
        fun fail(msg: String)
    }

    fun interface PushListener {
        fun onPush(message: String)
    }

    fun interface SocketListener {
        fun onSocket(connected: Boolean)
    }

    private const val TAG = "TcpClient"
    private const val CONNECT_TIMEOUT_MS = 5_000
    private const val REPLY_TIMEOUT_MS = 15_000L
    private const val FAIL_MESSAGE = "서버와 연결에 실패하였습니다."

    private var context: Context? = null
    private var deviceName = ""
    private var versionName = ""
    private var version = ClientVersion.REAL_VERSION
    private var pushCodes: List<String> = emptyList()
    private var socketListener: SocketListener? = null
    private var pushListener: PushListener? = null

    /**
     * Never reset, so ids stay unique across reconnects; each new connection also spends one on
     * its PUSH line.
     */
    private val msgId = AtomicLong()
    private var connection: Connection? = null
    /**
     * SupervisorJob keeps one failed launch from cancelling the others; the handler logs what a
     * listener callback throws.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO +
            CoroutineExceptionHandler { _, e -> LogUtil.e(TAG, "listener error", e) })

    private class Connection(val socket: Socket) {
        // Maps MSG_ID to the waiting request; filled before the write, so even an immediate reply
        // finds its entry.
        val pending = ConcurrentHashMap<String, CompletableDeferred<String>>()
        private val writer: Writer = socket.getOutputStream().bufferedWriter(Charsets.UTF_8)
        @Volatile var open = true

        fun write(line: String) = synchronized(writer) {
            writer.write(line)
            writer.write("\n")
            writer.flush()
        }

        fun close() {
            open = false
            // Closing the socket ends the reader's blocking read, which then runs its cleanup.
            runCatching { socket.close() }
        }
    }

    fun init(context: Context, deviceName: String, versionName: String, version: ClientVersion,
             pushCodes: ArrayList<String>, socketListener: SocketListener, pushListener: PushListener) {
        this.context = context.applicationContext ?: context
        this.deviceName = deviceName
        this.versionName = versionName
        this.version = version
        this.pushCodes = pushCodes.toList()
        this.socketListener = socketListener
        this.pushListener = pushListener
    }

    /** Sends [request] (a JsonUtil.makeJson envelope) and returns the raw reply line, or "" on failure or timeout. */
    suspend fun setTCPListener(request: String): String = try {
        send(request)
    } catch (e: CancellationException) {
        // Cancellation is rethrown so the caller's coroutine stops instead of getting an empty
        // reply.
        throw e
    } catch (e: Exception) {
        LogUtil.w(TAG, "request failed", e)
        ""
    }

    /** Callback form: success gets every reply (whatever its OUT_CODE), fail a transport failure; off the main thread. */
    fun setTCPListener(request: String, listener: TcpListener?) {
        scope.launch {
            val reply = try {
                send(request)
            } catch (e: Exception) {
                LogUtil.w(TAG, "request failed", e)
                listener?.fail(FAIL_MESSAGE)
                return@launch
            }
            listener?.success(reply)
        }
    }

    fun disConnection(reason: String) {
        // Taking the connection out under the lock makes the next request open a new one; closing
        // it ends its reader.
        val conn = synchronized(this) { connection.also { connection = null } } ?: return
        LogUtil.i(TAG, "disconnect: $reason")
        conn.close()
    }

    private suspend fun send(request: String): String = withContext(Dispatchers.IO) {
        val conn = connect()
        val id = msgId.incrementAndGet().toString()
        val reply = CompletableDeferred<String>()
        conn.pending[id] = reply
        try {
            // Checked after registering: if the reader has already closed and failed its pending
            // map, the request would otherwise sit out the whole timeout.
            if (!conn.open) throw IOException("connection closed")
            write(conn, envelope(request, id))
            // A dropped connection makes await throw its IOException; a timeout yields null,
            // turned into an IOException here.
            withTimeoutOrNull(REPLY_TIMEOUT_MS) { reply.await() } ?: throw IOException("no reply to $id")
        } finally {
            // With the id gone, a reply arriving after the timeout finds no entry and is dropped.
            conn.pending.remove(id)
        }
    }

    private fun connect(): Connection {
        val conn = synchronized(this) {
            // The return leaves connect with the open connection, so onSocket(true) fires only for
            // new ones.
            connection?.takeIf { it.open }?.let { return it }
            val ctx = context ?: throw IOException("TcpClient.init was not called")
            val socket = Socket()
            try {
                // The whole connect runs under the lock, so concurrent first requests share one
                // socket.
                socket.connect(InetSocketAddress(version.host(ctx), version.port(ctx)), CONNECT_TIMEOUT_MS)
                socket.keepAlive = true
            } catch (e: Exception) {
                socket.close()
                throw e
            }
            Connection(socket).also {
                // First line on a new connection: the pushes this client takes; its reply is dropped as an unknown MSG_ID.
                val codes = pushCodes.joinToString("") { code -> "$code│" }
                // Each code is followed by the separator, so codes A and B give "A│B│"; written
                // before the reader starts.
                write(it, envelope(JsonObject(mapOf("REQ_CODE" to JsonPrimitive("PUSH"), "DATA" to JsonPrimitive(codes))).toString(),
                        msgId.incrementAndGet().toString()))
                connection = it
                thread(name = "TcpClient-reader", isDaemon = true) { read(it) }
            }
        }
        runCatching { socketListener?.onSocket(true) }.onFailure { LogUtil.e(TAG, "socket listener", it) }
        return conn
    }

    /**
     * Keys added here override the same keys in request; a request that is not a JSON object
     * throws, which the request paths catch.
     */
    private fun envelope(request: String, id: String): String =
        JsonObject(JsonUtil.json.parseToJsonElement(request).jsonObject + mapOf(
            "MSG_ID" to JsonPrimitive(id),
            "DEVICE" to JsonPrimitive(deviceName),
            "APP_VER" to JsonPrimitive(versionName))).toString()

    /**
     * Any write failure closes the connection, which also fails every other request pending on it.
     */
    private fun write(conn: Connection, line: String) = try {
        conn.write(line)
    } catch (e: IOException) {
        conn.close()
        throw e
    }

    private fun read(conn: Connection) {
        try {
            conn.socket.getInputStream().bufferedReader(Charsets.UTF_8).forEachLine { line ->
                if (line.isNotBlank()) dispatch(conn, line)
            }
        } catch (e: IOException) {
            // After a deliberate close, open is false, so the resulting exception is not logged.
            if (conn.open) LogUtil.w(TAG, "connection lost", e)
        } finally {
            conn.close()
            conn.pending.values.forEach { it.completeExceptionally(IOException("connection closed")) }
            // Cleared only if still current, so a connection opened after disConnection is kept.
            synchronized(this) { if (connection === conn) connection = null }
            runCatching { socketListener?.onSocket(false) }.onFailure { LogUtil.e(TAG, "socket listener", it) }
        }
    }

    /**
     * A line that fails to parse, or a push listener that throws, is logged and skipped so the
     * reader keeps going.
     */
    private fun dispatch(conn: Connection, line: String) {
        try {
            val id = JsonUtil.json.parseToJsonElement(line).jsonObject["MSG_ID"]?.jsonPrimitive?.contentOrNull
            if (id != null) conn.pending.remove(id)?.complete(line)
            else pushListener?.onPush(line)
        } catch (e: Exception) {
            LogUtil.w(TAG, "bad line from server", e)
        }
    }
}
