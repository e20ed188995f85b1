/*
 * Turns app actions into bus events. Each method wraps its arguments, if any, in a message or
 * value object and posts an EventBus.BusEvent of one fixed EventType to the shared EventBus
 * instance, so callers never touch the bus directly. No state is kept here; delivery, threading
 * and which subscribers react are all up to EventBus.
 */
package app.util

import app.config.EventBus
import app.model.BaseMessage
import app.model.OrderMessage
import app.model.TypedValue
import com.callatra.entity.database.OrderDeliveryDB
import packet.OrderDetailResponse

object AppEventPublisher : Any() {
	// BUSEVENT
	fun callOrdViewRefresh() {
		EventBus.getInstance().post(EventBus.BusEvent(EventBus.EventType.ORDER_VIEW_REFRESH))
	}
	
	fun callOrdDataRefresh() {
		EventBus.getInstance().post(EventBus.BusEvent(EventBus.EventType.ORDER_DATA_REFRESH))
	}
	
	/**
	 * Both overloads post the same ORDER event type. They differ only in whether the OrderMessage
	 * carries a database row or a server OrderInfo, and either may be null.
	 */
	fun callOrdChange(type: String, db: OrderDeliveryDB?) {
		EventBus.getInstance().post(EventBus.BusEvent(EventBus.EventType.ORDER, OrderMessage(type, db)))
	}

    fun callOrdChange(type: String, info: OrderDetailResponse.OrderInfo?) {
        EventBus.getInstance().post(EventBus.BusEvent(EventBus.EventType.ORDER, OrderMessage(type, info)))
    }
	
	fun callTtsNotify(ordNo: String, message: String?) {
		EventBus.getInstance().post(EventBus.BusEvent(EventBus.EventType.TEXT_TO_SPEECH, BaseMessage(ordNo, message)))
	}
	
	fun callToast(type: String, message: Any) {
		EventBus.getInstance().post(EventBus.BusEvent(EventBus.EventType.TOAST, TypedValue(type, message)))
	}
	
	fun callMainNotify(type: String, message: String? = "") {
		EventBus.getInstance().post(EventBus.BusEvent(EventBus.EventType.MAIN_NOTIFY, BaseMessage(type, message)))
	}
	
	fun callLoading(type: String, message: String?) {
		EventBus.getInstance().post(EventBus.BusEvent(EventBus.EventType.LOADING, BaseMessage(type, message)))
	}
	
	fun callOrdTabView() {
		EventBus.getInstance().post(EventBus.BusEvent(EventBus.EventType.ORDER_TAB_VIEW))
	}
	
	/**
	 * Posts the passenger string itself as the payload rather than wrapping it in a message
	 * object, so subscribers must read it as a plain String.
	 */
	fun callMannaMoneyNotify(passenger: String = "") {
		EventBus.getInstance().post(EventBus.BusEvent(EventBus.EventType.MANNA_MONEY, passenger))
	}
	
	fun callCloseRealMessage(messageNo: String) {
		// The message number travels in the second field of the BaseMessage, the same slot the
		// other methods use for message text.
		EventBus.getInstance().post(EventBus.BusEvent(EventBus.EventType.CLOSE_REAL_MESSAGE_DIALOG, BaseMessage("", messageNo)))
	}
	
}
