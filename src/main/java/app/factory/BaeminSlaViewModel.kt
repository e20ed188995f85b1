/*
 * Loads one URL for this screen when the ViewModel is created and publishes the outcome through
 * uiState. It picks a group code by account type, sends it as a JSON request over TCP and parses
 * the reply. It then URL-encodes the url of the first list entry and appends it to a base URL read
 * from config. The state starts as Loading and is set to exactly one Success or Error.
 */
package app.factory

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.util.StringUtil
import app.util.AccountManager
import app.util.JsonUtil
import app.util.LogUtil
import app.config.UserInfoPrefs
import app.cache.ConfigRepository
import network.TcpClient
import com.callatra.entity.database.ConfigDB
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import packet.ResBaeminSla
import java.net.URLEncoder

class BaeminSlaViewModel : ViewModel() {

    // UI 상태
    private val mutableState = MutableStateFlow<UiState>(UiState.Loading)
    /**
     * Read-only view of mutableState; collectors see Loading until fetchSlaList finishes.
     */
    val uiState: StateFlow<UiState> = mutableState

    private val logTag = "BaeminSlaViewModel"

    /**
     * viewModel 초기화
     */
    init {
        // Runs on the IO dispatcher because the fetch does blocking TCP and config lookups.
        viewModelScope.launch(Dispatchers.IO) {
            fetchSlaList()
        }
    }

    /**
     * 서버에 조회요넙요청
     */
    private suspend fun fetchSlaList(){
        // HD is checked first, so an account that passes both checks uses hdCode; any other
        // account gets an empty code and stops at the next check.
        val brCode = when {
            AccountManager.isHdAccount() -> UserInfoPrefs.hdCode
            AccountManager.isBrAccount() -> UserInfoPrefs.brCode
            else -> ""
        }

        //체크
        if(brCode.isEmpty()){
            mutableState.value = UiState.Error("그룹코드가 없습니다.")
            return
        }

        try{
            val builder = StringBuilder()
            StringUtil.addParam(builder, brCode)
            val body = builder.toString()
            val send = JsonUtil.makeJson("AAD1", "ST09_02_V01", body)
            val receive = TcpClient.setTCPListener(send)
            val response = JsonUtil.fromJson(ResBaeminSla.serializer(), receive)
            //for응담객체없음
            if("1" != response.outCode){
                mutableState.value = UiState.Error("데이터가 없습니다.")
                return
            }
            //for계정등록유무
            if(response.baeminSlaList.isEmpty()){
                mutableState.value = UiState.Error("관리자웹에서 계정등록한후 사용하세요.")
                return
            }
            // The base URL comes from config key BAEMIN_SLA; a missing row or empty value falls
            // through to the -1 error below.
            val item: ConfigDB? = ConfigRepository.getAAURL("BAEMIN_SLA")
            val url = item?.cfgValue
            if(StringUtil.isNotEmpty(url)){
                val encodedUrl = withContext(Dispatchers.IO) {
                    // Only the first entry is used; encoding turns reserved characters into
                    // escapes, e.g. "a b&c" becomes "a+b%26c".
                    URLEncoder.encode(response.baeminSlaList[0].url, "UTF-8")
                }
                mutableState.value = UiState.Success(url + encodedUrl)
                return
            }
            mutableState.value = UiState.Error("처리중 오류가 발생하였습니다.(-1)")

        } catch (e: Exception) {
            LogUtil.e(logTag,"",e)
            mutableState.value = UiState.Error("처리중 오류가 발생하였습니다.(-1)")
        }
    }
}
