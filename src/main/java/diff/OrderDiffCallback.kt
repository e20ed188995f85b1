package diff

import androidx.recyclerview.widget.DiffUtil
import com.callatra.entity.database.OrderDeliveryDB

/**
 * One order per service type and order number; a row is redrawn when the server changed the
 * order (modDate) or its status.
 */
class OrderDiffCallback : DiffUtil.ItemCallback<OrderDeliveryDB>() {
    override fun areItemsTheSame(oldItem: OrderDeliveryDB, newItem: OrderDeliveryDB) =
        oldItem.ordNo == newItem.ordNo && oldItem.orderServiceType == newItem.orderServiceType

    override fun areContentsTheSame(oldItem: OrderDeliveryDB, newItem: OrderDeliveryDB) =
        oldItem.modDate == newItem.modDate && oldItem.ordStatusCd == newItem.ordStatusCd
}
