/*
 * Shows an order list from AllocationListViewModel, with a filter button and a button that starts
 * an allocation. onCreate inflates the binding and sets up the toolbar by account type. It then
 * attaches the observers and click listeners, and plugs the view model's adapter into the recycler
 * view. The filter button opens ChoiceDialog through an activity-result launcher, and an OK result
 * sends the chosen position back to the view model. Each resume reloads the order list, and each
 * pause removes the order change listener.
 */
package com.callatra.activity.wk_allocation

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import com.callatra.dialog.ChoiceDialog
import app.config.MainApplication
import app.binding.WkAllocationListBinding
import extension.TransitionType
import extension.exFinishActivityOverrideTransition
import extension.exStartActivity
import app.res.StringResources
import app.ui.BaseActivity
import app.util.AccountManager
import util.IntentUtil
import app.allocation.AllocationListViewModel

class WkAllocationListActivity : BaseActivity() {

    /**
     * This is created lazily without locking, so it must first be touched on the main thread. The
     * cast holds because BindingInitializer always inflates WkAllocationListBinding.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { BindingInitializer(this)() as WkAllocationListBinding }
    private val viewModel by lazy { ViewModelProvider(this).get(AllocationListViewModel::class.java) }

    private val clickListener = View.OnClickListener { handleClick(it) }
    /**
     * This is registered as a field because result launchers must be registered before the
     * activity reaches the started state.
     */
    private val activityResultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { handleActivityResult(it) }

    private fun handleActivityResult(result: ActivityResult) {
        // A cancelled or failed dialog leaves the current filter unchanged.
        if (result.resultCode == RESULT_OK) {
            viewModel.setAllocationListFilterPosition(IntentUtil.getIntIntent(result.data, "POSITION"))
        }
    }

    private fun setClickListeners() {
        binding.btnFilter.setOnClickListener(clickListener)
        binding.btnNowAllocation.setOnClickListener(clickListener)
    }

    private fun observeLiveData() {
        viewModel.registerBaseLiveData(this, this)
        // init gets the launch intent before the screen's own observers are attached below.
        viewModel.init(this, intent)
        viewModel.liveIsVisibleNoItem.observe(this) { isVisibility -> binding.tvNoItems.visibility = if (isVisibility) View.VISIBLE else View.GONE }
        viewModel.liveFilterName.observe(this) { binding.btnFilter.text = it }
    }

    private fun handleClick(view: View) {
        // Ids are read from the binding, so clicks from any other view do nothing.
        when (view.id) {
            binding.btnNowAllocation.id -> viewModel.startAllocation()

            binding.btnFilter.id -> exStartActivity(Intent(MainApplication.appContext, ChoiceDialog::class.java).apply {
                // The dialog gets the view model's filter list, this screen's ACTION tag and a
                // WITH_COUNT of 3. Its result comes back through activityResultLauncher.
                putExtra("DATA", viewModel.mFilterList)
                putExtra("ACTION", "WkAllocationListFilter")
                putExtra("WITH_COUNT", 3)
            }, activityResultLauncher, TransitionType.FADE)
        }
    }

    override fun finish() {
        super.finish()
        // This runs after super.finish() so that the custom exit transition replaces the default
        // one.
        exFinishActivityOverrideTransition()
    }

    //region Lifecycle

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This first access forces the lazy binding, so every later binding use in onCreate sees
        // the inflated views.
        setContentView(binding.root)

        // HD accounts get a fixed title and a hidden filter button. Other accounts get an empty
        // title and a visible filter button.
        if (AccountManager.isHdAccount()) {
            setToolbarTitleRes(StringResources.wk_allocation_list_title)
            binding.btnFilter.visibility = View.GONE
        } else {
            setToolbarTitle("")
            binding.btnFilter.visibility = View.VISIBLE
        }

        observeLiveData()
        setClickListeners()

        // The adapter belongs to the view model. Change animations are turned off when the
        // animator is a SimpleItemAnimator.
        binding.rvOrder.layoutManager = LinearLayoutManager(applicationContext)
        binding.rvOrder.adapter = viewModel.mOrderListAdapter
        (binding.rvOrder.itemAnimator as SimpleItemAnimator?)?.supportsChangeAnimations = false

    }

    override fun onPause() {
        super.onPause()
        // This pairs with onResume, which calls getOrderList again when the screen comes back.
        viewModel.removeOrderChangeListener()
    }

    override fun onResume() {
        super.onResume()
        viewModel.getOrderList()
    }

    //endregion Lifecycle
}
