/*
 * Lets the user pick orders to join into one delivery group with a given order, and shows the
 * candidates as a filtered list. init stores the order and group numbers, then either restores the
 * branch codes (setBrCodeList computes the selected positions and branch label, then loads) or
 * loads at once. getOrderGrpAddList watches two Realm query flows: the current group, whose
 * changes can clear the group number or close the screen, and the candidate orders, which
 * notifyOrderFilter turns into liveOrderList. clickItem confirms with a dialog, then either
 * creates a group or adds to the known one, and updates the local cache on success.
 */
package app.order2

import android.content.Context
import api.OrderSender
import app.base.BaseViewModel
import app.cache.BrManager.INSTANCE as BrManager
import app.cache.OrderManager
import app.cache.RealmProvider
import app.config.UserInfoPrefs
import app.dialog.AlertDialogHelper
import app.model.NonNullLiveData2
import app.res.StringResources
import app.util.AccountManager
import app.util.JsonUtil
import app.util.LogUtil
import app.util.PatternMatcher
import app.util.StringUtil
import com.callatra.entity.database.BrDB
import com.callatra.entity.database.OrderDeliveryDB
import io.realm.kotlin.notifications.UpdatedResults
import io.realm.kotlin.query.RealmResults
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import packet.BaseResponse
import packet.ResOrderGroupAdd

class OrderGroupAddViewModel : BaseViewModel() {

	private val TAG = OrderGroupAddViewModel::class.java.simpleName

	/**
	 * Live result for the current group; its flow drives the group-number reset and the finish
	 * check in getOrderGrpAddList.
	 */
	private var ordGrpList: RealmResults<OrderDeliveryDB>? = null
	private var ordGrpJob: Deferred<Unit>? = null
	/**
	 * Candidate orders; each emission replaces this, so notifyOrderFilter(null) re-filters the
	 * latest snapshot.
	 */
	private var ordGrpAddList: RealmResults<OrderDeliveryDB>? = null
	private var ordGrpAddJob: Deferred<Unit>? = null
	/**
	 * Empty means no group is known yet; the dialog button in clickItem picks create or add based
	 * on this at the moment it is pressed.
	 */
	private var orderGrpNo = ""
	private var ordNo = ""
	val liveOrderList = NonNullLiveData2(ArrayList<OrderDeliveryDB>())
	val liveTitle = NonNullLiveData2("")
	val liveBrName = NonNullLiveData2("")
	/**
	 * Loaded once per view model; init splits the first entry's brCode on commas as the default
	 * selection, and position 0 is treated as the entry that stands for every branch.
	 */
	val totalBrList: ArrayList<BrDB> by lazy {
		BrManager.getBrList(true, true)
	}
	private val brCodeList = ArrayList<String>()
	/**
	 * Indices into totalBrList, rebuilt by setBrCodeList; collapses to [0] when every other branch
	 * is selected.
	 */
	val selectedPositionList = ArrayList<Int>()
	/**
	 * Read only by notifyOrderFilter, so the list changes only when that method runs again after
	 * this is set.
	 */
	var filterText = ""
	/**
	 * addMutex keeps reloads from interleaving their cancel-and-replace of the two collectors;
	 * clickMutex is only tried, never awaited, so taps are dropped while it is held.
	 */
	private val addMutex = Mutex()
	private val clickMutex = Mutex()

	/**
	 * Creates a group from ordNo and the tapped order, sending orderGrpNo (empty on this path)
	 * with action code "0". On outCode "1" with a returned group number other than "0", both
	 * orders get that number and the count in the cache, and it becomes orderGrpNo, so the next
	 * tap goes through addOrderGrpOnce instead.
	 */
	private fun addOrderGrp(order: OrderDeliveryDB) {
		LogUtil.i(TAG, "addOrderGrp() ${order.ordNo}")
		if (!order.ordGrpNo.isNullOrEmpty()) {
			showToast(StringResources.ord_grp_clear_message_error_already_grp)
			return
		}

		MainScope().launch {
			try {
				showProgress()

				// ordNo goes first and the tapped order second; a null order number is sent as an
				// empty string.
				val ordNoList = arrayListOf(ordNo, order.ordNo.orEmpty())
				val strJson = OrderSender.modA1OrdGrp(orderGrpNo, "0", ordNoList)
				val response: ResOrderGroupAdd = JsonUtil.fromJson(ResOrderGroupAdd.serializer(), strJson)
				// Any outCode other than "1" is a failure; the server message is preferred over
				// the default text when it is not empty.
				if (response.outCode != "1") {
					val outMsg = response.outMsg
					if (outMsg.isEmpty()) {
						showToast(StringResources.ord_grp_add_message_error)
					} else {
						showToast(outMsg)
					}
					return@launch
				} else {
					if (response.orderAddGroup.isNotEmpty()) {
						response.orderAddGroup[0].run {
							// A returned "0" leaves the cache and title unchanged, though the
							// success toast is still shown.
							if (ordGrpNo != "0") {
								OrderManager.modOrdGrp(
									ordNoList,
									ordGrpNo,
									ordCnt
								)
								updateOrderGrpNo(response.orderAddGroup[0].ordGrpNo)
							}
						}
					}
					val outMsg = response.outMsg
					if (outMsg.isEmpty()) {
						showToast(StringResources.ord_grp_add_message_success)
					} else {
						showToast(outMsg)
					}
				}
			} catch (e: Exception) {
				LogUtil.e(TAG, "addOrderGrp", e)
				showToast(StringResources.error_message)
			} finally {
				// Runs on the early return@launch too, so the progress indicator is dismissed on
				// every path.
				dismissProgress()
			}
		}
	}

	/**
	 * Adds one order to the existing group grpNo with action code "1"; the plain BaseResponse
	 * carries no count, so the cache is updated with an empty count.
	 */
	private fun addOrderGrpOnce(order: OrderDeliveryDB, grpNo: String) {
		LogUtil.i(TAG, "addOrderGrpOnce() ${order.ordNo}")
		if (!order.ordGrpNo.isNullOrEmpty()) {
			showToast(StringResources.ord_grp_clear_message_error_already_grp)
			return
		}

		MainScope().launch {
			try {
				showProgress()

				val ordNoList = arrayListOf(order.ordNo.orEmpty())
				val strJson = OrderSender.modA1OrdGrp(grpNo, "1", ordNoList)
				val response: BaseResponse = JsonUtil.fromJson(BaseResponse.serializer(), strJson)
				if (response.outCode != "1") {
					val outMsg = response.outMsg
					if (outMsg.isEmpty()) {
						showToast(StringResources.ord_grp_add_message_error)
					} else {
						showToast(outMsg)
					}
					return@launch
				} else {
					OrderManager.modOrdGrp(
						ordNoList,
						grpNo,
						""
					)
					val outMsg = response.outMsg
					if (outMsg.isEmpty()) {
						showToast(StringResources.ord_grp_add_message_success)
					} else {
						showToast(outMsg)
					}
				}
			} catch (e: Exception) {
				LogUtil.e(TAG, "addOrderGrpOnce", e)
				showToast(StringResources.error_message)
			} finally {
				dismissProgress()
			}
		}
	}

	/**
	 * Example: "123" gives the prefix followed by "[123]"; an empty number gives the prefix alone.
	 */
	fun updateOrderGrpNo(grpNo: String) {
		orderGrpNo = grpNo
		liveTitle.value = "묶음배송추가${if (grpNo.isNotEmpty()) {"[$orderGrpNo]"} else {""}}"
	}

	private fun updateBrName() {
		// More than one code and exactly totalBrList.size - 1 codes (every branch but the
		// position-0 entry) shows the all label; the count is of codes, not of matched branches.
		liveBrName.value = if (brCodeList.size > 1 && totalBrList.size - 1 == brCodeList.size) {
			"전체"
		} else {
			// Otherwise joins the names of matching branches, skipping unknown codes and blank
			// names: codes A,B named N1,N2 build "N1,N2," and the trim below yields "N1,N2".
			var tempCodes = ""
			brCodeList.forEach { brCd ->
				totalBrList.firstOrNull { it.brCode == brCd }?.brName?.let {
					if (it.isNotEmpty()) {
						tempCodes += "$it,"
					}
				}
			}
			if (tempCodes.isNotEmpty()) {
				tempCodes = tempCodes.substring(0, tempCodes.length - 1)
			}
			tempCodes
		}
	}

	/**
	 * tryLock fails while an earlier tap holds the lock, so the tap is ignored; the lock is
	 * released one second after the dialog is shown.
	 */
	fun clickItem(context: Context, order: OrderDeliveryDB) {
		MainScope().launch {
			try {
				if (clickMutex.tryLock()) {
					try {
						AlertDialogHelper.Builder(context)
							.setButton1(StringResources.insert) {
								if (orderGrpNo.isNotEmpty()) {
									addOrderGrpOnce(order, orderGrpNo)
								} else {
									addOrderGrp(order)
								}
							}
							.setMessage(StringResources.ord_grp_add_message_check)
							.show()
					} finally {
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
	 * The collectors run in MainScope(), which is not tied to the view model, so they must be
	 * cancelled here or keep running.
	 */
	override fun onCleared() {
		super.onCleared()
		removeChangeListener()
	}

	fun getOrderGrpAddList() {
		MainScope().launch {
			addMutex.withLock {
				try {
					// Cancels the old collectors before the query results are replaced, so a stale
					// flow cannot update state after the reload.
					removeChangeListener()
					ordGrpList = OrderManager.getOrdGrpList(ordNo, orderGrpNo)
					ordGrpAddList = OrderManager.getOrdGrpAddList(
						ordNo,
						brCodeList.toTypedArray()
					)
					LogUtil.i(TAG, "orderGrpNo: $orderGrpNo, ordNo: $ordNo, orderGrpList : ${ordGrpList?.toList()?.map { it.ordNo }}")
					LogUtil.i(TAG, "totalBrList: ${totalBrList.toList().map { it.brCode }} brCodeList: $brCodeList, brName : ${liveBrName.value}")

					ordGrpList?.asFlow()?.let { flow ->
						ordGrpJob = async {
							flow.collect {
								try {
									when (it) {
										is UpdatedResults -> {
											// No member carries a group number any more, so the
											// group is treated as gone and the title loses its
											// number.
											if (it.list.none { !it.ordGrpNo.isNullOrEmpty() }) {
												updateOrderGrpNo("")
											}
											// When no member has status 2001 or 2002, listening
											// stops and the screen closes; the remaining lines of
											// this emission are skipped.
											if (it.list.none { arrayListOf("2001", "2002").contains(it.ordStatusCd) }) {
												removeChangeListener()
												finish()
												return@collect
											}
										}
										else -> {}
									}
								} catch (e: Exception) {
									LogUtil.e(TAG, "orderGrpFlow", e)
								}
							}
						}
					}

					ordGrpAddList?.asFlow()?.let { flow ->
						ordGrpAddJob = async {
							flow.collect {
								try {
									// copyFromRealm hands observers detached objects rather than
									// live Realm ones.
									ordGrpAddList = it.list
									notifyOrderFilter(RealmProvider.getInstance().copyFromRealm(it.list))
								} catch (e: Exception) {
									LogUtil.e(TAG, "orderAddFlow", e)
								}
							}
						}
					}
				} catch (e: Exception) {
					LogUtil.e(TAG, "getOrderGrpAddList", e)
				}
			}
		}
	}

	/**
	 * Always returns true. For accounts where isHdAccount is true, the saved codes (or the first
	 * entry's codes) go through setBrCodeList, which loads; other accounts load with an empty
	 * branch list.
	 */
	fun init(ordNo: String?, ordGroupNo: String?): Boolean {
		this.ordNo = ordNo ?: ""
		updateOrderGrpNo(ordGroupNo ?: "")
		if (AccountManager.isHdAccount()) {
			LogUtil.i(TAG, "UserInfo.orderGroupBrCodeList: ${UserInfoPrefs.orderGroupBrCodeList}")
			if (UserInfoPrefs.orderGroupBrCodeList.isEmpty()) {
				setBrCodeList(totalBrList[0].brCode.split(","))
			} else {
				setBrCodeList(UserInfoPrefs.orderGroupBrCodeList.split(","))
			}
		} else {
			getOrderGrpAddList()
		}
		return true
	}

	/**
	 * A null list re-filters a detached copy of ordGrpAddList; a given list is used as is. An
	 * order is kept when filterText appears case-insensitively in its name or address fields or
	 * PatternMatcher matches saAppAddr.
	 */
	fun notifyOrderFilter(list: List<OrderDeliveryDB>?) {
		val tempOrderList = ArrayList<OrderDeliveryDB>().apply {
			if (list == null) {
				ordGrpAddList?.let {
					addAll(RealmProvider.getInstance().copyFromRealm(it))
				}
			} else {
				if (list.isNotEmpty()) {
					addAll(list)
				}
			}
		}
		if (filterText.isEmpty()) {
			liveOrderList.value = tempOrderList
		} else {
			liveOrderList.value = ArrayList<OrderDeliveryDB>().apply {
				for (order in tempOrderList) {
					if (StringUtil.isContainsIgnoreCase(order.ordStName, filterText)
						|| StringUtil.isContainsIgnoreCase(order.ordStNameFilter, filterText)
						|| StringUtil.isContainsIgnoreCase(order.eaAddrStr, filterText)
						|| StringUtil.isContainsIgnoreCase(order.eaAddrStrFilter, filterText)
						|| StringUtil.isContainsIgnoreCase(order.saAppAddr, filterText)
						|| PatternMatcher.matchString(order.saAppAddr, filterText)
					) {
						add(order)
					}
				}
			}
		}
	}

	fun removeChangeListener() {
		ordGrpJob?.cancel()
		ordGrpAddJob?.cancel()
	}

	/**
	 * Replaces the selection, saves a non-empty list as one comma-joined preference, and maps each
	 * code to every totalBrList position whose brCode matches.
	 */
	fun setBrCodeList(brCodeList: List<String>) {
		LogUtil.i(TAG, "setBrCodeList: $brCodeList")
		selectedPositionList.clear()
		this.brCodeList.clear()
		this.brCodeList.addAll(brCodeList)

		if (brCodeList.isNotEmpty()) {
			UserInfoPrefs.orderGroupBrCodeList = brCodeList.joinToString(",")
		}

		for (i in 0 until totalBrList.size) {
			val br = totalBrList[i]
			for (brCode in this.brCodeList) {
				if (br.brCode == brCode) {
					selectedPositionList.add(i)
					break
				}
			}
		}
		// With exactly two entries and none named 전체, both are real branches, so the computed
		// positions stay and loading starts early; otherwise the one real branch is shown as
		// position 0.
		if (totalBrList.size == 2) {
			if (totalBrList.none { it.brName == "전체" }) {
				updateBrName()
				getOrderGrpAddList()
				return
			} else {
				selectedPositionList.clear()
				selectedPositionList.add(0)
			}
		} else {
			// 전체 항목을 뺀 모든 브랜드가 선택되면 전체(0)로 선택
			if (selectedPositionList.size > 1 && selectedPositionList.size == totalBrList.size - 1) {
				selectedPositionList.clear()
				selectedPositionList.add(0)
			}
		}
		// Every path ends by refreshing the label and reloading with the new codes.
		updateBrName()
		getOrderGrpAddList()
	}
}
