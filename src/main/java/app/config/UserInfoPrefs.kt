/*
 * Keeps the logged-in user's account, branch and station settings in the private "USER_INFO"
 * SharedPreferences file, with small LruCache layers in front of reads. Reads go through
 * getStringPref and getIntPref, which fill a cache on a miss. Writes go through putStringPref and
 * putIntPref, which only refresh a cache entry that already exists. putUserInfo stages a whole
 * login on one editor, commits it and empties every cache; setBrData overwrites the branch and
 * delivery keys from a chosen item or list; remove clears the file and the caches together. Any
 * write that bypasses these helpers must also update or evict the matching cache entry.
 */
package app.config

import app.codes.LegacyCodeSet
import app.util.StringUtil
import app.common.isNotEmpty
import app.cache.MannaMoneyCache
import app.model.Branch
import app.util.AccountManager
import android.content.Context.MODE_PRIVATE
import android.content.SharedPreferences
import android.util.LruCache
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.callatra.entity.database.BrDB
import packet.LoginModels
import java.util.ArrayList

object UserInfoPrefs {

    /**
     * Holds up to 15 string values by key. A hit is returned without touching SharedPreferences,
     * so an entry left here after a direct write hides the stored value.
     */
    private val stringCache = LruCache<String, Any>(15)
    private val userInfoCache = LruCache<String, Any>(10)
    /**
     * Holds int values read by getIntPref, capped at 10 keys. remove and putUserInfo evict it all
     * at once.
     */
    private val intCache = LruCache<String, Any>(10)
    private val backupCache = LruCache<String, Any>(10)

    /**
     * Called on every cache miss and on every write. The context comes from MainApplication.
     */
    private fun getPrefs(): SharedPreferences =
        MainApplication.appContext.getSharedPreferences("USER_INFO", MODE_PRIVATE)

    private fun getStringPref(key: String, default: String): String {
        val cachedString = stringCache.get(key)
        if (cachedString != null) return cachedString as String

        // On a miss, the stored value is cached, or the default when the key is absent. An absent
        // key such as BTOB_YN keeps answering "N" until the cache is evicted or the key is
        // written.
        val value = getPrefs()?.getString(key, default).toString()
        stringCache.put(key, value)
        return value
    }

    private fun putStringPref(key: String, value: String) {
        // apply() updates the in-memory SharedPreferences at once and writes to disk
        // asynchronously, so a following read sees the new value even when no cache entry exists.
        // An existing entry is overwritten so it cannot serve the old value.
        getPrefs()?.edit()?.apply {
            putString(key, value)
            if (stringCache.get(key) != null) stringCache.put(key, value)
        }?.apply()
    }

    private fun getIntPref(key: String, default: Int): Int {
        val cachedInt = intCache.get(key)
        if (cachedInt != null) return cachedInt as Int

        // Follows the same miss-then-cache path as getStringPref. For example, reading
        // USER_AUTH_GRADE before any login caches -1.
        val value = getPrefs()?.getInt(key, default) ?: 0
        intCache.put(key, value)
        return value
    }

    private fun putIntPref(key: String, value: Int) {
        // Mirrors putStringPref: the cache is touched only when the key is already cached.
        getPrefs()?.edit()?.apply {
            putInt(key, value)
            if (intCache.get(key) != null) intCache.put(key, value)
        }?.apply()
    }

    /** The call forms (getId() …) other callers use for the properties below. */
    @JvmName("idOf") fun getId() = id
    @JvmName("passwordOf") fun getPassword() = password
    @JvmName("userTypeOf") fun getUserType() = userType
    @JvmName("userTypeCdOf") fun getUserTypeCd() = userTypeCd
    @JvmName("hdCodeOf") fun getHdCode() = hdCode
    @JvmName("hdNameOf") fun getHdName() = hdName
    @JvmName("brCodeOf") fun getBrCode() = brCode
    @JvmName("brNameOf") fun getBrName() = brName
    @JvmName("loginBrTypeCdOf") fun getLoginBrTypeCd() = loginBrTypeCd
    @JvmName("stCodeOf") fun getStCode() = stCode
    @JvmName("dvryTypeCdOf") fun getDvryTypeCd() = dvryTypeCd
    @JvmName("dvryStCodeOf") fun getDvryStCode() = dvryStCode
    @JvmName("deviceSeqNoOf") fun getDeviceSeqNo() = deviceSeqNo
    @JvmName("brandTypeCdOf") fun getBrandTypeCd() = brandTypeCd
    @JvmName("bcDtValueOf") fun getBcDtValue() = bcDtValue
    @JvmName("remainMannaMoneyOf") fun getRemainMannaMoney() = remainMannaMoney
    @JvmName("backupIdOf") fun getBackupId() = backupId
    @JvmName("backupPasswordOf") fun getBackupPassword() = backupPassword
    @JvmName("authTelOf") fun getAuthTel() = authTel
    /**
     * authTel and pinNumYn are var properties, so these setters would likewise clash with the
     * generated setAuthTel and setPinNumYn and are renamed.
     */
    @JvmName("authTelTo") fun setAuthTel(value: String) { authTel = value }
    @JvmName("pinNumYnTo") fun setPinNumYn(value: String) { pinNumYn = value }

    /**
     * UserInfoPrefs 의 모든 정보를 삭제한다.
     */
    fun remove(): Boolean {
        // clear() and commit() run on one editor, so every key in USER_INFO is removed in a single
        // synchronous write. The result is false when commit fails or no editor was obtained.
        val editUserInfo = getPrefs()?.edit()
        editUserInfo?.clear()
        // The caches are emptied too; otherwise the getters would keep returning values from
        // before the clear.
        userInfoCache.evictAll()
        stringCache.evictAll()
        intCache.evictAll()
        backupCache.evictAll()
        return editUserInfo?.commit() ?: false
    }

    // ==========================================
    // 사용자 정보 및 로그인 관련
    // ==========================================

    val userType: String
        get() = getStringPref("user_type", "")

    /**
     * userType above holds only "7" or "5", as written by putUserInfo. This full code's first
     * character chooses between those two, and its characters 2–4 become userAuth.
     */
    val userTypeCd: String
        get() = getStringPref("user_type_cd", "")

    val userName: String
        get() = getStringPref("user_name", "")

    var stTel: String
        get() = getStringPref("st_tel", "")
        set(value) = putStringPref("st_tel", value)

    // id는 setter가 없는 get 속성만 존재
    val id: String
        get() = getStringPref("id", "")

    /**
     * Stored under RE_PASSWORD. putUserInfo writes the login password here and passwordClear
     * blanks it.
     */
    var password: String
        get() = getStringPref("RE_PASSWORD", "")
        set(value) = putStringPref("RE_PASSWORD", value)

    var authTel: String
        get() = getStringPref("auth_tel", "")
        set(value) = putStringPref("auth_tel", value)

    var stLatY: String
        get() = getStringPref("st_lat_y", "")
        set(value) = putStringPref("st_lat_y", value)

    var stLngX: String
        get() = getStringPref("st_lng_x", "")
        set(value) = putStringPref("st_lng_x", value)

    var defaultBrCode: String
        get() = getStringPref("DEFAULT_BR_CODE", "")
        set(value) = putStringPref("DEFAULT_BR_CODE", value)

    /**
     * Only written by putUserInfo on the branch path and by setBrData, where it may become a
     * comma-joined list of codes.
     */
    val brCode: String
        get() = getStringPref("br_code", "")

    var brName: String
        get() = getStringPref("br_name", "")
        set(brName) = putStringPref("br_name", brName)

    val brTel: String
        get() = getStringPref("br_tel", "")

    /**
     * Empty for head-office logins, because putUserInfo only fills it on the branch path.
     */
    val loginBrTypeCd: String
        get() = getStringPref("LOGIN_BR_TYPE_CD", "")

    val bToBYn: String // B2B 사용 여부 (Y/N)
        get() = getStringPref("BTOB_YN", "N")

    val bcDtValue: String
        get() = getStringPref("BC_DT_VALUE", "")

    val bcDtValue2: String
        get() = getStringPref("BC_DT_VALUE_2", "")

    val bcDtValue3: String
        get() = getStringPref("BC_DT_VALUE_3", "")

    val hdCode: String
        get() = getStringPref("hd_code", "")

    var hdName: String
        get() = getStringPref("HD_NAME", "")
        set(hdName) = putStringPref("HD_NAME", hdName)

    val hdTel: String
        get() = getStringPref("hd_tel", "")

    var stCode: String
        get() = getStringPref("st_code", "")
        set(value) = putStringPref("st_code", value)

    var stName: String
        get() = getStringPref("st_name", "")
        set(value) = putStringPref("st_name", value)

    val deviceSeqNo: String
        get() = getStringPref("device_seq_no", "")

    var pinNumYn: String
        get() = getStringPref("PIN_NUM_YN", "")
        set(value) = putStringPref("PIN_NUM_YN", value)

    val dvryTypeCd: String
        get() = getStringPref("DVRY_TYPE_CD", "")

    val dvryStCode: String
        get() = getStringPref("DVRY_ST_CODE", "")

    /**
     * The default "N" applies until putUserInfo stores the login's value.
     */
    val loginHdDvryMngYn: String
        get() = getStringPref("LOGIN_HD_DVRY_MNG_YN", "N")

    var stDvryTypeCd: String
        get() = getStringPref("ST_DVRY_TYPE_CD", "")
        set(value) = putStringPref("ST_DVRY_TYPE_CD", value)

    val brMngAddPriceYn: String
        get() = getStringPref("BR_MNG_ADD_PRICE_YN", "N")

    val brandTypeCd: String
        get() = getStringPref("BRAND_TYPE_CD", "")

    /**
     * -1 means no login has stored USER_AUTH_GRADE yet. Otherwise it is the number taken from
     * characters 2–4 of userTypeCd.
     */
    val userAuth: Int
        get() = getIntPref("USER_AUTH_GRADE", -1)

    // ==========================================
    // 오더 / UI 제어 관련
    // ==========================================

    var orderGroupBrCodeList: String
        get() = getStringPref("ORDER_GROUP_BR_CODE_LIST", "")
        set(value) = putStringPref("ORDER_GROUP_BR_CODE_LIST", value)

    /**
     * Int settings go through intCache, with 0 as the value before anything is saved.
     */
    var mainStPosition: Int
        get() = getIntPref("MAIN_ST_POSITION", 0)
        set(value) = putIntPref("MAIN_ST_POSITION", value)

    var allocationListFilterPosition: Int
        get() = getIntPref("ALLOCATION_LIST_FILTER_POSITION", 0)
        set(value) = putIntPref("ALLOCATION_LIST_FILTER_POSITION", value)

    var requestStCode: String
        get() = getStringPref("REQUEST_ST_CODE", "")
        set(value) = putStringPref("REQUEST_ST_CODE", value)

    // ==========================================
    // 백업 관련
    // ==========================================

    var backupId: String
        get() = getStringPref("BACKUP_ID", "")
        set(value) = putStringPref("BACKUP_ID", value)

    var backupPassword: String
        get() = getStringPref("BACKUP_PASSWORD", "")
        set(value) = putStringPref("BACKUP_PASSWORD", value)

    /**
     * 기기에 저장된 비밀번호와 백업 비밀번호를 초기화 한다.
     */
    fun passwordClear() {
        // Both assignments go through putStringPref, so RE_PASSWORD, BACKUP_PASSWORD and any
        // cached copies become empty strings while BACKUP_ID stays.
        password = ""
        backupPassword = ""
    }

    // ==========================================
    // 유저 정보 등록 및 만나머니 캐시
    // ==========================================

    fun putUserInfo(
        id: String,
        password: String,
        user: LoginModels.LoginInfo,
    ): Boolean {
        // The login ID is set as the user ID in Crashlytics and Analytics before anything is
        // saved.
        FirebaseCrashlytics.getInstance().setUserId(id)
        FirebaseAnalytics.getInstance(MainApplication.appContext).setUserId(id)

        // 가맹점/본사 정보
        var brName = ""
        // Fields for the side that does not apply stay empty and are still written. Switching
        // between head-office and branch logins therefore blanks the other side's name and phone.
        var brTel = ""
        var hdName = ""
        var hdTel = ""
        var loginBrTypeCd = ""
        var userType = ""

        // All writes below are staged on this one editor and saved only by the single commit at
        // the end.
        val editUserInfo = getPrefs()?.edit()
        // A userTypeCd starting with "7" is a head-office login (userType "7"); anything else
        // takes the branch path (userType "5") and stores br_code and the branch type. For
        // example, "7010" takes the first branch and "5030" the second.
        if (StringUtil.isNotEmpty(user.userTypeCd) && user.userTypeCd.substring(0, 1) == "7") {
            hdName = user.grpName
            hdTel = user.grpTel
            userType = "7"
        } else {
            brName = user.grpName
            brTel = user.grpTel
            val loginBrCode = user.brCode

            // br_code is written only here, so a head-office login leaves any earlier br_code
            // value in place.
            editUserInfo?.putString("br_code", loginBrCode)
            loginBrTypeCd = user.brTypeCd
            userType = "5"
        }

        // 로그인 정보
        editUserInfo?.putString("id", id)
        editUserInfo?.putString("user_name", user.userName)
        editUserInfo?.putString("user_type_cd", user.userTypeCd)

        // Characters 2–4 of userTypeCd are converted with StringUtil.toInteger and stored as the
        // grade; "5030" gives "030". A code shorter than four characters makes substring throw
        // before anything is committed.
        val authStr = user.userTypeCd.substring(1, 4)
        editUserInfo?.putInt(
            "USER_AUTH_GRADE",
            StringUtil.toInteger(authStr)
        )

        editUserInfo?.putString("hd_code", user.hdCode)

        // 본사/가맹점 저장
        editUserInfo?.putString("HD_NAME", hdName)
        editUserInfo?.putString("hd_tel", hdTel)
        editUserInfo?.putString("br_name", brName)
        editUserInfo?.putString("br_tel", brTel)

        // The station selection is reset on every login, so a station from an earlier session is
        // not carried over.
        editUserInfo?.putString("st_code", "")
        editUserInfo?.putString("st_name", "")
        editUserInfo?.putString("st_tel", "")

        editUserInfo?.putString("device_seq_no", user.deviceSeqNo)
        editUserInfo?.putString("auth_tel", user.authTel)

        editUserInfo?.putString("st_lat_y", user.stLatY)
        editUserInfo?.putString("st_lng_x", user.stLngX)
        editUserInfo?.putString("user_type", userType)
        editUserInfo?.putString("PIN_NUM_YN", user.pinNumYn)
        // The password argument, not a value from LoginInfo, is what the password property later
        // returns.
        editUserInfo?.putString("RE_PASSWORD", password)
        editUserInfo?.putString("ST_DVRY_TYPE_CD", "")

        editUserInfo?.putString("DVRY_MNG_BR_CODE", "")
        editUserInfo?.putString("DVRY_MNG_NAME", "")

        editUserInfo?.putString("DVRY_TYPE_CD", user.dvryTypeCd)
        editUserInfo?.putString("DVRY_ST_CODE", user.dvryStCode)

        editUserInfo?.putString("LOGIN_BR_TYPE_CD", loginBrTypeCd)

        // 추가 서비스 여부
        editUserInfo?.putString("LOGIN_HD_DVRY_MNG_YN", user.dvryMngYn)
        editUserInfo?.putString("BR_MNG_ADD_PRICE_YN", user.brMngAddPriceYn)
        editUserInfo?.putString("BTOB_YN", user.bToBYn)

        editUserInfo?.putString("BC_DT_VALUE_2", user.bcDtValue2)
        editUserInfo?.putString("BC_DT_VALUE_3", user.bcDtValue3)
        editUserInfo?.putString("BC_DT_VALUE", user.bcDtValue)

        editUserInfo?.putString("BRAND_TYPE_CD", user.brandTypeCd)

        // B2B 여부는 별도로 백업 저장
        MannaPrefs.put("BACKUP_BTOB_YN", user.bToBYn)

        // 여기서 Cache에 들어있던 값 초기화 후 다시 가져옴
        userInfoCache.evictAll()
        stringCache.evictAll()
        intCache.evictAll()
        backupCache.evictAll()

        // commit() writes synchronously and returns whether it succeeded. It also yields false
        // when no editor was obtained.
        return editUserInfo?.commit() ?: false
    }

    val remainMannaMoney: String
        get() {
            // Looks up the cached balance under the head-office code for head-office accounts and
            // under the branch code otherwise.
            val mannaMoneyCache = if (AccountManager.isHdAccount()) {
                MannaMoneyCache.getMannaMoneyInfo(LegacyCodeSet.INSTANCE.hd, this.hdCode)
            } else {
                MannaMoneyCache.getMannaMoneyInfo(LegacyCodeSet.INSTANCE.br, this.brCode)
            }
            // "-" is returned both when no entry exists for that code and when its cash value is
            // empty.
            if (mannaMoneyCache == null) return "-"

            return mannaMoneyCache.cash.takeIf { it.isNotEmpty() } ?: "-"
        }

    // ==========================================
    // 가맹점 정보 설정
    // ==========================================

    /**
     * 선택된 가맹점 정보를 저장한다.
     * - selectedItem 은 BrDB, Branch 또는 BrDB 목록일 수 있으므로 Any 타입으로 처리한다.
     * - 그 밖의 타입이면 아무것도 저장하지 않는다.
     */
    fun setBrData(selectedItem: Any?) {
        var stBrCode = ""
        var stDvryTypeCd = ""
        var stDvryStCode = ""
        var stBrName = ""

        // Only ArrayList is matched for lists, so any other List type falls to else and nothing is
        // saved.
        when (selectedItem) {
            is BrDB -> {
                stBrCode = selectedItem.brCode
                stDvryTypeCd = selectedItem.dvryTypeCd
                stDvryStCode = selectedItem.dvryStCode
                stBrName = selectedItem.brName
            }
            is Branch -> {
                stBrCode = selectedItem.brCode
                stDvryTypeCd = selectedItem.dvryTypeCd
                stDvryStCode = selectedItem.dvryStCode
                stBrName = selectedItem.brName
            }
            is ArrayList<*> -> { // 목록의 BrDB 값을 콤마로 이어 붙인다
                // Non-BrDB elements are skipped. Two BrDB items with codes A1 and B2 build
                // "A1,B2," here, which becomes "A1,B2" after the trim below.
                for (item in selectedItem) {
                    if (item is BrDB) {
                        stBrCode += item.brCode
                        stBrCode += ","

                        stDvryTypeCd += item.dvryTypeCd
                        stDvryTypeCd += ","

                        stDvryStCode += item.dvryStCode
                        stDvryStCode += ","

                        stBrName += item.brName
                        stBrName += ","
                    }
                }

                // Drops the trailing comma. When no BrDB was found, the strings stay empty,
                // lastIndexOf gives -1 and nothing is cut, so empty values are saved.
                if (stBrCode.lastIndexOf(",") >= 0) {
                    stBrCode = stBrCode.substring(0, stBrCode.length - 1)
                }

                if (stDvryTypeCd.lastIndexOf(",") >= 0) {
                    stDvryTypeCd = stDvryTypeCd.substring(0, stDvryTypeCd.length - 1)
                }

                if (stDvryStCode.lastIndexOf(",") >= 0) {
                    stDvryStCode = stDvryStCode.substring(0, stDvryStCode.length - 1)
                }

                if (stBrName.lastIndexOf(",") >= 0) {
                    stBrName = stBrName.substring(0, stBrName.length - 1)
                }
            }
            else -> return
        }

        // Each key is written to the editor, and its cache entry is refreshed only if already
        // cached, matching putStringPref. apply() makes the new values visible to later reads
        // immediately.
        val editUserInfo = getPrefs()?.edit()

        editUserInfo?.putString("br_code", stBrCode)
        if (stringCache.get("br_code") != null) stringCache.put("br_code", stBrCode)

        editUserInfo?.putString("DVRY_TYPE_CD", stDvryTypeCd)
        if (stringCache.get("DVRY_TYPE_CD") != null) stringCache.put("DVRY_TYPE_CD", stDvryTypeCd)

        editUserInfo?.putString("DVRY_ST_CODE", stDvryStCode)
        if (stringCache.get("DVRY_ST_CODE") != null) stringCache.put("DVRY_ST_CODE", stDvryStCode)

        editUserInfo?.putString("br_name", stBrName)
        if (stringCache.get("br_name") != null) stringCache.put("br_name", stBrName)

        editUserInfo?.apply()
    }
}
