/*
 * Builds account requests for login, logout, money and withdrawal lookups and SMS authentication,
 * and sends them over TcpClient. Each method appends values to a StringBuilder with
 * StringUtil.addParam, wraps the result with JsonUtil.makeJson under a pair of codes, and passes
 * the JSON to TcpClient.setTCPListener. Callback methods hand it a listener, while the suspend
 * paths await its returned String. Several methods read the id, headquarters or branch code and
 * group type from UserInfoPrefs and AccountManager, which getUserLogin fills on success.
 * putSmsAuthTelVerifyV01 stores the verified phone number that the short putSmsAuthV02 overload
 * later reads back.
 */
package api

import app.codes.ExtendedCodeSet
import app.codes.NumericCodeSet
import app.common.ApkInfo
import app.cache.ServiceDataManager
import app.config.MainApplication
import app.config.MannaPrefs
import app.config.UserInfoPrefs
import extension.exStartActivity
import app.format.LengthLimits
import app.format.FormatUtil as StringFormat
import network.TcpClient
import app.res.StringResources
import app.util.AccountManager
import app.util.AppEventPublisher
import app.util.DeviceUtil
import app.util.JsonUtil
import app.util.LogUtil
import app.util.StringUtil
import app.util.Validator
import packet.LoginModels
import android.app.Activity
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.widget.EditText
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.callatra.activity.LoginActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/**
 * Holds no state except TAG, so calls share nothing beyond the prefs, AccountManager and TcpClient
 * they touch.
 */
object UserService {
    private val TAG = UserService::class.java.simpleName

    fun getUserLogin(activity: Activity?, id: String, password: String,
                           idView: EditText?, pwView: EditText?,
                           listener: TcpClient.TcpListener) {

        // Both field checks run before any device or network work, and a failed check reports an
        // empty message, so the caller gets no text from here.
        if (Validator.validate(id, "ID", "null", idView)==false) {
            listener.fail("")
            return
        }

        if (Validator.validate(password, "패스워드", "null", pwView)==false) {
            listener.fail("")
            return
        }

        // device_id가 없으면 서비스 이용을 못하는 상황
        var deviceID : String = DeviceUtil.getDeviceId()
        // Without a device id the login stops with a localized error before anything is sent.
        if (deviceID.isEmpty()) {
            val error_message: String = MainApplication.appContext.getString(StringResources.login_error_device_id)
            listener.fail(error_message)
            return
        }

        val data = StringBuilder()
        //json 으로 변환하기전 deviceID 값 넣기
        FirebaseCrashlytics.getInstance().setCustomKey("device_id", deviceID)

        val installInfo = ApkInfo.getApkInstallMetaData(activity)
        // The install metadata is cut by getCutStringByBytes with a limit of 200 before it is
        // added as the tenth field.
        val tempBuilder: String? = StringUtil.getCutStringByBytes(installInfo, 200)
        var useType: String
        // The result is "T" only when appUseType is exactly "T"; any other value, empty included,
        // sends "S", while the raw appUseType still goes out as the last field.
        if (MainApplication.configuration.appUseType == "T") {
            useType = "T"
        } else {
            useType = "S"
        }

        // Example: a version name of "1.2.3" becomes "123", and in "T" mode the test_version
        // string is appended to it.
        var version_code: String = DeviceUtil.getVersionName().replace(".", "")
        if (MainApplication.configuration.appUseType == "T") {
            version_code += MainApplication.appContext.getString(StringResources.test_version)
        }

        // The fields go into data in this order, so reordering or dropping a call changes the
        // message the server receives.
        StringUtil.addParam(data, id)
        StringUtil.addParam(data, password)
        StringUtil.addParam(data, DeviceUtil.getDeviceId())
        StringUtil.addParam(data, "A")
        StringUtil.addParam(data, DeviceUtil.getOsVersion())
        StringUtil.addParam(data, DeviceUtil.getDeviceName())
        StringUtil.addParam(data, useType)
        StringUtil.addParam(data, version_code)
        StringUtil.addParam(data, "202009031000")
        StringUtil.addParam(data, tempBuilder)
        StringUtil.addParam(data, MainApplication.configuration.appUseType)

        var jsonString = JsonUtil.makeJson("SLG1", "GR01_06_V02", data.toString())

        TcpClient.setTCPListener(jsonString, object : TcpClient.TcpListener {
            override fun success(response: String) {

                // The reply is handled on the main thread, with or without an activity.
                run {
                    // Posting to the main looper means the prefs writes, data deletion and
                    // listener callbacks below all run on the main thread.
                    Handler(Looper.getMainLooper()).post(
                        Runnable {
                            try {
                                var model = JsonUtil.fromJson(LoginModels.serializer(), response)

                                // Any other outCode, or a null model, skips the local save, and
                                // the raw response still reaches listener.success, leaving the
                                // caller to read the code.
                                if ("1" == model?.outCode) {
                                    model?.let {
                                        // Only the first login entry's bToBYn is compared. The
                                        // same id with an unchanged BACKUP_BTOB_YN flag runs
                                        // deleteServiceDataLogin, while a new id or a changed flag
                                        // runs the wider deleteServiceData.
                                        if (!StringUtil.isEmpty(it.loginList)) {
                                            // 결과가 같은 경우에만
                                            if (id == MannaPrefs.get("ORDER_SYNC_USER_ID", "")&&
                                                MannaPrefs.get("BACKUP_BTOB_YN", "N") == it?.loginList?.get(0)?.bToBYn) {
                                                    ServiceDataManager.INSTANCE.deleteServiceDataLogin();
                                            } else {
                                                ServiceDataManager.INSTANCE.deleteServiceData()
                                            }

                                            // 현재 사용자 아이디 저장 유지
                                            MannaPrefs.put("ORDER_SYNC_USER_ID", id)
                                            // Saves the first login entry. The `!!` throws when
                                            // that entry is null, and the catch below turns that
                                            // into the generic error.
                                            var b = UserInfoPrefs.putUserInfo(id, password, it.loginList!![0]!!)
                                            if(b==false) {
                                                val error_message: String = MainApplication.appContext.getString(StringResources.login_error_save)
                                                listener.fail(error_message)
                                                return@Runnable
                                            }
                                        }
                                        else {
                                            val error_message: String = MainApplication.appContext.getString(StringResources.login_error_list)
                                            listener.fail(error_message)
                                            return@Runnable
                                        }
                                    }
                                }
                            } catch(ex:Exception) {
                                // Parse errors and any exception from the save path end here with
                                // the generic error_message, and success is never called.
                                LogUtil.e(TAG, "getUserLogin", ex)
                                val error_message: String = MainApplication.appContext.getString(StringResources.error_message)
                                listener.fail(error_message)
                                return@Runnable
                            }

                            // Reached only after a successful save or when outCode is not "1".
                            listener.success(response)
                        })
                }
            }

            // Transport failures pass through unchanged and skip the main-thread post used for
            // success.
            override fun fail(msg: String) {
                listener.fail(msg)
            }
        })
    }

    /**
     * 만나머니 서비스 정보 조회(CMM8)
     */
    suspend fun getMannaMoneyInfo(userId: String?): String? {
        val data = StringBuilder()
        // The caller's own id comes from prefs, while userId fills the service id slot near the
        // end; store code and employee number are sent empty and the page is fixed at "0".
        StringUtil.addParam(data, UserInfoPrefs.getId())                              // 아이디
        StringUtil.addParam(data, AccountManager.getGrpType(NumericCodeSet.INSTANCE))                     // 그룹타입
        StringUtil.addParam(data, UserInfoPrefs.getHdCode())                          // 본부코드
        // Headquarters accounts send an empty branch code.
        StringUtil.addParam(data, if (AccountManager.isHdAccount()) "" else UserInfoPrefs.getBrCode()) // 지사코드
        StringUtil.addParam(data, "")                                                 // 매장코드
        StringUtil.addParam(data, "")                                                 // 사원번호
        StringUtil.addParam(data, userId)                                             // 매장 서비스 아이디
        StringUtil.addParam(data, "0")                                                // 페이지

        var jsonString = JsonUtil.makeJson("CMM8", "", data.toString())
        LogUtil.logger(TAG, "[MANNA_MONEY SEND]", jsonString)
        // The reply is cast to String?, so a null result is logged and returned as is.
        val resultJson = TcpClient.setTCPListener(jsonString) as String?
        LogUtil.logger(TAG, "[MANNA_MONEY RECV]", resultJson)
        return resultJson
    }

    /**
     * 출금가능 정보 (AAD1_SY01_15)
     */
    suspend fun getWithdrawInfo(userId: String?, bankCode: String?): String {
        val data = StringBuilder()
        StringUtil.addParam(data, userId)                                             // 아이디
        StringUtil.addParam(data, bankCode)

        var jsonString = JsonUtil.makeJson("AAD1", "SY01_15_V01", data.toString())
        // Returns whatever TcpClient gives back, with no parsing or logging.
        return TcpClient.setTCPListener(jsonString)
    }

    /**
     * 로그아웃 API 호출(ST08_17_V01)
     */
    fun modUserLogOut(activity: Activity?) {
        // The logout request is awaited inside the coroutine, and local data is cleared afterwards
        // whatever the server replied.
        val scope = MainScope()
        scope.launch {
            val data = StringBuilder()
            StringUtil.addParam(data, UserInfoPrefs.getId())
            StringUtil.addParam(data, DeviceUtil.getDeviceId())
            StringUtil.addParam(data, UserInfoPrefs.getDeviceSeqNo())

            var jsonString = JsonUtil.makeJson("AAD1", "ST08_17_V01", data.toString())
            TcpClient.setTCPListener(jsonString)

            // 사용자 정보 삭제
            AccountManager.logOutData()
            val intent = Intent(MainApplication.appContext, LoginActivity::class.java)
            // NEW_TASK with CLEAR_TASK leaves the login screen as the only activity. NEW_TASK is
            // also what lets the fallback application context start it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            (activity ?: MainApplication.appContext).exStartActivity(intent)

            // MAIN_EXIT is published only after the login screen has been started.
            AppEventPublisher.callMainNotify("MAIN_EXIT")
        }
    }

    /**
     * SMS 인증번호 체크 (AAD1_SY01_02)
     */
    fun getSmsAuthVerifyV01(userId: String?, number: String?,
                                  listener: TcpClient.TcpListener) {

        // The user id check uses a resource message, no view and the "Y" option.
        if (Validator.validate(userId, StringResources.auth_request_check, "null", null, "Y")==false) {
            listener.fail("")
            return
        }

        // The length cap comes from the LEN_AUTH_CODE resource; with a limit of 6, an input of
        // "1234567" would fail here.
        if (Validator.validate(number, "인증번호", String.format("null|number|max:%d", StringFormat.getResInteger(LengthLimits.LEN_AUTH_CODE)))==false) {
            listener.fail("")
            return
        }

        val data = StringBuilder()
        StringUtil.addParam(data, userId)
        StringUtil.addParam(data, number)

        var jsonString = JsonUtil.makeJson("AAD1", "SY01_02_V01", data.toString())
        // The caller's listener is passed straight through, so a verified code changes no local
        // state here.
        TcpClient.setTCPListener(jsonString, listener)
    }

    /**
     * 점주 폰번호 체크 (SLG1_LN00_04)
     */
    fun putSmsAuthTelVerifyV01(userId: String?, number: String?, authTel: String,
                                     numberView: EditText?,
                                     listener: TcpClient.TcpListener) {

        if (Validator.validate(userId, StringResources.auth_request_check, "null", null, "Y")==false) {
            listener.fail("")
            return
        }

        // This applies the same rule as getSmsAuthVerifyV01, but it formats the pattern through
        // StringFormat.getFormat and attaches the failure to numberView.
        if (Validator.validate(number, "인증번호", StringFormat.getFormat("null|number|max:%d", LengthLimits.LEN_AUTH_CODE), numberView)==false) {
            listener.fail("")
            return
        }

        val data = StringBuilder()
        StringUtil.addParam(data, userId)
        StringUtil.addParam(data, number)
        // The group type is taken from ExtendedCodeSet here, unlike getMannaMoneyInfo, which uses
        // NumericCodeSet.
        StringUtil.addParam(data, AccountManager.getGrpType(ExtendedCodeSet.INSTANCE))
        if (AccountManager.isHdAccount()) {
            StringUtil.addParam(data, UserInfoPrefs.getHdCode())
        } else {
            StringUtil.addParam(data, UserInfoPrefs.getBrCode())
        }
        StringUtil.addParam(data, UserInfoPrefs.getId())
        StringUtil.addParam(data, authTel)

        var jsonString = JsonUtil.makeJson("SLG1", "LN00_04_V01", data.toString())
        TcpClient.setTCPListener(jsonString, object : TcpClient.TcpListener{
            override fun fail(msg: String) {
                listener.fail(msg)
            }

            override fun success(response: String) {
                // authTel is stored only on success and before the caller is notified, so the
                // short putSmsAuthV02 overload can reuse it.
                UserInfoPrefs.setAuthTel(authTel)
                listener.success(response)
            }
        })
    }

    /**
     * SMS 인증번호 요청 (SLG1_LN00_03)
     */
    fun putSmsAuthV02(phoneSvcId: String?, listener: TcpClient.TcpListener) {
        // Uses the phone number saved by putSmsAuthTelVerifyV01, with no view to attach a
        // validation failure to.
        putSmsAuthV02(phoneSvcId, UserInfoPrefs.getAuthTel(), null, listener);
    }

    /**
     * SMS 인증번호 요청 (SLG1_LN00_03)
     */
    fun putSmsAuthV02(phoneSvcId: String?, number: String?,
                            numberView: EditText?,
                            listener: TcpClient.TcpListener) {

        // The normalized number is used both for validation and for the payload, so the raw input
        // is never sent.
        val number_ = StringUtil.getNumberSave(number)
        if (Validator.validate(number_, "인증요청할 전화번호 없거나 형식이 잘못되었습니다",
                "null|phone", numberView, "Y")==false) {
            listener.fail("")
            return
        }

        val data = StringBuilder()
        // 본부 계정은 "7"과 본부코드, 그 외는 "5"와 지사코드
        if (AccountManager.isHdAccount()) {
            StringUtil.addParam(data, "7")
            StringUtil.addParam(data, UserInfoPrefs.getHdCode())
        } else {
            StringUtil.addParam(data, "5")
            StringUtil.addParam(data, UserInfoPrefs.getBrCode())
        }
        StringUtil.addParam(data, UserInfoPrefs.getId())
        StringUtil.addParam(data, phoneSvcId)
        StringUtil.addParam(data, number_)

        var jsonString = JsonUtil.makeJson("SLG1", "LN00_03_V01", data.toString())
        TcpClient.setTCPListener(jsonString, listener)
    }
}
