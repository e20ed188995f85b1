package api

import app.codes.StandardCodeSet
import app.util.StringUtil as StringUtils2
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
        // Cancellation and any other failure both return an empty string, so callers cannot tell
        // them from an empty reply; only non-cancellation errors are logged.
        return try {
            val sb = StringBuilder()
            StringUtils2.addParam(sb, AccountManager.getGrpType(StandardCodeSet.INSTANCE))
            StringUtils2.addParam(sb, UserInfoPrefs.getHdCode())
            StringUtils2.addParam(sb, UserInfoPrefs.getBrCode())
            StringUtils2.addParam(sb, UserInfoPrefs.getStCode())
            StringUtils2.addParam(sb, UserInfoPrefs.getId())
            StringUtils2.addParam(sb, UserInfoPrefs.getDvryTypeCd())
            StringUtils2.addParam(sb, DeviceUtil.getDeviceId())
            // lastId must stay eighth; the empty field after it keeps the business date and brand
            // type in their positions.
            StringUtils2.addParam(sb, lastId)
            StringUtils2.addParam(sb, "")
            StringUtils2.addParam(sb, UserInfoPrefs.getBcDtValue())
            StringUtils2.addParam(sb, UserInfoPrefs.getBrandTypeCd())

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
