/*
 * Runs the splash start-up chain through the SplashView navigator. init requests runtime
 * permissions, then checkPermissionsAndAlarms asks for battery optimization and exact alarms, and
 * only then checks the app version. A false return from either request stops the chain there. The
 * two public result callbacks resume it: the battery one restarts the checks, the alarm one goes
 * straight to the version check. When the version dialog reports success, the server version and
 * download URL are stored and the view moves to login. Any failed step shows a toast and finishes
 * the screen.
 */
package app.factory

import android.Manifest
import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.common.ExceptionMessages
import app.util.StringUtil
import app.config.MannaPrefs
import app.update.ApkDownloadCallback
import app.navigation.SplashView
import app.repository.SystemRepository
import app.res.StringResources
import app.util.DateUtil
import app.util.LanguageManager
import com.callatra.service.ForegroundServiceConnection
import kotlinx.coroutines.launch
import packet.ResAppVersion

class IntroViewModel(val systemRepository: SystemRepository, var introNavigator: SplashView) : ViewModel() {
	/**
	 * 버전관련
	 */
	private fun launchVersionCheck() {
		// Uses the default viewModelScope dispatcher, so navigator calls happen on the main
		// thread.
		viewModelScope.launch {
			val result = systemRepository.fetchAppVersion()
			// 실패처리
			if (result.isFailure) {
				introNavigator.showToast(ExceptionMessages.getExceptionMessage(result))
				introNavigator.finish()
				return@launch
			}
			// 분기처리
			if (result.isSuccess) {
				val appVersion: ResAppVersion.AppVersion = result.getOrThrow()
				// 재기동 체크유효여부 검사
				if (appVersion.verValidYn != "Y") {
					ForegroundServiceConnection.stopService() // 서비스 중지
				}
				//로컬마지막 버전체크시간
				MannaPrefs.put("VERSION_LAST_SYNC_DATE", DateUtil.getDateNTimeByForm("yyyyMMddHHmmss"))
				introNavigator.showVersionCheckDialog(appVersion, object : ApkDownloadCallback {
					override fun onFail(msg: String?) {
						introNavigator.showToast(msg ?: "버전체크실패")
						introNavigator.finish()
					}

					override fun onSuccess(version: String) {
						val tmpServerAppVersion: String = appVersion.maxAppVersion //09.03.28 -> 09.03.28
						//특문제거
						val charRemover = Regex("[., _]")
						// The regex strips dots, commas, spaces and underscores, so "09_03 28"
						// gives the same result as the dotted form.
						val serverAppVersion: String = charRemover.replace(tmpServerAppVersion, "") //09.03.28 -> 090328
						// URL
						val serverAppUrl: String = appVersion.downUrl
						//서버앱버전
						MannaPrefs.put(
							"SERVER_APP_VERSION", StringUtil.toInteger(serverAppVersion)
						)
						//서버apkURL
						MannaPrefs.put("SERVER_APP_URL", serverAppUrl)
						// 다음화면 이동
						introNavigator.goToLogin()
					}
				})
			}
		}
	}

	/**
	 * 위험권한 목록
	 *
	 * @return 위험권한목록
	 */
	private val requiredPermissions: MutableList<String>
		get() {
			// Builds a new list on each access; phone state is requested on every API level.
			val permissions: MutableList<String> = mutableListOf(Manifest.permission.READ_PHONE_STATE)
			//빌드버전이 33보다 같거나클때 (안드로이드 13과 관련됨)
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
				permissions.addAll(
					listOf(
						Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.POST_NOTIFICATIONS
					)
				)
			} else {
				permissions.add(Manifest.permission.READ_EXTERNAL_STORAGE)
				permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
			}
			return permissions
		}

	/**
	 * 권한부여 완료후 각종 권한체크 진행
	 */
	private fun checkPermissionsAndAlarms() {

		//1)
		if (!introNavigator.requestBatteryOptimization()) {
			return
		}
		//2)
		if (!introNavigator.requestScheduleExactAlarms()) {
			return
		}
		//3)
		launchVersionCheck()
	}

	/**
	 * 최초 시작화면
	 */
	fun init() {
		//초기화
		LanguageManager.initLanguageCode()
		// Runs before the permission request, so it cannot rely on the permissions listed below.
		introNavigator.dataCheck()
		//권한설정
		val permissions = requiredPermissions.toTypedArray()
		// Granting all permissions continues the chain; any denial ends the screen.
		introNavigator.requestPermissions(permissions, object : SplashView.PermissionCallback {
			override fun onPermissionGranted() {
				checkPermissionsAndAlarms()
			}

			override fun onPermissionDenied(deniedPermissions: List<String?>) {
				introNavigator.showToast(StringResources.error_message_permission_normal)
				introNavigator.finish()
			}
		})
	}

	// 배터리최적화 결과 처리
	fun onBatteryCheckResultReceived() {
		// Sets the flag and then re-runs the whole chain from the battery check.
		MannaPrefs.put("BATTERY_WHITE_LIST_DIALOG", true)
		checkPermissionsAndAlarms()
	}

	// 알람권한설정 결과 처리
	fun onScheduleExactAlarmsReceived() {
		//알람처리
		if (!introNavigator.requestScheduleExactAlarms()) {
			introNavigator.showToast(StringResources.error_message_permission_alarm)
			introNavigator.finish()
			return
		}

		//다음화면넘어감
		launchVersionCheck()
	}
}
