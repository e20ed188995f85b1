package app.datasource

import packet.ResAppVersion

interface SystemDataSource {
    /** [appVersion] is the version name without dots. */
    suspend fun fetchAppVersion(appVersion: String): Result<ResAppVersion>
}
