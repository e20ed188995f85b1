/*
 * Hosts a Compose main-category screen inside a fragment, feeding it state from an activity-scoped
 * view model and sending its clicks to that view model's navigator. The view model and its
 * navigator are created lazily on first access, which needs the fragment attached to a host
 * activity. onViewCreated starts the data load and registers for bus events; a MANNA_MONEY event
 * reloads cached data, and onDestroy unregisters. While the composition is alive, back presses are
 * diverted to an exit confirmation dialog instead of leaving the screen.
 */
package maincategory

import org.greenrobot.eventbus.Subscribe
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.stringResource
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.config.EventBus
import app.factory.MainCategoryViewModel
import app.factory.MainCategoryViewModelFactory
import app.model.BannerItem
import app.navigation.MainMenuView
import app.navigation.MoreMenuNavigatorImpl
import app.repository.UserRepositoryImpl
import app.res.StringResources
import app.theme.NewVersionTheme
import app.ui.BaseActivity
import app.ui.maincategory.MainCategoryNewScreen
import app.util.DeviceUtil
import app.util.LogUtil
import com.callatra.activity.MainCategoryActivity
import ui.components.ConfirmDialog

class MainCategoryNewFragment : Fragment() {

    /**
     * Scoped to the activity, so fragments of the same activity share one instance; the factory
     * and its navigator are only used when no instance exists yet.
     */
    private val viewModel: MainCategoryViewModel by lazy {
        val activity = requireActivity()
        val factory = MainCategoryViewModelFactory(
            UserRepositoryImpl,
            commonState
        )
        ViewModelProvider(activity, factory)[MainCategoryViewModel::class.java]
    }


    /**
     * The cast throws if the host activity is not a BaseActivity; evaluated only when the view
     * model is first built.
     */
    private val commonState: MainMenuView by lazy { MoreMenuNavigatorImpl(requireActivity() as BaseActivity) }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Ties disposal of the composition to the fragment's view lifecycle, so the back callback
        // below is cleared when the view is destroyed.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            NewVersionTheme {
                // Each initial value is shown until the view model's flow emits its first value.
                val userName by viewModel.userName.collectAsState("")
                val userCode by viewModel.userCode.collectAsState("")
                val payAmountText by viewModel.payAmountText.collectAsState("0\uc6d0")
                val withdrawAccountText by viewModel.withdrawAccountText.collectAsState("")
                val bannerList by viewModel.bannerList.collectAsState(emptyList())

                var showExitDialog by remember { mutableStateOf(false) }
                // A safe cast: if the host is not a MainCategoryActivity, no callback is installed
                // and back presses keep their default handling.
                val mainActivity = requireActivity() as? MainCategoryActivity

                // Back press opens the exit confirmation instead of leaving the screen
                DisposableEffect(mainActivity) {
                    val callback = object : OnBackPressedCallback(true) {
                        override fun handleOnBackPressed() {
                            showExitDialog = true
                        }
                    }
                    mainActivity?.setOnBackPressedCallback(callback)

                    onDispose {
                        mainActivity?.setOnBackPressedCallback(null)
                    }
                }

                if (showExitDialog) {
                    // Confirming closes the dialog and exits the app; the last two handlers only
                    // close the dialog.
                    ConfirmDialog(
                        stringResource(StringResources.main_category_message_app_exit),
                        stringResource(StringResources.exit),
                        {
                            showExitDialog = false
                            DeviceUtil.appExit(requireActivity())
                        },
                        null,
                        stringResource(StringResources.cancel),
                        { showExitDialog = false },
                        { showExitDialog = false },
                    )
                }

                MainCategoryNewScreen(
                    userName = userName,
                    userCode = userCode,
                    payAmountText = payAmountText,
                    withdrawAccountText = withdrawAccountText,
                    bannerList = bannerList,
                    onBannerClick = { onBannerClick(it) },
                    onLogoutClick = { viewModel.mainCategoryNavigator.goToIntroForLogout() },
                    onBankManageClick = { viewModel.mainCategoryNavigator.goToManageBank() },
                    onBenefitClick = { viewModel.mainCategoryNavigator.goToTransPay() },
                    onFinishClick = { viewModel.mainCategoryNavigator.finish() },
                    onBaeminSlaClick = { viewModel.mainCategoryNavigator.goToBaeminSla() },
                    onRiderControlClick = { viewModel.mainCategoryNavigator.goToRiderControl() },
                    onWkListClick = { viewModel.mainCategoryNavigator.goToWkList() },
                    onStoreListClick = { viewModel.mainCategoryNavigator.goToStoreList() },
                    onNoticeClick = { viewModel.mainCategoryNavigator.goToNotice() }
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Any exception from unregister is swallowed so teardown always finishes, for example
            // when onViewCreated never ran and nothing was registered.
            EventBus.getInstance().unregister(this)
        } catch (e: java.lang.Exception) {
            // ignore
        }
    }

    override fun onResume() {
        super.onResume()
    }

    @Subscribe
    fun onTicket(ticket: EventBus.BusEvent) {
        // Ignores events while the fragment is being removed, so the view model is not reloaded
        // during teardown.
        if (this.isRemoving) {
            return
        }

        when (ticket.tag) {
            // Only MANNA_MONEY triggers a reload from cache; every other tag is ignored.
            EventBus.EventType.MANNA_MONEY -> viewModel.loadCacheData()
            else -> {}
        }
    }
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The initial load runs before bus registration, so an event can only trigger a cache
        // reload after this first load has been requested.
        viewModel.loadUiData()
        EventBus.getInstance().register(this)
    }

    private fun onBannerClick(item: BannerItem) {
        LogUtil.i("MainCategoryNewFragment", "clickBanner: $item")
        // Only banner type "1" reacts, opening its link through an ACTION_VIEW intent handled by
        // another app; an empty link or any other type does nothing.
        when (item.viewBannerType) {
            "1" -> {
                if (item.linkUrl.isNotEmpty()) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(item.linkUrl))
                    startActivity(intent)
                }
            }
        }
    }

}
