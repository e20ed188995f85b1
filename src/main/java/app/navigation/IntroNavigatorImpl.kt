/*
 * Carries out the splash screen's steps: one-time data housekeeping, battery-optimization and
 * exact-alarm requests, runtime permission requests, the app version check, and the final move to
 * login or main. The battery and exact-alarm requests use launchers the host registered.
 * Permission results pass through a private adapter that turns the permission library's listener
 * calls into SplashView.PermissionCallback calls. Both navigation methods finish the splash
 * activity after starting the next screen.
 */
package app.navigation

import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import app.cache.ServiceDataManager
import app.config.MainApplication
import app.config.MannaPrefs
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.normal.TedPermission
import app.res.AppResources
import app.ui.BaseActivity
import app.update.ApkDownloadCallback
import app.update.ApkUpdater
import app.util.BatteryOptimizer
import app.util.CacheManager
import app.util.LogUtil
import extension.TransitionType
import extension.exStartActivity
import com.callatra.activity.LoginActivity
import com.callatra.activity.MainActivity
import packet.ResAppVersion

/**
 * 스플래시 화면을 위한 인터페이스 구현체
 * - 배터리 최적화 요청
 * - 로그인 및 메인 화면 이동
 * - 버전 체크 다이얼로그
 */
class IntroNavigatorImpl(
    activity: BaseActivity,
    private val batteryActivityResult: ActivityResultLauncher<Intent>,
    private val scheduleExactAlarmActivityResult: ActivityResultLauncher<Intent>
) : BaseActivityNavigator(activity), IntroNavigator {

    override fun dataCheck() {
        // 정렬값이 8인 경우 디폴트 값(1)으로 설정
        if (MannaPrefs.get("ORDER_SORT_TYPE", 1) == 8) {
            MannaPrefs.put("ORDER_SORT_TYPE", 1)
        }

        /* 앱 버전 코드가 이전에 저장된 값보다 큰 경우 캐시된 서비스 데이터를 삭제하는 처리 */
        try{
            // The literal prefix and the test_version string are joined and parsed as an Int. A
            // non-numeric resource throws here, is logged below, and skips the cache wipe.
            val serverCode = ("348" + getString(AppResources.test_version)).toInt()
            val phoneCode = MannaPrefs.get("PREVIOUS_APP_VERSION_CODE", 0)
            // The stored code defaults to 0, so the first run always wipes cached service data.
            // Because the new code is saved, later launches with the same code skip the wipe.
            if (phoneCode < serverCode) {
                MannaPrefs.put("PREVIOUS_APP_VERSION_CODE", serverCode)
                ServiceDataManager.INSTANCE.deleteServiceData()
            }
        }
        catch (ce: Exception){
            LogUtil.e("IntroNavigatorImpl", "dataCheck", ce)
        }

        // 일주일 지난후 파일 삭제
        val cache = CacheManager(activity)
        // Runs whether or not the version check above threw.
        cache.clearAfterWeek()
    }

    override fun goToLogin() {
        val intent = Intent(activity, LoginActivity::class.java)
        exStartActivity(activity, intent, transitionType = TransitionType.FADE)
        activity.finish()
    }

    override fun goToMain() {
        exStartActivity(activity, Intent(MainApplication.appContext, MainActivity::class.java))
        activity.finish()
    }

    override fun requestBatteryOptimization() : Boolean {
        // When the flag is already true, no request is made and true is returned; this method only
        // reads the flag and never sets it.
        val firstRun = MannaPrefs.get("BATTERY_WHITE_LIST_DIALOG", false)
        // 첫번째 실행을 하지 않은 경우에만 권한을 체크한다.
        if (firstRun) return true
        else return BatteryOptimizer.batteryOptimizeCheck(activity, batteryActivityResult)
    }

    /** 퍼미션 요청 */
    override fun requestPermissions(permissions: Array<String>, listener: SplashView.PermissionCallback) {
        // The rationale and denied texts come from resources; check() starts the request, and the
        // outcome arrives through the adapter.
        TedPermission.create()
            .setPermissionListener(PermissionListenerAdapter(listener))
            .setRationaleMessage(getString(AppResources.intro_permission_normal_description))
            .setDeniedMessage(getString(AppResources.intro_permission_normal_denied))
            .setPermissions(*permissions)
            .check()
    }

    override fun requestScheduleExactAlarms() : Boolean {
        return BatteryOptimizer.scheduleExactAlarms(activity, scheduleExactAlarmActivityResult)
    }

    override fun showVersionCheckDialog(appVersion: ResAppVersion.AppVersion, listener: ApkDownloadCallback) {
        // Copies the download URL, validity flag, message and max version from the server reply
        // into the updater, then versionCheck() runs with listener attached for download
        // callbacks.
        ApkUpdater.Builder(activity)
            .setDownloadUrl(appVersion.downUrl)
            .setVersionValidYn(appVersion.verValidYn)
            .setSendMsg(appVersion.sendMsg)
            .setMaxAppVersion(appVersion.maxAppVersion)
            .setApkListener(listener)
            .versionCheck()
    }

    /**
     * Bridges the library listener to the app callback, passing the denied permission list through
     * unchanged.
     */
    private class PermissionListenerAdapter(private val listener: SplashView.PermissionCallback) : PermissionListener {
        override fun onPermissionDenied(deniedPermissions : List<String>) {
            listener.onPermissionDenied(deniedPermissions)
        }

        override fun onPermissionGranted() {
            listener.onPermissionGranted()
        }
    }
}
