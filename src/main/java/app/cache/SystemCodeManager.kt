/*
 * Fetches system code rows from the server over TCP on demand, stores them in the local Realm
 * database and answers lookups on them by code and detail code. hasSyCode is the entry point:
 * ensureSystemCodes drops codes already listed in loadedCodes, requests the rest in one message,
 * converts the response rows and upserts them through setCodeList, then marks them loaded. The
 * lookup methods only read Realm, so they find nothing for a code until a fetch has stored it.
 * clearCode empties both the set and the table, so the next hasSyCode call fetches again.
 */
package app.cache

import app.common.addParam
import network.TcpClient
import app.res.AppResources
import app.ui.BaseActivity
import app.ui.toast
import app.util.JsonUtil
import app.util.LogUtil
import app.util.OrderFormatter
import com.callatra.entity.database.SystemCodeDB
import io.realm.kotlin.UpdatePolicy
import io.realm.kotlin.ext.isValid
import io.realm.kotlin.ext.query
import packet.ResText
import java.util.Collections
import java.util.HashSet

/**
 * [SY00_01_V04] 시스템 코드 데이터를 가져와서 관리한다.
 */
object SystemCodeManager {
    /**
     * Codes are added here only after their rows are written, so a failed request leaves them
     * eligible for a retry. The set lives in memory only, so after a process restart codes are
     * requested again even though their Realm rows remain.
     */
    private val loadedCodes = Collections.synchronizedSet(HashSet<String>())

    private suspend fun loadSystemCode(syCodeList: List<String>): String {
        val param = StringBuilder()
        val codes = StringBuilder()
        // Each code is followed by a comma, so ["A", "B"] becomes "A,B," with the trailing comma
        // kept.
        for (syCode in syCodeList) {
            codes.append(syCode).append(",")
        }
        param.addParam(codes.toString())
        param.addParam("1")
        val sendMsg = JsonUtil.makeJson("AAD1", "SY00_01_V04", param.toString(), "1")
        // The returned text is the JSON response that ensureSystemCodes parses.
        return TcpClient.setTCPListener(sendMsg)
    }

    // 아직 읽어오지 않은 코드만 서버에서 받아 저장한다.
    private suspend fun ensureSystemCodes(activity: BaseActivity?, syCodeList: List<String>): Boolean {
        val requestCodes = syCodeList
            .filter { !loadedCodes.contains(it) }
        // When every requested code is already loaded, this returns true with no network call and
        // no progress dialog.
        if (requestCodes.isEmpty()) return true

        activity?.showProgressDialog()

        try {
            val json = loadSystemCode(requestCodes)
            val responseData = JsonUtil.fromJson(ResText.serializer(), json)
            if ("1" == responseData.outCode) {
                // Rows for which changeFormatCodeList returns null are dropped rather than stored.
                val systemList = responseData.row1.mapNotNull {
                    OrderFormatter.changeFormatCodeList(it)
                }
                setCodeList(ArrayList(systemList))
                // This runs after the write, so if setCodeList throws, the catch below returns
                // false and the codes stay unmarked.
                loadedCodes.addAll(requestCodes)
                activity?.dismissProgressDialog()
                return true
            } else {
                // Any outCode other than "1" shows the server message, closes the activity and
                // falls through to return false.
                activity.toast(responseData.outMsg, AppResources.StringResources.error_message)
                activity?.dismissProgressDialog()
                activity?.finish()
            }
        } catch (e: Exception) {
            // Network, parse and write failures all end here: the dialog is dismissed but the
            // activity stays open.
            LogUtil.e("SystemCodeManager", "hasSyCode", e)
            activity?.dismissProgressDialog()
        }
        return false
    }

    @Synchronized
    fun clearCode() {
        loadedCodes.clear()
        RealmProvider.instance.writeBlocking {
            try {
                val systemCodes = query<SystemCodeDB>().find()
                delete(systemCodes)
            } catch (e: Exception) {
                LogUtil.e("SystemCodeManager", "clearCode", e)
            }
        }
    }

    @Synchronized
    fun setCodeList(codes: ArrayList<SystemCodeDB>) {
        // An empty list returns before a write transaction is opened.
        if (codes.isEmpty()) {
            return
        }
        RealmProvider.instance.writeBlocking {
            for (dbData in codes) {
                // With UpdatePolicy.ALL, an object whose primary key is already stored is
                // overwritten instead of causing an error.
                copyToRealm(dbData, UpdatePolicy.ALL)
            }
        }
    }

    fun getDtName(syCode: String, dtCode: String): String {
        // Only rows with dataStatus '1' match. The first match wins, and no match gives an empty
        // string.
        val sysValue = RealmProvider.instance.query(SystemCodeDB::class, """
            syCode == $0
            AND dtCode == $1
            AND dataStatus == '1'
        """.trim(),
            syCode, dtCode)
            .find().firstOrNull()
        return sysValue?.takeIf { it.isValid() }?.dtName.orEmpty()
    }

    fun getDtValue3(syCode: String, dtCode: String): String {
        val sysValue = RealmProvider.instance.query(SystemCodeDB::class, """
            syCode == $0
            AND dtCode == $1
            AND dataStatus == '1'
        """.trim(),
            syCode, dtCode)
            .find().firstOrNull()
        return sysValue?.dtValue3.orEmpty()
    }

    fun getOrdPathValue(syCode: String, dtCode: String): String {
        // Unlike the other lookups, this ignores dataStatus and instead excludes rows whose
        // dtValue is '3'.
        val sysValue = RealmProvider.instance.query(SystemCodeDB::class, """
            syCode == $0
            AND dtCode == $1
            AND dtValue != '3'
        """.trim(),
            syCode, dtCode)
            .find().firstOrNull()
        return sysValue?.takeIf { it.isValid() }?.dtName.orEmpty()
    }

    /**
     * [메서드명]                 getCodeInfo
     * [메서드 설명 ]             시스템 코드를 데이터베이스에서 읽어와서 리턴한다.
     * [메서드 리턴값 설명]        SystemCodeDB : 하나의 시스템 코드 데이터
     *
     * @param syCode : 조회할 코드
     * @param dtCode :  조회할 세부코드
     */
    fun getCodeInfo(syCode: String, dtCode: String): SystemCodeDB? {
        // An empty syCode or dtCode returns null without querying.
        return if (syCode.isEmpty() || dtCode.isEmpty()) null else {
            val realm = RealmProvider.instance
            val systemInfo = realm.query(SystemCodeDB::class,
                """
            syCode == $0
            AND dtCode == $1
            AND dataStatus == '1'
        """.trim(),
                syCode,
                dtCode)
                .find().firstOrNull()
            systemInfo?.takeIf { it.isValid() }?.let {
                // The unmanaged copy stays readable after the managed object changes or is
                // deleted.
                realm.copyFromRealm(it)
            }
        }
    }

    /**
     * [메서드명]              getCodeList
     * [메서드 설명 ]          시스템 코드를 데이터베이스에서 읽어와서 리턴한다.
     * [메서드 리턴값 설명]     List<SystemCodeDB> : SystemCodeDB 데이터의 리스트
     *
     * @param syCode : 조회할 코드
     */
    fun getCodeList(syCode: String): List<SystemCodeDB> {
        // This has no dataStatus filter and returns live managed results rather than copies.
        val codeList = RealmProvider.instance.query(SystemCodeDB::class,
            """
                syCode == $0
            """.trim(),
            syCode)
            .find()
        return codeList
    }

    suspend fun hasSyCode(activity: BaseActivity?, syCode: String): Boolean {
        val syCodeList = listOf(syCode)
        return ensureSystemCodes(activity, syCodeList)
    }
}
