package app.repository

import packet.ResAppVersion

interface SystemRepository {
    /** The server's version row for this app (SLG1/LN00_01_V02), or the failure to show. */
    suspend fun fetchAppVersion(): Result<ResAppVersion.AppVersion>
}
