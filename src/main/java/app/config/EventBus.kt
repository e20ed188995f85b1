package app.config

import android.os.Handler
import android.os.Looper

/**
 * The app's event bus: screens register, and each BusEvent is delivered on the main thread to
 * their `@org.greenrobot.eventbus.Subscribe fun onTicket(ticket: EventBus.BusEvent)` methods,
 * whatever thread posted it. Built on greenrobot EventBus.
 */
class EventBus private constructor() {
    private val bus = org.greenrobot.eventbus.EventBus.builder()
        .logNoSubscriberMessages(false)
        .sendNoSubscriberEvent(false)
        .build()
    private val main = Handler(Looper.getMainLooper())

    /** Registers [subscriber] once; registering it again does nothing. */
    fun register(subscriber: Any) {
        if (!bus.isRegistered(subscriber)) bus.register(subscriber)
    }

    fun unregister(subscriber: Any) {
        if (bus.isRegistered(subscriber)) bus.unregister(subscriber)
    }

    fun post(event: BusEvent) {
        if (Looper.myLooper() == Looper.getMainLooper()) bus.post(event) else main.post { bus.post(event) }
    }

    /** What happened ([tag]) and its payload ([passenger]), e.g. ORDER with an OrderMessage. */
    class BusEvent(val tag: EventType, val passenger: Any? = null)

    enum class EventType {
        BR_SELECT_CHANGE, CLOSE_REAL_MESSAGE_DIALOG, LOADING, MAIN_NOTIFY, MANNA_MONEY, ORDER,
        ORDER_DATA_REFRESH, ORDER_TAB_VIEW, ORDER_VIEW_REFRESH, SETTING_SYSTEM, ST_LIST,
        TEXT_TO_SPEECH, TEXT_TO_SPEECH_SET, TOAST, WK_LIST
    }

    companion object {
        @JvmField
        val instance = EventBus()

        @JvmStatic
        fun getInstance() = instance
    }
}
