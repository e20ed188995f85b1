/*
 * Drives assigning one order to a delivery worker (wk) from a list screen. initData stores the
 * order number, status code and service type, and every later request and order lookup reads them.
 * notifyBrDataChanged and notifyWkDataChanged fill the adapter with worker records. checkConnect
 * is the entry point for a picked worker. It refreshes the worker's connectYn over TCP, then shows
 * a confirm dialog whose actions call setAllocation with type "1" or "2", or call sendRecommend.
 * Both of those end with finish(Activity.RESULT_OK) when the server answers outCode "1".
 */
package app.allocation2

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import app.base.BaseViewModel
import app.codes.StandardCodeSet
import app.cache.OrderManager
import app.cache.RealmProvider
import app.cache.WkMemberManager
import app.util.StringUtil
import app.config.MainApplication
import app.config.UserInfoPrefs
import app.res.DeliveryTypes
import app.res.StringResources
import app.util.AccountManager
import app.util.DeviceUtil
import app.util.JsonUtil
import app.util.LogUtil
import app.util.OrderUtil
import app.util.SoundUtil
import api.OrderSender
import com.callatra.entity.database.RealMessageDB
import com.callatra.entity.database.WkMemberDB
import app.model.ConfirmDialogParams
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import packet.BaseResponse
import packet.ConnectResponse
import network.TcpClient

class OrderAllocationViewModel : BaseViewModel() {
    private val TAG = OrderAllocationViewModel::class.java.simpleName
    /**
     * The adapter is given this view model, and its rows are filled only by notifyWkDataChanged.
     */
    val mWkAllocationListAdapter = WkAllocationAdapter(this)
    /**
     * Updated through postValue in notifyBrDataChanged, so the update may come from a non-main
     * thread.
     */
    val liveBrName = MutableLiveData<String>()

    /**
     * mOrderNo, mOrderStatusCd and mOrderServiceType can only be changed through initData. Until
     * that call they keep these defaults, and OrderManager lookups would use an empty order
     * number.
     */
    var mOrderNo: String = ""
        private set
    var mOrderStatusCd: String = ""
        private set
    var mOrderServiceType: Int = DeliveryTypes.A1
        private set

    var mSearchWkName: String = ""

    /**
     * Sends a recommendation message for the current order to one worker instead of assigning it.
     * It is reached only from the neutral button of checkConnect's dialog, which is offered for
     * statuses other than 3001, 3003 and 1002.
     */
    private fun sendRecommend(wkMember: WkMemberDB) {
        MainScope().launch {
            try {
                showProgress()

                val rm = RealMessageDB()
                rm.chnlType = "1"
                rm.viewType = "2"
                rm.msgTypeCd = "1005"
                rm.msgTitle = "추천배차"
                rm.msgContent = "주문을 추천 받았습니다"
                rm.conType = "1"
                rm.conSeqNo = mOrderNo
                rm.addValue1 = mOrderStatusCd
                rm.msgSound = ""

                // If the account is neither hd nor br, sndGrpType and sndGrpCode are left at
                // whatever RealMessageDB holds by default, and those values are still sent.
                if (AccountManager.isHdAccount()) {
                    rm.sndGrpType = StandardCodeSet.INSTANCE.hd
                    rm.sndGrpCode = UserInfoPrefs.hdCode
                } else if (AccountManager.isBrAccount()) {
                    rm.sndGrpType = StandardCodeSet.INSTANCE.br
                    rm.sndGrpCode = UserInfoPrefs.brCode
                }
                rm.sndGrpId = UserInfoPrefs.id
                rm.sndDeviceId = DeviceUtil.deviceId
                rm.sndDeviceType = "A"
                rm.rcvGrpType = StandardCodeSet.INSTANCE.wk
                rm.rcvGrpCode = wkMember.wkCode
                rm.rcvDeviceType = "A"

                // The payload is positional, so the order of these addParam calls is the wire
                // format. addValue2, addValue3, rcvGrpId and rcvDeviceId are never set here but
                // are still appended so that later fields keep their places.
                val headerData = StringBuilder()
                StringUtil.addParam(headerData, rm.chnlType)
                StringUtil.addParam(headerData, rm.viewType)
                StringUtil.addParam(headerData, rm.msgTypeCd)
                StringUtil.addParam(headerData, rm.msgTitle)
                StringUtil.addParam(headerData, rm.msgContent)
                StringUtil.addParam(headerData, rm.conType)
                StringUtil.addParam(headerData, rm.conSeqNo)
                StringUtil.addParam(headerData, rm.addValue1)
                StringUtil.addParam(headerData, rm.addValue2)
                StringUtil.addParam(headerData, rm.addValue3)
                StringUtil.addParam(headerData, rm.sndGrpType)
                StringUtil.addParam(headerData, rm.sndGrpCode)
                StringUtil.addParam(headerData, rm.sndGrpId)
                StringUtil.addParam(headerData, rm.sndDeviceId)
                StringUtil.addParam(headerData, rm.sndDeviceType)
                StringUtil.addParam(headerData, rm.rcvGrpType)
                StringUtil.addParam(headerData, rm.rcvGrpCode)
                StringUtil.addParam(headerData, rm.rcvGrpId)
                StringUtil.addParam(headerData, rm.rcvDeviceId)
                StringUtil.addParam(headerData, rm.rcvDeviceType)

                val sendData = headerData.toString()
                val jsonData = JsonUtil.makeJson("MSG2", "MG00_03_V01", sendData)
                // The returned string is parsed as a BaseResponse. A parse failure or a send
                // failure drops into the catch below, which shows a generic error.
                val result = TcpClient.setTCPListener(jsonData)
                val response = JsonUtil.fromJson<BaseResponse>(BaseResponse.serializer(), result)
                // Only outCode "1" closes the screen with RESULT_OK. Any other code shows the
                // server's outMsg and leaves the screen open.
                if ("1" == response.outCode) {
                    showToast(StringResources.setting_system_complete)
                    finish(Activity.RESULT_OK)
                } else {
                    showToast(response.outMsg)
                }
            } catch (e: Exception) {
                LogUtil.e(TAG, "recommendAllocation", e)
                showToast(StringResources.error_message)
            } finally {
                dismissProgress()
            }
        }
    }

    /**
     * Assigns the order to wkMember using allocation type "1" or "2". The order is reloaded from
     * OrderManager, and OrderUtil.isAllocationPossible must return an empty message before the
     * request is sent.
     */
    private fun setAllocation(wkMember: WkMemberDB, allocation: String) {
        MainScope().launch {
            // Progress is shown before the try block, so each early return below dismisses it
            // itself. The finally clause covers only the later block.
            showProgress()

            val orderInfo = OrderManager.getOrderInfo(mOrderNo)
            if (orderInfo == null) {
                LogUtil.w(TAG, "setAllocation: order is null / ordNo : $mOrderNo")
                dismissProgress()
                showToast(StringResources.error_message_empty_ord)
                // A missing order closes the screen without RESULT_OK.
                finish()
                return@launch
            }
            val resultMsg = OrderUtil.isAllocationPossible(orderInfo, allocation)
            if(StringUtil.isNotEmpty(resultMsg)){
                dismissProgress()
                showToast(resultMsg)
                return@launch
            }
            // The request carries the order number, the worker code, the allocation type and the
            // service type set by initData.
            val result = OrderSender.modCthStatus(mOrderNo, wkMember.wkCode, allocation, mOrderServiceType)
            try {
                val response = JsonUtil.fromJson<BaseResponse>(BaseResponse.serializer(), result)
                if ("1" == response.outCode) {
                    showToast(StringResources.setting_system_complete)
                    // The completion sound plays only when the status passed to initData was
                    // "3001". Other successful allocations stay silent.
                    if (!StringUtil.isEmpty(mOrderStatusCd) && "3001" == mOrderStatusCd) {
                        SoundUtil.playMediaPlayer(SoundUtil.SoundResources.COMPLETE_ALLOCATION)
                    }
                    finish(Activity.RESULT_OK)
                } else if ("5" == response.outCode) {
                    // Result code "5": ask for confirmation and retry with allocation type "2"
                    val title =
                        "배송원: " + (if ("Y" == wkMember.connectYn) "접속중" else "미접속")
                    // Confirming calls setAllocation again with "2" in a new coroutine. All checks
                    // run again, and another "5" reply would show this dialog again.
                    showConfirmDialog(
                        ConfirmDialogParams(
                            title = title,
                            message = response.outMsg,
                            positiveText = StringResources.ok,
                            positiveAction = { setAllocation(wkMember, "2") }
                        )
                    )
                } else {
                    showToast(response.outMsg)
                }
            } catch (e: Exception) {
                LogUtil.e(TAG, "setAllocation", e)
                showToast(StringResources.error_message)
            } finally {
                dismissProgress()
            }
        }
    }

    /**
     * Entry point when a worker is picked. It sends user id, "W" and wkCode as an SWK3 request. On
     * outCode "1", the first returned row overwrites wkMember.connectYn in place. An empty outRow1
     * keeps the old value, and that value drives the dialog titles below.
     */
    fun checkConnect(wkMember: WkMemberDB) {
        MainScope().launch {
            try {
                showProgress()

                val connectData = StringBuilder()
                StringUtil.addParam(connectData, UserInfoPrefs.id)
                StringUtil.addParam(connectData, "W")
                StringUtil.addParam(connectData, wkMember.wkCode)
                val jsonData = JsonUtil.makeJson("SWK3", "", connectData.toString())
                val result = TcpClient.setTCPListener(jsonData)
                val response = JsonUtil.fromJson<ConnectResponse>(ConnectResponse.serializer(), result)
                if ("1" == response.outCode) {
                    if (response.outRow1.isNotEmpty()) {
                        wkMember.connectYn = response.outRow1[0].connectYn
                    }
                } else {
                    showToast(response.outMsg)
                    // A failed connection check stops here before any dialog is shown. The finally
                    // clause still dismisses progress.
                    return@launch
                }

                val orderInfo = OrderManager.getOrderInfo(mOrderNo)
                if(orderInfo != null) {
                    // Orders in status 3001, 3003 or 1002 are only offered direct allocation with type "2"
                    if ("3001" == orderInfo.ordStatusCd || "3003" == orderInfo.ordStatusCd || "1002" == orderInfo.ordStatusCd) {
                        val title = "배송원: " + (if ("Y" == wkMember.connectYn) "접속중" else "미접속")
                        val status = OrderUtil.getOrderStatusName(orderInfo.ordStatusCd)
                        // trimIndent strips the shared indent, which gives two message lines: the
                        // status name sentence, then the worker name joined to the question
                        // string.
                        val content = """
                                    ${status}상태의 주문입니다
                                    ${wkMember.wkName+MainApplication.appContext.getString(StringResources.ord_takeout_detail_wk_allocation_question)}
                                    """.trimIndent()
                        showConfirmDialog(
                            ConfirmDialogParams(
                                title = title,
                                message = content,
                                positiveText = StringResources.now_allocation,
                                positiveAction = { setAllocation(wkMember, "2") }
                            )
                        )
                    } else {
                        // For all other statuses, the positive button allocates with type "1" and
                        // the neutral button sends a recommendation instead.
                        val title = "배송원: " + (if ("Y" == wkMember.connectYn) "접속중" else "미접속")
                        val content = wkMember.wkName +
                                MainApplication.appContext.getString(StringResources.ord_takeout_detail_wk_allocation_question)
                        showConfirmDialog(
                            ConfirmDialogParams(
                                title = title,
                                message = content,
                                positiveText = StringResources.now_allocation,
                                positiveAction = { setAllocation(wkMember, "1") },
                                neutralText = StringResources.recommend_allocation,
                                neutralAction = { sendRecommend(wkMember) }
                            )
                        )
                    }
                } else {
                    LogUtil.w(TAG, "checkConnect: order is null")
                    showToast(StringResources.error_message_empty_ord)
                    finish()
                }
            } catch (e: Exception) {
                // Unlike the other two requests, an exception here is only logged, and no toast is
                // shown.
                LogUtil.e(TAG, "checkConnect", e)
            } finally {
                dismissProgress()
            }
        }
    }

    /**
     * Refreshes the branch name label and then reloads the worker list, so both reflect the
     * current UserInfoPrefs.
     */
    fun notifyBrDataChanged() {
        liveBrName.postValue(UserInfoPrefs.brName)
        notifyWkDataChanged()
    }

    fun notifyWkDataChanged() {
        try {
            // The comma-separated station codes become an array, for example "A,B" gives
            // ["A","B"]. An empty value yields a single empty element.
            val dvryStCodeArr = UserInfoPrefs.dvryStCode.split(",".toRegex()).toTypedArray()
            val wkMemberList = WkMemberManager.getWkList(dvryStCodeArr)
            val orderInfo = OrderManager.getOrderInfo(mOrderNo)
            val query = wkMemberList.query()
            val queryAttend = WkMemberManager.queryModel.addWkAttend(query)
            // The order's cthWkCode is passed to addWkCodeIgnore. If the order is not found, null
            // is passed instead.
            val queryIgnore = WkMemberManager.queryModel.addWkCodeIgnore(queryAttend, orderInfo?.cthWkCode)
            val resultList = queryIgnore.find()
            // copyFromRealm hands the adapter unmanaged copies, so rows do not stay tied to the
            // Realm instance. Any failure in this chain is only logged and leaves the adapter
            // unchanged.
            mWkAllocationListAdapter.addAll(RealmProvider.getInstance().copyFromRealm(resultList))
        } catch (e: Exception) {
            LogUtil.e(TAG, "notifyWkDataChanged", e)
        }
    }

    /**
     * Must run before checkConnect or notifyWkDataChanged, since both look the order up by
     * mOrderNo.
     */
    fun initData(orderNo: String, orderStatusCd: String, orderServiceType: Int) {
        mOrderNo = orderNo
        mOrderStatusCd = orderStatusCd
        mOrderServiceType = orderServiceType
    }
}
