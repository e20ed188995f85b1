/*
 * Builds server requests for branch, delivery-agency branch, store and "wk" data, plus notice
 * edits, and sends each one through TcpClient. Most identifiers come from UserInfoPrefs at the
 * moment of the call, so results follow whatever account is currently stored. Each request has one
 * of two forms: a suspend call that returns the reply, or a plain call that passes a TcpListener
 * to TcpClient and returns nothing. Several pairs of methods build the same message in both forms,
 * so their fields must stay in step.
 */
package api

import app.util.StringUtil
import app.config.UserInfoPrefs
import network.TcpClient
import network.TcpClient.TcpListener
import app.util.AccountManager
import app.util.AppEventPublisher
import app.util.JsonUtil
import app.util.LogUtil
import app.util.Validator
import com.callatra.entity.packet.ResNoticeDetail as NoticeDetailResponse

/**
 * Every request here builds its payload by appending values with StringUtil.addParam. The order
 * of those calls is the field order of the message, so reordering or dropping a call changes what
 * the server receives.
 */
object ServerApi {
    /**
     * Tag used for the SEND/RECV log lines written by getStList and getWkList.
     */
    private val TAG = ServerApi::class.java.simpleName
    
    /**
     * 지사 계좌정보를 가져온다
     */
    private suspend fun requestBrBankInfo():Any? {
        val sb = StringBuilder()
        // The branch code is read from UserInfoPrefs at call time rather than passed in.
        StringUtil.addParam(sb, UserInfoPrefs.brCode)
        
        val requestMessage = JsonUtil.makeJson(
            "AAD1",
            "ST06_05_V02",
            sb.toString()
        )
        // Nothing is caught here, so exceptions from TcpClient reach the caller of getBankInfo.
        return TcpClient.setTCPListener(requestMessage)
    }
    
    /**
     * 지사 상세 정보를 가져온다
     */
    private fun sendBrInfoRequest(brCode: String?, listener: TcpListener?) {
        val sb = StringBuilder()
        StringUtil.addParam(sb, brCode)
    
        val requestMessage = JsonUtil.makeJson(
            "AAD1",
            "ST06_04_V01",
            sb.toString()
        )
        // The reply goes to listener; this method returns nothing itself.
        TcpClient.setTCPListener(requestMessage, listener)
    }
    
    
    /***
     * 배달대행지사에 계좌정보를 가져온다
     */
    private suspend fun requestHdBankInfo(): Any? {
        val sb = StringBuilder()
        // Keyed on hdCode, where requestBrBankInfo uses brCode.
        StringUtil.addParam(sb, UserInfoPrefs.hdCode)
    
        val requestMessage = JsonUtil.makeJson(
            "AAD1",
            "ST06_13_V02",
            sb.toString()
        )
        return TcpClient.setTCPListener(requestMessage)
    }
    
    /***
     * 배달대행지사 상세 정보를 가져온다
     */
    private fun sendHdInfoRequest(hdCode: String?, listener: TcpListener?) {
        val sb = StringBuilder()
        StringUtil.addParam(sb, hdCode)
    
        val requestMessage = JsonUtil.makeJson(
            "AAD1",
            "ST06_11_V01",
            sb.toString()
        )
        TcpClient.setTCPListener(requestMessage, listener)
    }
    
    /**
     * 계정 구분에 따라 계좌정보를 가져온다
     */
    suspend fun getBankInfo(): Any? {
        // An HD account sends ST06_13_V02 with hdCode; any other account sends ST06_05_V02 with
        // brCode.
        return if (AccountManager.isHdAccount()) {
            requestHdBankInfo()
        } else {
            requestBrBankInfo()
        }
    }
    
    
    fun getBrInfoV01(listener: TcpListener?) {
        // Sends the same ST06_04_V01 message as the suspend getBrInfoV01(brCode), but uses the
        // stored brCode and replies through listener.
        sendBrInfoRequest(UserInfoPrefs.brCode, listener)
    }
    
    
    suspend fun getBrListV01():Any? {
        val sb = StringBuilder()
        // The branch list is requested by hdCode, not brCode.
        StringUtil.addParam(sb, UserInfoPrefs.hdCode)
    
        val requestMessage = JsonUtil.makeJson(
            "AAD1",
            "ST06_10_V01",
            sb.toString()
        )
        return TcpClient.setTCPListener(requestMessage)
    }
    
    suspend fun getContractYnV01():Any? {
        val sb = StringBuilder()
        // Sent with the stored brCode as the only field.
        StringUtil.addParam(sb, UserInfoPrefs.brCode)
    
        val requestMessage = JsonUtil.makeJson(
            "AAD1",
            "SY01_13_V01",
            sb.toString()
        )
        return TcpClient.setTCPListener(requestMessage)
    }
    
    /**
     * 배달대행지사 상세 정보를 가져온다
     */
    fun getHdInfoV01(listener: TcpListener?) {
        // Listener form of getHdInfoV01(hdCode), using the stored hdCode and the same ST06_11_V01
        // message.
        sendHdInfoRequest(UserInfoPrefs.hdCode, listener)
    }
    
    
    suspend fun getPlatformPayV01():Any? {
        val sb = StringBuilder()
        // Sent with the stored brCode as the only field, like getContractYnV01, but under
        // SY01_14_V01.
        StringUtil.addParam(sb, UserInfoPrefs.brCode)
    
        val requestMessage = JsonUtil.makeJson(
            "AAD1",
            "SY01_14_V01",
            sb.toString()
        )
        return TcpClient.setTCPListener(requestMessage)
    }
    
    
    suspend fun getStInfoV01(stCode: String?): Any? {
        val sb = StringBuilder()
        // Only stCode is sent, with no account codes from UserInfoPrefs.
        StringUtil.addParam(sb, stCode)
    
        val requestMessage = JsonUtil.makeJson(
            "AAD1",
            "ST05_04_V01",
            sb.toString()
        )
        return TcpClient.setTCPListener(requestMessage)
    }
    
    suspend fun getStList(stCode: String?):String? {
        val sb = StringBuilder()
        // The field order is user type, hdCode, brCode, then stCode.
        StringUtil.addParam(sb, UserInfoPrefs.userTypeCd)
        StringUtil.addParam(sb, UserInfoPrefs.hdCode)
        StringUtil.addParam(sb, UserInfoPrefs.brCode)
        StringUtil.addParam(sb, stCode)
    
        val requestMessage = JsonUtil.makeJson(
            "AAD1",
            "ST06_03_V05",
            sb.toString(), "1"
        )
        // The whole request and reply text are written to the log.
        LogUtil.logger(TAG, "[ST SEND] $requestMessage")
        // A null reply is passed back as null; a non-String reply throws a ClassCastException,
        // which reaches the caller.
        val response =  TcpClient.setTCPListener(requestMessage) as String?
        LogUtil.logger(TAG, "[ST RECV] $response")
        
        return response
    }
    
    fun getStVanListV01(stCode: String?, listener: TcpListener?) {
        val sb = StringBuilder()
        StringUtil.addParam(sb, stCode)
    
        val requestMessage = JsonUtil.makeJson(
            "AAD1",
            "ST01_13_V02",
            sb.toString()
        )
        TcpClient.setTCPListener(requestMessage, listener)
    }
    
    /**
     * 입점업체의 상세정보를 가져온다
     */
    fun getWkInfoV01(wkCode: String?, listener: TcpListener?) {
        // Uses message type CMM6 with an empty second id, unlike the AAD1 requests.
        val sb = StringBuilder()
        StringUtil.addParam(sb, wkCode)
        
        val requestMessage = JsonUtil.makeJson(
            "CMM6",
            "",
            sb.toString()
        )
        TcpClient.setTCPListener(requestMessage, listener)
    }
    
    /**
     * 입점업체의 목록을 가져온다
     */
    suspend fun getWkList(wkCode: String?, operCode: String?
                          , regYn: String?, operYn: String?,
                          payCode: String?):String? {
        val sb = StringBuilder()
        // These are the same seven fields, in the same order, that getWkListV01 sends, so a change
        // here should be made there too.
        StringUtil.addParam(sb, UserInfoPrefs.id)
        StringUtil.addParam(sb, wkCode)
        StringUtil.addParam(sb, UserInfoPrefs.hdCode)
        StringUtil.addParam(sb, operCode)
        StringUtil.addParam(sb, regYn)
        StringUtil.addParam(sb, operYn)
        StringUtil.addParam(sb, payCode)
        
        val requestMessage = JsonUtil.makeJson(
            "SWK2",
            "",
            sb.toString(), "1"
        )
        LogUtil.logger(TAG, "[WK SEND] $requestMessage")
        // The "WK_LIST" loading state is set to "Y" before the request and to "N" after the reply
        // returns.
        AppEventPublisher.callLoading("WK_LIST", "Y")
        val response =  TcpClient.setTCPListener(requestMessage) as String?
        AppEventPublisher.callLoading("WK_LIST", "N")
        LogUtil.logger(TAG, "[WK RECV] $response")
        
        return response
    }
    
    /**
     * 입점업체의 목록을 가져온다
     */
    fun getWkListV01(
        wkCode: String?,
        operCode: String?,
        regYn: String?,
        operYn: String?,
        payCode: String?,
        listener: TcpListener?
    ) {
        // The fields match getWkList; only the delivery differs, through listener instead of a
        // return value.
        val sb = StringBuilder()
        StringUtil.addParam(sb, UserInfoPrefs.id)
        StringUtil.addParam(sb, wkCode)
        StringUtil.addParam(sb, UserInfoPrefs.hdCode)
        StringUtil.addParam(sb, operCode)
        StringUtil.addParam(sb, regYn)
        StringUtil.addParam(sb, operYn)
        StringUtil.addParam(sb, payCode)
    
        val requestMessage = JsonUtil.makeJson(
            "SWK2",
            "",
            sb.toString(), "1"
        )
        TcpClient.setTCPListener(requestMessage, listener)
    }
    
    /**
     * 공지사항 수정
     */
    fun modNoticeInfoV01(
        noticeDetail: NoticeDetailResponse.NoticeDetail,
        noticeType: String,
        editYn: String?,
        listener: TcpListener
    ) {
        // The title and body are checked with the rule strings shown; if either check fails,
        // listener.fail("") is called and no request is sent.
        if (!Validator.validate(noticeDetail.articleTitle, "제목", "null|max:300") ||
            !Validator.validate(noticeDetail.articleBody, "내용", "null|max:4000")) {
            listener.fail("")
            return
        }
        
        val sb = StringBuilder()
        StringUtil.addParam(sb, UserInfoPrefs.id)
        // A noticeType of "2" sends "1"; any other value, for example "3", sends "2".
        StringUtil.addParam(sb, if ("2" == noticeType) "1" else "2")
        StringUtil.addParam(sb, noticeDetail.articleTitle)
        StringUtil.addParam(sb, noticeDetail.articleBody)
        StringUtil.addParam(sb, UserInfoPrefs.hdCode)
        StringUtil.addParam(sb, noticeDetail.brCode)
        StringUtil.addParam(sb, noticeDetail.stCode)
        StringUtil.addParam(sb, editYn)
        StringUtil.addParam(sb, noticeDetail.seqNo)
        StringUtil.addParam(sb, noticeDetail.imgFile1)
        
        // 공지구분
        if ("3" == noticeType) {
            // Notice kind: noticeType "3" sends "3". Otherwise an HD account sends "1" when stCode
            // is empty and "2" when it is not, and any other account sends "0".
            StringUtil.addParam(sb, "3")
        } else if (AccountManager.isHdAccount()) {
            StringUtil.addParam(sb, if (StringUtil.isEmpty(noticeDetail.stCode)) "1" else "2")
        } else {
            StringUtil.addParam(sb, "0")
        }
        
        StringUtil.addParam(sb, noticeDetail.topYn)
    
        if ("3" == noticeType) {
            // For noticeType "3" both trailing fields are empty. Otherwise an empty dvryTypeCd
            // sends "" then "1", and a set dvryTypeCd, for example "D", sends "D" then "2".
            StringUtil.addParam(sb, "")
            StringUtil.addParam(sb, "")
        } else {
            if (StringUtil.isEmpty(noticeDetail.dvryTypeCd)) {
                StringUtil.addParam(sb, "")
                StringUtil.addParam(sb, "1")
            } else {
                StringUtil.addParam(sb, noticeDetail.dvryTypeCd)
                StringUtil.addParam(sb, "2")
            }
        }
    
    
        val requestMessage = JsonUtil.makeJson(
            "AAD1",
            "ST08_21_V02",
            sb.toString()
        )
        // The server reply is delivered through listener.
        TcpClient.setTCPListener(requestMessage, listener)
    }
    
    /**
     * Suspend form of the ST06_04_V01 request, taking brCode explicitly.
     */
    suspend fun getBrInfoV01(brCode: String?): Any? {
        val sb = StringBuilder()
        StringUtil.addParam(sb, brCode)
    
        val requestMessage = JsonUtil.makeJson(
            "AAD1",
            "ST06_04_V01",
            sb.toString()
        )
        return TcpClient.setTCPListener(requestMessage)
    }
    
    /**
     * Suspend form of the ST06_11_V01 request, taking hdCode explicitly.
     */
    suspend fun getHdInfoV01(hdCode: String?): Any? {
        val sb = StringBuilder()
        StringUtil.addParam(sb, hdCode)
    
        val requestMessage = JsonUtil.makeJson(
            "AAD1",
            "ST06_11_V01",
            sb.toString()
        )
        return TcpClient.setTCPListener(requestMessage)
    }
    
    /**
     * 입점업체의 상세정보를 가져온다
     */
    suspend fun getWkInfoV01(wkCode: String?): Any? {
        val sb = StringBuilder()
        // Builds the same CMM6 message as the listener overload of getWkInfoV01, but returns the
        // reply.
        StringUtil.addParam(sb, wkCode)
        
        val requestMessage = JsonUtil.makeJson(
            "CMM6",
            "",
            sb.toString()
        )
        return TcpClient.setTCPListener(requestMessage)
    }
}
