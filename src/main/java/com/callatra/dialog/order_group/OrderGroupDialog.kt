/*
 * Shows the orders already in a group and lets the user open OrderGroupAddDialog for the same
 * order and group numbers. The view model is initialised from the launching intent, and its
 * liveOrderList drives the adapter. Item taps go back to viewModel.clickItem. The change listener
 * is removed on each pause. Every resume after the first asks for the group list again, so the
 * list is refreshed after returning from the add dialog.
 */
package com.callatra.dialog.order_group

import app.order.OrderDeliveryAdapter
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.config.MainApplication as App
import app.ui.BaseActivity
import com.callatra.R
import com.callatra.entity.database.OrderDeliveryDB
import app.binding.DialogOrderGroupBinding
import extension.TransitionType
import extension.exFinishDialogOverrideTransition
import extension.exStartActivity
import listeners.OrderCountListener as OrderItemListener
import app.util.DeviceUtil
import widget.ButtonUtils as ViewUtil
import app.order2.OrderGroupViewModel

class OrderGroupDialog : BaseActivity() {

    /**
     * This is a plain field, so a recreated activity starts again at false and skips its first
     * resume once more.
     */
    private var resumedOnce = false

    private val viewModel: OrderGroupViewModel by lazy {
        ViewModelProvider(this).get(OrderGroupViewModel::class.java)
    }

    private val binding: DialogOrderGroupBinding by lazy {
        DataBindingUtil.setContentView(this, R.layout.dialog_order_group)
    }

    private val adapter: OrderDeliveryAdapter by lazy {
        OrderDeliveryAdapter(this, 0, itemListener)
    }

    private val itemListener = object : OrderItemListener {
        override fun itemSelected(order: OrderDeliveryDB) {
            viewModel.clickItem(this@OrderGroupDialog, order)
        }

        override fun itemCount(count: Int) {}
    }

    private val clickListener = View.OnClickListener { v ->
        ViewUtil.disableBtn(v)
        val id = v.id
        if (id == binding.btnClose.id) {
            finish()
        } else if (id == binding.btnInsert.id) {
            // Forwards the view model's numbers rather than this activity's own extras, under the
            // same keys the add dialog reads in onCreate.
            val intent = Intent(App.getAppContext(), OrderGroupAddDialog::class.java)
            intent.putExtra("ORDER_NO", viewModel.mOrderNo)
            intent.putExtra("ORDER_GROUP_NO", viewModel.mOrderGrpNo)
            exStartActivity(intent, null, TransitionType.FADE)
        }
    }

    private fun observeViewModel() {
        viewModel.registerBaseLiveData(this, this)
        viewModel.liveOrderList.observe(this) { list ->
            adapter.submitList(list)
        }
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
        binding.btnInsert.setOnClickListener(clickListener)
        binding.rvMenuList.layoutManager = LinearLayoutManager(applicationContext)
        binding.rvMenuList.adapter = adapter
        // Called last, after the observers and click listeners are in place; missing extras arrive
        // as null.
        viewModel.init(intent.getStringExtra("ORDER_NO"), intent.getStringExtra("ORDER_GROUP_NO"))
    }

    override fun onPause() {
        super.onPause()
        viewModel.removeChangeListener()
    }

    override fun onResume() {
        super.onResume()
        // The first resume does not reload the list
        if (!resumedOnce) {
            resumedOnce = true
            return
        }
        viewModel.getOrderGrpList()
    }
}
