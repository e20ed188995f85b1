/*
 * Activity shown as a dialog that lists wk entries for one order, taken from the ORDER_NO,
 * ORD_STATUS_CD and ORDER_SERVICE_TYPE intent extras, and lets the user filter them by name.
 * onCreate closes it early if the order number or status is missing. Otherwise it initialises
 * OrderAllocationViewModel, registers on the event bus, wires the search box to the adapter filter
 * and binds the list. HD accounts get a branch-choice button instead of the title. WkSyncService
 * starts in onResume and stops in onPause and onDestroy. Bus events refresh branch or wk data, or
 * close the dialog when its order can no longer be viewed.
 */
package com.callatra.dialog.wk_allocation

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.allocation2.OrderAllocationViewModel
import app.binding.WkAllocationDialogBinding
import app.cache.OrderManager
import app.util.StringUtil
import app.config.EventBus as EventBusManager
import app.config.EventBus.EventType
import app.config.MainApplication
import app.model.OrderMessage as EventBusOrderChange
import app.res.DeliveryTypes
import app.res.StringResources
import app.res.ViewIds
import app.service.WkSyncService
import app.ui.BaseActivity
import app.util.AccountManager
import app.util.DeviceUtil
import app.util.DialogUtil
import app.util.LogUtil
import android.os.Bundle
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import extension.exFinishDialogOverrideTransition
import org.greenrobot.eventbus.Subscribe

class WkAllocationDialog : BaseActivity() {
    /**
     * NONE is used because the binding is only touched on the main thread. It is first inflated by
     * setContentView in onCreate.
     */
    private val binding by lazy(LazyThreadSafetyMode.NONE) { WkAllocationDialogBinding.inflate(layoutInflater) }
    private val viewModel by lazy { ViewModelProvider(this).get(OrderAllocationViewModel::class.java) }

    private val handler by lazy { WkSyncService(this) }

    private val clickListener = View.OnClickListener { view ->
        onViewClick(view)
    }

    /**
     * Each keystroke stores the text in the view model and reruns the adapter's Filterable filter,
     * so the list always follows the current search text.
     */
    private val searchTextWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            viewModel.mSearchWkName = s.toString()
            viewModel.mWkAllocationListAdapter.filter.filter(s)
        }
        override fun afterTextChanged(s: Editable) {}
    }

    /**
     * Created as a field initializer because a result launcher must be registered before the
     * activity starts. Only a RESULT_OK result whose ACTION extra is "BrType" is passed on to
     * DialogUtil.
     */
    private val brChoiceLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == RESULT_OK) {
            val data = result.data
            val action = DeviceUtil.getStringIntent(data, "ACTION")

            if (StringUtil.isEmpty(action)) {
                return@registerForActivityResult
            }

            if (action == "BrType") {
                DialogUtil.dialogBrListChoiceActivityResult(data)
            }
        }
    }

    private fun bindClickListeners() {
        binding.btnWkNameDelete.setOnClickListener(clickListener)
        binding.btnClose.setOnClickListener(clickListener)
        binding.btnBrChoice.setOnClickListener(clickListener)
    }

    private fun observeBrName() {
        // Base live data is registered before liveBrName is observed, so the branch button label
        // follows the selected branch name.
        viewModel.registerBaseLiveData(this, this)
        viewModel.liveBrName.observe(this) { brName ->
            binding.btnBrChoice.text = brName
        }
    }

    private fun onViewClick(view: View) {
        when (view.id) {
            ViewIds.btnClose -> {
                finish()
            }

            ViewIds.btnBrChoice -> {
                DialogUtil.dialogBrListChoice(activity, brChoiceLauncher)
            }

            ViewIds.btnWkNameDelete -> {
                viewModel.mSearchWkName = ""
                // Setting empty text fires searchTextWatcher, which sets mSearchWkName again and
                // reruns the filter with an empty query.
                binding.etWkNameSearch.setText("")
            }
        }
    }

    override fun finish() {
        super.finish()
        // The transition override is applied after super.finish(), which replaces the default
        // close animation.
        exFinishDialogOverrideTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        val orderNo = intent.getStringExtra("ORDER_NO")
        val orderStatus = intent.getStringExtra("ORD_STATUS_CD")
        // If the extra is absent, the service type falls back to DeliveryTypes.A1.
        val orderServiceType = intent.getIntExtra("ORDER_SERVICE_TYPE",DeliveryTypes.A1)

        // This check returns before event bus registration. A dialog closed here reaches onDestroy
        // without being registered.
        if(orderNo.isNullOrEmpty() || orderStatus.isNullOrEmpty()) {
            toast(this, "주문 정보가 없습니다.")
            finish()
            return
        }

        viewModel.initData(orderNo, orderStatus, orderServiceType)

        EventBusManager.getInstance().register(this)

        // HD accounts pick the branch instead of seeing the title
        if (AccountManager.isHdAccount()) {
            binding.tvTitle.visibility = View.GONE
            binding.btnBrChoice.visibility = View.VISIBLE
        }

        bindClickListeners()
        observeBrName()
        binding.etWkNameSearch.addTextChangedListener(searchTextWatcher)

        binding.rvWk.adapter = viewModel.mWkAllocationListAdapter
        // A one-column vertical grid, which lays the items out like a plain list.
        binding.rvWk.layoutManager = GridLayoutManager(MainApplication.getAppContext(), 1, LinearLayoutManager.VERTICAL, false)

        // Loads the initial branch data. Later refreshes come from BR_SELECT_CHANGE events.
        viewModel.notifyBrDataChanged()
    }

    override fun onDestroy() {
        super.onDestroy()

        // Unregister is wrapped in try/catch because the early return in onCreate can skip
        // registration.
        try {
            EventBusManager.getInstance().unregister(this)
        } catch (ignored: Exception) {
        }

        handler.handlerStop()
    }

    override fun onPause() {
        super.onPause()

        // Paired with handlerStart in onResume, so sync runs only while the dialog is in the
        // foreground. onDestroy calls handlerStop with its default argument instead of false.
        handler.handlerStop(false)
    }

    override fun onResume() {
        super.onResume()

        handler.handlerStart()
    }

    @Subscribe
    fun onTicket(ticket: EventBusManager.BusEvent) {
        // Posts can still arrive after the activity is destroyed. They are dropped here.
        if (isDestroyed()) {
            return
        }

        when (ticket.tag) {
            EventType.BR_SELECT_CHANGE -> {
                viewModel.notifyBrDataChanged()
            }

            EventType.WK_LIST -> {
                viewModel.notifyWkDataChanged()
            }

            EventType.ORDER -> {
                // The order identity is read again from the intent. If it is missing, the dialog
                // closes without inspecting the event.
                val orderNo = intent.getStringExtra("ORDER_NO")
                val orderStatus = intent.getStringExtra("ORD_STATUS_CD")
                if (orderNo.isNullOrEmpty() || orderStatus.isNullOrEmpty()) {
                    finish()
                    return
                }

                // Close the dialog when the changed order can no longer be viewed
                MainScope().launch {
                    try {
                        val order = ticket.passenger as EventBusOrderChange
                        if (orderNo == order.ordNo) {
                            if (!OrderManager.isViewPossibleOrder(orderNo)) {
                                toast(this@WkAllocationDialog, StringResources.error_message_impossible_view)
                                finish()
                                return@launch
                            }
                        }
                    } catch (e: Exception) {
                        toast(this@WkAllocationDialog, StringResources.error_message)

                        LogUtil.e(logTag, "onTicket", e)
                        finish()
                        return@launch
                    }
                }
            }

            else -> {}
        }
    }
}
