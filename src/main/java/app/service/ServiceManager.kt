/*
 * Keeps the app's alarm loops, one AlarmLoopService per class name in handlerMap, and passes
 * lifecycle calls and pushes on to them. startService fills the map and starts each loop, and
 * stopService stops each loop and empties the map. Between those two calls, listenPush, sendPush,
 * sendCashService and handlerCheck look loops up in the map. Every read or change of the map
 * happens under one ReentrantLock, so a stop that clears the map cannot overlap a push lookup.
 */
package app.service

import android.content.Context
import app.util.LogUtil
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class ServiceManager(var context: Context) {
	private val tag = ServiceManager::class.java.simpleName
	private val handlerMap by lazy { HashMap<String, AlarmLoopService>() }
	private val lock = ReentrantLock()

	fun handlerCheck() {
		lock.withLock {
			for (item in handlerMap.values) {
				item.handlerCheck()
			}
		}
	}

	suspend fun listenPush(tr: String?, data: String?) {
		try {
			if (data.isNullOrEmpty()) return
			// A push says the server changed that data: its loop runs now instead of at its next tick.
			val service = PUSH_SERVICES[tr] ?: return
			// The lock covers only the lookup, and the message is sent after the lock is released.
			// Before startService or after stopService the map has no entry, so the push is
			// dropped.
			lock.withLock { handlerMap[service.name] }?.sendHandlerMessage(0L)
		}
		catch (e: Exception) {
			LogUtil.e(tag, "listenPush", e)
		}
	}

	fun sendPush() {
		// After a reconnect, pushes sent while the socket was down are lost: every running loop syncs now.
		lock.withLock {
			for (item in handlerMap.values) {
				item.sendHandlerMessage(0L)
			}
		}
	}

	suspend fun sendCashService(isStart: Boolean, delayTime: Long) {
		// The as? cast turns a missing entry into null, so before start or after stop this call
		// does nothing.
		val service = lock.withLock { handlerMap[MannaMoneyService::class.java.name] } as? MannaMoneyService
		service?.sendCashService(isStart, delayTime)
	}

	fun startService() {
		try {
			lock.withLock {
				// Keys are class names, so the map holds at most one loop per class.
				handlerMap.putAll(
					hashMapOf(
						OrderA1Service::class.java.name to OrderA1Service(context),
						OrderA3SyncService::class.java.name to OrderA3SyncService(context),
						A3HubSyncService::class.java.name to A3HubSyncService(context),
						MannaMoneyService::class.java.name to MannaMoneyService(context),
						RealMessageService::class.java.name to RealMessageService(context),
						RealMessageCheckService::class.java.name to RealMessageCheckService(context),
						DbTimeService::class.java.name to DbTimeService(context),
						DvryGroupService::class.java.name to DvryGroupService(context)
					)
				)

				for (handler in handlerMap.values) {
					handler.handlerStart()
				}
			}
		}
		catch (e: Exception) {
			LogUtil.e(tag, "startService", e)
		}
	}

	fun stopService() {
		try {
			lock.withLock {
				for (handler in handlerMap.values) {
					handler.handlerStop()
				}
				// The map is cleared only after every loop has been stopped, and a later
				// startService builds fresh instances.
				handlerMap.clear()
			}
		}
		catch (e: Exception) {
			LogUtil.e(tag, "stopService", e)
		}
	}

	companion object {
		/** The loop of each push type (the types TcpClient.init registers; SWK2 belongs to screens). */
		private val PUSH_SERVICES = mapOf(
			"AAD6" to OrderA1Service::class.java, "AAD7" to OrderA3SyncService::class.java,
			"AAD8" to A3HubSyncService::class.java, "CMM5" to DvryGroupService::class.java,
			"MSG1" to RealMessageService::class.java, "CMM8" to MannaMoneyService::class.java
		)
	}
}
