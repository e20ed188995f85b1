/*
 * Builds delivery requests from stored user info and call arguments and sends them with TcpClient,
 * returning the raw reply string from each suspend call. There are two getDvryInfo overloads: one
 * is keyed by branch and store codes, the other by delivery number. Only some of the calls log the
 * sent and received packets.
 */
package api

import app.util.StringUtil
import app.config.UserInfoPrefs
import app.util.JsonUtil
import app.util.LogUtil
import network.TcpClient

object DeliveryApi {
    private val TAG = AppVersionApi::class.java.simpleName

    suspend fun getDvryInfo(brCode: String, stCode: String): String {
        val sb = StringBuilder()
        StringUtil.addParam(sb, UserInfoPrefs.getId())
        StringUtil.addParam(sb, brCode)
        StringUtil.addParam(sb, stCode)

        val data = sb.toString()
        val jsonStr = JsonUtil.makeJson("CMM5", "", data)
        LogUtil.logger(TAG, "[DVRY SEND] $jsonStr")
        return TcpClient.setTCPListener((jsonStr)).also {
            LogUtil.logger(TAG, "[DVRY RECV] $it")
        }
    }

    suspend fun getDvryList(): String {
        val sb = StringBuilder()
        StringUtil.addParam(sb, UserInfoPrefs.getUserTypeCd())
        StringUtil.addParam(sb, UserInfoPrefs.getHdCode())
        StringUtil.addParam(sb, UserInfoPrefs.getBrCode())

        val data = sb.toString()
        val jsonPacket = JsonUtil.makeJson("AAD1", "DV01_01_V01", data, "1")

        return TcpClient.setTCPListener(jsonPacket)
    }

    suspend fun getDvryShare(dvryNo: String): String {
        val sb = StringBuilder()
        StringUtil.addParam(sb, UserInfoPrefs.getUserTypeCd())
        StringUtil.addParam(sb, UserInfoPrefs.getHdCode())
        StringUtil.addParam(sb, UserInfoPrefs.getBrCode())
        // Two empty fields keep dvryNo in the sixth position, after the user type, head and branch
        // codes.
        StringUtil.addParam(sb, "")
        StringUtil.addParam(sb, "")
        StringUtil.addParam(sb, dvryNo)

        val data = sb.toString()
        val jsonPacket = JsonUtil.makeJson("AAD1", "DV01_03_V02", data)
        LogUtil.logger(TAG, "[DVRY_SHARE SEND] $jsonPacket")
        return TcpClient.setTCPListener((jsonPacket)).also {
            LogUtil.logger(TAG, "[DVRY_SHARE RECV] $it")
        }
    }

    /**
     * Unlike the overload above, this sends only the delivery number under DV01_02_V01 and does
     * not include the user id.
     */
    suspend fun getDvryInfo(dvryNo: String): String {
        val sb = StringBuilder()
        StringUtil.addParam(sb, dvryNo)

        val data = sb.toString()
        val jsonPacket = JsonUtil.makeJson("AAD1", "DV01_02_V01", data, "1")

        return TcpClient.setTCPListener(jsonPacket)
    }

}
