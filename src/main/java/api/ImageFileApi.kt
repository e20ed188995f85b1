/*
 * Sends image-related requests for deliveries and work cards over TcpClient and returns the raw
 * reply. Each request is a StringBuilder of ordered fields wrapped by JsonUtil.makeJson. The
 * methods are independent of each other. putWkFile carries the image data and both coordinates,
 * while the others send only occurLat.
 */
package api

import app.util.StringUtil
import app.config.UserInfoPrefs
import app.model.WkImageCard
import app.util.JsonUtil
import network.TcpClient

object ImageFileApi {

    suspend fun modBizImageFileInfo(dvryNo: String, occurLat: String): String {

        val sb = StringBuilder()
        StringUtil.addParam(sb, UserInfoPrefs.getId())
        StringUtil.addParam(sb, dvryNo)
        StringUtil.addParam(sb, "1")
        StringUtil.addParam(sb, occurLat)

        val data = sb.toString()
        val jsonPacket = JsonUtil.makeJson("AAD1", "ST07_14_V01", data)

        return TcpClient.setTCPListener(jsonPacket)
    }


    suspend fun modWkCardImageFileInfo(dvryNo: String, occurLat: String, cardImage: WkImageCard?): String {

        // flag becomes "2" and imgNo takes the card's number only when a card with a non-empty
        // imgFile is given. For a null card, the request goes out with flag "1" and an empty image
        // number.
        var flag = "1"
        var imgNo = ""
        if (!StringUtil.isEmpty(cardImage) && !StringUtil.isEmpty(cardImage!!.imgFile)) {
            flag = "2"
            imgNo = cardImage.imgNo
        }

        val sb = StringBuilder()
        StringUtil.addParam(sb, flag)
        StringUtil.addParam(sb, "1")
        StringUtil.addParam(sb, dvryNo)
        StringUtil.addParam(sb, "6")
        // The same occurLat value fills both the fifth and the sixth fields.
        StringUtil.addParam(sb, occurLat)
        StringUtil.addParam(sb, occurLat)
        StringUtil.addParam(sb, imgNo)

        val data = sb.toString()
        val jsonPacket = JsonUtil.makeJson("AAD1", "ST08_23_V01", data)

        return TcpClient.setTCPListener(jsonPacket)
    }


    suspend fun modWkImageFileInfo(dvryNo: String, occurLat: String): String {

        val sb = StringBuilder()
        StringUtil.addParam(sb, dvryNo)
        StringUtil.addParam(sb, occurLat)

        val data = sb.toString()
        val jsonPacket = JsonUtil.makeJson("AAD1", "ST05_35_V01", data)

        return TcpClient.setTCPListener(jsonPacket)
    }


    suspend fun putWkFile(filename: String, imgData: String, occurLat: String, occurLnt: String): String {

        val sb = StringBuilder()
        StringUtil.addParam(sb, filename)
        StringUtil.addParam(sb, UserInfoPrefs.getId())
        StringUtil.addParam(sb, imgData)
        StringUtil.addParam(sb, occurLat)
        StringUtil.addParam(sb, occurLnt)

        val data = sb.toString()
        val jsonPacket = JsonUtil.makeJson("AAD1", "ST05_60_V01", data)

        return TcpClient.setTCPListener(jsonPacket)
    }

}
