/*
 * Runs a repeating loop that downloads the WK member list and stores it locally. On each run,
 * syncTime builds the request from the account type and the saved WK_SYNC_DATE. syncWkList then
 * parses the reply under a mutex, saves the list, records the server's outVal as the new
 * WK_SYNC_DATE and posts a WK_LIST event. The saved date is sent back on the next request, so each
 * request carries the date from the last reply that stored rows.
 */
package app.service

import android.content.Context
import app.cache.WkMemberManager
import app.codes.NumericCodeSet
import app.util.StringUtil
import app.config.EventBus
import app.config.MannaPrefs
import app.config.UserInfoPrefs
import app.util.AccountManager
import app.util.AppEventPublisher
import app.util.JsonUtil
import app.util.LogUtil
import app.util.OrderFormatter
import api.ServerApi
import com.callatra.entity.database.WkMemberDB
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import packet.ResText
import java.util.concurrent.CancellationException

class WkSyncService(context: Context) : AlarmLoopService(context, "WkService") {
	private val mutex = Mutex()
	private var startDelay = 5000L
	private var repeatInterval = 15000L

	override fun getTimeoutMillis(): Long {
		return repeatInterval
	}

	override fun getIntervalMillis(): Long {
		return startDelay
	}

	private suspend fun syncWkList(json: String?) {
		withContext(coroutineScope) {
			mutex.withLock {
				if (!isLoop()) return@withContext

				// This call comes before any id check or parsing, so it runs even when the reply
				// is bad or the user id is empty.
				sendHandlerMessage()

				try {
					if (StringUtil.isEmpty(UserInfoPrefs.id)) return@withContext

					val res = JsonUtil.fromJson(ResText.serializer(), json)
					if (res.outCode == "1") {
						// An empty row list returns early and leaves WK_SYNC_DATE unchanged, so
						// the next request asks from the same date.
						if (res.row1.isEmpty()) return@withContext

						val list = mutableListOf<WkMemberDB>()
						for (item in res.row1) {
							// A null row throws here, and the Exception handler logs it, so
							// nothing from this reply is stored.
							list.add(OrderFormatter.changeFormatWk(item!!))
						}

						//용차원 리스트 저장
						WkMemberManager.setWkList(list)

						//응답받은 정상기준 시간 저장
						MannaPrefs.put("WK_SYNC_DATE", res.outVal)

						//notify to EventBus
						EventBus.getInstance().post(EventBus.BusEvent(EventBus.EventType.WK_LIST))
					}
					else if (res.outCode == "3") {
						// Code 3 clears the stored list only if a sync date was saved before.
						if (StringUtil.isNotEmpty(MannaPrefs.get("WK_SYNC_DATE", ""))) {
							WkMemberManager.clearWkList("정산시간 2")
						}
					}
					else {
						AppEventPublisher.callToast("SHORT_TOAST", res.outMsg)

						LogUtil.w(tag, res.outMsg)
					}
				}
				catch (e: CancellationException) {
					return@withContext
				}
				catch (e: Exception) {
					LogUtil.e(tag, "[WK ERROR]", e)
				}
			}
		}
	}

	override suspend fun syncTime() {
		try {
			if (StringUtil.isEmpty(UserInfoPrefs.id)) return

			val work: String
			val br: String
			val st: String
			// HD accounts send empty branch and station codes, and all other accounts send the
			// codes saved in UserInfoPrefs.
			if (AccountManager.isHdAccount()) {
				work = NumericCodeSet.INSTANCE.hd
				br = ""
				st = ""
			}
			else {
				work = NumericCodeSet.INSTANCE.st
				br = UserInfoPrefs.brCode
				st = UserInfoPrefs.stCode
			}

			val syncTime = MannaPrefs.get("WK_SYNC_DATE", "")
			val json = ServerApi.getWkList(work, br, st, "Y", syncTime)
			syncWkList(json)
		}
		catch (e: CancellationException) {
			return
		}
		catch (e: Exception) {
			LogUtil.e(tag, "[REPEAT ERROR]", e)
		}
	}
}
