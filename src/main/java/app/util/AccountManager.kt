/*
 * Collects account helpers that read UserInfoPrefs and AppPrefs: grade checks that enable, disable
 * or hide views, the choice between hd and br values by user type, an update check against a
 * stored server version, a PIN-setup prompt and logout cleanup. Every grade check goes through
 * isUserAuthGrade and every hd/br choice through isHdAccount, so changing either of those changes
 * all of their callers.
 */
package app.util

import android.app.Activity
import android.content.Intent
import android.view.View
import app.codes.CodeSet
import app.config.MannaPrefs as AppPrefs
import app.config.MainApplication
import app.config.UserInfoPrefs
import app.dialog.AlertDialogHelper
import extension.exStartActivity
import network.TcpClient
import app.res.AppResources
import com.google.firebase.analytics.FirebaseAnalytics
import com.callatra.activity.more.CompanyBankPinPasswordActivity
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object AccountManager {
    /**
     * Only ever disables: a view that passes the grade check keeps whatever enabled state it
     * already had.
     */
    fun authViewDisabled(view: View, grade: Int) {
        if (!isUserAuthGrade(grade)) {
            view.isEnabled = false
        }
    }

    /**
     * Mirror of authViewDisabled: only ever enables, and leaves a view that fails the check
     * unchanged.
     */
    fun authViewEnabled(view: View, grade: Int) {
        if (isUserAuthGrade(grade)) {
            view.isEnabled = true
        }
    }

    /**
     * A view that is already GONE stays GONE even when the grade passes, so this can hide a view
     * but never brings back one that was hidden elsewhere.
     */
    fun authViewGone(view: View, grade: Int) {
        if (view.visibility == View.GONE) return
        view.visibility = if (isUserAuthGrade(grade)) View.VISIBLE else View.GONE
    }

    /**
     * Has the same early return as authViewGone; a passing grade turns an INVISIBLE view VISIBLE,
     * and a failing one makes it INVISIBLE while it keeps its layout space.
     */
    fun authViewInVisible(view: View, grade: Int) {
        if (view.visibility == View.GONE) return
        view.visibility = if (isUserAuthGrade(grade)) View.VISIBLE else View.INVISIBLE
    }

    /**
     * Any userType other than "7", including an empty one, falls through to brCode.
     */
    fun getGrpCode(): String {
        return if (isHdAccount()) UserInfoPrefs.hdCode else UserInfoPrefs.brCode
    }

    fun getGrpType(grpType: CodeSet): String {
        return if (isHdAccount()) grpType.hd else grpType.br
    }

    /**
     * With no stored SERVER_APP_VERSION, the default 0 never exceeds a positive current version,
     * so no update is reported; a stored 12 against a current 11 gives true.
     */
    fun isAppUpdate(currentVersion: Int): Boolean {
        return AppPrefs.get("SERVER_APP_VERSION", 0) > currentVersion
    }

    fun isBToBHd(): Boolean {
        return "Y" == UserInfoPrefs.bToBYn
    }

    fun isBrAccount(): Boolean {
        return "5" == UserInfoPrefs.userType
    }

    fun isHdAccount(): Boolean {
        return "7" == UserInfoPrefs.userType
    }

    /**
     * A null activity does nothing; any pinNumYn other than "Y", null included, shows the dialog,
     * and its OK button opens the PIN screen.
     */
    fun isPinNumber(activity: Activity?) {
        if (activity != null && "Y" != UserInfoPrefs.pinNumYn) {
            AlertDialogHelper.Builder(activity)
                .setTitle(AppResources.StringResources.alert)
                .setMessage(AppResources.StringResources.franchisee_info_empty_pin)
                .setButton1(AppResources.StringResources.ok) { openPinPasswordScreen(activity) }
                .show()
        }
    }

    /**
     * A smaller userAuth passes more checks: userAuth 1 passes grade 2, while userAuth 3 fails it.
     */
    fun isUserAuthGrade(grade: Int): Boolean {
        return UserInfoPrefs.userAuth <= grade
    }

    fun logOutData() {
        FirebaseAnalytics.getInstance(MainApplication.appContext).setUserId(null)
        // Both flags and both credentials are read before UserInfoPrefs.remove(), so the backups
        // are restored from values taken beforehand; missing flags default to true.
        val saveUserFlag = AppPrefs.get("id_save_flag", true)
        val savePassFlag = AppPrefs.get("password_save_flag", true)
        val backupId = UserInfoPrefs.id
        val backupPassword = UserInfoPrefs.password

        UserInfoPrefs.remove()
        if (saveUserFlag) {
            UserInfoPrefs.backupId = backupId
        } else {
            UserInfoPrefs.backupId = ""
        }
        if (savePassFlag) {
            UserInfoPrefs.backupPassword = backupPassword
        } else {
            UserInfoPrefs.backupPassword = ""
        }
        // The flags are written back, so on a first logout they are stored explicitly as true.
        AppPrefs.put("id_save_flag", saveUserFlag)
        AppPrefs.put("password_save_flag", savePassFlag)

        // The disconnection runs in a new main-thread coroutine that is not awaited, so logOutData
        // returns before the connection is closed.
        MainScope().launch {
            TcpClient.disConnection("logout")
        }
        LogUtil.logger("로그아웃")
    }

    private fun openPinPasswordScreen(activity: Activity) {
        activity.exStartActivity(Intent(MainApplication.appContext, CompanyBankPinPasswordActivity::class.java))
    }

    fun validBaeminSla(): Boolean {
        return isUserAuthGrade(1)
    }
}
