package listeners

import com.callatra.entity.database.OrderDeliveryDB

/** Row events of OrderListAdapter, forwarded to the RecyclerView adapter that hosts it. */
interface OrderDeliveryListener {
    fun itemAllChanged()
    fun itemChanged(position: Int)
    fun itemSelected(order: OrderDeliveryDB)
}
