package api

import app.util.StringUtil as StringUtils2
import app.config.UserInfoPrefs
import app.model.WkImageCard
import app.util.JsonUtil
import network.TcpClient

object ImageFileApi {

    /**
     * Field order is user id, delivery number, a fixed "1", then occurLat.
     */
    suspend fun modBizImageFileInfo(dvryNo: String, occurLat: String): String {

        val sb = StringBuilder()
        StringUtils2.addParam(sb, UserInfoPrefs.getId())
        StringUtils2.addParam(sb, dvryNo)
        StringUtils2.addParam(sb, "1")
        StringUtils2.addParam(sb, occurLat)

        val data = sb.toString()
        val jsonPacket = JsonUtil.makeJson("AAD1", "ST07_14_V01", data)

        return TcpClient.setTCPListener(jsonPacket)
    }


    /**
     * Flag "2" with the card's image number is sent only when cardImage and its imgFile are both
     * non-empty; otherwise flag "1" with an empty image number.
     */
    suspend fun modWkCardImageFileInfo(dvryNo: String, occurLat: String, cardImage: WkImageCard?): String {

        var flag = "1"
        var imgNo = ""
        if (!StringUtils2.isEmpty(cardImage) && !StringUtils2.isEmpty(cardImage!!.imgFile)) {
            flag = "2"
            imgNo = cardImage.imgNo
        }

        val sb = StringBuilder()
        StringUtils2.addParam(sb, flag)
        StringUtils2.addParam(sb, "1")
        StringUtils2.addParam(sb, dvryNo)
        // The fixed "1" and "6" fields sit between the flag and the coordinates, and the server
        // reads them by position.
        StringUtils2.addParam(sb, "6")
        StringUtils2.addParam(sb, occurLat)
        StringUtils2.addParam(sb, occurLat)
        StringUtils2.addParam(sb, imgNo)

        val data = sb.toString()
        val jsonPacket = JsonUtil.makeJson("AAD1", "ST08_23_V01", data)

        return TcpClient.setTCPListener(jsonPacket)
    }


    suspend fun modWkImageFileInfo(dvryNo: String, occurLat: String): String {

        val sb = StringBuilder()
        StringUtils2.addParam(sb, dvryNo)
        StringUtils2.addParam(sb, occurLat)

        val data = sb.toString()
        val jsonPacket = JsonUtil.makeJson("AAD1", "ST05_35_V01", data)

        return TcpClient.setTCPListener(jsonPacket)
    }


    /**
     * Field order is file name, user id, image data, latitude, then longitude.
     */
    suspend fun putWkFile(filename: String, imgData: String, occurLat: String, occurLnt: String): String {

        val sb = StringBuilder()
        StringUtils2.addParam(sb, filename)
        StringUtils2.addParam(sb, UserInfoPrefs.getId())
        StringUtils2.addParam(sb, imgData)
        StringUtils2.addParam(sb, occurLat)
        StringUtils2.addParam(sb, occurLnt)

        val data = sb.toString()
        val jsonPacket = JsonUtil.makeJson("AAD1", "ST05_60_V01", data)

        return TcpClient.setTCPListener(jsonPacket)
    }

}
