/*
 * Runs a repeating sync that fetches orders for this hub, reconciles them with the locally held
 * order list, plays alerts and publishes change events. Each syncTime pass checks login and
 * service flags, picks a sync date with checkSyncDate, asks OrderSender for orders since that date
 * and hands the reply to orderProcess. The stored ORDER_A3_HUB_SYNC_DATE preference is the shared
 * state: replies overwrite it, and it is cleared along with the order list when stale.
 */
package app.service

import android.content.Context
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
import java.util.Calendar
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import packet.ResText
import api.OrderSender

class A3HubSyncService(context : Context) : AlarmLoopService(context, "OrderA3HubService") {

    private val mutex = Mutex()
    private var initialDelayMs = 3000L
    private var intervalMs = 10_000L

    /**
     * Hands the 3000 ms value to the base loop as its interval.
     */
    override fun getIntervalMillis() = initialDelayMs

    /**
     * Hands the 10000 ms value to the base loop as its timeout.
     */
    override fun getTimeoutMillis() = intervalMs

    /**
     * Returns the stored sync date, or an empty string after clearing the hub order list when that
     * date is five or more minutes old or the current time can't be shifted.
     */
    private fun checkSyncDate(): String {
        var syncDate = MannaPrefs.get("ORDER_A3_HUB_SYNC_DATE", "")

        if (StringUtil.isNotEmpty(syncDate)) {
            val nowDATE = arrayOfNulls<String>(1)
            when (DateUtil.getDateCustom(DateUtil.getDateNTimeByForm("yyyyMMddHHmmss"), Calendar.MINUTE, -5, nowDATE)) {
                true -> {
                    // Both sides are fixed-width yyyyMMddHHmmss digits, so string order matches
                    // time order: stored 10:00:00, now 10:06:00 gives 10:01:00 >= 10:00:00, so the
                    // date is dropped. A missing result falls back to "0", which sorts below a
                    // normal timestamp and keeps the date.
                    if ((nowDATE[0] ?: "0") >= syncDate) {
                        LogUtil.i(TAG, "A3_HUB 오더싱크데이트가 5분이 지남")
                        OrderManager.clearOrderListA3Hub("A3_HUB 오더싱크데이트가 5분이 지남")
                        syncDate = ""
                    }
                }

                false -> {
                    LogUtil.w(TAG, "A3_HUB 오더싱크데이트 파싱 오류")
                    OrderManager.clearOrderListA3Hub("A3_HUB 오더싱크데이트 파싱 오류")
                    syncDate = ""
                }
            }
        }

        return syncDate
    }

    private suspend fun orderProcess(dataStr : String) {
        // The mutex stops overlapping replies from being applied at the same time.
        withContext(coroutineScope) {
            mutex.withLock {
                // A stopped loop discards the reply before any state changes.
                if (!isLoop())
                    return@withLock

                sendHandlerMessage()

                try {
                    if (StringUtil.isEmpty(UserInfoPrefs.id))
                        return@withLock

                    val res : ResText = JsonUtil.fromJson(ResText.serializer(), dataStr)

                    when (res.outCode) {
                        "1" -> {
                            // A 이면 초기화 하고 등록
                            val clearYN = when (res.outMsg.split("│")[0] == "A") {
                                true -> {
                                    OrderManager.clearOrderListA3Hub("ResMsg A")
                                    true
                                }

                                false -> false
                            }

                            // The returned value becomes the date sent on the next pass, even if
                            // the rows that follow fail to parse.
                            MannaPrefs.put("ORDER_A3_HUB_SYNC_DATE", res.outVal)

                            if (res.row1.isNotEmpty()) {
                                val compCheckList = arrayListOf<OrderDeliveryDB>()
                                val invalidOrderList = arrayListOf<String>()
                                // Holds the user's hd and br codes, so checkOrderSocket can judge
                                // each order against them.
                                val myStoreInfo = UserStoreInfo().apply {
                                    hdCode = UserInfoPrefs.hdCode
                                    brCode = UserInfoPrefs.brCode
                                }

                                res.row1
                                    .forEach { str ->
                                        try {
                                            val order = OrderFormatter.changeFormatOrderA3Hub(str)

                                            if (OrderUtil.checkOrderSocket(order, myStoreInfo)) {
                                                order.cthWkNameFilter = StringUtil.getTextChosung(order.cthWkName)
                                                order.ordStNameFilter = StringUtil.getTextChosung(order.ordStName)
                                                order.eaAddrStrFilter = StringUtil.getTextChosung(order.eaAddrStr)
                                                compCheckList.add(order)
                                            } else {
                                                // Rejected orders with a non-empty number are queued
                                                // for removal from the local list.
                                                order.ordNo?.let {
                                                    if (StringUtil.isNotEmpty(it))
                                                        invalidOrderList.add(it)
                                                }
                                            }
                                        } catch (e: CancellationException) {
                                            // cancellation is not logged
                                        } catch (e: Exception) {
                                            LogUtil.e(TAG, "order for error", e)
                                        }
                                    }

                                // This runs before setOrderList stores the new batch.
                                val changeTagOrderList = OrderUtil.compareOrderList(clearYN, compCheckList)

                                // Alarms are skipped on a full reload, so clearing and re-adding
                                // the whole list plays no sound.
                                if (!clearYN) {
                                    val dvryShareInfo = DvryShareCache.getDvryShare(UserInfoPrefs.dvryTypeCd)
                                    compCheckList.forEach { order ->
                                        SoundUtil.playStatusAlarm(order, dvryShareInfo)
                                    }
                                }

                                OrderManager.setOrderList(compCheckList)
                                OrderManager.deleteOrderList(invalidOrderList)

                                changeTagOrderList.forEach { order ->
                                    AppEventPublisher.callOrdChange("UPDATE_ORD_STATUS", order)
                                }
                            }
                        }

                        "3" -> {
                            //정산시간입니다.
                            if (StringUtil.isNotEmpty(MannaPrefs.get("ORDER_A3_HUB_SYNC_DATE", ""))) {
                                // Clears only when a sync date exists, so a clear happens once
                                // until a new date is saved.
                                OrderManager.clearOrderListA3Hub("정산시간")
                            }
                        }

                        else -> {
                            // Any other code writes the server message to the log and changes
                            // nothing.
                            LogUtil.w(TAG, res.outMsg)
                        }
                    }
                } catch (e: CancellationException) {
                    // cancellation is not logged
                } catch (e: Exception) {
                    LogUtil.e(TAG, "[ORDER_A3_HUB ERROR]", e)
                }
            }
        }
    }

    override suspend fun syncTime() {
        try {
            if (StringUtil.isEmpty(UserInfoPrefs.id))
                return

            // The service flag defaults to on when the login branch type contains 1002 or 1003.
            // When it is off, any held hub orders are cleared once, while a sync date still
            // exists.
            if (!MannaPrefs.get("A3_TODAY_SERVICE_YN", UserInfoPrefs.loginBrTypeCd.contains("1002") || UserInfoPrefs.loginBrTypeCd.contains("1003"))) {
                if (StringUtil.isNotEmpty(MannaPrefs.get("ORDER_A3_HUB_SYNC_DATE", ""))) {
                    OrderManager.clearOrderListA3Hub("ORDER_A3_SERVICE_YN is False")
                }
                return
            }

            // A false result skips this pass, so no fetch happens without delivery share info.
            if (!DvryShareCache.getDvryShareInfo())
                return

            // Only branch accounts send their branch code; other accounts send an empty id.
            val bzStoId = if (AccountManager.isBrAccount()) UserInfoPrefs.brCode else ""

            val syncDate = checkSyncDate()

            val data: Any = OrderSender.getOrderA3HubToday(bzStoId, "0", syncDate)

            // A reply that isn't a String throws here and is logged by the catch below.
            orderProcess(data as String)
        } catch (e: CancellationException) {
            // cancellation ends the run quietly
        } catch (e: Exception) {
            LogUtil.e(TAG, "[REPEAT ERROR]", e)
        }
    }

}
