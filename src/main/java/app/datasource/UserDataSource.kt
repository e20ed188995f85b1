/*
 * Declares the account-related server requests as suspend functions, each returning its response
 * model or its failure inside a Result. Every parameter is a nullable String, so callers can pass
 * values that are not set without checking them first.
 */
package app.datasource

import packet.BaseResponse
import packet.BrResponse
import packet.LoginModels
import packet.ResText
import packet.ResUserBankInfo

/** The account requests; each sends its fields in the order of its parameters. */
interface UserDataSource {
    suspend fun login(
        id: String?, password: String?, deviceId: String?, osVersion: String?, deviceName: String?,
        deviceType: String?, appVersion: String?, installMetaData: String?, connDiv: String?
    ): Result<LoginModels>

    suspend fun getStList(brCode: String?, sealGubun: String?, schName: String?, stId: String?): Result<ResText>

    suspend fun getHdBankInfo(hdCode: String?): Result<ResUserBankInfo>

    suspend fun getBrBankInfo(brCode: String?): Result<ResUserBankInfo>

    suspend fun getBrList(request: String?): Result<BrResponse>

    suspend fun getPlatformPayV01(brCode: String?): Result<BaseResponse>

    suspend fun getContractYn(brCode: String?): Result<BaseResponse>
}
