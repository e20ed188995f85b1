/*
 * Runs as a repeating loop under AlarmLoopService and keeps the stored delivery groups in sync
 * with the server. On each tick, syncTime checks that there is a user id and a saved delivery
 * list, gets a sync date from checkSyncDate, calls DeliveryApi, and passes the JSON to
 * processDvry. processDvry runs under a mutex: it parses the reply, saves groups to
 * DvryGroupRepository, and may refresh the order tab. It also writes new loop timings to
 * MannaPrefs, and the next tick reads them back.
 */
package app.service

import android.content.Context
import api.DeliveryApi
import app.cache.DvryGroupRepository
import app.util.StringUtil
import app.config.MannaPrefs
import app.config.UserInfoPrefs
import app.util.AppEventPublisher
import app.util.DateUtil
import app.util.JsonUtil
import app.util.LogUtil
import app.util.OrderFormatter
import com.callatra.entity.database.DvryGroupDB
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import packet.ResText
import java.util.concurrent.CancellationException

class DvryGroupService(
    context: Context
) : AlarmLoopService(context, "DvryGroupService") {

    private var intervalMillis: Long = (MannaPrefs["ROW2_DVRY_GRP_TIME", 10]) * 1000L

    /**
     * The timeout is twice the configured seconds (default 20000 ms) and is set once at
     * construction, so later pref changes do not reach it.
     */
    private val timeoutMillis: Long = (MannaPrefs["ROW2_DVRY_GRP_TIME", 10]) * 2000L

    override fun getIntervalMillis() = intervalMillis
    override fun getTimeoutMillis() = timeoutMillis

    /**
     * Makes overlapping ticks run processDvry one at a time, so repository and pref writes never
     * interleave.
     */
    private val mutex = Mutex()

    override suspend fun syncTime() {
        try {
            // 사용자 정보가 없는 경우 중단
            if (StringUtil.isEmpty(UserInfoPrefs.id)) return
            // 서비스 작동 간격 초기화
            intervalMillis = (MannaPrefs["ROW2_DVRY_GRP_TIME", 10]) * 1000L
            // 저장된 배송 정보가 없으면 중단
            val dvryList = MannaPrefs["ST_DVRY_LIST", ""]
            if (StringUtil.isEmpty(dvryList)) {
                AppEventPublisher.callMainNotify("DVRY_DISPLAY")
                // With no saved list, the next tick comes after 1 second instead of the configured
                // interval.
                intervalMillis = 1000L
                return
            }

            // 그룹 동기화
            val progDate = checkSyncDate()

            // progDate is empty when checkSyncDate found no stored date, or when it cleared one
            // that was at least five minutes old.
            val jsonString = DeliveryApi.getDvryInfo(dvryList, progDate)
            processDvry(jsonString)

        } catch (e: CancellationException) {
            // 무시
        } catch (e: Exception) {
            LogUtil.e(tag, "[REPEAT ERROR]", e)
        }
    }

    /**
     * 배송 정보 업데이트 후처리
     */
    private suspend fun processDvry(jsonString: String) = withContext(coroutineScope) {
        mutex.withLock {
            // The loop state is checked after the lock is taken, so a tick that waited on the lock
            // after the loop stopped does nothing.
            if (!isLoop()) return@withLock // 실행중이 아니면 중단

            sendHandlerMessage()

            var isOrdTabUpdate = false

            try {
                // 사용자 정보가 없는 경우 중단
                if (StringUtil.isEmpty(UserInfoPrefs.id)) return@withLock

                // JSON 형식 변환
                val data = JsonUtil.fromJson(ResText.serializer(), jsonString)

                // "1" means success; "3" is ignored without logging; any other code logs outMsg.
                if ("1" == data.outCode) {
                    // 동기화 일자 저장
                    MannaPrefs.put("DVRY_GROUP_SYNC_DATE", data.outVal)

                    val dvryList = mutableListOf<DvryGroupDB>()
                    if (data.row1.isNotEmpty()) {
                        for (msg in data.row1) {
                            val dvry: DvryGroupDB? = OrderFormatter.changeFormatDvry(msg)
                            if (dvry != null) {
                                dvryList.add(dvry)

                                // 배송구분코드 변경 대응
                                // 사용자 배송구분코드 변경 시 > 정렬 순서가 바뀌었는지 검사.
                                if (dvry.dvryTypeCd == UserInfoPrefs.dvryTypeCd
                                    && dvry.dvrySortType != DvryGroupRepository.getDvryGroupInfo(UserInfoPrefs.dvryTypeCd)?.dvrySortType) isOrdTabUpdate = true
                            }
                        }
                    }
                    // The groups are saved only after the loop, so the sort-type check above
                    // compares against the previously stored group; an empty result leaves the
                    // repository as it is.
                    if (dvryList.isNotEmpty()) {
                        DvryGroupRepository.setDvryList(dvryList)
                        // 배송구분코드 변경 대응
                        if (isOrdTabUpdate) {
                            AppEventPublisher.callOrdTabView() // 오더 리스트 탭 내용 새로고침
                        }
                    }

                    // 배송 서버 주기 변경 값 받음.
                    if (!StringUtil.isEmpty(data.row2)) {
                        // The appended ";" lands on the last field, e.g. "15│30" splits into "15"
                        // and "30;", giving the group and message-list timings.
                        val msg = data.row2[0].toString() + ";"
                        val delayTimes = msg.split("│").toTypedArray()
                        MannaPrefs.put(
                            "ROW2_DVRY_GRP_TIME",
                            DateUtil.getLoopLimitCheckTime(delayTimes[0])
                        )
                        MannaPrefs.put(
                            "ROW2_MESSAGE_LIST_TIME",
                            DateUtil.getLoopLimitCheckTime(delayTimes[1])
                        )
                    }
                } else if ("3" != data.outCode) {
                    LogUtil.w(tag, data.outMsg)
                }
            } catch (e: CancellationException) {
                // 무시
            } catch (e: Exception) {
                LogUtil.e(tag, "[DVRY ERROR]", e)
            } finally {
                AppEventPublisher.callMainNotify("DVRY_DISPLAY")
            }
        }
    }

    /**
     * 배송 그룹 동기화 체크
     */
    private fun checkSyncDate() : String {
        // Returns the stored sync date, or an empty string once that date is five or more minutes
        // old or the current time cannot be shifted.
        var returnVal = MannaPrefs["DVRY_GROUP_SYNC_DATE", ""]
        // 현재 동기화 변수값이 있는경우
        if (returnVal.isNotEmpty()) {
            // 현재 시간을 yyyyMMddHHmmss 형태로 변환
            val dateParam = DateUtil.getDateNTimeByForm("yyyyMMddHHmmss")

            // 5분전 시간 체크
            val newDateParam = arrayOfNulls<String>(1)
            if (DateUtil.getDateCustom(dateParam, 12, -5, newDateParam)) { // 현재 시간에서 5분전 값 확인
                val time = newDateParam[0] ?: "0"
                // The values are compared as strings, which matches time order only when both are
                // fixed-width yyyyMMddHHmmss digits. If the null fallback "0" is used, it sorts
                // below any such value, so the stored date is kept.
                if (time.compareTo(returnVal) >= 0) {
                    LogUtil.i(tag, "DVRY 싱크데이트가 5분이 지남")
                    returnVal = ""
                    MannaPrefs.put("DVRY_GROUP_SYNC_DATE", returnVal)
                }
            } else {
                LogUtil.w(tag, "DVRY 싱크데이트 파싱 오류")
                returnVal = ""
                MannaPrefs.put("DVRY_GROUP_SYNC_DATE", returnVal)
            }
        }

        return returnVal
    }
}
