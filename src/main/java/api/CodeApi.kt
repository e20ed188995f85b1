/*
 * Requests system codes and configuration from the server over TcpClient. getSyCode joins the
 * requested codes into one parameter, sends SY00_01_V04, converts each returned row with
 * OrderFormatter and hands the list to SystemCodeManager only when the reply's outCode is "1".
 * getSyConfig sends SY01_08_V03 with an empty payload and returns the raw reply, with no error
 * handling of its own.
 */
package api

import app.cache.SystemCodeManager
import app.util.StringUtil
import network.TcpClient
import app.util.JsonUtil
import app.util.LogUtil
import app.util.OrderFormatter
import com.callatra.entity.database.SystemCodeDB
import packet.ResText
import kotlin.coroutines.cancellation.CancellationException

object CodeApi {
    suspend fun getSyCode(vararg codeList: String): Boolean {
        
        val sb = StringBuilder()
        val codes = StringBuilder()
        
        // Each code is followed by a comma, so ("A", "B") becomes "A,B," with a trailing comma,
        // and an empty codeList yields "".
        for (code in codeList) {
            codes.append(code).append(",")
        }
        
        StringUtil.addParam(sb, codes.toString())
        StringUtil.addParam(sb, "1")
        
        val requestMessage = JsonUtil.makeJson(
            "AAD1",
            "SY00_01_V04",
            sb.toString(), "1"
        )
        
        try {
            val serializer = ResText.serializer()
            val response = TcpClient.setTCPListener(requestMessage) as String
            val res = JsonUtil.fromJson(serializer, response)
            
            // 코드를 성공적으로 받은 경우
            if ("1" == res.outCode) {
                // Rows that OrderFormatter turns into null are skipped, so the stored list can be
                // shorter than row1.
                val systemCodeList = java.util.ArrayList<SystemCodeDB>()
                for (list1 in res.row1) {
                    val systemCode = OrderFormatter.changeFormatCodeList(list1)
                    if (systemCode == null)
                        continue
                    systemCodeList.add(systemCode)
                }
                
                // The list is replaced only on success, so any other outCode or an exception
                // leaves SystemCodeManager untouched.
                SystemCodeManager.setCodeList(systemCodeList)
                return true
            }
        } catch (e: CancellationException) {
            // Cancellation returns false without logging, while other exceptions, including a
            // failed String cast of the reply, are logged before returning false.
            return false
        } catch (e: Exception) {
            LogUtil.e("ApiCode", "getSyCode", e)
        }
        
        return false
    }
    
    suspend fun getSyConfig(): String {
        
        val sb = StringBuilder()
    
        val requestMessage = JsonUtil.makeJson(
            "AAD1",
            "SY01_08_V03",
            sb.toString(), "1"
        )
        return TcpClient.setTCPListener(requestMessage)
    }
}
