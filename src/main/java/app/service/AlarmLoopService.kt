/*
 * Runs a repeating task on its own HandlerThread, driven from two sources at once: a delayed
 * Handler message and an AlarmManager broadcast that posts the same message with no delay.
 * handlerStart sets the looping flag, posts the message at once and registers the receiver for an
 * Intent action equal to TAG. Each handled message launches a coroutine on the handler's own
 * dispatcher that holds stateMutex and calls the subclass's syncTime, then re-posts the message
 * and re-arms the alarm. handlerCheck forces a re-run when lastRunTime is older than
 * getTimeoutMillis, and handlerStop clears the flag, messages, job, alarm and receiver.
 */
package app.service

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.Message
import android.os.SystemClock
import app.cache.RealmProvider
import app.util.LogUtil
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlin.coroutines.CoroutineContext
import org.slf4j.LoggerFactory

/**
 * 1. AlarmManager와 Handler를 동시에 사용
 * 2. 각 서비스별로 독립적 Coroutine Scope 실행
 * 3. Handler 작업은 별도 스레드에서 실행
 * 4. 상태 관리를 위한 Mutex 사용
 * 5. 서비스 별도 실행 지원
 * 6. 리소스 정리 및 예외 처리
 * 7. 서비스 상태 모니터링 및 자동 재시작
 */
abstract class AlarmLoopService(
    private val context: Context,
    protected val TAG: String
) {
    // 동기화를 위한 Mutex
    private val stateMutex = Mutex()
    /**
     * Guards handlerStart, handlerStop and handlerCheck against each other; each uses tryLock, so
     * a call made while another holds it returns without doing anything.
     */
    private val handlerMutex = Mutex()

    // 서비스별 독립적인 스레드
    private val thread = HandlerThread(TAG, 1).apply { start() }
    /**
     * The most recent coroutine launched by handleMessage; each new message overwrites it, and
     * handlerStop cancels only this one.
     */
    private var job: Job? = null
    /**
     * Set by handlerStart and cleared by handlerStop; once it is false, handleMessage skips its
     * work and scheduleAlarm only cancels.
     */
    private var looping = false
    /**
     * Wall-clock time of the last run that passed the checks in handleMessage; it stays 0 until
     * then, so handlerCheck treats a loop that never ran as timed out.
     */
    internal var lastRunTime = 0L
    /**
     * Message code used for every post and removal; handleMessage ignores a message with any other
     * what.
     */
    internal var messageWhat = 0

    private val logger = LoggerFactory.getLogger(AlarmLoopService::class.java)

    // 클래스 멤버로 핸들러 선언만
    private val handler: Handler

    // Handler 초기화
    init {
        // Bound to the service thread's looper, so handleMessage and every coroutine launched on
        // this handler's dispatcher run on that one thread.
        handler = object : Handler(thread.looper) {
            override fun handleMessage(msg: Message) {
                // 새로운 코루틴에서 접근
                val what = msg.what
                job = CoroutineScope(getCoroutineScope()).launch {
                    // tryLock rather than lock: if an earlier run still holds the mutex, for
                    // example while syncTime is suspended, this message is dropped instead of
                    // waiting.
                    if (stateMutex.tryLock()) {
                        try {
                            // Checked again here because handlerStop may have cleared looping
                            // after this message was queued.
                            if (isLoop() && what == messageWhat) {
                                lastRunTime = System.currentTimeMillis()
                                syncTime() // 핵심 로직 호출
                                // Both paths are armed: the Handler message after the interval and
                                // the alarm 5000 ms later. Whichever fires first runs next, and it
                                // then re-arms both.
                                sendHandlerMessage()
                                scheduleAlarm()
                            }
                        } catch (e: CancellationException) {
                            LogUtil.w(TAG, "handleMessage", e)
                        } catch (e: Exception) {
                            LogUtil.e(TAG, "handleMessage", e)
                        } finally {
                            // unlock throws when handlerStop or handlerCheck has already released
                            // the mutex; that exception is swallowed.
                            try {
                                stateMutex.unlock()
                            } catch (e: Exception) {
                            }
                        }
                    }
                }
            }
        }
    }

    // BroadcastReceiver 정의
    private val alarmReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Delay 0 replaces any pending message, so an alarm both wakes the loop and makes it
            // run at once on the service thread.
            sendHandlerMessage(0L)  // Alarm 이벤트 발생 시 즉시 실행
        }
    }

    /**
     * Work for one iteration; it runs on the service thread while stateMutex is held.
     */
    protected abstract suspend fun syncTime()
    /**
     * Age of lastRunTime beyond which handlerCheck forces an immediate re-run.
     */
    protected abstract fun getTimeoutMillis(): Long
    /**
     * Delay between runs; also the default delay of sendHandlerMessage and the base of the alarm
     * trigger time.
     */
    protected abstract fun getIntervalMillis(): Long

    /**
     * AlarmManager를 사용하여 주기적으로 이벤트 트리거
     */
    private fun scheduleAlarm() {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Request code 0 and an Intent whose action is TAG identify this PendingIntent, so the
        // ones built here and in cancelAlarm match. FLAG_IMMUTABLE is added from API 31.
        val pendingIntent = PendingIntent.getBroadcast(
            context, 0, Intent(TAG),
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) 
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT 
            else 
                PendingIntent.FLAG_UPDATE_CURRENT
        )
        
        // Cancelling first leaves at most one alarm armed for this service; with looping false,
        // the method only cancels.
        alarmManager.cancel(pendingIntent)
        if (looping) {
            // Example: with a 600000 ms interval, the alarm fires 605000 ms from now on the
            // elapsed-realtime clock, 5000 ms after the Handler message is due.
            val triggerTIme = SystemClock.elapsedRealtime() + getIntervalMillis() + 5000
            
            // API 레벨에 따른 최적의 알람 설정 방법 선택
            when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M -> {
                    // ELAPSED_REALTIME_WAKEUP wakes the device, and this call lets the alarm fire
                    // even while the device is idle.
                    alarmManager.setExactAndAllowWhileIdle(
                        AlarmManager.ELAPSED_REALTIME_WAKEUP, triggerTIme, pendingIntent
                    )
                }

                else -> {
                    // Below API 23 the alarm is set as an alarm clock, using a wall-clock time
                    // offset in the same way.
                    alarmManager.setAlarmClock(
                        AlarmManager.AlarmClockInfo(
                            System.currentTimeMillis() + getIntervalMillis() + 5000, pendingIntent
                        ), pendingIntent
                    )
                }
            }
        }
    }

    private fun cancelAlarm() {
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Built exactly as in scheduleAlarm, so the cancel targets that same alarm.
        val pendingIntent = PendingIntent.getBroadcast(
            context, 0, Intent(TAG),
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
                PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            else
                PendingIntent.FLAG_UPDATE_CURRENT
        )
        alarmManager.cancel(pendingIntent)
    }

    private fun cancelPendingMessages() {
        handler.removeMessages(messageWhat)
    }

    /**
     * Remove-then-send keeps a single pending message, so repeated calls move the next run instead
     * of adding runs.
     */
    fun sendHandlerMessage(interval: Long = getIntervalMillis()) {
        handler.removeMessages(messageWhat)
        handler.sendEmptyMessageDelayed(messageWhat, interval)
    }

    protected fun getCoroutineScope(): HandlerDispatcher {
        // Creates a new dispatcher over the same handler on each call; coroutines launched with it
        // run on the service thread.
        return handler.asCoroutineDispatcher()
    }

    protected fun getTag(): String {
        return TAG
    }

    protected fun tag(): String = TAG

    @get:JvmName("tagValue")
    protected val tag: String get() = TAG

    /** Context of the loop's own thread. */
    protected val coroutineScope: CoroutineContext get() = getCoroutineScope()

    // 상태 확인
    fun handlerCheck() {
        // If a start or stop holds the lock, this check is skipped.
        if (handlerMutex.tryLock()) {
            try {
                if (!looping) return

                // 타임아웃 체크
                try {
                    // Example: with an interval of 600000 and a timeout of 610000, a last run
                    // 611000 ms ago passes this test and triggers a restart; one 600000 ms ago
                    // does not.
                    if (lastRunTime < System.currentTimeMillis() - getTimeoutMillis()) {
                        // The next step forces stateMutex open, so tryLock in handleMessage does
                        // not drop the re-posted message because an earlier run still holds the
                        // lock. The exception unlock throws when the mutex is already free is
                        // swallowed.
                        logger("[CHECK] 서비스 다시실행")

                        // 상태 잠금 해제
                        try { stateMutex.unlock() } catch(_: Exception) {}

                        // 상태 초기화 후 새로운 핸들러 메시지 전송
                        sendHandlerMessage(0L)
                    }
                } catch (e: Exception) {
                    LogUtil.e(TAG, "handlerCheck", e)
                }
            } catch (e: Exception) {
                LogUtil.e(TAG, "[CHECK ERROR]", e)
            } finally {
                handlerMutex.unlock()
            }
        }
    }

    // 시작
    fun handlerStart() {
        if (handlerMutex.tryLock()) {
            try {
                // Set before the first post so that the isLoop check in handleMessage passes.
                looping = true
                // Runs the first iteration at once; the alarm is armed only after that run.
                sendHandlerMessage(0L)

                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        // The filter action TAG matches the Intent built in scheduleAlarm; from
                        // API 33 the receiver is registered as not exported.
                        context.registerReceiver(
                            alarmReceiver,
                            IntentFilter(TAG),
                            Context.RECEIVER_NOT_EXPORTED
                        )
                    } else {
                        context.registerReceiver(alarmReceiver, IntentFilter(TAG))
                    }
                } catch (e: Exception) {
                    LogUtil.e(TAG, "registerReceiver", e)
                }

                LogUtil.i(TAG, "[START]")
                logger("[START]")
            } catch (e: Exception) {
                LogUtil.e(TAG, "[START ERROR]", e)
            } finally {
                handlerMutex.unlock()
            }
        }
    }

    // 중지
    fun handlerStop(isResThreadInterrupt: Boolean = true) {
        if (handlerMutex.tryLock()) {
            try {
                // Stopping a service that is already stopped does nothing, and the finally block
                // still releases handlerMutex.
                if (!looping) return

                looping = false

                try {
                    cancelPendingMessages()
                    // Cancels only the last launched coroutine; a syncTime suspended in it
                    // receives a CancellationException.
                    job?.cancel()
                    job = null

                    try {
                        // Released here because the cancelled run may still hold it; the exception
                        // unlock throws when the mutex is free is ignored.
                        stateMutex.unlock()
                    } catch (_: Exception) {
                    }
                } catch (_: Exception) { }

                try {
                    cancelAlarm()
                } catch (e: Exception) {
                    LogUtil.e(TAG, "stopAlarm", e)
                }

                // unregisterReceiver throws if the receiver was not registered; that exception is
                // ignored.
                try { context.unregisterReceiver(alarmReceiver) } catch (_: Exception) { }

                // 리소스 정리는 서비스 스레드에서 수행
                Handler(thread.looper).post {
                    try {
                        RealmProvider.closeInstance()
                    } catch (e: Exception) {
                        LogUtil.e(TAG, "RealmManager.closeInstance2()", e)
                    }
                    if (isResThreadInterrupt) {
                        try {
                            thread.interrupt()
                        } catch (e: Exception) {
                            LogUtil.e(TAG, "mThread.interrupt()", e)
                        }
                    }
                }

                LogUtil.i(TAG, "[STOP]")
                logger("[STOP]")
            } catch (e: Exception) {
                LogUtil.e(TAG, "[STOP ERROR]", e)
            } finally {
                handlerMutex.unlock()
            }
        }
    }

    fun isLoop(): Boolean = looping

    fun logger(message: String) {
        logger.info("[$TAG] $message")
    }
}
