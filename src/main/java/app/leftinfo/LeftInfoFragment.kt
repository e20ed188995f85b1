/*
 * Builds and drives a side menu screen that shows account details, a money balance, feature
 * shortcuts and app version and update controls. When the view is created, it hides entries by
 * account grade and branch type, wires every clickable entry to one shared listener, subscribes to
 * the app event bus and fills in the user details. handleClick sends each tap to an activity, a
 * dialog, an external app or a service call, based on the view id. onResume reapplies
 * preference-driven menu visibility for qualifying accounts. onTicket refreshes the balance text
 * when a money event arrives.
 */
package app.leftinfo

import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.binding.LeftInfoBinding as FragmentLeftInfoBinding
import app.config.EventBus
import app.config.MainApplication
import app.config.MannaPrefs
import app.config.UserInfoPrefs
import app.util.StringUtil
import app.dialog.AlertDialogHelper
import org.greenrobot.eventbus.Subscribe
import app.launcher.ActivityLauncher
import extension.TransitionType
import app.res.LayoutIds
import app.res.StringResources
import app.res.ViewIds
import app.ui.BaseFragment
import app.ui.viewBinding
import app.update.ApkDownloadCallback
import app.update.ApkUpdater
import app.util.AccountManager
import app.util.AmountFormatter
import app.util.AppEventPublisher
import app.util.DeviceUtil
import app.util.LogUtil
import app.util.MarketUtil
import widget.ButtonUtils
import api.UserService
import com.callatra.activity.manna_money.MannaMoneyHistoryActivity
import com.callatra.activity.manna_money.MannaMoneySendReqActivity
import com.callatra.activity.manna_money.MannaMoneySendSearchActivity
import com.callatra.activity.manna_money.MannaMoneyWithdrawActivity
import com.callatra.activity.more.BarcodeScannerActivity
import com.callatra.activity.more.CompanySettingMenuActivity
import com.callatra.activity.more.DvryGroupSettingActivity
import com.callatra.activity.more.NoticeListActivity
import com.callatra.activity.more.SettingMenuActivity
import com.callatra.activity.more.SettingSystemActivity
import com.callatra.activity.more.StoreListActivity
import com.callatra.activity.more.WkChartActivity
import com.callatra.activity.more.WkListActivity
import com.callatra.activity.more.dvry_limit_manage.DvryLimitManageActivity
import com.callatra.activity.order.OrderHistoryListActivity
import com.callatra.activity.web_view.BaeminSlaActivity
import com.callatra.dialog.TermsViewerDialog
import com.callatra.dialog.manna_money.MannaMoneyChargeDialog
import com.callatra.service.ForegroundServiceConnection

class LeftInfoFragment : BaseFragment(LayoutIds.fragment_left_info) {

    /**
     * Each view access in this class goes through this binding, including the one in the event
     * handler, which is why onTicket checks isCloseFragment() first.
     */
    private val binding by viewBinding(FragmentLeftInfoBinding::bind)

    /**
     * One listener is shared by every clickable view, so a new menu entry needs both a
     * setOnClickListener call below and a matching id branch in handleClick.
     */
    private val clickListener = View.OnClickListener {
        handleClick(it)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each call passes a view and a grade number, and AccountManager decides whether that view
        // is hidden. Later assignments in this method and in updateMenuVisibility can still change
        // some of these views, so their order matters.
        AccountManager.authViewGone(binding.btnUserInfoSetting, 0)
        AccountManager.authViewGone(binding.llMannaMoneyTop, 2)
        AccountManager.authViewGone(binding.llMannaMoneyBottomTop, 2)
        AccountManager.authViewGone(binding.tvMannaMoneyTitle, 2)
        AccountManager.authViewGone(binding.tvMannaMoneyPayment, 0)
        AccountManager.authViewGone(binding.tvMannaMoneyTransfer, 1)
        AccountManager.authViewGone(binding.tvMannaMoneyHistory, 2)
        AccountManager.authViewGone(binding.llBranchTop, 3)
        AccountManager.authViewGone(binding.rlDvryGroup, 3)
        AccountManager.authViewGone(binding.llStoreTop, 3)
        AccountManager.authViewGone(binding.rlStoreList, 3)
        AccountManager.authViewGone(binding.rlStoreOrdRestriction, 3)
        AccountManager.authViewGone(binding.llOrdRecordHistoryTop, 3)
        AccountManager.authViewGone(binding.rlOrdRecordHistory, 3)
        AccountManager.authViewGone(binding.llWkTop, 3)
        AccountManager.authViewGone(binding.rlWkList, 3)
        AccountManager.authViewGone(binding.rlWkOrdChart, 2)
        AccountManager.authViewGone(binding.rlMenuManager, 3)
        AccountManager.authViewGone(binding.rlBluetooth, 3)
        AccountManager.authViewGone(binding.rlSetup, 4)

        // The section is shown or hidden only by AccountManager's validity check. This is decided
        // once, when the view is created.
        if(AccountManager.validBaeminSla()){
            binding.llBaeminSla.visibility = View.VISIBLE
        }else{
            binding.llBaeminSla.visibility = View.GONE
        }
        binding.btnUserInfoSetting.setOnClickListener(clickListener)
        binding.tvBankDeposit.setOnClickListener(clickListener)
        binding.tvMannaMoneyPayment.setOnClickListener(clickListener)
        binding.tvMannaMoneyHistory.setOnClickListener(clickListener)
        binding.tvMannaMoneyTransfer.setOnClickListener(clickListener)
        binding.llMannaMoneyBottomTop.setOnClickListener(clickListener)
        binding.rlDvryGroup.setOnClickListener(clickListener)
        binding.rlStoreList.setOnClickListener(clickListener)
        binding.rlStoreOrdRestriction.setOnClickListener(clickListener)
        binding.rlBaeminSla.setOnClickListener(clickListener)
        binding.rlOrdRecordHistory.setOnClickListener(clickListener)
        binding.rlWkList.setOnClickListener(clickListener)
        binding.rlWkOrdChart.setOnClickListener(clickListener)
        binding.rlMannaMoneySendRequest.setOnClickListener(clickListener)

        // The barcode scanner entry is visible and clickable only when the login branch type code
        // string contains either of the two codes. Otherwise it stays gone and gets no listener.
        if (UserInfoPrefs.getLoginBrTypeCd().contains("1002") || UserInfoPrefs.getLoginBrTypeCd().contains("1003")) {
            binding.rlOrdGroupBarCodeScanner.visibility = View.VISIBLE // 바코드 스캐너
            binding.rlOrdGroupBarCodeScanner.setOnClickListener(clickListener) // 바코드 스캐너
        } else {
            binding.rlOrdGroupBarCodeScanner.visibility = View.GONE
        }
        binding.rlMenuManager.setOnClickListener(clickListener)
        binding.rlNoticeList.setOnClickListener(clickListener)
        binding.rlBluetooth.setOnClickListener(clickListener)
        binding.rlSetup.setOnClickListener(clickListener)
        binding.rlLogout.setOnClickListener(clickListener)
        binding.tvAppVersion.setOnClickListener(clickListener)

        // The label is built with a prefix. For example, version name 1.2.3 gives "V 1.2.3". When
        // appUseType is "T", the test-version string is added in parentheses, which gives "V
        // 1.2.3(<test text>)".
        var version = "V " + DeviceUtil.getVersionName()
        if (MainApplication.getConfiguration().appUseType == "T") {
            version += "(" + getString(StringResources.test_version) + "" + ")"
        }
        binding.tvAppVersion.text = version
        binding.btnAppVersionUpdate.setOnClickListener(clickListener)

        // 지사 계정이고 지사 유형 코드에 1001이 없으면 지사 메뉴를 숨김
        if (AccountManager.isBrAccount() && !StringUtil.isContains(UserInfoPrefs.getLoginBrTypeCd(), "1001")) {
            binding.llBranchTop.visibility = View.GONE
        }

        // Each business info line is hidden when it has no text at this point, so empty rows take
        // no space in the layout.
        if (binding.tvBizName.text.isEmpty()) binding.tvBizName.visibility = View.GONE
        if (binding.tvBizTel.text.isEmpty()) binding.tvBizTel.visibility = View.GONE
        if (binding.tvBizOwner.text.isEmpty()) binding.tvBizOwner.visibility = View.GONE
        if (binding.tvBizNum.text.isEmpty()) binding.tvBizNum.visibility = View.GONE
        if (binding.tvBizAddress.text.isEmpty()) binding.tvBizAddress.visibility = View.GONE
        if (binding.tvCopyright.text.isEmpty()) binding.tvCopyright.visibility = View.GONE

        // Registration comes before the notify call below, so any MANNA_MONEY event that the call
        // triggers can reach onTicket.
        EventBus.getInstance().register(this)

        // Only accounts that pass the grade-2 check request a balance notification.
        if (AccountManager.isUserAuthGrade(2)) {
            AppEventPublisher.callMannaMoneyNotify()
        }
        binding.tvAgree1.setOnClickListener(clickListener)
        binding.tvAgree2.setOnClickListener(clickListener)

        // User details are bound last, after visibility and listeners are set up.
        bindUserInfo()
    }

    /**
     * This runs on every resume, so preference changes made on other screens show up when the user
     * returns.
     */
    override fun onResume() {
        super.onResume()
        // updateMenuVisibility sets views to VISIBLE outright, which would undo any hiding that
        // authViewGone did in onViewCreated. It therefore runs only when isUserAuthGrade(3)
        // passes.
        if (AccountManager.isUserAuthGrade(3)) {
            updateMenuVisibility()
        }
    }
    /**
     * Each preference defaults to true, so an entry stays visible until its key is stored as
     * false. A section header is visible only while at least one of its child rows is. For
     * example, MENU_WK_MANAGER false and MENU_WK_CHART true hide rlWkList but keep llWkTop shown.
     */
    private fun updateMenuVisibility() {
        binding.rlOrdRecordHistory.visibility = if (MannaPrefs.get("MENU_ORDER_TAKEOUT_HISTORY", true)) View.VISIBLE else View.GONE
        binding.rlWkList.visibility = if (MannaPrefs.get("MENU_WK_MANAGER", true)) View.VISIBLE else View.GONE
        binding.rlWkOrdChart.visibility = if (MannaPrefs.get("MENU_WK_CHART", true)) View.VISIBLE else View.GONE

        // Update parent visibility based on children
        binding.llOrdRecordHistoryTop.visibility = if (binding.rlOrdRecordHistory.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        binding.llWkTop.visibility = if (binding.rlWkList.visibility == View.VISIBLE || binding.rlWkOrdChart.visibility == View.VISIBLE) View.VISIBLE else View.GONE
    }
    /**
     * Unregisters from the event bus when the fragment is destroyed. Any exception thrown while
     * unregistering is ignored, so teardown continues.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            EventBus.getInstance().unregister(this)
        } catch (_: Exception) {

        }
    }

    /**
     * Receives every bus event posted to this subscriber. Only the MANNA_MONEY tag is handled, and
     * all other tags are ignored.
     */
    @Subscribe
    fun onTicket(ticket: EventBus.BusEvent) {
        // Returns early when isCloseFragment() reports true, so the binding isn't touched for a
        // fragment that is closing.
        if (isCloseFragment()) {
            return
        }
        when(ticket.tag) {
            EventBus.EventType.MANNA_MONEY -> {
                // The balance is read from UserInfoPrefs rather than from the event, so it must
                // already be stored there before the event is posted.
                binding.tvRemainMannaMoney.text = AmountFormatter.getAmount(UserInfoPrefs.getRemainMannaMoney())
            }
            else -> {}
        }
    }

    /**
     * Logs the tap and disables the tapped view to block repeat taps, then picks an action by view
     * id. Ids without a branch do nothing beyond the logging and disabling.
     */
    private fun handleClick(v: View) {
        LogUtil.clickButton(v)
        ButtonUtils.disableBtn(v)
        var intent: Intent? = null
        when (v.id) {
            ViewIds.btnUserInfoSetting -> {
                ActivityLauncher.exStartActivity(this, Intent(activity, CompanySettingMenuActivity::class.java))
            }
            ViewIds.ll_manna_money_bottom_top -> {
                // This entry is disabled again with a 5000 argument before the cash service
                // request is sent with true and 0L.
                ButtonUtils.disableBtn(v, 5000)
                ForegroundServiceConnection.sendCashService(true, 0L)
            }
            ViewIds.tvBankDeposit -> {
                // Opens the charge dialog activity with a fade transition instead of the default
                // one.
                ActivityLauncher.exStartActivity(this, Intent(activity, MannaMoneyChargeDialog::class.java), null, TransitionType.FADE)
            }
            ViewIds.tv_manna_money_payment -> { // 만나머니 당겨서 결제
                ActivityLauncher.exStartActivity(this, Intent(activity, MannaMoneyWithdrawActivity::class.java))
            }
            ViewIds.tv_manna_money_transfer -> {
                ActivityLauncher.exStartActivity(this, Intent(activity, MannaMoneySendSearchActivity::class.java))
            }
            ViewIds.tv_manna_money_history -> {
                ActivityLauncher.exStartActivity(this, Intent(activity, MannaMoneyHistoryActivity::class.java))
            }
            ViewIds.rlDvryGroup -> {
                ActivityLauncher.exStartActivity(this, Intent(activity, DvryGroupSettingActivity::class.java))
            }
            ViewIds.rlStoreList -> {
                ActivityLauncher.exStartActivity(this, Intent(activity, StoreListActivity::class.java))
            }
            ViewIds.rl_baemin_sla -> {
                ActivityLauncher.exStartActivity(this, Intent(activity, BaeminSlaActivity::class.java))
            }
            ViewIds.rlStoreOrdRestriction -> { //배달그룹 오더요청 제한 관리
                ActivityLauncher.exStartActivity(this, Intent(activity, DvryLimitManageActivity::class.java))
            }
            ViewIds.rlOrdRecordHistory -> {
                ActivityLauncher.exStartActivity(this, Intent(activity, OrderHistoryListActivity::class.java))
            }
            ViewIds.rlWkList -> {
                ActivityLauncher.exStartActivity(this, Intent(activity, WkListActivity::class.java))
            }
            ViewIds.rlWkOrdChart -> {
                ActivityLauncher.exStartActivity(this, Intent(activity, WkChartActivity::class.java))
            }
            ViewIds.rl_manna_money_send_request -> { // 만나머니 송금요청
                ActivityLauncher.exStartActivity(this, Intent(activity, MannaMoneySendReqActivity::class.java))
            }
            ViewIds.rlOrdGroupBarCodeScanner -> {
                // This intent is built from the application context instead of the fragment's
                // activity. The extra BARCODE_TYPE "1" tells the scanner which mode to use.
                val barcodeScannerIntent = Intent(MainApplication.appContext, BarcodeScannerActivity::class.java)
                barcodeScannerIntent.putExtra("BARCODE_TYPE", "1")

                ActivityLauncher.exStartActivity(this, barcodeScannerIntent)
            }
            ViewIds.rlMenuManager -> {
                ActivityLauncher.exStartActivity(this, Intent(activity, SettingMenuActivity::class.java))
            }
            ViewIds.rlNoticeList -> {
                ActivityLauncher.exStartActivity(this, Intent(activity, NoticeListActivity::class.java))
            }
            ViewIds.rlBluetooth -> {
                // Checks whether the hard-coded external package can be launched. If it can, an
                // explicit MAIN/LAUNCHER intent for its main component is started. If not,
                // MarketUtil opens the store page instead.
                if (activity?.packageManager?.getLaunchIntentForPackage("kr.co.kicc.ecm") != null) {
                    val componentName = ComponentName("kr.co.kicc.ecm", "kr.co.kicc.ecm.SmartCcmsMain")
                    intent = Intent(Intent.ACTION_MAIN)
                    intent.addCategory(Intent.CATEGORY_LAUNCHER)
                    intent.component = componentName
                    ActivityLauncher.exStartActivity(this, intent)
                }else {
                    MarketUtil.startMarketKicc()
                }
            }
            ViewIds.rlSetup -> {
                ActivityLauncher.exStartActivity(this, Intent(activity, SettingSystemActivity::class.java))
            }
            ViewIds.rlLogout -> {
                // Logout waits for confirmation. Only the OK button calls logOut, and dismissing
                // the dialog leaves the session as it is.
                AlertDialogHelper.AlertDialogBuilder(requireActivity())
                    .setTitle(StringResources.alert)
                    .setMessage(StringResources.more_menu_logout_question)
                    .setButton1(StringResources.ok) {
                        logOut()
                    }.show()
            }
            ViewIds.tvAppVersion -> {

            }
            ViewIds.btnAppVersionUpdate -> {
                // The update download starts only after the user confirms in this dialog.
                AlertDialogHelper.AlertDialogBuilder(requireActivity())
                    .setTitle(StringResources.alert)
                    .setMessage("업데이트를 진행하시겠습니까?")
                    .setButton1(StringResources.ok) {
                        startAppUpdate()
                    }.show()
            }
            ViewIds.tvAgree1-> {
                // Both terms entries open the same dialog activity. The TERMS_TYPE extra ("1" or
                // "2") chooses which terms it shows.
                intent = Intent(requireActivity(), TermsViewerDialog::class.java)
                intent.putExtra("TERMS_TYPE", "1")
                ActivityLauncher.exStartActivity(this, intent, null, TransitionType.FADE)
            }
            ViewIds.tvAgree2 -> {
                intent = Intent(requireActivity(), TermsViewerDialog::class.java)
                intent.putExtra("TERMS_TYPE", "2")
                ActivityLauncher.exStartActivity(this, intent, null, TransitionType.FADE)
            }
        }
    }

    /**
     * Hands logout entirely to UserService, using the hosting activity.
     */
    private fun logOut() {
        UserService.modUserLogOut(requireActivity())
    }

    /**
     * Builds an ApkUpdater with the download URL stored under SERVER_APP_URL in MannaPrefs and
     * starts the download at once. requireActivity() means this must only run while the fragment
     * is attached.
     */
    private fun startAppUpdate() {
        ApkUpdater.ApkUpdaterBuilder(requireActivity())
            .setDownloadUrl(MannaPrefs.get("SERVER_APP_URL", ""))
            .setApkListener(object :
                ApkDownloadCallback {
                override fun onFail(msg: String) {

                }

                override fun onSuccess(response: String) {

                }
            })
            .downloadApk()
    }

    /**
     * Fills in the company name and code lines, choosing the HD or BR fields from UserInfoPrefs by
     * account type. It also sets the user id and decides whether the update row is visible.
     */
    private fun bindUserInfo() {
        with(binding) {
            tvUserCompanyName.text = if (AccountManager.isHdAccount()) {
                "제휴본사: ${UserInfoPrefs.getHdName()}"
            } else {
                "총판: ${UserInfoPrefs.getBrName()}"
            }

            tvUserCompanyCode.text = if (AccountManager.isHdAccount()) {
                "제휴본사코드: ${UserInfoPrefs.getHdCode()}"
            } else {
                "총판코드: ${UserInfoPrefs.getBrCode()}"
            }

            tvUserId.text = UserInfoPrefs.getId()
            var version = DeviceUtil.getVersionName()
            if (MainApplication.getConfiguration().appUseType == "T") {
                version += "" + activity?.getString(StringResources.test_version)
            }
            // The version string has its dots removed and is turned into a number for
            // AccountManager.isAppUpdate. For example, "1.2.3" becomes "123", which becomes 123.
            // The update row is visible only when that check returns true.
            binding.rlAppVersionUpdate.visibility = if (AccountManager.isAppUpdate(StringUtil.toInteger(version.replace(".","").trim()))) View.VISIBLE else View.GONE
        }
    }
}
