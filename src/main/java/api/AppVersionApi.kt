/*
 * Asks the server for the current app version, hands the reply to an APK updater and reports back
 * through the caller's TcpListener. getAppVersionCheck may skip the request when a stored sync
 * timestamp is recent; otherwise it sends the packed version name. VersionCheckListener parses the
 * reply on the UI thread, stores a new sync timestamp and starts the updater. The updater's
 * ApkDownloadListener then saves the server version and URL before forwarding success. The
 * timestamp in preferences is shared state, written only after a reply with outCode "1" and at
 * least one version entry.
 */
package api

import android.app.Activity
import app.util.StringUtil
import app.config.MannaPrefs as AppPrefs
import app.config.MainApplication
import app.res.StringResources
import app.util.DateUtil
import app.util.DeviceUtil
import app.util.JsonUtil
import app.util.LogUtil
import network.TcpClient
import network.TcpClient.TcpListener
import com.callatra.service.ForegroundServiceConnection
import app.update.ApkDownloadCallback
import com.callatra.R.string as ApkStrings
import app.update.ApkUpdater
import packet.ResAppVersion
import packet.ResAppVersion.AppVersion
import java.text.SimpleDateFormat
import java.util.Locale

object AppVersionApi {

    fun getAppVersionCheck(activity: Activity?, checkSyncDate: Boolean, listener: TcpListener) {

        // With checkSyncDate, the check goes ahead when the stored date is empty or fails to
        // parse. It returns early only when a parsed date is rejected by
        // DateUtil.isOverSettlementTime, and in that case the listener is never called.
        if (checkSyncDate) {
            var lastSyncDate = AppPrefs.get("VERSION_LAST_SYNC_DATE", "")
            if (StringUtil.isEmpty(lastSyncDate) == false) {
                val dateFormat = SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREA)

                try {
                    val  syncDate    = dateFormat.parse(lastSyncDate)

                    if (DateUtil.isOverSettlementTime(syncDate)) {
                        // 앱버전체크 진행
                    } else {
                        // 지난 싱크 일자로 부터 기준 시간 지나지 않으면 체크 안함
                        return
                    }
                } catch (e: Exception) {
                    LogUtil.e("ApiDevice", "getAppVersionCheck", e)
                }
            }
        }

        val sb = StringBuilder()
        // Dots are stripped from the version name, so "1.2.3" is sent as "123"; when appUseType is
        // "T", the test_version string is appended after it.
        val version = StringUtil.replace(DeviceUtil.getVersionName(), ".",  "")
        var append = version
        if (MainApplication.getConfiguration().appUseType == "T") {
            append = version + DeviceUtil.getString(StringResources.test_version)
        }
        StringUtil.addParam(sb, append)

        val data      = sb.toString()
        val jsonPacket = JsonUtil.makeJson("SLG1", "LN00_01_V02", data)

        TcpClient.setTCPListener(jsonPacket, VersionCheckListener(activity, listener))
    }

    private class VersionCheckListener(
        private val activity: Activity?,
        private val listener: TcpListener
        ) : TcpListener {

        override fun success(result: String) {
            // Without an activity the reply is dropped and the listener is not notified.
            val currentActivity = activity ?: return
            currentActivity.runOnUiThread(Runnable {
                try {
                    val packet = JsonUtil.fromJson(ResAppVersion.serializer(), result) as ResAppVersion
                    if ("1" == packet.outCode) {
                        if (packet.appVersionList.isEmpty()) {
                            val err = currentActivity.getString(ApkStrings.apk_error_version_empty)
                            listener.fail(err)
                        } else {

                            // Only the first entry is used. An entry whose verValidYn is not "Y"
                            // stops the foreground service, but the sync date is still updated and
                            // the updater still runs.
                            val appVersion = packet.appVersionList[0]
                            if (appVersion.verValidYn != "Y") {
                                // 유효하지 않은 버전이면 서비스 중지
                                ForegroundServiceConnection.stopService()
                            }

                            // 싱크 날짜 업데이트
                            AppPrefs.put("VERSION_LAST_SYNC_DATE", DateUtil.getDateNTimeByForm("yyyyMMddHHmmss"))

                            val apkListener = ApkDownloadListener(appVersion, listener)

                            ApkUpdater.Builder(currentActivity)
                                .setDownloadUrl(appVersion.downUrl)
                                .setVersionValidYn(appVersion.verValidYn)
                                .setSendMsg(appVersion.sendMsg)
                                .setMaxAppVersion(appVersion.maxAppVersion)
                                .setApkListener(apkListener)
                                .versionCheck()
                        }
                    } else {
                        listener.fail(packet.outMsg)
                    }

                } catch (e: Exception) {
                    // Any exception in this block, including a failed parse of the reply, reaches
                    // the listener as the generic version-check error message.
                    LogUtil.e("ApiDevice", "getAppVersionCheck", e)
                    val die = currentActivity.getString(ApkStrings.apk_error_version_check_error)
                    listener.fail(die)
                }
            })
        }

        override fun fail(result: String) {
            LogUtil.i("ApiDevice", "Version 2")
            listener.fail(result)
        }

        private class ApkDownloadListener(
            private val appVersion: AppVersion,
            private val listener: TcpListener
            ) : ApkDownloadCallback {

            override fun onSuccess(result: String) {

                // 서버 앱 버전 정보 Preference에 저장
                val temp   = appVersion.maxAppVersion
                // Dots, commas, spaces and underscores are removed before conversion, so a
                // maxAppVersion of "2.1.0" becomes "210" before StringUtil.toInteger is applied
                // and the result is stored under SERVER_APP_VERSION.
                val newAppVersion = Regex("[., _]").replace(temp, "")
                val newAppUrl = appVersion.downUrl

                AppPrefs.put("SERVER_APP_VERSION", StringUtil.toInteger(newAppVersion))
                AppPrefs.put("SERVER_APP_URL", newAppUrl)

                listener.success(result)
            }

            override fun onFail(errorMsg: String) {
                listener.fail(errorMsg)
            }
        }
    }
}
