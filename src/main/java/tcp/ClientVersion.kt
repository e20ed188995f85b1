package tcp

import android.content.Context
import com.callatra.R

/**
 * Which server the app talks to. The address comes from the string resources named here; the JVM
 * properties `server.host` and `server.port` override them (e.g. a test server on a free port).
 */
enum class ClientVersion(private val hostRes: Int, private val portRes: Int) {
    REAL_VERSION(R.string.server_host, R.string.server_port);

    fun host(context: Context): String = System.getProperty("server.host") ?: context.getString(hostRes)

    fun port(context: Context): Int = (System.getProperty("server.port") ?: context.getString(portRes)).trim().toInt()
}
