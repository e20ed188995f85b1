/*
 * Wraps the caller's ResponseListener in a TcpClient.TcpListener that forwards both calls; a null
 * listener stays null, so the request is still sent and its outcome ignored.
 */
package tcp

import network.TcpClient

/** Callback form of [TcpClient.setTCPListener] under its older name. */
object TcpManager {
    interface ResponseListener {
        fun success(response: String)
        fun fail(msg: String)
    }

    fun setTCPListener(request: String, listener: ResponseListener?) {
        TcpClient.setTCPListener(request, listener?.let {
            object : TcpClient.TcpListener {
                override fun success(response: String) = it.success(response)
                override fun fail(msg: String) = it.fail(msg)
            }
        })
    }
}
