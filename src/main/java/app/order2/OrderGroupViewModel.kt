/*
 * Shows the orders of one delivery group and lets the user remove a single order or dissolve the
 * whole group. init needs an order number; it sets the title from the group number and starts
 * getOrderGrpList, which collects a Realm flow of the group. Each emission goes through
 * handleOrderList: if that changes the anchor order or group number it reloads and drops the
 * emission, otherwise a detached copy goes to liveOrderList. clickItem opens a dialog whose
 * buttons call clearOrderGrpOnce (clear the cache entry, then reload) or clearOrderGrpAll (then
 * close).
 */
package app.order2

import android.content.Context
import androidx.lifecycle.MutableLiveData
import api.OrderSender
import app.base.BaseViewModel
import app.cache.OrderManager
import app.cache.RealmProvider
import app.res.StringResources
import app.dialog.AlertDialogHelper
import app.util.JsonUtil
import app.util.LogUtil
import com.callatra.entity.database.OrderDeliveryDB
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import packet.BaseResponse

class OrderGroupViewModel : BaseViewModel() {
    /**
     * One collector at a time; cancelled and replaced on each reload.
     */
    private var changeListenerJob: Deferred<Unit>? = null
    private val TAG = OrderGroupViewModel::class.java.simpleName
    /**
     * Group and anchor order used to query the group; handleOrderList rewrites both as the data
     * changes.
     */
    var mOrderGrpNo = ""
    var mOrderNo = ""
    val liveOrderList = MutableLiveData<List<OrderDeliveryDB>>()
    val liveTitle = MutableLiveData<String>()
    /**
     * handleOrderList calls getOrderGrpList from inside the collector; that call starts a new
     * coroutine, which waits here until the current setup has finished.
     */
    private val loadMutex = Mutex()
    private val clickMutex = Mutex()

    fun getOrderGrpList() {
        MainScope().launch {
            loadMutex.withLock {
                try {
                    removeChangeListener()
                    val orderList =
                        OrderManager.getOrdGrpList(mOrderNo, mOrderGrpNo)
                    // Snapshots for the log line, since the fields can be changed by the
                    // collector.
                    val tmpOrderGrp = mOrderGrpNo
                    val tmpOrderNo = mOrderNo
                    LogUtil.i(
                        TAG,
                        "orderGrpNo: $tmpOrderGrp, ordNo: $tmpOrderNo, orderList : ${orderList.toList()
                            .map { it.ordNo }}"
                    )

                    val orderFlow = orderList.asFlow()
                    changeListenerJob = async {
                        orderFlow.collect { change ->
                            if (!handleOrderList(change.list)) {
                                return@collect
                            }
                            LogUtil.i(
                                TAG,
                                "orderGrpNo: $mOrderGrpNo, ordNo: $mOrderNo, orderList : ${orderList.toList()
                                    .map { it.ordNo }}"
                            )
                            liveOrderList.value =
                                RealmProvider.getInstance().copyFromRealm(change.list)
                        }
                    }
                } catch (e: Exception) {
                    LogUtil.e(TAG, "getOrderGrpList", e)
                }
            }
        }
    }

    /**
     * Returns true when the list still belongs to the current group and can be shown;
     * otherwise the group is reloaded or the screen is closed.
     */
    private fun handleOrderList(orderList: List<OrderDeliveryDB>): Boolean {
        // Checks the emission against the anchor order and group number. Example: a one-item list
        // [A] while mOrderNo is B makes A the anchor and reloads. The group number comes from the
        // first member that has one, or "" if none do; if it differs from mOrderGrpNo the title
        // changes and a reload follows.
        var reInit = false
        if (orderList.isNotEmpty()) {
            if (orderList.size == 1 && orderList[0].ordNo != mOrderNo) {
                reInit = true
                mOrderNo = orderList[0].ordNo.orEmpty()
            }

            if (mOrderNo.isNotEmpty()) {
                // If the anchor is no longer in the group, the first member becomes the anchor.
                orderList.firstOrNull { it.ordNo == mOrderNo } ?: run {
                    mOrderNo = orderList[0].ordNo.orEmpty()
                    reInit = true
                }
            } else {
                mOrderNo = orderList[0].ordNo.orEmpty()
                reInit = true
            }

            val ordGrpNo = orderList.firstOrNull { !it.ordGrpNo.isNullOrEmpty() }?.ordGrpNo ?: ""
            if (ordGrpNo != mOrderGrpNo) {
                reInit = true
                updateTitle(ordGrpNo)
            }
            if (reInit) {
                getOrderGrpList()
                return false
            } else {
                return true
            }
        } else {
            // Empty group: if the cached anchor order still has status 2001 or 2002, the group is
            // reloaded with that order's group number; otherwise a toast is shown and the screen
            // closes.
            removeChangeListener()
            if (mOrderNo.isNotEmpty()) {
                val tmpOrder = OrderManager.getOrderInfo(mOrderNo)
                if (tmpOrder != null) {
                    if (arrayListOf("2001", "2002").contains(tmpOrder.ordStatusCd)) {
                        updateTitle(tmpOrder.ordGrpNo.orEmpty())
                        getOrderGrpList()
                        return false
                    }
                }
            }
            LogUtil.i(TAG, "orderList is Null finish")
            showToast(StringResources.ord_grp_clear_message_error_empty)
            finish()
        }
        // Reached only after finish(), so the emission is dropped.
        return false
    }

    /**
     * A null or empty order number closes the screen at once and returns false.
     */
    fun init(ordNo: String?, ordGrpNo: String?): Boolean {
        if (ordNo.isNullOrEmpty()) {
            finish()
            return false
        }
        mOrderNo = ordNo
        updateTitle(ordGrpNo ?: "")
        getOrderGrpList()
        return true
    }

    /**
     * Example: "55" gives the prefix followed by "[55]"; an empty number gives the prefix alone.
     */
    private fun updateTitle(ordGrpNo: String) {
        this.mOrderGrpNo = ordGrpNo
        liveTitle.value = "묶음배송${
            if (mOrderGrpNo.isNotEmpty()) {
                "[${mOrderGrpNo}]"
            } else {
                ""
            }
        }"
    }

    /**
     * The collector runs in MainScope(), not a scope tied to the view model, so it is cancelled
     * here.
     */
    override fun onCleared() {
        super.onCleared()
        removeChangeListener()
    }

    fun removeChangeListener() {
        changeListenerJob?.cancel()
    }

    fun clickItem(context: Context, order: OrderDeliveryDB) {
        MainScope().launch {
            try {
                if (clickMutex.tryLock()) {
                    try {
                        LogUtil.i(TAG,
                            "clickItem : ${order.ordNo} / ${order.ordGrpNo}"
                        )
                        // Orders without a group are rejected; return@launch still passes through
                        // the finally block, so the lock is released after the delay.
                        if (order.ordGrpNo.isNullOrEmpty()) {
                            showToast(StringResources.ord_grp_clear_message_error_not_grp)
                            return@launch
                        }

                        val dialog =
                            AlertDialogHelper.AlertDialogBuilder(context)
                                .setButton1(StringResources.ord_grp_clear_once) {
                                    clearOrderGrpOnce(order)
                                }
                                .setButton2(StringResources.ord_grp_clear_all) {
                                    // Dissolving is refused if any order in the last published
                                    // list has status 4001.
                                    if (liveOrderList.value?.firstOrNull { it.ordStatusCd == "4001" } == null) {
                                        clearOrderGrpAll(order)
                                    } else {
                                        showToast(StringResources.ord_grp_clear_message_error_contain_complete)
                                    }
                                }
                                .setMessage(StringResources.ord_grp_clear_title)
                        dialog.show()
                    } finally {
                        // keep the lock for a moment to ignore repeated taps
                        delay(1000)
                        clickMutex.unlock()
                    }
                }
            } catch (e: Exception) {
                LogUtil.e(TAG, "clickItem", e)
            }
        }
    }

    /**
     * Sends the group number with action code "3" and no orders; on success the screen closes
     * without changing the cache here.
     */
    private fun clearOrderGrpAll(orderItem: OrderDeliveryDB) {
        LogUtil.i(TAG, "clearOrderGrpAll() ${orderItem.ordNo}")
        if (orderItem.ordGrpNo.isNullOrEmpty()) {
            showToast(StringResources.ord_grp_clear_message_error_not_grp)
        } else {
            MainScope().launch {
                try {
                    showProgress()
                    val res = OrderSender.modA1OrdGrp(
                        orderItem.ordGrpNo,
                        "3",
                        arrayListOf()
                    )
                    val data = JsonUtil.fromJson(BaseResponse.serializer(), res)
                    if (data.outCode != "1") {
                        showToast(
                            if (data.outMsg.isEmpty())
                                StringResources.ord_grp_clear_message_error_unknown else
                                data.outMsg
                        )
                    } else {
                        showToast(
                            if (data.outMsg.isEmpty())
                                StringResources.ord_grp_clear_message_success_clear else
                                data.outMsg
                        )
                        finish()
                    }
                } catch (e: Exception) {
                    LogUtil.e(TAG, "clearOrderGrpAll", e)
                    showToast(StringResources.error_message)
                } finally {
                    dismissProgress()
                }
            }
        }
    }

    /**
     * Removes one order with action code "2". On success, the collector is cancelled first so the
     * local cache change does not trigger stale handling, then the cache entry is cleared and the
     * group reloaded.
     */
    private fun clearOrderGrpOnce(orderItem: OrderDeliveryDB) {
        LogUtil.i(TAG, "clearOrderGrpOnce() ${orderItem.ordNo}")
        if (orderItem.ordGrpNo.isNullOrEmpty()) {
            showToast(StringResources.ord_grp_clear_message_error_not_grp)
        } else {
            MainScope().launch {
                try {
                    showProgress()
                    val res = OrderSender.modA1OrdGrp(
                        orderItem.ordGrpNo,
                        "2",
                        arrayListOf(orderItem.ordNo)
                    )
                    val data = JsonUtil.fromJson(BaseResponse.serializer(), res)
                    if (data.outCode == "1") {
                        removeChangeListener()
                        showToast(
                            if (data.outMsg.isEmpty())
                                StringResources.ord_grp_clear_message_success_clear else
                                data.outMsg
                        )
                        // If the removed order was the anchor, the empty anchor makes
                        // handleOrderList adopt the first remaining member.
                        if (mOrderNo == orderItem.ordNo) {
                            mOrderNo = ""
                        }
                        OrderManager.clearOrdGrp(orderItem.ordNo.orEmpty())
                        getOrderGrpList()
                    } else {
                        showToast(
                            if (data.outMsg.isEmpty())
                                StringResources.ord_grp_clear_message_error_unknown else
                                data.outMsg
                        )
                    }
                } catch (e: Exception) {
                    LogUtil.e(TAG, "clearOrderGrpOnce", e)
                    showToast(StringResources.error_message)
                } finally {
                    dismissProgress()
                }
            }
        }
    }
}
