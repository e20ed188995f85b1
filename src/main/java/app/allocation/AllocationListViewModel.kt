/*
 * Lists orders open for allocation and sends allocation requests for the selected ones to the
 * worker member passed in by intent. init must run first, because it sets the member, the search
 * parameters and the adapter that every other method uses. getOrderList builds a live Realm query
 * and collects its flow; each emission is copied out of Realm, filtered, sorted and submitted to
 * the adapter. After startAllocation is confirmed, requestAllocation sends one selected order at a
 * time and onAllocationResult chains the next, while selectedResults gathers each response for the
 * closing summary.
 */
package app.allocation

import android.content.Intent
import androidx.lifecycle.MutableLiveData
import api.OrderSender
import app.base.BaseViewModel
import app.model.ConfirmDialogParams
import app.cache.DvryShareCache
import app.cache.OrderManager
import app.cache.RealmProvider
import app.util.StringUtil
import app.config.UserInfoPrefs
import app.model.UserStoreInfo
import app.order.OrderDeliveryAdapter
import app.res.AppResources
import util.IntentUtil
import app.util.JsonUtil
import app.util.LogUtil
import app.util.OrderUtil
import com.callatra.activity.wk_allocation.WkAllocationListActivity
import com.callatra.entity.database.OrderDeliveryDB
import com.callatra.entity.database.WkMemberDB
import io.realm.kotlin.query.RealmResults
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import packet.BaseResponse

class AllocationListViewModel : BaseViewModel() {
    private val TAG = AllocationListViewModel::class.java.simpleName
    lateinit var mOrderListAdapter: OrderDeliveryAdapter
    val liveIsVisibleNoItem = MutableLiveData<Boolean>()
    val liveFilterName = MutableLiveData<String>()
    /**
     * Labels picked by the stored filter position in getOrderList, so that position must lie in
     * 0..2 or the lookup throws.
     */
    val mFilterList = arrayListOf("전체", "내그룹", "공유그룹")

    private var wkMember: WkMemberDB? = null

    /**
     * Live results of the current query, which are dropped by removeOrderChangeListener.
     */
    private var orderQueryJob: RealmResults<OrderDeliveryDB>? = null
    /**
     * Cancelled before each new query starts, so only one collector feeds the adapter at a time.
     */
    private var orderListJob: Job? = null
    private val searchParams = UserStoreInfo()

    /**
     * Responses from one allocation run; startAllocation empties it before a run begins.
     */
    private var selectedResults = arrayListOf<BaseResponse>()
    /**
     * Counts only non-empty responses whose outCode is "1" as successes; responses with codes "1",
     * "5" and "1" give 2 successes out of 3.
     */
    private fun showAllocationResultDialog() {
        var sucessCount = 0
        selectedResults.forEach {
            if (!StringUtil.isEmpty(it) && "1" == it.outCode) {
                sucessCount++
            }
        }
        showConfirmDialog(
            ConfirmDialogParams(
                title = AppResources.StringResources.alert,
                message = "총 ${selectedResults.size}건 중에 ${sucessCount}건이 배차에 성공하였습니다",
                cancelCallback = {
                    finishAfterConfirm()
                },
                cancelLabel = AppResources.StringResources.ok,
            )
        )
    }

    private fun finishAfterConfirm() {
        finish()
    }

    /**
     * Each request removes its entry from selectOrdMap before sending, so the map shrinks by one
     * per round and the chain ends with the summary dialog. If a request throws, this is never
     * reached, and the run stops with a toast.
     */
    private fun onAllocationResult(response: BaseResponse) {
        selectedResults += response
        if (mOrderListAdapter.selectOrdMap.isNotEmpty()) {
            requestAllocation("", "1", -1)
        } else {
            showAllocationResultDialog()
        }
    }

    /**
     * A null or empty list submits null, which lets the no-item flag turn true.
     */
    private fun filterAndShowOrders(orders: List<OrderDeliveryDB>?) {
        MainScope().launch {
            if (!orders.isNullOrEmpty()) {
                val dvryShare = DvryShareCache.getDvryShare(searchParams.dvryTypeCd)
                val results =
                    orders.filter { orderDelivery ->
                        OrderUtil.checkOrder(
                            0,
                            orderDelivery,
                            searchParams,
                            dvryShare
                        )
                    }
                // Only orders that pass OrderUtil.checkOrder against the intent parameters and the
                // share settings for the delivery type are sorted and shown.
                mOrderListAdapter.submitList(OrderUtil.sortingList(results) as MutableList<OrderDeliveryDB>)
            } else {
                mOrderListAdapter.submitList(null)
            }
            if (mOrderListAdapter.itemCount > 0) {
                liveIsVisibleNoItem.postValue(false)
            } else {
                liveIsVisibleNoItem.postValue(true)
            }
        }
    }

    /**
     * An empty chgRsnCode means take the next selected order. A non-empty one is an order number,
     * which is checked first and then reused by the status "2" retry.
     */
    private fun requestAllocation(chgRsnCode: String, cthStatus: String, serviceType: Int) {
        CoroutineScope(Dispatchers.Main).launch {
            showProgress()
            if (StringUtil.isNotEmpty(chgRsnCode)) {
                // A non-empty message from isAllocationPossible aborts with a toast, and an
                // unknown order number aborts as well, in both cases before anything is sent.
                OrderManager.getOrderInfo(chgRsnCode)?.also {
                    val strAlertMessage = OrderUtil.isAllocationPossible(it, cthStatus)
                    if (StringUtil.isNotEmpty(strAlertMessage)) {
                        dismissProgress()
                        showToast(strAlertMessage)
                        return@launch
                    }
                } ?: kotlin.run {
                    LogUtil.w(TAG, "setAllocation order is Null / ordNo : $chgRsnCode")
                    dismissProgress()
                    showToast(AppResources.StringResources.error_message_empty_ord)
                    return@launch
                }
            }

            try {
                val ordNo: String
                val orderServiceType: Int
                // Only the retry path has both status "2" and an order number; every other call
                // takes the first selected entry.
                if (cthStatus == "2" && StringUtil.isNotEmpty(chgRsnCode)) {
                    ordNo = chgRsnCode
                    orderServiceType = serviceType
                } else {
                    // With an empty selection, next() throws, and the catch below shows the
                    // generic error toast.
                    mOrderListAdapter.selectOrdMap.entries.iterator().next().value.run {
                        ordNo = this.ordNo.orEmpty()
                        orderServiceType = this.orderServiceType
                        mOrderListAdapter.removeSelectOrd(
                            this.ordNo,
                            this.ordGrpNo
                        )
                    }
                }
                // Relies on init having set wkMember; otherwise the !! throws and the catch
                // handles it.
                val response =
                    OrderSender.modCthStatus(ordNo, wkMember!!.wkCode, cthStatus, orderServiceType)
                val baseResponse = JsonUtil.fromJson(BaseResponse.serializer(), response)
                // Code "5" asks for confirmation; OK retries the same order with status "2"
                if ("5" == baseResponse.outCode) {
                    // Cancel and dismiss record the "5" response, which counts as unsuccessful,
                    // and move on to the next selected order.
                    showConfirmDialog(
                        ConfirmDialogParams(
                            title = AppResources.StringResources.alert,
                            message = baseResponse.outMsg,
                            cancelLabel = AppResources.StringResources.cancel,
                            cancelCallback = {
                                onAllocationResult(baseResponse)
                            },
                            dismissCallback = {
                                onAllocationResult(baseResponse)
                            },
                            okLabel = AppResources.StringResources.ok,
                            okCallback = {
                                requestAllocation(ordNo, "2", orderServiceType)
                            },
                        )
                    )
                } else {
                    onAllocationResult(baseResponse)
                }
            } catch (e: Exception) {
                LogUtil.e(TAG, "setAllocation", e)
                showToast(AppResources.StringResources.error_message)
            } finally {
                // Runs on every path past validation, including the one that shows the dialog; a
                // retry shows its own progress again.
                dismissProgress()
            }
        }
    }

    private fun allocateSelectedBatch() {
        requestAllocation("", "1", -1)
    }

    /**
     * Narrows the allocation-possible orders in steps: distance range first, then a main store
     * choice by filter position, then an order check.
     */
    fun getOrderList() {
        val filter = UserInfoPrefs.allocationListFilterPosition
        liveFilterName.postValue(mFilterList[filter])
        orderListJob?.cancel()
        val ordersQuery =
            OrderManager.getAllOrderList("ALLOCATION_POSSIBLE", 1).query()
        val dvryTypeChoiceQuery =
            OrderManager.queryModel.addDvryDistanceRange(ordersQuery)
        val mainStChoiceQuery = OrderManager.queryModel.addMainStChoice(
            dvryTypeChoiceQuery,
            filter
        )

        val checkOrderQuery = OrderManager.queryModel.addOrdCheck(mainStChoiceQuery)
        // find() returns live results, so asFlow emits again whenever matching orders change.
        orderQueryJob = checkOrderQuery.find()
        orderQueryJob?.asFlow()
            ?.also {
                // copyFromRealm hands the adapter detached copies instead of live Realm objects.
                orderListJob = MainScope().async {
                    it.collect { response ->
                        filterAndShowOrders(
                            RealmProvider.instance.copyFromRealm(response.list)
                        )
                    }
                }
            }
    }

    /**
     * A missing worker member closes the screen before the adapter is created, so later calls to
     * methods that use it would throw. DVRY_TYPE_CD defaults to empty because it is used as the
     * share cache key.
     */
    fun init(activity: WkAllocationListActivity, intent: Intent) {
        wkMember = IntentUtil.intentSerializable(intent, "WK_MEMBER", WkMemberDB::class.java)
        if (wkMember == null) {
            showToast(AppResources.StringResources.error_message_empty_wk)
            finish()
            return
        }
        searchParams.hdCode = intent.getStringExtra("HD_CODE")
        searchParams.brCode = intent.getStringExtra("BR_CODE")
        searchParams.dvryTypeCd = intent.getStringExtra("DVRY_TYPE_CD").orEmpty()
        searchParams.dvryStCode = intent.getStringExtra("DVRY_ST_CODE")
        mOrderListAdapter = OrderDeliveryAdapter(activity, 1, null)
    }

    /**
     * Stops collecting and drops the results reference; getOrderList starts both again.
     */
    fun removeOrderChangeListener() {
        orderListJob?.cancel()
        orderQueryJob = null
    }

    /**
     * Clears the selection before the list is queried again under the new position.
     */
    fun setAllocationListFilterPosition(position: Int) {
        mOrderListAdapter.removeAllSelectOrd()
        UserInfoPrefs.allocationListFilterPosition = position
        getOrderList()
    }

    fun startAllocation() {
        selectedResults.clear()
        if (mOrderListAdapter.selectOrdMap.isEmpty()) {
            showToast("하나 이상의 주문을 선택하세요")
            return
        }
        // Orders are keyed by group number, or by order number when the group is blank or "0". For
        // example, orders with groups "0", "G1" and "G1" give 2 keys, so the prompt says 2, while
        // requests still go out per selected entry and the summary counts 3.
        val selectedOrderList = mOrderListAdapter.selectOrdMap.values
        val selectedOders = mutableMapOf<String, MutableList<OrderDeliveryDB>>()
        selectedOrderList.forEach { o ->
            val key = (if (o.ordGrpNo.isNullOrEmpty() || o.ordGrpNo == "0") o.ordNo else o.ordGrpNo).orEmpty()
            selectedOders.getOrPut(key) { mutableListOf() }.add(o)
        }
        val alertTitle = AppResources.StringResources.alert
        val alertMessage = "${wkMember?.wkName} 배송원에게 ${selectedOders.size}건을 배차하겠습니까?"
        val alertButtonOk = AppResources.StringResources.ok
        showConfirmDialog(
            ConfirmDialogParams(
                title = alertTitle,
                message = alertMessage,
                okLabel = alertButtonOk,
                okCallback = {
                    allocateSelectedBatch()
                }
            )
        )
    }

}
