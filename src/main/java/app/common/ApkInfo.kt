package app.common

import android.content.Context
import android.os.Build
import app.util.LogUtil

object ApkInfo {
    /**
     * How this APK came onto the device (installer, first install and last update time), sent
     * with the login; empty when it cannot be read.
     */
    fun getApkInstallMetaData(context: Context?): String {
        val ctx = context ?: return ""
        return try {
            val pm = ctx.packageManager
            val info = pm.getPackageInfo(ctx.packageName, 0)
            val installer = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                pm.getInstallSourceInfo(ctx.packageName).installingPackageName
            } else {
                @Suppress("DEPRECATION") pm.getInstallerPackageName(ctx.packageName)
            }
            "installer=${installer.orEmpty()},first=${info.firstInstallTime},last=${info.lastUpdateTime}"
        } catch (e: Exception) {
            LogUtil.e("ApkInfo", "getApkInstallMetaData", e)
            ""
        }
    }
}
