/*
 * Polls the server for A1 orders on a repeating loop and merges the results into the locally
 * stored order list. syncTime runs on each tick: it checks that a user id exists and that the A1
 * service is enabled, works out the sync date, fetches a response and hands it to orderProcess.
 * orderProcess runs under a mutex. It parses the response, turns each row into an order entity,
 * stores or deletes orders through OrderManager, and then updates the shared-delivery flag. The
 * stored ORDER_SYNC_DATE links the ticks: each one asks only for changes since that date, and an
 * empty date asks for the full list.
 */
package app.service

import android.content.Context
import app.cache.DvryShareCache
import app.cache.OrderManager
import app.cache.RealmProvider
import app.util.StringUtil
import app.config.MannaPrefs
import app.config.UserInfoPrefs
import app.model.UserStoreInfo
import app.util.AccountManager
import app.util.AppEventPublisher
import app.util.DateUtil
import app.util.JsonUtil
import app.util.LogUtil
import app.util.OrderFormatter
import app.util.OrderUtil
import app.util.SoundUtil
import api.OrderSender
import com.callatra.entity.database.OrderDeliveryDB
import java.util.Calendar
import java.util.concurrent.CancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import packet.ResText

/**
 * Runs on a 3-second start delay and a 10-second interval. All the order state lives in
 * OrderManager and MannaPrefs, not in this class.
 */
class OrderA1Service(context: Context) : AlarmLoopService(context, "OrderA1Service") {

    /**
     * Mutex 다수의 쓰레드가 동시 접근이 가능한 기능에 Lock을 구현하도록 함
     * **/
    private val syncMutex = Mutex()

    /**
     * A1 서비스 실행 초기 딜레이
     */
    private var startDelay = 3 * 1000L

    /**
     * A1 서비스 반복 실행 주기
     */
    private var intervalMillis = 10 * 1000L

    override fun getTimeoutMillis(): Long {
        // Hands the base class the 10,000 ms held in intervalMillis as the timeout. The 3,000 ms
        // startDelay is what getIntervalMillis returns.
        return intervalMillis // 타임아웃
    }

    override fun getIntervalMillis(): Long {
        return startDelay
    }

    override suspend fun syncTime() {
        try {
            // With no logged-in user id, the tick does nothing.
            if (StringUtil.isEmpty(UserInfoPrefs.id)) return

            // A1 당일 서비스 설정 체크
            if (!MannaPrefs.get("A1_TODAY_SERVICE_YN", UserInfoPrefs.loginBrTypeCd.contains("1001"))) {
                // The A1 setting defaults to on only when loginBrTypeCd contains "1001". When it
                // is off, the A1 list is cleared only if a sync date is stored, so the list is not
                // cleared again on every tick.
                if (StringUtil.isNotEmpty(MannaPrefs.get("ORDER_SYNC_DATE", ""))) {
                    OrderManager.clearOrderListA1("ORDER_A1_SERVICE_YN is False")
                }
                return
            } else {
                // Without the delivery-share info the tick stops before any request is sent.
                if (!DvryShareCache.getDvryShareInfo()) return
                // Only branch accounts send their branch code. Any other account sends an empty
                // code.
                val brCode = if (AccountManager.isBrAccount()) UserInfoPrefs.brCode else ""
                val syncCargoDate = getSyncDate()
                val resText = OrderSender.getOrderA1Today(brCode, "0", syncCargoDate)
                orderProcess(resText)
            }
        } catch (e: CancellationException) {
        } catch (e: Exception) {
            // Cancellation ends the tick silently. Other errors are logged so the loop keeps
            // running on the next tick.
            LogUtil.e(tag, "[REPEAT ERROR]", e)
        }
    }

    /**
     *  A1 동기화 날짜
     */
    private fun getSyncDate(): String {
        // An empty return value makes the next request a full fetch, not an incremental one.
        var syncCargoDate: String = MannaPrefs.get("ORDER_SYNC_DATE", "")

        if (StringUtil.isNotEmpty(syncCargoDate)) {
            // 현재 시각 기준 5분 전 일시를 받아온다
            val syncDateTime = arrayOfNulls<String>(1)

            // Computes the current time minus 5 minutes in yyyyMMddHHmmss form and writes it into
            // syncDateTime[0].
            if (!DateUtil.getDateCustom(DateUtil.getDateNTimeByForm("yyyyMMddHHmmss"), Calendar.MINUTE, -5, syncDateTime)) {
                syncCargoDate = ""
                val message = "A1 오더싱크데이트 파싱 오류"
                LogUtil.w(tag, message)
                // If that time cannot be built, both the stored date and the A1 list are
                // discarded, so the next fetch is a full one.
                OrderManager.clearOrderListA1(message)
            } else {
                // If the slot is null, "0" is used. "0" compares lower than any digit string of
                // more than one character, so a missing value never clears the list.
                val checkDateTime = syncDateTime[0] ?: "0"
                // This is a plain string comparison. It matches time order only when the stored
                // date uses the same 14-digit form. A stored date five or more minutes old is
                // dropped along with the list.
                if (checkDateTime >= syncCargoDate) {
                    syncCargoDate = ""
                    val message = "A1 오더싱크데이트가 5분이 지남"
                    LogUtil.i(tag, message)
                    OrderManager.clearOrderListA1(message)
                }
            }
        }

        return syncCargoDate
    }


    /**
     * 서버에서 전달받은 오더 데이터 처리
     * @param resText : A1 서버: 오더 조회 정보
     */
    private suspend fun orderProcess(resText: String) = withContext(coroutineScope) {
        syncMutex.withLock {
            // After the mutex is acquired, the method leaves at once if the loop has stopped.
            if (isLoop().not()) return@withContext
            sendHandlerMessage()

            val historyList = ArrayList<OrderDeliveryDB>()
            var orderSize = 0
            try {
                if (StringUtil.isEmpty(UserInfoPrefs.id)) return@withContext

                run process@{
                    // Only outCode "1" lets the rows be processed. "3" clears the A1 list when a
                    // sync date exists. Every other code is logged, and every non-"1" code shows
                    // outMsg as a short toast.
                    val historyData = JsonUtil.fromJson(ResText.serializer(), resText).apply {
                        when (outCode) { // 서버로 부터 받은 거래 값
                            // 정상
                            "1" -> {}
                            // 정산
                            "3" -> {
                                if (StringUtil.isNotEmpty(MannaPrefs.get("ORDER_SYNC_DATE", "")))
                                    OrderManager.clearOrderListA1("정산시간")
                            }
                            else -> LogUtil.w(tag, outMsg)
                        }
                        if (outCode != "1")
                            AppEventPublisher.callToast("SHORT_TOAST", outMsg)
                    }

                    // return@process leaves only the run block. The shared-order pass below still
                    // runs, with an empty historyList.
                    if (historyData.outCode != "1") return@process

                    // 기존 목록을 모두 제거 해버린다.
                    val deleteAll = historyData.outMsg.split("│")[0] == "A"
                    if (deleteAll)
                        OrderManager.clearOrderListA1("ResMsg A")

                    // 주문 목록의 최종 업데이트 날짜 수정
                    MannaPrefs.put("ORDER_SYNC_DATE", historyData.outVal)

                    // 조회되는 주문이 0인 경우
                    if (historyData.row1.isEmpty()) return@process
                    // 오더를 돌며 조건에 따라 데이터를 가공한다.
                    val orderDataList = ArrayList<OrderDeliveryDB>()
                    val batchTargetOrderNoList = ArrayList<String>()
                    val userData = UserStoreInfo().apply {
                        hdCode = UserInfoPrefs.hdCode
                        brCode = UserInfoPrefs.brCode
                    }
                    // Maps delivery type codes to share settings. It is used below to regroup
                    // other branches' orders.
                    val dvryShareTypeInfo = DvryShareCache.getDvryShareType(UserInfoPrefs.dvryTypeCd)
                    for (data in historyData.row1) {
                        try {
                            // Rows that pass checkOrderSocket are kept and enriched. Rows that
                            // fail and have an order number are queued for deletion.
                            val orderData = OrderFormatter.changeFormatOrderA1(data)

                            if (OrderUtil.checkOrderSocket(orderData, userData)) {
                                orderData.apply {
                                    cthWkNameFilter = StringUtil.getTextChosung(cthWkName)
                                    ordStNameFilter = StringUtil.getTextChosung(ordStName)
                                    eaAddrStrFilter = StringUtil.getTextChosung(eaAddrStr)

                                    // readyChangeTimeDate is computed only when a readyChangeDate
                                    // is present.
                                    if (!StringUtil.isEmpty(readyChangeDate)) {
                                        readyChangeTimeDate = OrderUtil.getReadyChangeTimeDate(readyChangeDate, readyTime)
                                    }
                                }

                                // For a branch account, an order with another delivery type whose
                                // type appears in the share map is set to group "2".
                                if (AccountManager.isBrAccount() && orderData.dvryTypeCd != UserInfoPrefs.dvryTypeCd) {
                                    if (orderData.dvryGrpType != "2" && dvryShareTypeInfo[orderData.dvryTypeCd] != null)
                                        orderData.dvryGrpType = "2"
                                }
                                // orderSize counts the accepted orders, so the error log below
                                // shows how far processing got.
                                orderSize++
                                orderDataList.add(orderData)
                            } else {
                                val ordNo = orderData.ordNo
                                if (!StringUtil.isEmpty(ordNo))
                                    batchTargetOrderNoList.add(ordNo!!)
                            }
                        } catch (e: CancellationException) {
                        } catch (e: Exception) {
                            // A failing row is logged and skipped, so the other rows are still
                            // processed.
                            LogUtil.e(tag, "order for error", e)
                        }
                    }

                    // Runs before setOrderList writes the batch. The changes it returns are
                    // broadcast after the shared-order pass.
                    historyList.addAll(OrderUtil.compareOrderList(deleteAll, orderDataList))
                    // 주문 변경 내역을 알람한다.
                    if (!deleteAll) {
                        val dvryShareInfo = DvryShareCache.getDvryShare(UserInfoPrefs.dvryTypeCd)
                        orderDataList.forEach {
                            SoundUtil.playStatusAlarm(it, dvryShareInfo)
                        }
                    }

                    // 리스트 추가 및 삭제 처리
                    OrderManager.apply {
                        // New and changed orders are stored first, then the rejected order numbers
                        // are deleted.
                        setOrderList(orderDataList)
                        deleteOrderList(batchTargetOrderNoList)
                    }
                }
            } catch (e: CancellationException) {
                // Any error in processing skips both the shared-order pass and the change events.
                return@withContext
            } catch (e: Exception) {
                LogUtil.e(tag, "[ORDER_A1 ERROR] orderSize:$orderSize", e)
                return@withContext
            }

            try {
                // Only branch accounts with auth grade 4 recheck the whole stored list for shared
                // orders.
                if (AccountManager.isBrAccount() && AccountManager.isUserAuthGrade(4)) {
                    val userData = UserStoreInfo().apply {
                        brCode = UserInfoPrefs.brCode
                        dvryTypeCd = UserInfoPrefs.dvryTypeCd
                        dvryStCode = UserInfoPrefs.dvryStCode
                    }
                    val dvryShareInfo = DvryShareCache.getDvryShare(UserInfoPrefs.dvryTypeCd)

                    val shareChangeItemList = ArrayList<OrderDeliveryDB>()
                    val orderList = OrderManager.getAllOrderList("", -1, false)
                    if (orderList.isNotEmpty()) {
                        for (data in orderList) {
                            val result = OrderUtil.checkOrderDvryShare(data, userData, dvryShareInfo)
                            if (result) {
                                // copyFromRealm gives an unmanaged copy, so isDvryOrderShow can be
                                // set outside a Realm write. The copy is saved through
                                // setOrderList.
                                val realmDB = RealmProvider.getInstance().copyFromRealm(data)
                                realmDB.isDvryOrderShow = true
                                shareChangeItemList.add(realmDB)
                            }
                        }
                    }
                    if (shareChangeItemList.size > 0)
                        OrderManager.setOrderList(shareChangeItemList)
                }

                // 변경 내역을 알람한다.
                historyList.forEach { item ->
                    AppEventPublisher.callOrdChange("UPDATE_ORD_STATUS", item)
                }
            } catch (e: CancellationException) {
            } catch (e: Exception) {
                LogUtil.e(tag, "[공유주문 ERROR]", e)
            }
        }
    }

}
