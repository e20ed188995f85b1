/*
 * Checks and requests battery, exact-alarm and runtime permissions for the running app. The two
 * settings checks return true when nothing is needed; otherwise they open the matching system
 * settings screen through the caller's ActivityResultLauncher and return false, so the caller has
 * to check again when the result comes back. The runtime checks hand fixed permission lists to
 * TedPermission, which reports the outcome to the given listener rather than through a return
 * value.
 */
package app.util

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlarmManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import extension.TransitionType
import extension.exStartActivity
import com.gun0912.tedpermission.PermissionListener
import com.gun0912.tedpermission.normal.TedPermission

object BatteryOptimizer {
    /**
     * Below API 23 there is no battery optimization to ask about, so the method returns true; a
     * null activity returns false at any level. The lint suppression covers sending
     * ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS directly.
     */
    @SuppressLint("BatteryLife")
    fun batteryOptimizeCheck(activity: Activity?, launcher: ActivityResultLauncher<in Intent>): Boolean {
        if (activity == null) return false
        val powerManager: PowerManager = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!powerManager.isIgnoringBatteryOptimizations(activity.packageName)) {

                val ignoreBatteryIntent = Intent().apply {
                    action = Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS
                    // The package: URI names this app, so the system prompts for this app alone
                    // rather than showing the full list.
                    data = Uri.parse("package:${activity.packageName}")
                }
                activity.exStartActivity(ignoreBatteryIntent, launcher, TransitionType.FADE)
                return false
            }
        }
        return true
    }

    /**
     * Requests only CAMERA; the listener is told whether it was granted or denied.
     */
    fun cameraCheck(permissionListener: PermissionListener) {
        val rejectedPs = arrayOf(
            Manifest.permission.CAMERA
        )

        TedPermission.create().setPermissionListener(permissionListener)
            .setPermissions(*rejectedPs)
            .check()
    }

    fun fileCheck(permissionListener: PermissionListener) {
        val rejectedPs = arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE

        )

        TedPermission.create().setPermissionListener(permissionListener)
            .setPermissions(*rejectedPs)
            .check()
    }

    fun locationCheck(permissionListener: PermissionListener) {
        val rejectedPs = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION

        )

        TedPermission.create().setPermissionListener(permissionListener)
            .setPermissions(*rejectedPs)
            .check()
    }

    /**
     * Below API 31 the version check comes first, so it returns true even for a null activity;
     * from API 31 on, a null activity returns false.
     */
    fun scheduleExactAlarms(activity: Activity?, launcher: ActivityResultLauncher<in Intent>): Boolean {
        //Android 12 이상 버전 정확한 알람 설정 권한
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) return true

        if (activity == null) return false
        val alarmManager = activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        
        if (!alarmManager.canScheduleExactAlarms()) {
            val exactAlarmIntent = Intent(Settings.ACTION_REQUEST_SCHEDULE_EXACT_ALARM).apply {
                data = Uri.parse("package:${activity.packageName}")
            }
            activity.exStartActivity(exactAlarmIntent, launcher, TransitionType.FADE)
            return false
        }
        return true
    }




    /**
     * All five SMS, MMS and WAP push permissions are requested in one TedPermission call, so the
     * listener gets one result for the whole set.
     */
    fun smsCheck(permissionListener: PermissionListener) {
        val rejectedPs = arrayOf(
            Manifest.permission.RECEIVE_SMS,
            Manifest.permission.RECEIVE_MMS,
            Manifest.permission.READ_SMS,
            Manifest.permission.SEND_SMS,
            Manifest.permission.RECEIVE_WAP_PUSH
        )

        TedPermission.create().setPermissionListener(permissionListener)
            .setPermissions(*rejectedPs)
            .check()
    }
}
