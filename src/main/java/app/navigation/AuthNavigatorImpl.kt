/*
 * Turns authentication and account decisions into screen changes for a host activity. Screens
 * whose result matters are started through launchers the host passes in, so their results return
 * to the host's callbacks. These are contract signing, payment signing, the password change alarm,
 * and the phone and device auth dialogs. Other moves start activities directly. The phone and
 * device prompts are alert dialogs: Yes starts the matching auth dialog activity, and No logs the
 * account out through AccountManager. Moving to the main screen, or reacting to a blocked device,
 * finishes the host activity.
 */
package app.navigation

import android.content.DialogInterface
import android.content.Intent
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import app.common.ApkInfo
import app.util.StringUtil
import app.config.MainApplication
import app.res.AppResources
import app.ui.BaseActivity
import app.ui.toast
import app.util.AccountManager
import extension.TransitionType
import extension.exStartActivity
import com.callatra.activity.MainActivity
import com.callatra.activity.more.BrContractSignActivity
import com.callatra.activity.more.PasswordModAlarmActivity
import com.callatra.activity.more.PasswordResetActivity
import com.callatra.activity.more.PlatformPaySignActivity
import com.callatra.dialog.AuthDeviceDialog
import com.callatra.dialog.AuthTelDialog

class AuthNavigatorImpl(
    activity: BaseActivity,
    private val authTelLauncher: ActivityResultLauncher<Intent>,
    private val authDeviceLauncher: ActivityResultLauncher<Intent>,
    private val contractLauncher: ActivityResultLauncher<Intent>,
    private val platformPaySignLauncher: ActivityResultLauncher<Intent>,
    private val passwordModAlarmLauncher : ActivityResultLauncher<Intent>
) : BaseActivityNavigator(activity), SettingsView {

    /**
     * The raw install metadata is passed with a limit of 200 to StringUtil.getCutStringByBytes, so
     * the length bound on the result is whatever that helper enforces.
     */
    override fun getApkInstallMetaData(): String
        = StringUtil.getCutStringByBytes(ApkInfo.getApkInstallMetaData(activity), 200)

    override fun goContractActivity() {
        val intent = Intent(activity, BrContractSignActivity::class.java)
        // The signing screen's result is delivered to contractLauncher's callback in the host, not
        // to this class.
        exStartActivity(activity, intent, contractLauncher)
    }

    override fun goPlatformPaySignActivity() {
        val intent = Intent(activity, PlatformPaySignActivity::class.java)
        exStartActivity(activity, intent, platformPaySignLauncher)
    }

    override fun goToMain() {
        val intent = Intent(activity, MainActivity::class.java)
        // Fades in the main screen, then finishes so the current screen leaves the back stack and
        // Back from the main screen does not return here.
        exStartActivity(activity, intent, transitionType = TransitionType.FADE)
        activity.finish()
    }

    /** 비밀번호 변경 알림 화면 이동 */
    override fun goToPasswordModAlarm(id : String) {
        val intent = Intent(activity, PasswordModAlarmActivity::class.java).apply {
            putExtra("ID", id)
        }
        // The id travels in the "ID" extra, and the alarm screen's result comes back through
        // passwordModAlarmLauncher.
        exStartActivity(activity, intent, passwordModAlarmLauncher)
    }

    /** 비밀번호 변경 */
    override fun goToPasswordReset(id: String) {
        val intent = Intent(MainApplication.appContext, PasswordResetActivity::class.java).apply {
            putExtra("ID", id)
            putExtra("PWD_MOD_TYPE", "1")
        }
        // Started with a plain startActivity, so no result returns and the current activity stays
        // open beneath the reset screen.
        activity.startActivity(intent)
    }

    override fun onBlockDevice(message : String) {
        toast(activity, message)
        // The toast is shown before finishing, so the message stays visible while the screen
        // closes.
        activity.finish()
    }

    override fun showAuthTelDialog() {
        // Yes and No map to the private handlers below; dismissing the dialog without pressing a
        // button runs neither of them.
        AlertDialog.Builder(activity)
            .setTitle(AppResources.alert)
            .setMessage(AppResources.auth_tel_empty)
            .setPositiveButton(AppResources.yes) {dialog: DialogInterface, which: Int ->
                openAuthTelDialog(dialog, which)
            }
            .setNegativeButton(AppResources.no) {dialog: DialogInterface, which: Int ->
                logOutFromTelDialog(dialog, which)
            }
            .show()
    }

    private fun openAuthTelDialog(dialog: DialogInterface, which: Int) {
        val intent : Intent = Intent(MainApplication.appContext, AuthTelDialog::class.java)
        exStartActivity(activity, intent, authTelLauncher, TransitionType.FADE)
    }

    private fun logOutFromTelDialog(dialog: DialogInterface, which: Int) {
        // Only clears account data through AccountManager; this screen is not finished here.
        AccountManager.logOutData()
    }

    override fun showDeviceAuthDialog() {
        AlertDialog.Builder(activity)
            .setTitle(AppResources.alert)
            .setMessage(AppResources.auth_device_empty)
            .setPositiveButton(AppResources.yes) {dialog: DialogInterface, which: Int ->
                openAuthDeviceDialog(dialog, which)
            }
            .setNegativeButton(AppResources.no) {dialog: DialogInterface, which: Int ->
                logOutFromDeviceDialog(dialog, which)
            }
            .show()
    }

    private fun openAuthDeviceDialog(dialog: DialogInterface, which: Int) {
        val intent : Intent = Intent(MainApplication.appContext, AuthDeviceDialog::class.java)
        exStartActivity(activity, intent, authDeviceLauncher, TransitionType.FADE)
    }

    private fun logOutFromDeviceDialog(dialog: DialogInterface, which: Int) {
        AccountManager.logOutData()
    }
}
