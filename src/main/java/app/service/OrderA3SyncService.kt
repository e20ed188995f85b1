/*
 * Polls the server for A3 orders on a repeating loop and merges the results into the local order
 * cache. On each tick, syncTime checks login, the service flag, delivery share info and the branch
 * type to pick a service type. It then sends the last stored sync date, or an empty one when that
 * date is missing or stale. orderProcess parses the reply, stores the new sync date, and splits
 * the rows into orders to keep and order numbers to delete. It then writes both to OrderManager
 * and publishes status changes, and the mutex keeps replies from being processed in parallel.
 */
package app.service

import android.content.Context
import api.OrderSender
import app.cache.DvryShareCache
import app.cache.OrderManager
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
import app.util.StringUtil
import com.callatra.entity.database.OrderDeliveryDB
import java.util.concurrent.CancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import packet.ResText

class OrderA3SyncService(context: Context) : AlarmLoopService(context, "OrderA3Service") {
    /**
     * Held for the whole of orderProcess, so two replies never interleave their cache clears,
     * writes and deletes.
     */
    private val syncMutex = Mutex()
    private var initialDelayMs: Long = 3000
    private var repeatIntervalMs: Long = 10000

    override fun getTimeoutMillis(): Long = repeatIntervalMs
    override fun getIntervalMillis(): Long = initialDelayMs

    /**
     * Returns the stored sync date, or an empty string after clearing the A3 cache.
     * DateUtil.getDateCustom writes the shifted current timestamp into the one-element array and
     * returns false if it fails. An empty return value makes the next request a fresh sync.
     */
    private fun getSyncDate(): String {
        var synDate = MannaPrefs.get("ORDER_A3_SYNC_DATE", "")
        if (StringUtil.isNotEmpty(synDate)) {
            val syncDate = arrayOfNulls<String>(1)
            val nextDateCustom = DateUtil.getDateCustom(
                DateUtil.getDateNTimeByForm("yyyyMMddHHmmss"),
                12,
                -5,
                syncDate
            )
            // If the shift fails, the stored date cannot be judged, so the cache is dropped rather
            // than trusted.
            if (!nextDateCustom) {
                LogUtil.warn(tag, "A3 오더싱크데이트 파싱 오류")
                OrderManager.clearOrderListA3("A3 오더싱크데이트 파싱 오류")
                synDate = ""
            } else if ((syncDate[0] ?: "0") >= synDate) {
                LogUtil.info(tag, "A3 오더싱크데이트가 5분이 지남")
                OrderManager.clearOrderListA3("A3 오더싱크데이트가 5분이 지남")
                synDate = ""
            }
        }
        return synDate
    }

    /**
     * Runs in the service's coroutineScope context under the mutex. A stopped loop, or a
     * logged-out user, makes the reply be dropped.
     */
    private suspend fun orderProcess(outMsg: String) = withContext(coroutineScope) {
        syncMutex.withLock {
            if (!isLoop()) {
                return@withContext
            }

            sendHandlerMessage()

            try {
                if (StringUtil.isEmpty(UserInfoPrefs.getId())) {
                    return@withContext
                }

                val resText = JsonUtil.fromJson(ResText.serializer(), outMsg)

                // Only outCode "1" carries rows. Every other code ends in a toast of outMsg.
                if ("1" == resText.outCode) {
                    var clear = false

                    // A first "│"-separated token of "A" wipes the cache before the merge. The
                    // clear flag then tells compareOrderList this is a full reload and mutes the
                    // status sounds.
                    if (resText.outMsg.split("│").toTypedArray()[0] == "A") {
                        clear = true
                        OrderManager.clearOrderListA3("ResMsg A")
                    }

                    // outVal is stored as the next sync date before the rows are looked at, so it
                    // is saved even when row1 is empty.
                    MannaPrefs.put("ORDER_A3_SYNC_DATE", resText.outVal)

                    if (!resText.row1.isEmpty()) {
                        val orderList = java.util.ArrayList<OrderDeliveryDB>()
                        val orderCancelList = java.util.ArrayList<String>()

                        val userStoreInfo = UserStoreInfo().apply {
                            hdCode = UserInfoPrefs.getHdCode()
                            brCode = UserInfoPrefs.getBrCode()
                        }

                        // Each row is converted on its own, and a failing row is logged and
                        // skipped so the rest of the batch still applies. Rows that pass
                        // checkOrderSocket are kept with their filter fields filled. Rows that
                        // fail it only contribute their ordNo for deletion.
                        for (a3 in resText.row1) {
                            try {
                                val order = OrderFormatter.changeFormatOrderA3(a3)
                                val isOrder = OrderUtil.checkOrderSocket(order, userStoreInfo)

                                if (isOrder) {
                                    order.cthWkNameFilter = StringUtil.getTextChosung(order.cthWkName)
                                    order.ordStNameFilter = StringUtil.getTextChosung(order.ordStName)
                                    order.eaAddrStrFilter = StringUtil.getTextChosung(order.eaAddrStr)
                                    orderList.add(order)
                                } else {
                                    val ordNo = order.ordNo
                                    // Rejected rows without an order number cannot be deleted, so
                                    // they are left out.
                                    if (!StringUtil.isEmpty(ordNo)) {
                                        orderCancelList.add(ordNo!!)
                                    }
                                }
                            } catch (e: CancellationException) {
                            } catch (e: Exception) {
                                LogUtil.error(tag, "order for error", e)
                            }
                        }

                        // Called before setOrderList and deleteOrderList change the cache, and its
                        // result drives the UPDATE_ORD_STATUS events below.
                        val orderChangeList = OrderUtil.compareOrderList(clear, orderList)

                        // Status alarms play only for incremental updates, not for a full reload.
                        if (!clear) {
                            val dvryShare = DvryShareCache.getDvryShare(UserInfoPrefs.dvryTypeCd)
                            for (order in orderList) {
                                SoundUtil.playStatusAlarm(order, dvryShare)
                            }
                        }

                        OrderManager.setOrderList(orderList)
                        OrderManager.deleteOrderList(orderCancelList)

                        for (order in orderChangeList) {
                            AppEventPublisher.callOrdChange("UPDATE_ORD_STATUS", order)
                        }
                    }
                } else {
                    // For outCode "3" the cache is cleared only if a sync date is stored. Other
                    // codes are just logged as warnings.
                    if ("3" == resText.outCode) {
                        if (StringUtil.isNotEmpty(
                                MannaPrefs.get(
                                    "ORDER_A3_SYNC_DATE",
                                    ""
                                )
                            )
                        ) {
                            OrderManager.clearOrderListA3("정산시간")
                        }
                    } else {
                        LogUtil.warn(tag, resText.outMsg)
                    }
                    AppEventPublisher.callToast("SHORT_TOAST", resText.outMsg)
                }
            } catch (e: CancellationException) {
                // 코루틴 취소 신호입니다. 에러 로그를 찍지 않고 조용히 함수를 종료합니다.
            } catch (e: Exception) {
                LogUtil.error(tag, "[ORDER_A3 ERROR]", e)
            }
        }
    }

    override suspend fun syncTime() {
        try {
            if (StringUtil.isEmpty(UserInfoPrefs.getId())) {
                return
            }

            // The default for A3_TODAY_SERVICE_YN here is true when the login branch type contains
            // "1002" or "1003". When the flag is off, a stored sync date means there is A3 data to
            // clear before leaving.
            if (!MannaPrefs.get(
                    "A3_TODAY_SERVICE_YN",
                    (UserInfoPrefs.getLoginBrTypeCd().contains("1002") || UserInfoPrefs.getLoginBrTypeCd()
                        .contains("1003"))
                )
            ) {
                if (StringUtil.isNotEmpty(
                        MannaPrefs.get(
                            "ORDER_A3_SYNC_DATE",
                            ""
                        )
                    )
                ) {
                    OrderManager.clearOrderListA3("ORDER_A3_SERVICE_YN is False")
                }
                return
            }

            if (!DvryShareCache.getDvryShareInfo()) {
                return
            }

            val brCode = if (AccountManager.isBrAccount()) UserInfoPrefs.getBrCode() else ""

            // The flag is read again with a default of false. So with the flag unset, a "1003"
            // branch passes the check above and gets servType "2". A branch with only "1002"
            // passes the check above but returns here.
            val servType = if (MannaPrefs.get("A3_TODAY_SERVICE_YN", false)
                && StringUtil.isContains(UserInfoPrefs.getLoginBrTypeCd(), "1003")
            ) {
                "3"
            } else if (MannaPrefs.get("A3_TODAY_SERVICE_YN", false)) {
                "1"
            } else if (StringUtil.isContains(UserInfoPrefs.getLoginBrTypeCd(), "1003")) {
                "2"
            } else {
                return
            }

            // Computed right before the request, so a stale date clears the cache and is sent as
            // empty.
            val synDate = getSyncDate()
            val outMsg = OrderSender.getOrderA3Today(brCode, "0", servType, synDate)
            orderProcess(outMsg)

        } catch (e: CancellationException) {
            // 코루틴 취소 신호입니다. 에러 로그를 찍지 않고 조용히 함수를 종료합니다.
        } catch (e: Exception) {
            LogUtil.error(tag, "[REPEAT ERROR]", e)
        }
    }
}
