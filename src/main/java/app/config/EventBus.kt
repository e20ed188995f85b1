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

    /**
     * The kinds of event, compared by identity. Not an enum: the handlers' `when (ticket.tag)`
     * statements list only the kinds they handle.
     */
    class EventType private constructor(private val name: String) {
        override fun toString() = name

        companion object {
            @JvmField val BR_SELECT_CHANGE = EventType("BR_SELECT_CHANGE")
            @JvmField val CLOSE_REAL_MESSAGE_DIALOG = EventType("CLOSE_REAL_MESSAGE_DIALOG")
            @JvmField val LOADING = EventType("LOADING")
            @JvmField val MAIN_NOTIFY = EventType("MAIN_NOTIFY")
            @JvmField val MANNA_MONEY = EventType("MANNA_MONEY")
            @JvmField val ORDER = EventType("ORDER")
            @JvmField val ORDER_DATA_REFRESH = EventType("ORDER_DATA_REFRESH")
            @JvmField val ORDER_TAB_VIEW = EventType("ORDER_TAB_VIEW")
            @JvmField val ORDER_VIEW_REFRESH = EventType("ORDER_VIEW_REFRESH")
            @JvmField val SETTING_SYSTEM = EventType("SETTING_SYSTEM")
            @JvmField val ST_LIST = EventType("ST_LIST")
            @JvmField val TEXT_TO_SPEECH = EventType("TEXT_TO_SPEECH")
            @JvmField val TEXT_TO_SPEECH_SET = EventType("TEXT_TO_SPEECH_SET")
            @JvmField val TOAST = EventType("TOAST")
            @JvmField val WK_LIST = EventType("WK_LIST")
        }
    }

    companion object {
        @JvmField
        val instance = EventBus()

        @JvmStatic
        fun getInstance() = instance
    }
}
