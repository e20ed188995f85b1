/*
 * Requests the message list that follows a given last id. It packs group type, organisation codes,
 * user, device and brand values into one MSG1 packet.
 */
package api

import app.codes.StandardCodeSet
import app.util.StringUtil
import app.config.UserInfoPrefs
import app.util.AccountManager
import app.util.DeviceUtil
import app.util.JsonUtil
import app.util.LogUtil
import network.TcpClient
import java.util.concurrent.CancellationException

object MessageApi {
    private val TAG = MessageApi::class.java.simpleName

    //메시지 목록 조회
    suspend fun getMessageList(lastId: String): String {
        // Both cancellation and any other exception end in an empty string, so an empty return may
        // mean the request failed. Only non-cancellation errors are logged.
        return try {
            val sb = StringBuilder()
            StringUtil.addParam(sb, AccountManager.getGrpType(StandardCodeSet.INSTANCE))
            StringUtil.addParam(sb, UserInfoPrefs.getHdCode())
            StringUtil.addParam(sb, UserInfoPrefs.getBrCode())
            StringUtil.addParam(sb, UserInfoPrefs.getStCode())
            StringUtil.addParam(sb, UserInfoPrefs.getId())
            StringUtil.addParam(sb, UserInfoPrefs.getDvryTypeCd())
            StringUtil.addParam(sb, DeviceUtil.getDeviceId())
            StringUtil.addParam(sb, lastId)
            // An empty field sits between lastId and the date value.
            StringUtil.addParam(sb, "")
            StringUtil.addParam(sb, UserInfoPrefs.getBcDtValue())
            StringUtil.addParam(sb, UserInfoPrefs.getBrandTypeCd())

            val data = sb.toString()
            val jsonPacket = JsonUtil.makeJson("MSG1", "MG00_01_V01", data)
            LogUtil.logger(TAG, "[MESSAGE SEND]", jsonPacket)
            TcpClient.setTCPListener(jsonPacket).also {
                LogUtil.logger(TAG, "[MESSAGE RECV]", it)
            }
        } catch (e: CancellationException) {
            ""
        } catch (e: Exception) {
            LogUtil.e(TAG, "[MESSAGE ERROR]", e)
            ""
        }
    }
}
