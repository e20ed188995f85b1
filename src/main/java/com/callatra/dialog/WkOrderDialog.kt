/*
 * Shows the order list assigned to one delivery worker, whose code and phone number arrive as
 * intent extras, and lets the user call that worker or open an order's menu. onCreate first
 * rejects a missing worker code or an account below auth grade 3, then wires the views and adapter
 * before starting the subscription. subscribeOrders turns the Realm query into a Flow, copies each
 * emission into unmanaged objects for the adapter and toggles the empty-list label. The collecting
 * Job is held in ordersJob so it can be cancelled on resubscription and in onDestroy.
 */
package com.callatra.dialog

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.WkCthOrderDialogBinding
import app.cache.OrderManager
import app.cache.RealmProvider
import app.util.StringUtil
import app.config.MainApplication
import app.order.OrderDeliveryAdapter
import app.res.AppResources
import app.ui.BaseActivity
import extension.TransitionAnimation as TransitionDirection
import extension.TransitionType
import extension.exFinishDialogOverrideTransition
import extension.exOverrideTransition
import extension.exStartActivity
import app.util.AccountManager
import app.util.DeviceUtil
import app.util.LogUtil
import com.callatra.entity.database.OrderDeliveryDB
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import listeners.OrderCountListener

class WkOrderDialog : BaseActivity() {
    /**
     * Lazy without synchronization, since the binding is only touched from the main thread:
     * lifecycle callbacks and collection on MainScope.
     */
    private val binding: WkCthOrderDialogBinding by lazy(LazyThreadSafetyMode.NONE) {
        WkCthOrderDialogBinding.inflate(layoutInflater)
    }
    /**
     * A missing extra becomes "", so the empty check in onCreate treats it like a blank code and
     * closes the screen.
     */
    private val wkCode: String by lazy {
        intent.getStringExtra("WK_CODE") ?: ""
    }
    /**
     * An absent number stays "", which makes the call button show a toast instead of dialing.
     */
    private val telNo: String by lazy {
        intent.getStringExtra("TEL") ?: ""
    }
    private val clickListener = View.OnClickListener { handleClick(it) }

    private var adapter: OrderDeliveryAdapter? = null

    /**
     * Held so subscribeOrders and onDestroy can stop the running collection.
     */
    private var ordersJob: Job? = null

    private fun subscribeOrders() {
        // 이전 collect 정리(클린업)
        ordersJob?.cancel()

        // 주문목록 RealmResults → Flow
        val orderFlow = OrderManager.getWkOrderList(wkCode, "CTH_WK")?.asFlow()

        // 수집 시작
        if (orderFlow != null) {
            // MainScope dispatches on the main thread, so submitList and the label update run on
            // the UI thread.
            ordersJob = MainScope().async {
                orderFlow.collect { result ->
                    try {
                        val orders = result.list

                        // Realm 관리 객체를 복사해 어댑터에 전달
                        adapter?.submitList(
                            RealmProvider.instance.copyFromRealm(orders)
                        )

                        // Counted from the query result itself, not from the adapter, so the label
                        // matches the data just submitted.
                        notifyOrderCnt(count = orders.size)
                    } catch (e: Exception) {
                        LogUtil.e(logTag, "ordersFlow", e)
                    }
                }
            }
        }
    }

    private fun handleClick(v: View) {
        when (v.id) {
            AppResources.ViewIds.btnClose -> {
                finish()
            }
            AppResources.ViewIds.btnTel -> {
                if (telNo.isNotEmpty()) {
                    DeviceUtil.telCall(this, telNo)
                } else {
                    // Reached when the TEL extra was absent or empty.
                    toast(this, "전화번호가 없습니다.")
                }
            }
        }
    }

    override fun finish() {
        super.finish()
        // Runs after super.finish, so the close button and both early exits in onCreate leave with
        // the dialog transition.
        exFinishDialogOverrideTransition()
    }

    fun notifyOrderCnt(count: Int?) {
        // A null count is treated as 0: e.g. count 0 shows the empty label, count 3 hides it.
        binding.tvNoItems.visibility = if ((count ?: 0) > 0) View.GONE else View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The content view is set before the checks, so a rejected launch still inflates the
        // layout before finishing.
        setContentView(binding.root)

        val mapYn = intent.getStringExtra("MAP_YN")

        if (StringUtil.isEmpty(wkCode)) {
            toast(this, "배송원 정보가 없습니다.")
            finish()
            // Returning here skips the adapter setup and the subscription, so no Job is started
            // for a finished screen.
            return
        }

        if (!AccountManager.isUserAuthGrade(3)) {
            toast(this, AppResources.StringResources.error_user_auth)
            finish()
            return
        }

        binding.apply {
            tvTitle.text = "배송원 배차 리스트"
            rvMenuList.setBackgroundColor(DeviceUtil.getResourceColor(AppResources.ColorRes.color_63))
            btnClose.setOnClickListener(clickListener)
            btnTel.setOnClickListener(clickListener)
        }

        adapter = OrderDeliveryAdapter(this,
            if (!StringUtil.isEmpty(mapYn) && mapYn != "N") {
                21
            } else {
                2
            }, object : OrderCountListener {
                override fun itemCount(count: Int) {
                    notifyOrderCnt(count)
                }

                override fun itemSelected(order: OrderDeliveryDB) {
                    val intent = Intent(MainApplication.appContext, OrderMenuDialog::class.java)
                    intent.putExtra("ORDER_NO", order.ordNo)
                    intent.putExtra("ORDER_NO_2", order.a3OrdNo)
                    intent.putExtra("ORDER_SERVICE_TYPE", order.orderServiceType)

                    // The order numbers and service type are passed as extras for the opened
                    // dialog to read.
                    this@WkOrderDialog.exStartActivity(intent, null, TransitionType.FADE)
                    exOverrideTransition(TransitionType.FADE, TransitionDirection.OPEN)
                }
            })

        binding.rvMenuList.layoutManager = LinearLayoutManager(applicationContext)
        binding.rvMenuList.adapter = adapter

        // 최초 1회 구독
        subscribeOrders()
    }

    override fun onDestroy() {
        // Cancelled before super.onDestroy so no further emission reaches the adapter or binding
        // of the dying screen.
        ordersJob?.cancel()
        super.onDestroy()
    }
}
