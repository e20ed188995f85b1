/*
 * Shows a list of orders for adding to a group, narrowed by typed text and by a multi-choice of
 * branches. Each keystroke in the filter field writes viewModel.filterText and asks the view model
 * to refilter. Branch picks come back from ChoiceDialog through brNameLauncher and become a branch
 * code list on the view model. liveOrderList feeds the adapter, and item taps go back to
 * viewModel.clickItem. The list is requested on every resume, and the view model's change listener
 * is removed on every pause.
 */
package com.callatra.dialog.order_group

import app.order.OrderDeliveryAdapter
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.config.MainApplication as App
import app.ui.BaseActivity
import com.callatra.R
import com.callatra.dialog.ChoiceDialog
import com.callatra.entity.database.OrderDeliveryDB
import app.binding.OrderGroupAddBinding as DialogOrderGroupAddBinding
import extension.exFinishDialogOverrideTransition
import extension.exStartActivity
import listeners.OrderCountListener as OrderItemListener
import app.util.DeviceUtil
import util.IntentUtil
import app.util.LogUtil
import app.order2.OrderGroupAddViewModel

class OrderGroupAddDialog : BaseActivity() {

    /**
     * Lazy, so the layout is inflated and set as content view on first use, which happens in
     * onCreate right after super.onCreate; the click handlers only read it later.
     */
    private val binding: DialogOrderGroupAddBinding by lazy {
        DataBindingUtil.setContentView(this, R.layout.dialog_order_group_add)
    }

    private val viewModel: OrderGroupAddViewModel by lazy {
        ViewModelProvider(this).get(OrderGroupAddViewModel::class.java)
    }

    private val adapter: OrderDeliveryAdapter by lazy {
        OrderDeliveryAdapter(this, 0, itemListener)
    }

    /**
     * Selections are forwarded to the view model with this activity as context, and count
     * callbacks are ignored.
     */
    private val itemListener = object : OrderItemListener {
        override fun itemSelected(order: OrderDeliveryDB) {
            viewModel.clickItem(this@OrderGroupAddDialog, order)
        }

        override fun itemCount(count: Int) {}
    }

    private val textWatcher = object : TextWatcher {
        // Runs on every edit, including the clear button setting an empty string, so clearing also
        // resets the filter; the text must be stored before notifyOrderFilter is called.
        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            viewModel.filterText = s.toString()
            viewModel.notifyOrderFilter(null)
        }

        override fun afterTextChanged(s: Editable) {}

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
    }

    private val clickListener = View.OnClickListener { v ->
        val id = v.id
        if (id == binding.btnClose.id) {
            finish()
        } else if (id == binding.tvBrName.id) {
            // The picker gets every branch name in totalBrList order, so the positions it returns
            // index that same list, along with selectedPositionList as the current picks.
            val intent = Intent(App.getAppContext(), ChoiceDialog::class.java)
            intent.putExtra("DATA", viewModel.totalBrList.map { it.brName }.toCollection(ArrayList()))
            intent.putExtra("ACTION", "BrType")
            intent.putExtra("WITH_COUNT", 4)
            intent.putExtra("MULTI_TYPE", true)
            intent.putExtra("MULTI_DATA", viewModel.selectedPositionList)
            exStartActivity(intent, brNameLauncher)
        } else if (id == binding.btnTextFilterDelete.id) {
            binding.etTextFilter.setText("")
        }
    }

    /**
     * Registered as a field initializer, so it exists before the activity is started, which the
     * Activity Result API requires.
     */
    private val brNameLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            brNameClickResult(result)
        }

    /**
     * Turns the picker's answer into branch codes. The returned map's keys are read as Int
     * positions in totalBrList, whose entry 0 holds all codes joined by commas. With four entries,
     * keys {1,2,3} match size minus one and select everything, and keys {2,1} sort to [1,2] and
     * give those two codes. Any set containing 0 gives the split of entry 0. Results that are not
     * OK, lack an action, or carry another action change nothing.
     */
    private fun brNameClickResult(result: ActivityResult) {
        if (result.resultCode == RESULT_OK) {
            val data = result.data
            val action = DeviceUtil.getStringIntent(data, "ACTION")
            if (action.isEmpty()) {
                return
            }
            if (action == "BrType") {
                try {
                    val map = if (data != null) {
                        IntentUtil.intentSerializable(data, "DATA", HashMap<Any?, Any?>().javaClass)
                    } else {
                        null
                    }
                    if (map != null) {
                        LogUtil.i(logTag, "serializable : $map")
                        val totalBrList = viewModel.totalBrList
                        if (map.size > 1 && map.size == totalBrList.size - 1) {
                            // Every branch chosen: the first entry holds all branch codes joined by commas
                            viewModel.setBrCodeList(viewModel.totalBrList[0].brCode.split(","))
                        } else {
                            val list = ArrayList<String>()
                            val positions = ArrayList<Int>()
                            for (key in map.keys) {
                                positions.add(key as Int)
                            }
                            positions.sort()
                            // Position 0 stands for the all-branches entry, so once sorted it
                            // outranks any other pick. An empty map fails on this index and a
                            // non-Int key fails on the cast above; both end in the catch, and
                            // setBrCodeList is not called.
                            if (positions[0] != 0) {
                                for (position in positions) {
                                    list.add(totalBrList[position].brCode)
                                }
                            } else {
                                list.addAll(totalBrList[0].brCode.split(","))
                            }
                            viewModel.setBrCodeList(list)
                        }
                    }
                } catch (e: Exception) {
                    LogUtil.e(logTag, "brNameClickResult", e)
                }
            }
        }
    }

    private fun observeViewModel() {
        viewModel.registerBaseLiveData(this, this)
        // Null emissions are skipped, so the adapter keeps its previous list.
        viewModel.liveOrderList.observe(this, Observer { list ->
            if (list != null) {
                adapter.submitList(list)
            }
        })
    }

    override fun finish() {
        super.finish()
        exFinishDialogOverrideTransition()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.vm = viewModel
        binding.lifecycleOwner = this
        observeViewModel()
        binding.rvMenuList.setBackgroundColor(DeviceUtil.getResourceColor(R.color.color_63))
        binding.btnClose.setOnClickListener(clickListener)
        binding.tvBrName.setOnClickListener(clickListener)
        binding.rvMenuList.layoutManager = LinearLayoutManager(applicationContext)
        binding.rvMenuList.adapter = adapter
        binding.etTextFilter.addTextChangedListener(textWatcher)
        binding.btnTextFilterDelete.setOnClickListener(clickListener)
        // Runs after the observers and listeners are attached; either extra is null if the caller
        // did not supply it.
        viewModel.init(intent.getStringExtra("ORDER_NO"), intent.getStringExtra("ORDER_GROUP_NO"))
    }

    override fun onPause() {
        super.onPause()
        viewModel.removeChangeListener()
    }

    override fun onResume() {
        super.onResume()
        // Requests the list on every resume, including the first one after onCreate and the return
        // from the branch picker.
        viewModel.getOrderGrpAddList()
    }
}
