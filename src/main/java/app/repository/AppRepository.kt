package app.repository

import model.BankInfo
import packet.LoginModels.LoginInfo

interface AppRepository {

    // 로그인 결과
    sealed class LoginResult {
        /**
         * Sealed, so a when over LoginResult without else must cover all five outcomes, and adding
         * a case breaks such callers.
         */
        data class Success(val loginInfo: LoginInfo) : LoginResult()
        data class PasswordModAlarm(val message: String) : LoginResult()
        data class Failure(val message: String) : LoginResult()
        data class BlockDevice(val message: String) : LoginResult()
        data class PasswordReset(val message: String) : LoginResult()
    }

    // 로그인
    suspend fun login(input:String, pushToken: String, relayToken: String): LoginResult
    suspend fun getContractYn(input:String): Result<Pair<String, String>>
    suspend fun getPlatformPayV01(input:String): Result<Pair<String, String>>
    suspend fun getBrList(input:String): Result<Pair<String, String>>
    suspend fun getStList(input1:String, input2:String, input3:String, input4:String): Result<Pair<String, String>>

    fun getBrBankInfo(input:String):BankInfo
    fun getHdBankInfo(input:String):BankInfo

    fun clearCache()

    fun updateBankInfo(bzmCd: String, ogzCd: String, swcrYn: String, updtDts: String)
}
