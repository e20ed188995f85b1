/*
 * Serves the more-menu screen. Each goTo method starts its target activity through exStartActivity
 * with no result launcher, so nothing comes back to this screen. Banner taps are routed by
 * viewBannerType. Logout first asks for confirmation and then hands the work to
 * UserService.modUserLogOut.
 */
package app.navigation

import android.content.Intent
import android.net.Uri
import api.UserService
import app.model.BannerItem
import app.res.AppResources
import app.dialog.AlertDialogHelper
import app.ui.BaseActivity
import extension.exStartActivity
import com.callatra.activity.more.CompanyBankActivity
import com.callatra.activity.more.NoticeListActivity
import com.callatra.activity.more.StoreListActivity
import com.callatra.activity.more.WkListActivity
import com.callatra.activity.manna_money.MannaMoneyHistoryActivity
import com.callatra.activity.manna_money.MannaMoneyWithdrawActivity
import com.callatra.activity.order.orderMap.OrderMapActivity
import com.callatra.activity.web_view.BaeminSlaActivity

class MoreMenuNavigatorImpl(
    activity: BaseActivity
) : BaseActivityNavigator(activity), MainMenuView {

    override fun clickBanner(item: BannerItem) {
        // Only type "1" acts; "0", "2", "3" and any other value do nothing.
        when (item.viewBannerType) {
            "0" -> {
            }

            // 링크 URL 이 있으면 외부 브라우저로 연다
            "1" -> {
                // An empty link is skipped, so the view intent is only built for a non-empty URL,
                // which opens in whichever app handles it.
                if (item.linkUrl.isNotEmpty())
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.linkUrl)))
            }

            "2" -> {
            }

            "3" -> {
            }
        }
    }

    override fun goToBaeminSla() {
        exStartActivity(activity, Intent(activity, BaeminSlaActivity::class.java))
    }

    override fun goToIntroForLogout() {
        // The dialog gets a single OK button, and that button is the only path in this method that
        // triggers logout.
        AlertDialogHelper.AlertDialogBuilder(activity)
            .setTitle(AppResources.alert)
            .setMessage(AppResources.more_menu_logout_question)
            .setButton1(AppResources.ok) {
                logOutUser()
            }
            .show()
    }

    override fun goToManageBank() {
        exStartActivity(activity, Intent(activity, CompanyBankActivity::class.java))
    }

    override fun goToNotice() {
        exStartActivity(activity, Intent(activity, NoticeListActivity::class.java))
    }

    override fun goToPayHistory() {
        exStartActivity(activity, Intent(activity, MannaMoneyHistoryActivity::class.java))
    }

    override fun goToRiderControl() {
        exStartActivity(activity, Intent(activity, OrderMapActivity::class.java))
    }

    override fun goToStoreList() {
        exStartActivity(activity, Intent(activity, StoreListActivity::class.java))
    }

    override fun goToTransPay() {
        exStartActivity(activity, Intent(activity, MannaMoneyWithdrawActivity::class.java))
    }

    override fun goToWkList() {
        exStartActivity(activity, Intent(activity, WkListActivity::class.java))
    }

    private fun logOutUser() {
        // Passes the activity to UserService, which performs the actual logout.
        UserService.modUserLogOut(activity)
    }
}
