/*
 * Checks the TCP client against a real loopback socket: each test points the client at a local
 * ServerSocket through the server.host and server.port system properties, then sends requests
 * through setTCPListener. connectTo disconnects any earlier session before init, and close tears
 * down both client and socket after each test, so the shared client starts clean every time. The
 * listener form reports on callbacks, which failureOf gathers in a one-slot queue.
 */
package network

import app.util.JsonUtil
import app.util.StringUtil
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tcp.ClientVersion
import java.net.ServerSocket
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/** The rules every request rests on: the envelope and │ body, reply matching, and transport failures. */
@RunWith(RobolectricTestRunner::class)
class TcpClientTest {
    /**
     * Port 0 lets the OS pick a free port, read back through localPort.
     */
    private val server = ServerSocket(0)

    private fun connectTo(port: Int) {
        TcpClient.disConnection("test")
        System.setProperty("server.host", "127.0.0.1")
        System.setProperty("server.port", port.toString())
        // init reads the host and port set just above, so both properties must be set first.
        TcpClient.init(RuntimeEnvironment.getApplication(), "AAV", "1.0.0", ClientVersion.REAL_VERSION, arrayListOf("MSG1"), {}, {})
    }

    @After fun close() {
        TcpClient.disConnection("test")
        server.close()
        System.clearProperty("server.port")
    }

    @Test fun envelopeCarriesCodesAndEveryFieldEndsWithTheSeparator() {
        // Worked example: "a", null and 50 give "a││50│", so a null field still ends with the
        // separator.
        val body = StringBuilder().also { StringUtil.addParam(it, "a"); StringUtil.addParam(it, null); StringUtil.addParam(it, 50) }
        val o = JsonUtil.json.parseToJsonElement(JsonUtil.makeJson("AAD1", "ST05_13_V01", body.toString(), "1")).jsonObject
        assertEquals(listOf("AAD1", "ST05_13_V01", "a││50│", "1"), listOf("REQ_CODE", "SVC_CODE", "DATA", "OUTPUT_CNT").map { o[it]!!.jsonPrimitive.content })
        // The three-argument form leaves OUTPUT_CNT out entirely.
        assertEquals(null, JsonUtil.json.parseToJsonElement(JsonUtil.makeJson("DBT", "", "")).jsonObject["OUTPUT_CNT"])
    }

    @Test fun repliesThatArriveOutOfOrderReachTheirOwnRequests() {
        thread(isDaemon = true) {
            server.accept().use { s ->
                val lines = s.getInputStream().bufferedReader().lineSequence().iterator()
                lines.next() // the push registration
                val requests = List(3) { JsonUtil.json.parseToJsonElement(lines.next()).jsonObject }
                val out = s.getOutputStream().bufferedWriter()
                // Replying c, b, a, each with its request's MSG_ID and its DATA as OUT_MSG, means
                // only matching by MSG_ID hands each caller its own data.
                requests.reversed().forEach { r ->
                    out.write("""{"MSG_ID":"${r["MSG_ID"]!!.jsonPrimitive.content}","OUT_CODE":"1","OUT_MSG":"${r["DATA"]!!.jsonPrimitive.content}"}""" + "\n")
                }
                out.flush()
                // Keeps the socket open while the client reads the replies.
                Thread.sleep(500)
            }
        }
        connectTo(server.localPort)
        val replies = runBlocking {
            // The three requests run at once; awaiting in list order keeps the results aligned
            // with a, b, c.
            listOf("a│", "b│", "c│").map { async { TcpClient.setTCPListener(JsonUtil.makeJson("AAD1", "X", it)) } }.map { it.await() }
        }
        assertEquals(listOf("a│", "b│", "c│"), replies.map { JsonUtil.json.parseToJsonElement(it).jsonObject["OUT_MSG"]!!.jsonPrimitive.content })
    }

    private fun failureOf(port: Int): String {
        connectTo(port)
        val got = ArrayBlockingQueue<String>(1)
        TcpClient.setTCPListener(JsonUtil.makeJson("AAD1", "X", ""), object : TcpClient.TcpListener {
            override fun success(response: String) { got.put("success $response") }
            override fun fail(msg: String) { got.put(msg) }
        })
        // poll gives null after ten seconds, so the test fails when neither callback fires.
        return got.poll(10, TimeUnit.SECONDS)!!
    }

    @Test fun refusedConnectionReachesFail() {
        // Closing the listener first leaves a port nothing accepts on, so the connection is
        // refused.
        val port = server.localPort.also { server.close() }
        assertEquals("서버와 연결에 실패하였습니다.", failureOf(port))
    }

    @Test fun droppedConnectionReachesFail() {
        // The server reads one line, then closes without any reply.
        thread(isDaemon = true) { server.accept().use { it.getInputStream().bufferedReader().readLine() } }
        assertEquals("서버와 연결에 실패하였습니다.", failureOf(server.localPort))
    }
}
