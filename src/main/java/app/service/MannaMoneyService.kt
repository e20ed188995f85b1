/*
 * Keeps a cached list of "manna money" balances in step with the server on a repeating alarm loop,
 * and also on demand. Both syncTime and sendCashService fetch a response and pass it to
 * syncMannaMoney, which holds a mutex while it parses the response and replaces MannaMoneyCache,
 * the ST cash values in StCache and the stored sync stamp. readSyncDate picks the stamp sent with
 * each periodic request.
 */
package app.service

import android.content.Context
import app.cache.MannaMoneyCache
import app.cache.StCache
import app.codes.LegacyCodeSet
import app.config.MannaPrefs
import app.config.UserInfoPrefs
import app.util.AppEventPublisher
import app.util.DateUtil
import app.util.JsonUtil
import app.util.LogUtil
import app.util.OrderFormatter
import api.UserService
import com.callatra.entity.database.MannaMoneyDB
import com.callatra.entity.database.StDB
import java.util.Calendar
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import packet.ResText

/**
 * 만나 머니 갱신 서비스 클래스
 */
class MannaMoneyService(context: Context) : AlarmLoopService(context, "MannaMoneyService") {

    /**
     * Makes the loop and manual syncs apply their results one at a time, so two responses never
     * write the caches at once.
     */
    private val mutex = Mutex()

    // 상태 관리
    private var retryDelayMillis = 60 * 1000L
    private var syncIntervalMillis = 75 * 1000L

    /**
     * Returns the 75-second syncIntervalMillis, while getIntervalMillis returns the 60-second
     * retryDelayMillis.
     */
    override fun getTimeoutMillis(): Long = syncIntervalMillis

    override fun getIntervalMillis(): Long = retryDelayMillis

    // 동기화 시간 검증 함수
    private fun readSyncDate(): String {
        val syncDate = MannaPrefs.get("MANNA_MONEY_SYNC_DATE", "")
        if (syncDate.isNotEmpty()) {
            val sDate = arrayOfNulls<String>(1)
            // The cutoff is now minus five minutes in the same fixed-width yyyyMMddHHmmss form, so
            // plain string comparison orders the times. A stamp of 11:58 against a cutoff of 11:55
            // is returned as is.
            if (DateUtil.getDateCustom(DateUtil.getDateNTimeByForm("yyyyMMddHHmmss"), Calendar.MINUTE, -5, sDate)) {
                if ((sDate[0] ?: "0").compareTo(syncDate) < 0) {
                    return syncDate
                } else {
                    // A stamp older than five minutes clears the cache, and the empty return asks
                    // the server for the full list.
                    MannaMoneyCache.initMannaMoneyList()
                    LogUtil.info(tag(), "만나머니 싱크데이트가 5분이 지남")
                }
            } else {
                LogUtil.warn(tag(), "만나머니 싱크데이트 파싱 오류")
                MannaMoneyCache.initMannaMoneyList()
            }
        }
        // Also returned when no stamp has been stored.
        return ""
    }

    /**
     * 만나 머니 정보 갱신
     *
     * @param response 서버 응답 JSON
     * @param isShowMsg 갱신 결과 메시지 표시 여부
     */
    private suspend fun syncMannaMoney(response: String?, isShowMsg: Boolean) {
        withContext(coroutineScope) {
            // 동기화 제한을 위한 mutex 진입
            mutex.withLock {
                // A sync that waited on the lock after the loop stopped is dropped without
                // touching any cache.
                if (!isLoop()) return@withContext
                // Called before parsing, so it runs even when the response fails to parse.
                sendHandlerMessage()
                try {
                    val result: ResText = JsonUtil.fromJson(ResText.Companion.serializer(), response)

                    when (result.outCode) {
                        "1" -> {
                            // 보유 머니 변경
                            val tempStList = ArrayList<StDB>()
                            val tempMannaMoneyList = arrayListOf<MannaMoneyDB>()
                            if (result.row1.isNotEmpty()) {
                                for (item in result.row1) {
                                    // Rows that the formatter turns into null are skipped and add
                                    // nothing to either list.
                                    val vo = OrderFormatter.changeFormatMannaMoney(item)
                                        ?.also {
                                            tempMannaMoneyList.add(it)
                                        } ?: continue

                                    // For ST-type users, the cached ST record gets the new cash
                                    // value and is collected so that StCache can be replaced as a
                                    // whole.
                                    if (vo.userType == LegacyCodeSet.INSTANCE.st) {
                                        StCache.getStInfo(vo.userCode, true)
                                            ?.also { stVO ->
                                                stVO.cashSt = vo.cash
                                                tempStList.add(stVO)
                                            }
                                    }
                                }
                            }

                            // 캐시 및 동기화 시간 저장
                            MannaMoneyCache.setMannaMoneyList(tempMannaMoneyList)
                            // The server's outVal becomes the stamp that readSyncDate checks on
                            // the next loop run.
                            MannaPrefs.put("MANNA_MONEY_SYNC_DATE", result.outVal)
                            AppEventPublisher.callMannaMoneyNotify(if (isShowMsg) "MANUAL" else "")

                            // ST 목록 캐시 갱신
                            StCache.setStList(tempStList)

                            // 수동 갱신 시에만 보여주는 message
                            if (isShowMsg) {
                                AppEventPublisher.callToast("SHORT_TOAST", "잔액이 갱신되었습니다.")
                            }
                        }
                        "3" -> { /* 아무것도 하지 않는다. */ }
                        else -> {
                            // Covers every code other than "1" and "3". The caches and the stamp
                            // keep their old values.
                            LogUtil.warn(tag(), result.outMsg)
                            if (isShowMsg) AppEventPublisher.callToast("SHORT_TOAST", "잔액갱신에 실패하였습니다.")
                        }
                    }
                } catch (e: CancellationException) {
                    // 취소는 무시한다.
                } catch (e: Exception) {
                    // Manual refreshes show a failure toast, and every failure is logged.
                    if (isShowMsg) AppEventPublisher.callToast("SHORT_TOAST","잔액갱신에 실패하였습니다.")
                    LogUtil.error(tag(), "[MANNA_MONEY ERROR]", e)
                }
            }
        }
    }

    override suspend fun syncTime() {
        try {
            // Without a logged-in user id, no request is sent.
            if (UserInfoPrefs.getId().isEmpty()) return

            // 동기화 시간 검증
            val syncDate = readSyncDate()

            // 서버로 동기화 요청
            val response = UserService.getMannaMoneyInfo(syncDate)
            syncMannaMoney(response, false)
        } catch (e: CancellationException) {
            // 취소는 무시한다.
        } catch (e: Exception) {
            LogUtil.error(tag(), "[REPEAT ERROR]", e)
        }
    }

    /**
     * 만나머니 수동 갱신 시 예약을 걸어놓음
     *
     * @param isShowMsg 갱신 결과 메시지 표시 여부
     * @param delayMillis 만나머니 수동갱신시 delay 시간(ms)
     */
    suspend fun sendCashService(isShowMsg: Boolean, delayMillis: Long) {
        try {
            if (UserInfoPrefs.getId().isEmpty()) return

            // Reschedules the loop by one interval before the wait, so the periodic sync does not
            // overlap this manual one.
            sendHandlerMessage(getIntervalMillis())
            delay(delayMillis)

            // 서버로 동기화 요청
            val response = UserService.getMannaMoneyInfo("")
            // The empty sync stamp passed above requests the full list whatever stamp is stored.
            syncMannaMoney(response, isShowMsg)
        } catch (e: Exception) {
            LogUtil.error(tag(), "[SEND ERROR]", e)
        }
    }
}
