/*
 * Defines the contract for login and account lookups. Login suspends and reports one of five
 * LoginResult outcomes. The other suspending queries wrap their responses in Result, while the two
 * bank-info queries return Flows of Result.
 */
package app.repository

import app.model.UserBankInfo
import kotlinx.coroutines.flow.Flow
import packet.BaseResponse
import packet.BrResponse
import packet.LoginModels.LoginInfo
import packet.ResText

interface AppRepository {

    // 로그인 결과
    sealed class LoginResult {
        /**
         * Only Success carries login data; each of the other four cases carries just a message
         * string.
         */
        data class Success(val loginInfo: LoginInfo) : LoginResult()
        data class PasswordModAlarm(val message: String) : LoginResult()
        data class Failure(val message: String) : LoginResult()
        data class BlockDevice(val message: String) : LoginResult()
        data class PasswordReset(val message: String) : LoginResult()
    }

    // 로그인
    suspend fun login(input:String, pushToken: String, relayToken: String): LoginResult
    suspend fun getContractYn(input:String): Result<BaseResponse>
    suspend fun getPlatformPayV01(input:String): Result<BaseResponse>
    suspend fun getBrList(input:String): Result<BrResponse>
    suspend fun getStList(input1:String, input2:String, input3:String, input4:String): Result<ResText>

    /**
     * Returns a Flow rather than suspending, so results arrive as the caller collects it.
     */
    fun getBrBankInfo(input:String): Flow<Result<UserBankInfo>>
    fun getHdBankInfo(input:String): Flow<Result<UserBankInfo>>

    fun clearCache()

    fun updateBankInfo(bzmCd: String, ogzCd: String, swcrYn: String, updtDts: String)
}
