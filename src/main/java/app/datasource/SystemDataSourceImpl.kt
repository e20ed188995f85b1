/*
 * Fetches app version information over TCP and returns it as a Result. The given version is
 * appended to a request body, which is wrapped into a JSON request and sent through TcpClient. A
 * non-empty reply is parsed into ResAppVersion. Failures carry a message read from the
 * Application's string resources, so init must run before any fetch.
 */
package app.datasource

import android.app.Application
import app.res.R
import app.util.JsonUtil
import app.util.LogUtil
import network.TcpClient
import packet.ResAppVersion

object SystemDataSourceImpl : SystemDataSource {

    private lateinit var application: Application

    override suspend fun fetchAppVersion(appVersion: String): Result<ResAppVersion> {

        val sBodyTemp = StringBuilder()

        JsonUtil.addData(sBodyTemp, appVersion)


        val sBody = sBodyTemp.toString()
        val sndPutTCP = JsonUtil.makeJson("SLG1", "LN00_01_V02", sBody)
        try {

            // The reply is cast to String. A non-String reply throws inside the try and ends as
            // the unknown-error failure, as do send and parse errors.
            when (val result: String = TcpClient.setTCPListener(sndPutTCP) as String) {
                "" -> {
                    var errorMessage = application.getString(R.string.error_message_datasource_empty)
                    return Result.failure(Exception(errorMessage))
                }

                else -> {
                    return Result.success(JsonUtil.fromJson<ResAppVersion>(result))
                }
            }

        } catch (e: Exception) {
            LogUtil.e("SystemDataSourceImpl", "fetchAppVersion", e)
            val errorMessage = application.getString(R.string.error_message_datasource_unknown)
            return Result.failure(Exception(errorMessage))
        }
    }

    fun init(application: Application) {
        this.application = application
    }
}
