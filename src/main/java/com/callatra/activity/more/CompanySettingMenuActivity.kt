/*
 * Shows the account's name and bank account on a settings menu and opens the sub-screens for
 * account, bank, PIN password and authorized devices. In onCreate, AccountManager.isHdAccount()
 * picks both the toolbar title and whether the inner loader requests Hd or Br info through
 * ServerApi. The loader shows a progress dialog first. Its callback parses the reply on the UI
 * thread, fills tvName and tvCybank through showBankInfo, and dismisses the dialog on every path.
 * Returning from the account screen with RESULT_OK repeats the same request so edited data
 * appears.
 */
package com.callatra.activity.more

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import api.ServerApi
import app.binding.CompanySettingMenuBinding
import app.util.StringUtil
import app.config.MainApplication
import app.config.UserInfoPrefs
import app.res.StringResources
import app.res.ViewIds
import app.ui.BaseActivity
import app.util.AccountManager
import app.util.DeviceUtil
import app.util.JsonUtil
import app.util.LogUtil
import network.TcpClient
import extension.exFinishActivityOverrideTransition
import extension.exStartActivity
import packet.ResHdBankAccount
import com.callatra.entity.packet.ResSuperBankAccount as SuperBankAccountResponse

/**
 * 본사 정보 메뉴 화면
 */
class CompanySettingMenuActivity : BaseActivity() {

    /**
     * NONE skips locking; this binding is only read in onCreate and in UI-thread callbacks, so
     * unsynchronized creation is enough.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) {
        CompanySettingMenuBinding.inflate(layoutInflater)
    }

    /**
     * Created on first use in onCreate; the same loader serves the initial load and any reload
     * after the account screen returns.
     */
    private val infoLoader by lazy { CompanyInfoLoader() }

    override fun finish() {
        // super.finish() must run before the transition override so the custom exit animation
        // replaces the default one.
        super.finish()
        exFinishActivityOverrideTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // The same isHdAccount() check chooses the request below and the reload in resultLauncher,
        // so the title and the data always come from the same account type.
        val titleRes = if (AccountManager.isHdAccount()) {
            StringResources.franchisee_hd_info_title
        } else {
            StringResources.franchisee_super_info_title
        }

        setToolbarTitleRes(titleRes)

        binding.btnUserBase.setOnClickListener(clickListener)
        binding.btnUserBank.setOnClickListener(clickListener)
        binding.btnUserBankPinPassword.setOnClickListener(clickListener)
        binding.btnAuthDeviceManage.setOnClickListener(clickListener)

        binding.tvId.text = UserInfoPrefs.id


        // The first load runs after the listeners and ID are set, so tvName and tvCybank fill in
        // asynchronously while the menu is already usable.
        if (AccountManager.isHdAccount()) {
            infoLoader.getHdData()
        } else {
            infoLoader.getBrData()
        }
    }


    // 클릭 이벤트 처리
    private val clickListener = View.OnClickListener { v ->
        when (v.id) {
            // 마이페이지로 이동
            ViewIds.btnUserBase -> {
                // Only this destination passes resultLauncher, so only returning from the account
                // screen can trigger a data reload; the other three screens return without
                // refreshing.
                exStartActivity(
                    Intent(MainApplication.appContext, CompanyAccountActivity::class.java),
                    resultLauncher
                )
            }

            // 은행 계좌 정보 변경 페이지로 이동
            ViewIds.btnUserBank -> {
                exStartActivity(Intent(MainApplication.appContext, CompanyBankActivity::class.java))
            }

            // 암호 변경 페이지로 이동
            ViewIds.btnUserBankPinPassword -> {
                exStartActivity(Intent(MainApplication.appContext, CompanyBankPinPasswordActivity::class.java))
            }

            // 인증 기기 관리
            ViewIds.btnAuthDeviceManage -> {
                exStartActivity(Intent(MainApplication.appContext, AuthDeviceListActivity::class.java))
            }
        }
    }

    // 상대 액티비티 완료 후
    private val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
        if (result.resultCode == Activity.RESULT_OK) {
            // Any result other than RESULT_OK, such as backing out, leaves the displayed data as
            // it was.
            if (AccountManager.isHdAccount()) {
                infoLoader.getHdData()
            } else {
                infoLoader.getBrData()
            }
        }
    }

    /**
     * An inner class so it can call the activity's showProgressDialog and reach its binding.
     */
    inner class CompanyInfoLoader {
        /**
        본사 데이터 정보 가져오기
         */
        fun getHdData() {
            // Every outcome must balance this call: fail() dismisses it directly, and the success
            // path does so in handleHdResponse's finally block.
            showProgressDialog()

            ServerApi.getHdInfoV01(HdInfoCallback(this@CompanySettingMenuActivity))
        }

        private inner class HdInfoCallback(private val activity: CompanySettingMenuActivity) : TcpClient.TcpListener {

            override fun success(response: String) {
                // handleHdResponse writes to views, so it is posted to the UI thread rather than
                // run wherever the listener is invoked.
                activity.runOnUiThread{
                    handleHdResponse(response, activity)
                }
            }

            override fun fail(msg: String) {
                activity.dismissProgressDialog()
                // This path does not go through runOnUiThread, so it uses asyncToast rather than
                // toast.
                activity.asyncToast(msg)
            }
        }

        /**
        본사 데이터 처리
         */
        private fun handleHdResponse(response: String, activity: CompanySettingMenuActivity) {
            // Four outcomes: a parse exception is logged and shows the generic error; an outCode
            // other than "1" shows the server's outMsg; "1" with an empty list shows the
            // empty-data message; otherwise the first entry is displayed.
            try {
                val o = JsonUtil.fromJson(ResHdBankAccount.serializer(), response)
                if ("1" == o.outCode) {
                    if (o.hdBankAccountList.isNotEmpty()) {
                        // Only the first account entry is shown; any further entries are ignored.
                        val item = o.hdBankAccountList[0]
                        activity.binding.tvName.text = item.hdName
                        activity.showBankInfo(item.cybankTypeName, item.cybankAccount)
                    } else {
                        activity.toast(DeviceUtil.getString(StringResources.error_args_empty_data, StringResources.hd))
                    }
                } else {
                    activity.toast(o.outMsg)
                }
            } catch (e: Exception) {
                LogUtil.e(activity.logTag, "getHdData", e)
                activity.toast(StringResources.error_message)
            } finally {
                // Runs after the display, the error toast or the exception handler, so the dialog
                // never stays up after a reply arrives.
                activity.dismissProgressDialog()
            }
        }


        /**
         * 가맹점 데이터 정보 가져오기
         */
        fun getBrData() {
            // Same contract as getHdData: shown here, dismissed in fail() or in handleBrResponse's
            // finally block.
            showProgressDialog()

            ServerApi.getBrInfoV01(BrInfoCallback(this@CompanySettingMenuActivity))
        }

        private inner class BrInfoCallback(private val activity: CompanySettingMenuActivity) : TcpClient.TcpListener {

            override fun success(response: String) {
                activity.runOnUiThread{
                    handleBrResponse(response, activity)
                }
            }

            override fun fail(msg: String) {
                activity.dismissProgressDialog()
                activity.asyncToast(msg)
            }
        }

        /**
         가맹점 데이터 처리
         */
        private fun handleBrResponse(response: String, activity: CompanySettingMenuActivity) {
            try {
                // Mirrors handleHdResponse but uses the aliased super-bank response type, whose
                // list is superBankAccountList and whose name field is brName.
                val o = JsonUtil.fromJson(SuperBankAccountResponse.serializer(), response)
                if ("1" == o.outCode) {
                    if (o.superBankAccountList.isNotEmpty()) {
                        activity.binding.tvName.text = o.superBankAccountList[0].brName
                        activity.showBankInfo(o.superBankAccountList[0].cybankTypeName, o.superBankAccountList[0].cybankAccount)
                    } else {
                        // The empty-data message is formatted with the branch label, where the Hd
                        // path uses the hd label.
                        activity.toast(DeviceUtil.getString(StringResources.error_args_empty_data, StringResources.branch))
                    }
                } else {
                    activity.toast(o.outMsg)
                }
            } catch (e: Exception) {
                LogUtil.e(activity.logTag, "getBrData", e)
                activity.toast(StringResources.error_message)
            } finally {
                activity.dismissProgressDialog()
            }
        }

    }


    /**
     * For example, bankName "X" and bankAccount "123" show "X: 123". An empty account clears the
     * text even when a bank name is present, so stale data from an earlier load never stays
     * visible.
     */
    fun showBankInfo(bankName: String, bankAccount: String) {
        if (!StringUtil.isEmpty(bankAccount)) {
            val sb = "$bankName: $bankAccount"
            binding.tvCybank.text = sb
        } else {
            binding.tvCybank.text = ""
        }
    }
}
