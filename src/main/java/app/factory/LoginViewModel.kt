/*
 * Runs the login screen: it checks the credentials, calls the repository login, and then walks a
 * successful user through up to four gates in a fixed order. The gates are phone auth, device
 * auth, contract and platform pay, and they come before the startup data load and the move to the
 * main screen. Each gate opens a dialog or screen through loginNavigator, and its result returns
 * through an on…Received callback. That callback calls navigateNextStep again, with the gates
 * already cleared forced to "Y" and the rest read from lastLoginInfo. Progress text goes out
 * through stateMessage, and most failures after login end in AccountManager.logOutData.
 */
package app.factory

import android.app.Activity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import api.CodeApi
import api.DeliveryApi
import api.ServerApi
import app.cache.BrManager
import app.cache.ConfigRepository
import app.cache.DvryGroupRepository
import app.cache.StCache
import app.util.StringUtil
import app.config.MannaPrefs as AppPrefs
import app.config.UserInfoPrefs
import app.common.ExceptionMessages
import app.navigation.SettingsView
import network.TcpClient
import app.repository.AppRepository
import app.res.StringResources
import app.util.AccountManager
import app.util.DateUtil
import app.util.JsonUtil
import app.util.LogUtil
import app.util.OrderFormatter
import java.util.concurrent.CancellationException
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.slf4j.LoggerFactory
import packet.BaseResponse
import packet.BrResponse
import packet.LoginModels.LoginInfo
import packet.ResText

class LoginViewModel(
    val userRepository: AppRepository,
    var loginNavigator: SettingsView
) : ViewModel() {
    private val tag = "LoginViewModel"
    private val logger = LoggerFactory.getLogger(LoginViewModel::class.java)
    /**
     * Holds the Success result so the gate callbacks can read the flags still pending. It is reset
     * to null on every login, and a null flag never equals "N", so that gate is passed.
     */
    private var lastLoginInfo: LoginInfo? = null
    private val mutableStateMessage = MutableStateFlow("")
    val stateMessage: StateFlow<String> = mutableStateMessage.asStateFlow()
    /**
     * Remembers the credentials of the last login call so onPasswordModAlarmReceived can submit
     * them again.
     */
    private var loginId = ""
    private var loginPassword = ""

    /**
     * Work runs in a newly launched coroutine, so the emit and the progress toggle happen after
     * the caller carries on, not inline. A null messageRes emits "", which clears the shown
     * message.
     */
    private fun showLoading(messageRes: Int?, show: Boolean) {
        viewModelScope.launch {
            val msg = messageRes?.let { loginNavigator.getString(it) }.orEmpty()
            mutableStateMessage.emit(msg)
            if (show) loginNavigator.showProgress() else loginNavigator.dismissProgress()
        }
    }

    /**
     * The repository cache is cleared first. Auto-login with stored credentials happens only when
     * both are non-blank after trimming.
     */
    fun init() {
        userRepository.clearCache()
        val id = UserInfoPrefs.id.trim()
        val password = UserInfoPrefs.password.trim()
        if (id.isNotEmpty() && password.isNotEmpty()) {
            login(id, password)
        }
    }

    /**
     * The empty checks return before any coroutine starts. The arguments are not trimmed here, so
     * an id of " " passes this check.
     */
    fun login(id: String, password: String) {
        when {
            id.isEmpty() -> {
                loginNavigator.showToast(StringResources.login_error_id_empty)
                return
            }
            password.isEmpty() -> {
                loginNavigator.showToast(StringResources.login_error_pwd_empty)
                return
            }
        }

        viewModelScope.launch {
            loginId = id
            loginPassword = password
            lastLoginInfo = null

            // The loading state is shown before the network login and hidden before the result is
            // handled, so every result branch starts with progress dismissed.
            showLoading(StringResources.login_loging, true)
            val apkInstallMetaData = loginNavigator.getApkInstallMetaData()
            val result = userRepository.login(id, password, apkInstallMetaData)
            showLoading(null, false)

            when (result) {
                is AppRepository.LoginResult.Success -> {
                    val info = result.loginInfo
                    lastLoginInfo = info
                    navigateNextStep(
                        authTelYn = info.authTelYn,
                        deviceAuth = info.deviceAuth,
                        contractYn = info.contractYn,
                        platformPayYn = info.platformPayYn
                    )
                }
                is AppRepository.LoginResult.PasswordReset -> {
                    loginNavigator.showToast(result.message)
                    loginNavigator.goToPasswordReset(id)
                }
                is AppRepository.LoginResult.PasswordModAlarm -> {
                    loginNavigator.showToast(result.message)
                    loginNavigator.goToPasswordModAlarm(id)
                }
                is AppRepository.LoginResult.BlockDevice ->
                    loginNavigator.onBlockDevice(result.message)
                is AppRepository.LoginResult.Failure ->
                    loginNavigator.showToast(result.message)
            }
        }
    }

    /**
     * The checks run in a fixed order and the first exact "N" wins; null or any other value counts
     * as cleared. Example: authTelYn "Y", deviceAuth "N", contractYn "N" opens only the device
     * dialog, and contract is reached after that dialog's callback.
     */
    private fun navigateNextStep(
        authTelYn: String?,
        deviceAuth: String?,
        contractYn: String?,
        platformPayYn: String?
    ) {
        when {
            "N" == authTelYn -> loginNavigator.showAuthTelDialog()
            "N" == deviceAuth -> loginNavigator.showDeviceAuthDialog()
            "N" == contractYn -> loginNavigator.goContractActivity()
            "N" == platformPayYn -> loginNavigator.goPlatformPaySignActivity()
            else -> loadInitialData()
        }
    }

    /**
     * The six loaders start at the same time inside coroutineScope, and all must return true
     * before the main screen opens.
     */
    private fun loadInitialData() {
        viewModelScope.launch {
            showLoading(StringResources.login_state_message, true)
            try {
                coroutineScope {
                    val tasks = listOf(
                        async { getDbTime() },
                        async { syConfig() },
                        async { getSyCode() },
                        async { getBrList() },
                        async { getStList() },
                        async { loadDvryList() }
                    )
                    // Results are checked in order; the first failure cancels the other tasks,
                    // waits for them to finish, then logs out.
                    for (task in tasks) {
                        // The tasks are awaited in list order, so a later failure is seen only
                        // after the earlier tasks finish. Cancelling tasks that have already
                        // completed has no effect.
                        if (!task.await()) {
                            tasks.forEach { it.cancelAndJoin() }
                            showLoading(null, false)
                            AccountManager.logOutData()
                            // Returning from coroutineScope skips goToMain; the completion message
                            // is never emitted on this path.
                            return@coroutineScope
                        }
                    }
                    showLoading(StringResources.login_state_message_complete, false)
                    loginNavigator.goToMain()
                }
            } catch (_: Exception) {
                showLoading(null, false)
            }
        }
    }

    /**
     * Any result other than RESULT_OK logs out. Otherwise the flow resumes with phone auth forced
     * to "Y" and the later gates taken from the stored login info.
     */
    fun onAuthTelResultReceived(resultCode: Int) {
        if (resultCode != Activity.RESULT_OK) {
            AccountManager.logOutData()
            return
        }
        navigateNextStep("Y", lastLoginInfo?.deviceAuth, lastLoginInfo?.contractYn, lastLoginInfo?.platformPayYn)
    }

    fun onAuthDeviceResultReceived(resultCode: Int) {
        if (resultCode != Activity.RESULT_OK) {
            AccountManager.logOutData()
            return
        }
        navigateNextStep("Y", "Y", lastLoginInfo?.contractYn, lastLoginInfo?.platformPayYn)
    }

    /**
     * The contract flag is fetched again for the current brCode, but only a failure stops the
     * flow. A success goes on with contract treated as "Y".
     */
    fun onContractResultReceived() {
        viewModelScope.launch {
            val result = userRepository.getContractYn(UserInfoPrefs.brCode)
            if (result.isFailure) {
                // A failed Result always carries an exception, so the !! cannot hit null here.
                loginNavigator.showToast(ExceptionMessages.getExceptionMessage(result.exceptionOrNull()!!))
                AccountManager.logOutData()
                return@launch
            }
            navigateNextStep("Y", "Y", "Y", lastLoginInfo?.platformPayYn)
        }
    }

    fun onPlatformPayResultReceived() {
        viewModelScope.launch {
            val result = userRepository.getPlatformPayV01(UserInfoPrefs.brCode)
            if (result.isFailure) {
                loginNavigator.showToast(ExceptionMessages.getExceptionMessage(result.exceptionOrNull()!!))
                AccountManager.logOutData()
                return@launch
            }
            navigateNextStep("Y", "Y", "Y", "Y")
        }
    }

    /**
     * The user logs in again with the last submitted credentials; nothing happens if none were
     * recorded.
     */
    fun onPasswordModAlarmReceived() {
        if (StringUtil.isNotEmpty(loginId) && StringUtil.isNotEmpty(loginPassword)) {
            login(loginId, loginPassword)
        }
    }

    /**
     * These flags only record the user's choices. The getters below report true when nothing has
     * been stored yet.
     */
    fun saveLoginPreferences(saveId: Boolean, savePassword: Boolean) {
        AppPrefs.put("id_save_flag", saveId)
        AppPrefs.put("password_save_flag", savePassword)
    }

    val savedId: String get() = UserInfoPrefs.backupId
    val savedPassword: String get() = UserInfoPrefs.backupPassword
    val saveIdChecked: Boolean get() = AppPrefs.get("id_save_flag", true)
    val savePasswordChecked: Boolean get() = AppPrefs.get("password_save_flag", true)

    /**
     * A "DBT" request goes over TCP while the round trip is timed. The server time, its format and
     * the elapsed milliseconds go to DateUtil.getDbTimeDifference, whose result is stored as the
     * phone-to-DB time difference.
     */
    suspend fun getDbTime(): Boolean {
        return try {
            val sendPacket = JsonUtil.makeJson("DBT", "", "")

            logger.info("[DBTIME SEND] $sendPacket")

            val startTime = System.currentTimeMillis()
            val receivePacket = TcpClient.setTCPListener(sendPacket)

            logger.info("[DBTIME RECV] $receivePacket")

            val response = JsonUtil.fromJson(BaseResponse.serializer(), receivePacket)

            if ("1" == response.outCode) {
                val elapsedTime = System.currentTimeMillis() - startTime
                val diff = DateUtil.getDbTimeDifference(response.outVal, "yyyyMMddHHmmssSSS", elapsedTime)

                logger.info("[DBTIME RECV] nDifferenceTime:$diff")

                AppPrefs.put("DB_PHONE_DIFFERENCE_TIME", diff)
                // The last three characters, the SSS milliseconds, are dropped, so a 17-digit
                // yyyyMMddHHmmssSSS value is stored as the 14 yyyyMMddHHmmss digits as a Long. A
                // shorter or non-numeric outVal throws and lands in the generic catch.
                AppPrefs.put("LOGIN_TIME", response.outVal.substring(0, response.outVal.length - 3).toLong())
                true
            } else {
                loginNavigator.showToast(response.outMsg)
                false
            }
        } catch (e: CancellationException) {
            false
        } catch (e: Exception) {
            LogUtil.e(tag, "getDbTime", e)
            loginNavigator.showToast(StringResources.login_error_get_db_time)
            false
        }
    }

    /**
     * Requests the three code groups in one call; the API reports only success or failure.
     */
    suspend fun getSyCode(): Boolean {
        val codeTypes = arrayOf("O2", "O3", "O7")
        val responseChecked = CodeApi.getSyCode(*codeTypes)
        if (!responseChecked) {
            loginNavigator.showToast(StringResources.login_error_get_sy_code)
            return false
        }
        return true
    }

    /**
     * Unlike the delivery and st loaders, an empty config list counts here as failure.
     */
    suspend fun syConfig(): Boolean {
        return try {
            val receivePacket = CodeApi.getSyConfig()

            val response = JsonUtil.fromJson(ResText.serializer(), receivePacket)

            if ("1" == response.outCode) {
                if (response.row1.isEmpty()) {
                    loginNavigator.showToast(StringResources.login_error_get_sy_config)
                    return false
                }
                // mapNotNull drops rows the formatter cannot convert, so the stored list can be
                // shorter than row1.
                val configList = response.row1.mapNotNull {
                    OrderFormatter.changeFormatConfig(it)
                }.toCollection(ArrayList())
                // The old config is cleared before the new list is set, so entries from an earlier
                // login do not remain.
                ConfigRepository.clearConfig()
                ConfigRepository.setConfigList(configList)
                true
            } else {
                loginNavigator.showToast(response.outMsg)
                false
            }
        } catch (e: CancellationException) {
            false
        } catch (e: Exception) {
            LogUtil.e(tag, "syConfig succ", e)
            loginNavigator.showToast(StringResources.login_error_get_sy_config)
            false
        }
    }

    suspend fun getBrList(): Boolean {
        return try {
            // For accounts that are not HD this step succeeds at once and touches neither
            // BrManager nor the stored branch data.
            if (!AccountManager.isHdAccount()) return true

            val receivePacket = ServerApi.getBrListV01()

            val response = JsonUtil.fromJson(BrResponse.serializer(), receivePacket)

            if ("1" == response.outCode) {
                if (response.brDBList.isEmpty()) {
                    loginNavigator.showToast(StringResources.login_error_br)
                    return false
                }
                BrManager.INSTANCE.setBrList(response.brDBList)
                var brDataExists = false
                // The stored default branch code is kept only if it appears in the new list. A
                // blank default skips the search.
                if (!StringUtil.isEmpty(UserInfoPrefs.defaultBrCode)) {
                    for (br in response.brDBList) {
                        if (UserInfoPrefs.defaultBrCode == br.brCode) {
                            brDataExists = true
                            UserInfoPrefs.setBrData(br)
                            break
                        }
                    }
                }
                // It falls back to the first entry of BrManager's list and makes that the new
                // default. If that list is empty, first() throws and the catch below reports
                // failure.
                if (!brDataExists) {
                    val brList = BrManager.INSTANCE.getBrList(true, true)
                    UserInfoPrefs.setBrData(brList.first())
                    UserInfoPrefs.defaultBrCode = brList.first().brCode
                }
                // Blank codes are skipped. Example: codes "A", "B", "A", "" give the two entries A
                // and B, joined with a comma in hash-set order.
                val brCodeList = mutableListOf<String>()
                response.brDBList.forEach { br ->
                    if (!StringUtil.isEmpty(br.brCode)) {
                        brCodeList.add(br.brCode)
                    }
                }
                // Duplicates are dropped through a hash set, so the original order is not kept.
                val uniqueBrCodeList = ArrayList(HashSet(brCodeList))
                val brCodes = uniqueBrCodeList.joinToString(",")
                AppPrefs.put("BR_CODE_LIST", brCodes)
                true
            } else {
                loginNavigator.showToast(response.outMsg)
                false
            }
        } catch (e: CancellationException) {
            false
        } catch (e: Exception) {
            LogUtil.e(tag, "getBrList succ", e)
            loginNavigator.showToast(StringResources.login_error_get_br_list)
            false
        }
    }

    /**
     * An empty delivery list counts as success and leaves DvryGroupRepository as it was.
     */
    private suspend fun loadDvryList(): Boolean {
        return try {
            val receivePacket = DeliveryApi.getDvryList()

            val response = JsonUtil.fromJson(ResText.serializer(), receivePacket)

            if ("1" == response.outCode) {
                if (response.row1.isEmpty()) {
                    return true
                }
                val dvryList = response.row1.mapNotNull {
                    OrderFormatter.changeFormatDvryAdd(it)
                }.toCollection(ArrayList())
                // The same converted list is stored twice: once as the add list and once as the st
                // delivery list.
                DvryGroupRepository.setDvryAddList(dvryList)
                DvryGroupRepository.setStDvryList(dvryList)
                true
            } else {
                LogUtil.w(tag, "getDvryList fail")
                loginNavigator.showToast(response.outMsg)
                false
            }
        } catch (e: CancellationException) {
            false
        } catch (e: Exception) {
            LogUtil.e(tag, "getDvryList succ", e)
            loginNavigator.showToast(StringResources.login_error_get_dvry_list)
            false
        }
    }

    /**
     * The request is sent with an empty string argument. An empty result is success and leaves
     * StCache unchanged.
     */
    suspend fun getStList(): Boolean {
        return try {
            val receivePacket = ServerApi.getStList("")

            val response = JsonUtil.fromJson(ResText.serializer(), receivePacket)

            if ("1" == response.outCode) {
                if (response.row1.isEmpty()) {
                    return true
                }
                val stList = response.row1.mapNotNull {
                    OrderFormatter.changeFormatSt(it)
                }.toMutableList()
                StCache.setStList(stList)
                true
            } else {
                LogUtil.w(tag, "getStList fail")
                loginNavigator.showToast(response.outMsg)
                false
            }
        } catch (e: CancellationException) {
            false
        } catch (e: Exception) {
            LogUtil.e(tag, "getStList succ", e)
            loginNavigator.showToast(StringResources.login_error_get_st_list)
            false
        }
    }
}
