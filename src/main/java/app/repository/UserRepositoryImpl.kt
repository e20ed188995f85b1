/*
 * A singleton repository that runs the user, company and store requests through UserDataSource and
 * turns each network Result and server outCode into a Result or LoginResult. init must run before
 * any method that reaches application or userDataSource. The request methods share one pattern:
 * some reject empty input first, transport failures pass through, outCode "1" is success, any
 * other code becomes a failure carrying outMsg, and thrown exceptions become a generic localized
 * message. Bank info is served instead from per-key MutableStateFlow slots in stateCache, filled
 * by fetches and by updateBankInfo and emptied by clearCache.
 */
package app.repository

import android.app.Application
import app.cache.ServiceDataManager
import app.config.MainApplication
import app.config.MannaPrefs
import app.config.UserInfoPrefs
import app.datasource.UserDataSource
import app.repository.AppRepository.LoginResult
import app.model.UserBankInfo
import app.res.StringResources
import app.util.AccountManager
import app.util.DeviceUtil
import app.util.LogUtil
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.transformLatest
import packet.BaseResponse
import packet.BrResponse
import packet.ResText

object UserRepositoryImpl : AppRepository {
    /**
     * A null value in a slot means the bank info has not been loaded, which makes the bank-info
     * flows fetch it; the concurrent map's getOrPut returns the stored instance, so all callers
     * for one key share a flow.
     */
    private val stateCache = ConcurrentHashMap<String, MutableStateFlow<Any?>>()

    private lateinit var application: Application
    private lateinit var userDataSource: UserDataSource
    private lateinit var pref: MannaPrefs

    private fun getOrCreateFlow(key: String): MutableStateFlow<Any?> {
        return stateCache.getOrPut(key) { MutableStateFlow(null) }
    }

    override fun clearCache() {
        // Collectors already running keep their old flow objects; later calls get fresh null slots
        // and fetch again.
        stateCache.clear()
    }

    //로그인
    override suspend fun login(
        id: String,
        password: String,
        androidToken: String
    ): LoginResult {
        // The id is checked before the password, so if both are empty the id message is returned.
        if (id.isEmpty()) {
            return LoginResult.Failure(application.getString(StringResources.login_error_id_empty))
        }

        if (password.isEmpty()) {
            return LoginResult.Failure(application.getString(StringResources.login_error_pwd_empty))
        }

        // An appUseType of "T" marks test use: deviceType is "T" only then and "S" otherwise,
        // while connDiv sends the raw value; for example versionName "1.2.3" becomes "123", with
        // the test_version text appended in test mode.
        val deviceType = if (MainApplication.configuration.appUseType == "T") "T" else "S"
        val versionName = DeviceUtil.versionName.replace(".", "")
        val appVersion = if (MainApplication.configuration.appUseType == "T") {
            "${versionName}${MainApplication.appContext.getString(StringResources.test_version)}"
        } else {
            versionName
        }

        val deviceId = DeviceUtil.deviceId
        val aosVersion = DeviceUtil.osVersion
        val deviceName = DeviceUtil.deviceName
        val connDiv = MainApplication.configuration.appUseType

        // The device id is tagged on Crashlytics before the network call, so any crash during
        // login carries it.
        val crash = FirebaseCrashlytics.getInstance()
        crash.setCustomKey("device_id", deviceId)

        try {
            val loginResult = userDataSource.login(
                id, password, deviceId, aosVersion, deviceName,
                deviceType, appVersion, androidToken, connDiv
            )

            if (loginResult.isFailure) {
                // A transport failure reports the data source's own exception message.
                return LoginResult.Failure(loginResult.exceptionOrNull()?.message!!)
            }

            val loginModels = loginResult.getOrThrow()

            val outMsg = loginModels.outMsg

            // outCode "1" logs the user in, "9"/"10"/"30" block the device, "17"/"22"/"24" require
            // a password reset, "23" raises a password-change alarm, and every other code fails
            // with the server's outMsg.
            when (loginModels.outCode) {
                "1" -> {
                    // Only the first login entry is used; an empty list throws here and ends up in
                    // the catch as the generic error.
                    val loginInfo = loginModels.loginList[0]

                    // Stored service data is cleared through deleteServiceDataLogin only when the
                    // same user as the last sync logs in with the same B2B flag as the backup
                    // (default "N"); for example, the same id with bToBYn changed from "N" to "Y"
                    // takes the deleteServiceData branch.
                    if (id == MannaPrefs.get("ORDER_SYNC_USER_ID", "") &&
                        MannaPrefs.get("BACKUP_BTOB_YN", "N") == loginInfo.bToBYn
                    ) {
                        ServiceDataManager.INSTANCE.deleteServiceDataLogin()
                    } else {
                        ServiceDataManager.INSTANCE.deleteServiceData()
                    }

                    // The id is recorded after the cleanup, so the next login compares against
                    // this user.
                    MannaPrefs.put("ORDER_SYNC_USER_ID", id)

                    // If saving user info fails, the login is reported as failed even though the
                    // server accepted it and the service data has already been cleared.
                    if (!UserInfoPrefs.putUserInfo(id, password, loginInfo)) {
                        return LoginResult.Failure(application.getString(StringResources.login_error_save))
                    }

                    return LoginResult.Success(loginInfo)
                }

                "9", "10", "30" -> {
                    return LoginResult.BlockDevice(outMsg)
                }

                "17", "22", "24" -> {
                    return LoginResult.PasswordReset(outMsg)
                }

                "23" -> {
                    return LoginResult.PasswordModAlarm(outMsg)
                }

                else -> {
                    return LoginResult.Failure(outMsg)
                }
            }
        } catch (e: Exception) {
            // Any exception, including those from the steps above, is logged and replaced by the
            // generic repository message.
            LogUtil.e("UserRepositoryImpl", "login", e)
            return LoginResult.Failure(application.getString(StringResources.error_message_repository_unknown))
        }
    }

    /**
     * Must be called before login, the request methods or collection of the bank-info flows, since
     * those read the lateinit fields set here.
     */
    fun init(
        application: Application,
        dataSource: UserDataSource,
        pref: MannaPrefs
    ) {
        this.application = application
        this.userDataSource = dataSource
        this.pref = pref
    }


    //회사리스트 가져오기
    override suspend fun getBrList(br: String): Result<BrResponse> {
        try {
            val brList = userDataSource.getBrList(br)
            if (brList.isFailure) {
                // The data source's exception is returned as is, so the caller sees its message
                // rather than the generic one.
                return Result.failure(brList.exceptionOrNull()!!)
            }

            val brResponse = brList.getOrThrow()

            // A response that arrives but carries any code other than "1" becomes a failure whose
            // message is the server's outMsg.
            if (brResponse.outCode == "1") {
                return Result.success(brResponse)
            } else {
                return Result.failure(Exception(brResponse.outMsg))
            }

        } catch (e: Exception) {
            LogUtil.e("UserRepositoryImpl", "getBrList", e)

            return Result.failure(Exception(application.getString(StringResources.error_message_repository_unknown)))
        }
    }

    //회사 계약여부 가져오기
    override suspend fun getContractYn(br: String): Result<BaseResponse> {
        // An empty br is rejected without a network call.
        if (br.isEmpty()) {
            return Result.failure(Exception(application.getString(StringResources.error_message_empty_br)))
        }

        try {
            val networkResult = userDataSource.getContractYn(br)
            if (networkResult.isFailure) {
                return Result.failure(networkResult.exceptionOrNull()!!)
            }

            val responseResult = networkResult.getOrThrow()

            if (responseResult.outCode == "1") {
                return Result.success(responseResult)
            } else {
                return Result.failure(Exception(responseResult.outMsg))
            }

        } catch (e: Exception) {
            LogUtil.e("UserRepositoryImpl", "getContractYn", e)

            return Result.failure(Exception(application.getString(StringResources.error_message_repository_unknown)))
        }
    }

    //회사 결제계좌 가져오기
    override fun getBrBankInfo(brCode: String): Flow<Result<UserBankInfo>> {
        // Each brCode has its own slot, which updateBankInfo also writes, so a stored value is
        // returned here only for the brCode it was cached under.
        val stateFlow = getOrCreateFlow("BANK_INFO_BR_$brCode")
        // transformLatest restarts on each new slot value: a cached UserBankInfo is emitted at
        // once, while null starts a fetch. A successful fetch writes the slot, which restarts the
        // transform on the cached branch and can cancel this block, so the success may reach the
        // collector from either branch. Failures leave the slot null, so a later collection
        // fetches again. The flow never completes while collected.
        return stateFlow.transformLatest { cached ->
            if (cached is UserBankInfo) {
                emitAll(flowOf(Result.success(cached)))
            } else {
                emitAll(
                    flow {
                        val response = userDataSource.getBrBankInfo(brCode)
                        if (response.isSuccess) {
                            val result = response.getOrThrow()
                            // outCode "1" with an empty list still counts as a failure with
                            // outMsg.
                            if (result.outCode == "1" && result.userBankInfoList.isNotEmpty()) {
                                val userBankInfo = result.userBankInfoList[0]
                                stateFlow.value = userBankInfo
                                emit(Result.success(userBankInfo))
                            } else {
                                emit(Result.failure(Exception(result.outMsg)))
                            }
                        } else {
                            emit(Result.failure(response.exceptionOrNull()!!))
                        }
                    }
                )
            }
        }
    }

    //본사회사 결제계좌 가져오기
    override fun getHdBankInfo(hdCode: String): Flow<Result<UserBankInfo>> {
        // Each hdCode has its own slot, separate from the getBrBankInfo slots, so a cached value
        // is returned only for the hdCode it was stored under.
        val stateFlow = getOrCreateFlow("BANK_INFO_HD_$hdCode")
        // Works as getBrBankInfo does, but calls getHdBankInfo and uses the HD slot.
        return stateFlow.transformLatest { cached ->
            if (cached is UserBankInfo) {
                emitAll(flowOf(Result.success(cached)))
            } else {
                emitAll(
                    flow {
                        val response = userDataSource.getHdBankInfo(hdCode)
                        if (response.isSuccess) {
                            val result = response.getOrThrow()
                            if (result.outCode == "1" && result.userBankInfoList.isNotEmpty()) {
                                val userBankInfo = result.userBankInfoList[0]
                                stateFlow.value = userBankInfo
                                emit(Result.success(userBankInfo))
                            } else {
                                emit(Result.failure(Exception(result.outMsg)))
                            }
                        } else {
                            emit(Result.failure(response.exceptionOrNull()!!))
                        }
                    }
                )
            }
        }
    }

    // 계좌 정보 업데이트
    override fun updateBankInfo(
        bankAccount: String,
        bankTypeCd: String,
        bankTypeName: String,
        bankOwner: String
    ) {
        // The saving account's slot (hdCode for HD accounts, brCode otherwise, as the bank screen
        // sends); its active collectors receive this value without a network call.
        val key = if (AccountManager.isHdAccount()) "BANK_INFO_HD_${UserInfoPrefs.hdCode}" else "BANK_INFO_BR_${UserInfoPrefs.brCode}"
        // The constructor takes the type code, type name, account and owner in that order, unlike
        // this method's parameters.
        getOrCreateFlow(key).value = UserBankInfo(bankTypeCd, bankTypeName, bankAccount, bankOwner)
    }

    /**
     * Follows the same checks and outCode "1" rule as getContractYn, but for the platform-pay
     * request.
     */
    override suspend fun getPlatformPayV01(br: String): Result<BaseResponse> {
        if (br.isEmpty()) {
            return Result.failure(Exception(application.getString(StringResources.error_message_empty_br)))
        }

        try {
            val response = userDataSource.getPlatformPayV01(br)
            if (response.isFailure) {
                return Result.failure(response.exceptionOrNull()!!)
            }

            val result = response.getOrThrow()

            if (result.outCode == "1") {
                return Result.success(result)
            } else {
                return Result.failure(Exception(result.outMsg))
            }

        } catch (e: Exception) {
            LogUtil.e("UserRepositoryImpl", "getPlatformPayV01", e)

            return Result.failure(Exception(application.getString(StringResources.error_message_repository_unknown)))
        }
    }

    //대리점,거래처 리스트 가져오기
    override suspend fun getStList(
        br: String, sealGubun: String, schName: String,
        ststid: String
    ): Result<ResText> {
        // No input is checked here; empty values are passed to the data source as they are.
        try {
            val resList = userDataSource.getStList(br, sealGubun, schName, ststid)
            if (resList.isFailure) {
                return Result.failure(resList.exceptionOrNull()!!)
            }

            val resText = resList.getOrThrow()

            if (resText.outCode == "1") {
                return Result.success(resText)
            } else {
                return Result.failure(Exception(resText.outMsg))
            }

        } catch (e: Exception) {
            LogUtil.e("UserRepositoryImpl", "getStList", e)

            return Result.failure(Exception(application.getString(StringResources.error_message_repository_unknown)))
        }
    }
}
