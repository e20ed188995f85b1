/*
 * Sends fixed-code requests over TCP and turns each reply into a typed `Result` for the
 * `UserDataSource` contract. Each method names a request type and transaction code and packs its
 * arguments into one parameter string with `addParam`. It wraps these with `JsonUtil.makeJson`,
 * hands the text to `TcpClient.setTCPListener` and decodes the reply string with the kotlinx
 * serializer for its response type. An empty reply and any caught exception both become failures
 * carrying localized messages read from the stored `Application`, so `init` has to run before any
 * request.
 */
package app.datasource

import android.app.Application
import app.common.addParam
import app.res.StringResources
import app.util.JsonUtil
import app.util.LogUtil
import network.TcpClient
import kotlinx.serialization.serializer
import packet.BaseResponse
import packet.BrResponse
import packet.LoginModels
import packet.ResText
import packet.ResUserBankInfo

/**
 * Being an `object`, one instance serves every caller, and its only state is the `Application`
 * reference set by `init`.
 */
object UserDataSourceImpl : UserDataSource {
    /**
     * Reading this before `init` throws. Here that happens only on a failure path, and the read
     * inside a catch block escapes the method as a thrown exception instead of a `Result`.
     */
    private lateinit var application: Application

    /**
     * Calling this again simply replaces the stored reference for all later requests.
     */
    fun init(application: Application) {
        this.application = application
    }

    /**
     * Packs eleven fields: the nine arguments in declared order, with two fixed literals placed
     * fourth and ninth.
     */
    override suspend fun login(
        id: String?,
        password: String?,
        deviceId: String?,
        osVersion: String?,
        deviceName: String?,
        deviceType: String?,
        appVersion: String?,
        installMetaData: String?,
        connDiv: String?
    ): Result<LoginModels> {
        val type = "SLG1"
        val trCode = "GR01_06_V02"
        // The order of the `addParam` calls fixes the order of fields in the string, so inserting
        // or moving one shifts every later field.
        val param =StringBuilder()
            .also {stringBuilder ->
                stringBuilder.addParam(id)
                stringBuilder.addParam(password)
                stringBuilder.addParam(deviceId)
                stringBuilder.addParam("A") // fixed flag value
                stringBuilder.addParam(osVersion)
                stringBuilder.addParam(deviceName)
                stringBuilder.addParam(deviceType)
                stringBuilder.addParam(appVersion)
                stringBuilder.addParam("202009031000") // fixed date stamp
                stringBuilder.addParam(installMetaData)
                stringBuilder.addParam(connDiv)
            }.toString()
        // The last argument is `null` here, as in every request except `getStList`.
        val request = JsonUtil.makeJson(type, trCode, param, null)

        return try {
            // Any exception from sending or from decoding below is handled by the one catch block,
            // so both become the same generic failure.
            val responseMessage = TcpClient.setTCPListener(request)
            // An empty reply is checked first so it gets its own message instead of reaching the
            // decoder.
            if (responseMessage.isEmpty()) {
                Result.failure(Exception(application.getString(StringResources.error_message_datasource_empty)))
            } else {
                // If `fromJson` throws on a reply that does not match `LoginModels`, the caller
                // gets the unknown-error message, not the empty-data one.
                Result.success(JsonUtil.fromJson(serializer<LoginModels>(), responseMessage))
            }
        } catch (e: Exception) {
            // the login request carries credentials, so its parameters are not logged
            LogUtil.e("UserDataSourceImpl", "send [$type] [$trCode]", e)
            // The original exception survives only in the log, because the returned failure holds
            // just the localized text.
            Result.failure(Exception(application.getString(StringResources.error_message_datasource_unknown)))
        }
    }

    /**
     * Sends four fields in this order: `brCode`, `sealGubun`, `schName`, `stId`.
     */
    override suspend fun getStList(
        brCode: String?,
        sealGubun: String?,
        schName: String?,
        stId: String?
    ): Result<ResText> {
        val type = "AAD1"
        val trCode = "ST06_03_V05"
        val param = StringBuilder()
            .also { stringBuilder ->
                stringBuilder.addParam(brCode)
                stringBuilder.addParam(sealGubun)
                stringBuilder.addParam(schName)
                stringBuilder.addParam(stId)
            }.toString()
        // This is the only request here that passes "1" rather than `null` as the last `makeJson`
        // argument.
        val request = JsonUtil.makeJson(type, trCode, param, "1")

        return try {
            val responseMessage = TcpClient.setTCPListener(request)
            if (responseMessage.isEmpty()) {
                Result.failure(Exception(application.getString(StringResources.error_message_datasource_empty)))
            } else {
                Result.success(JsonUtil.fromJson(serializer<ResText>(), responseMessage))
            }
        } catch (e: Exception) {
            // Unlike `login`, the full parameter string goes into the log with the error.
            LogUtil.e("UserDataSourceImpl", "send [$type] [$trCode] $param", e)
            Result.failure(Exception(application.getString(StringResources.error_message_datasource_unknown)))
        }
    }

    /**
     * Wraps the single `request` string as the one field. Apart from the transaction code, it is
     * built the same way as `getBrBankInfo` and returns the same response type.
     */
    override suspend fun getHdBankInfo(request: String?): Result<ResUserBankInfo> {
        val type = "AAD1"
        val trCode = "ST06_13_V02"
        val param = StringBuilder()
            .also { stringBuilder ->
                stringBuilder.addParam(request)
            }.toString()
        val message = JsonUtil.makeJson(type, trCode, param, null)

        return try {
            val responseMessage = TcpClient.setTCPListener(message)
            if (responseMessage.isEmpty()) {
                Result.failure(Exception(application.getString(StringResources.error_message_datasource_empty)))
            } else {
                Result.success(JsonUtil.fromJson(serializer<ResUserBankInfo>(), responseMessage))
            }
        } catch (e: Exception) {
            LogUtil.e("UserDataSourceImpl", "send [$type] [$trCode] $param", e)
            Result.failure(Exception(application.getString(StringResources.error_message_datasource_unknown)))
        }
    }

    /**
     * Same flow and response type as `getHdBankInfo`, so only `trCode` decides which of the two
     * the server handles.
     */
    override suspend fun getBrBankInfo(request: String?): Result<ResUserBankInfo> {
        val type = "AAD1"
        val trCode = "ST06_05_V02"
        val param = StringBuilder()
            .also { stringBuilder ->
                stringBuilder.addParam(request)
            }.toString()
        val message = JsonUtil.makeJson(type, trCode, param, null)

        return try {
            val responseMessage = TcpClient.setTCPListener(message)
            if (responseMessage.isEmpty()) {
                Result.failure(Exception(application.getString(StringResources.error_message_datasource_empty)))
            } else {
                Result.success(JsonUtil.fromJson(serializer<ResUserBankInfo>(), responseMessage))
            }
        } catch (e: Exception) {
            LogUtil.e("UserDataSourceImpl", "send [$type] [$trCode] $param", e)
            Result.failure(Exception(application.getString(StringResources.error_message_datasource_unknown)))
        }
    }

    /**
     * Single-field request whose reply is decoded as `BrResponse`. An empty reply or a decoding
     * error yields a failure as in the other methods.
     */
    override suspend fun getBrList(request: String?): Result<BrResponse> {
        val type = "AAD1"
        val trCode = "ST06_10_V01"
        val param = StringBuilder()
            .also { stringBuilder ->
                stringBuilder.addParam(request)
            }.toString()
        val message = JsonUtil.makeJson(type, trCode, param, null)

        return try {
            val responseMessage = TcpClient.setTCPListener(message)
            if (responseMessage.isEmpty()) {
                Result.failure(Exception(application.getString(StringResources.error_message_datasource_empty)))
            } else {
                Result.success(JsonUtil.fromJson(serializer<BrResponse>(), responseMessage))
            }
        } catch (e: Exception) {
            LogUtil.e("UserDataSourceImpl", "send [$type] [$trCode] $param", e)
            Result.failure(Exception(application.getString(StringResources.error_message_datasource_unknown)))
        }
    }

    /**
     * Single-field request whose reply is decoded into the shared `BaseResponse` type.
     */
    override suspend fun getPlatformPayV01(request: String?): Result<BaseResponse> {
        val type = "AAD1"
        val trCode = "SY01_14_V01"
        val param = StringBuilder()
            .also { stringBuilder ->
                stringBuilder.addParam(request)
            }.toString()
        val message = JsonUtil.makeJson(type, trCode, param, null)

        return try {
            val responseMessage = TcpClient.setTCPListener(message)
            if (responseMessage.isEmpty()) {
                Result.failure(Exception(application.getString(StringResources.error_message_datasource_empty)))
            } else {
                Result.success(JsonUtil.fromJson(serializer<BaseResponse>(), responseMessage))
            }
        } catch (e: Exception) {
            LogUtil.e("UserDataSourceImpl", "send [$type] [$trCode] $param", e)
            Result.failure(Exception(application.getString(StringResources.error_message_datasource_unknown)))
        }
    }

    /**
     * Shares its whole shape and `BaseResponse` type with `getPlatformPayV01`. The transaction
     * code is the only difference between the two messages.
     */
    override suspend fun getContractYn(request: String?): Result<BaseResponse> {
        val type = "AAD1"
        val trCode = "SY01_13_V01"
        val param = StringBuilder()
            .also { stringBuilder ->
                stringBuilder.addParam(request)
            }.toString()
        val message = JsonUtil.makeJson(type, trCode, param, null)

        return try {
            val responseMessage = TcpClient.setTCPListener(message)
            if (responseMessage.isEmpty()) {
                Result.failure(Exception(application.getString(StringResources.error_message_datasource_empty)))
            } else {
                Result.success(JsonUtil.fromJson(serializer<BaseResponse>(), responseMessage))
            }
        } catch (e: Exception) {
            LogUtil.e("UserDataSourceImpl", "send [$type] [$trCode] $param", e)
            Result.failure(Exception(application.getString(StringResources.error_message_datasource_unknown)))
        }
    }
}
