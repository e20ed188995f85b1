/*
 * Uses the alarm loop to ask the server for its time about every 600000 ms and store the
 * difference to the phone clock in preferences. syncTime returns early when no user id is stored.
 * Otherwise it sends a DBT request through TcpClient, parses the reply as BaseResponse and, on out
 * code "1", passes the server value, its pattern and the measured round trip to
 * DateUtil.getDbTimeDifference.
 */
package app.service

import android.content.Context
import app.util.StringUtil
import app.config.MannaPrefs as AppPrefs
import app.config.UserInfoPrefs
import app.util.DateUtil
import app.util.DeviceUtil
import app.util.JsonUtil
import app.util.LogUtil
import java.util.concurrent.CancellationException
import network.TcpClient
import packet.BaseResponse

class DbTimeService(
    context: Context,
) : AlarmLoopService(context, "DBTimeService") {

    /**
     * 10000 ms longer than the interval, so handlerCheck restarts the loop only when the last run
     * is more than one interval plus 10 s old.
     */
    private var timeoutMillis: Long = 610000L
    private var intervalMillis: Long = 600000L

    override fun getTimeoutMillis() = timeoutMillis

    override fun getIntervalMillis() = intervalMillis

    override suspend fun syncTime() {
        try {
            if(StringUtil.isEmpty(UserInfoPrefs.id)){ return }

            val json = JsonUtil.makeJson("DBT", "", "")
            DeviceUtil.printMemoryUsage()
            LogUtil.logger(getTag(), "[DBTIME SEND] $json")

            // Start time of the request; after the reply it becomes the round-trip time passed to
            // the difference calculation.
            val nTimeDifference = System.currentTimeMillis()
            val recv = TcpClient.setTCPListener(json)
            val response: BaseResponse = JsonUtil.fromJson(BaseResponse.serializer(), recv)

            if (response.outCode == "1") {

                val nDifferenceTime = System.currentTimeMillis() - nTimeDifference
                val timeDiff = DateUtil.getDbTimeDifference(
                    response.outVal,
                    "yyyyMMddHHmmssSSS",
                    nDifferenceTime
                )

                LogUtil.logger(getTag(), "[DBTIME RECV] $recv nDifferenceTime:$timeDiff")

                AppPrefs.put("DB_PHONE_DIFFERENCE_TIME", timeDiff)
            } else {
                // Out code "3" is not logged; any other code besides "1" logs outMsg as an error.
                if (response.outCode != "3") {
                    LogUtil.e(getTag(), "[DBTIME ERROR] ${response.outMsg}")
                }
            }
        } catch (_: CancellationException) {
            // 정상적인 코루틴 취소이므로 무시
        } catch (e: Exception) {
            LogUtil.e(getTag(), "[REPEAT ERROR]", e)
        }
    }
}
