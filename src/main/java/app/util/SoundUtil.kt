/*
 * Plays order-status alert sounds, text-to-speech notices and vibration. playStatusAlarm reads
 * preference switches and compares the incoming order with the copy cached in OrderManager. It
 * then plays at most one alert per call, either by queuing TTS text through AppEventPublisher or
 * by handing a raw sound id to playMediaPlayer. playMediaPlayer keeps one MediaPlayer per sound in
 * the players map, creating it on first use inside a main-thread coroutine.
 */
package app.util

import android.annotation.TargetApi
import android.content.Context
import android.media.MediaPlayer
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import app.cache.OrderManager
import app.util.StringUtil
import app.config.MainApplication
import app.config.MannaPrefs
import app.res.AppResources
import com.callatra.entity.database.OrderDeliveryDB
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object SoundUtil {

    /**
     * Raw resource ids, which also serve as keys into players.
     */
    object SoundResources {
        val DEFAULT_DINGDONG = AppResources.RawIds.dingdong
        val START_DELIVERY = AppResources.RawIds.start_delivery // 배송 시작
        val COMPLETE_REQUEST_DELIVERY = AppResources.RawIds.complete_request_delivery // 배송 요청이 완료 알림
        val COMPLETE_PAY = AppResources.RawIds.complete_pay // 결재 완료 알림
        val COMPLETE_ALLOCATION = AppResources.RawIds.complete_allocation // 주문 배당 완료 알림
        val NEW_ORDER = AppResources.RawIds.new_order // 새로운 주문요청이 왔을 때 알림
    }

    /**
     * Reads and writes happen only inside MainScope coroutines, which run on the main thread. Each
     * sound's player is created once and reused on later calls.
     */
    private val players = HashMap<Int, MediaPlayer>()

    /**
     * 미디어 플레이어
     */
    fun playMediaPlayer(resId: Int) {
        try {
            // Each call starts a new MainScope. The surrounding try/catch covers only the launch;
            // the coroutine body runs later, outside it.
            MainScope().launch {
                if (players[resId] == null) {
                    players[resId] = MediaPlayer.create(MainApplication.appContext, resId)
                }
                // A sound that is still playing is left alone rather than restarted. A player that
                // has finished can start again.
                if (!players[resId]!!.isPlaying) {
                    players[resId]!!.start()
                }
            }
        } catch (e: Exception) {
            LogUtil.e("SoundUtil", "playMediaPlayer", e)
        }
    }

    /**
     * 주문 상태에 따라 알림 재생
     */
    fun playStatusAlarm(newOrder: OrderDeliveryDB, map: HashMap<String, Long>?) {
        // The master switch defaults to on, so only an explicitly stored false silences every
        // alert.
        if (MannaPrefs.get("alarm_sound", true) == false) return

        //주문 셋업 필터링
        if (!OrderUtil.filterOrder(newOrder, map)) {
            return
        }
        // Each sub-alert defaults to off and needs its own preference set to true.
        val ALARM_STATUS_ALLOCATION = MannaPrefs.get("ALARM_STATUS_ALLOCATION", false) // 상태변경(배정)
        val ALARM_TTS_ALLOCATION_ORDER = MannaPrefs.get("ALARM_TTS_ALLOCATION_ORDER", false) // 상태변경(배정)
        val ALARM_STATUS_START = MannaPrefs.get("ALARM_STATUS_START", false) // 상태변경(배송 시작)
        val ALARM_STATUS_COMPLETE = MannaPrefs.get("ALARM_STATUS_COMPLETE", false) // 상태변경(배송 완료)
        //3001 -> 배차
        //3003 -> 배송시작
        //4001 -> 결재
        val orderNo = newOrder.ordNo
        val orderInfo = OrderManager.getOrderInfo(orderNo) //기존 오더정보
        // The branches are exclusive. When TTS allocation is on and the status is 3001, the
        // allocation sound is skipped even if no TTS is spoken.
        if (ALARM_TTS_ALLOCATION_ORDER && newOrder.ordStatusCd == "3001") {
            // Counts as a new assignment only when the worker code differs from the cached order.
            // With no cached order, orderInfo?.cthWkCode is null, so any non-null code passes.
            if (orderInfo?.cthWkCode != newOrder.cthWkCode) {
                // A cleared or empty worker code produces no announcement.
                if (StringUtil.isNotEmpty(newOrder.cthWkCode)) {
                    // Queues two TTS items for the same order: a short chime text, then the full
                    // sentence.
                    AppEventPublisher.callTtsNotify(newOrder.ordNo.orEmpty(), "띵동알림")
                    AppEventPublisher.callTtsNotify(
                        newOrder.ordNo.orEmpty(),
                        "${newOrder.saAppAddr}가맹점의 오더를 ${newOrder.cthWkName}배송원이 배차 하였습니다"
                    )
                }
            }
        } else if (ALARM_STATUS_ALLOCATION && newOrder.ordStatusCd == "3001") {
            if (orderInfo?.cthWkCode != newOrder.cthWkCode) {
                playMediaPlayer(SoundResources.COMPLETE_ALLOCATION)
            }
        } else if (ALARM_STATUS_START && newOrder.ordStatusCd == "3003") {
            // Plays only when the cached status is not already 3003, including when there is no
            // cached order, so repeated updates stay silent.
            if (orderInfo?.ordStatusCd != "3003") {
                playMediaPlayer(SoundResources.START_DELIVERY)
            }
        } else if (ALARM_STATUS_COMPLETE && newOrder.ordStatusCd == "4001") {
            // Elvis binds tighter than !=, so a null cached status becomes "" and, since ""
            // differs from "4001", the sound plays.
            if (orderInfo?.ordStatusCd ?: "" != "4001") {
                playMediaPlayer(SoundResources.COMPLETE_PAY)
            }
        }
    }

    /**
     *  진동효과
     */
    @TargetApi(Build.VERSION_CODES.O)
    fun playVirate(duration: Int) {
        try {
            val vibrator =
                MainApplication.appContext.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
            // On API 26 and above, a one-shot effect of duration milliseconds at default amplitude
            // is used. Older versions fall back to the plain millisecond call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrator.vibrate(VibrationEffect.createOneShot(duration.toLong(), VibrationEffect.DEFAULT_AMPLITUDE))
            } else {
                vibrator.vibrate(duration.toLong())
            }
        } catch (ex: Exception) {
            LogUtil.e("SoundUtil", "playVirate", ex)
        }
    }
}
