package app.repository

import android.app.Application
import app.R
import app.config.MainApplication
import app.datasource.SystemDataSource
import app.res.StringResources
import app.util.DeviceUtil
import app.util.LogUtil
import packet.ResAppVersion

object SystemRepositoryImpl : SystemRepository {

    private lateinit var systemDatasource: SystemDataSource
    private lateinit var application:Application



    override suspend fun fetchAppVersion(): Result<ResAppVersion.AppVersion> {
        // A data-source failure returns from the function unchanged and unlogged; only exceptions
        // thrown inside this block become the generic error below.
        return try {

            // 1. 현재 앱 버전 가져오기
            var version = DeviceUtil.versionName.replace(".", "")

            // Dots were stripped above, so "1.2.3" is sent as "123", plus the test suffix when
            // appUseType is "T".
            if (MainApplication.configuration.appUseType == "T") {
                version += DeviceUtil.getString(StringResources.test_version)
            }

            // 2. 서버에서 최신 버전 정보 가져오기 (실패 시 그 결과를 그대로 반환)
            val result:ResAppVersion = systemDatasource.fetchAppVersion(version).getOrElse { return Result.failure(it) }

            // 3. 비즈니스 로직에 따른 처리
            if (result.outCode == "1") { // 서버 응답 코드가 성공일 때
                if (result.appVersionList.isNotEmpty()) {
                    // Only the first entry is returned; any others are ignored.
                    Result.success(result.appVersionList[0]) // 성공적으로 데이터 가져옴
                } else {
                    Result.failure(Exception(application.getString(R.string.apk_error_version_empty))) // 버전 정보가 비어있음
                }
            } else {
                Result.failure(Exception(result.outMsg)) // 서버에서 오류 메시지 반환
            }
        } catch (e: Exception) {
            LogUtil.e("SystemRepositoryImpl","getAppVersionCheck",e)
            // The original exception survives only in the log; callers get a fixed message.
            Result.failure(Exception(application.getString(R.string.apk_error_version_check_error))) // 예기치 않은 예외 처리
        }
    }
    
    /**
     * Must run before fetchAppVersion, since both properties are lateinit and unset until then.
     */
    fun init(application: Application, dataSource: SystemDataSource) {
        this.application = application
        this.systemDatasource = dataSource
    }
}
