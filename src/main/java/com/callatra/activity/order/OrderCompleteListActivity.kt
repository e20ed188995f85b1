/*
 * Shows a live list of today's finished orders for the chosen branches and opens the order menu
 * for a tapped one. onCreate builds the adapter. Its listener toggles the empty-list text and
 * starts the menu dialog with both order numbers and the service type. onResume starts a coroutine
 * that collects the filtered query as a flow and hands copies of each result to the adapter.
 * onPause cancels that coroutine, so the list updates only while the screen is in front.
 */
package com.callatra.activity.order

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.cache.OrderManager
import app.cache.RealmProvider
import app.order.OrderDeliveryAdapter
import app.res.LayoutIds
import app.res.StringResources
import app.res.ViewIds
import app.ui.BaseActivity
import com.callatra.dialog.OrderMenuDialog
import com.callatra.entity.database.OrderDeliveryDB
import extension.TransitionType
import extension.exFinishActivityOverrideTransition
import extension.exStartActivity
import io.realm.kotlin.query.Sort
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import listeners.OrderCountListener

/**
 * Today's finished orders (completed or cancelled, status group 4001) of the chosen branches, latest
 * first; a tap opens the order menu.
 */
class OrderCompleteListActivity : BaseActivity() {

    /**
     * Created in onCreate, which runs before onResume first submits into it.
     */
    private lateinit var adapter: OrderDeliveryAdapter
    /**
     * The running collection started in onResume. onPause cancels it and the next onResume
     * replaces it.
     */
    private var job: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds.activity_order_complete_list)
        setToolbarTitleRes(StringResources.ord_status_cd_4001)

        val tvNoItems = findViewById<TextView>(ViewIds.tvNoItems)
        adapter = OrderDeliveryAdapter(this, 0, object : OrderCountListener {
            override fun itemCount(count: Int) {
                tvNoItems.visibility = if (count > 0) View.GONE else View.VISIBLE
            }

            override fun itemSelected(order: OrderDeliveryDB) {
                val intent = Intent(this@OrderCompleteListActivity, OrderMenuDialog::class.java)
                    .putExtra("ORDER_NO", order.ordNo)
                    .putExtra("ORDER_NO_2", order.a3OrdNo)
                    .putExtra("ORDER_SERVICE_TYPE", order.orderServiceType)
                exStartActivity(intent, null, TransitionType.FADE)
            }
        })
        findViewById<RecyclerView>(ViewIds.rvOrder).apply {
            layoutManager = LinearLayoutManager(this@OrderCompleteListActivity)
            adapter = this@OrderCompleteListActivity.adapter
        }
    }

    override fun onResume() {
        super.onResume()
        // The list follows the stored orders while the screen is shown.
        job = MainScope().launch {
            // only the chosen branches' orders, as on the order screen
            val finished = OrderManager.getAllOrderList("4001", -1).query()
            // addOrdCheck narrows the finished query, and results are sorted by order number,
            // highest first. asFlow emits again whenever the matching objects change, so this
            // block reruns on every change.
            OrderManager.getQueryModel().addOrdCheck(finished).sort("ordNo", Sort.DESCENDING).find().asFlow().collect {
                // copyFromRealm yields unmanaged objects, which the adapter can hold apart from
                // later Realm changes.
                val orders = RealmProvider.getInstance().copyFromRealm(it.list)
                adapter.submitList(orders)
                findViewById<TextView>(ViewIds.tvNoItems).visibility = if (orders.isEmpty()) View.VISIBLE else View.GONE
            }
        }
    }

    override fun onPause() {
        // Cancelled before super.onPause, so no collect step touches the views once the screen is
        // paused.
        job?.cancel()
        super.onPause()
    }

    override fun finish() {
        super.finish()
        // Follows super.finish, so it runs on every close that goes through finish.
        exFinishActivityOverrideTransition()
    }
}
