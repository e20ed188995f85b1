package listeners

import com.callatra.entity.database.OrderDeliveryDB

/** Told how many orders a list shows and which one the user picked. */
interface OrderCountListener {
    fun itemCount(count: Int)
    fun itemSelected(order: OrderDeliveryDB)
}
