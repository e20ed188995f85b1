package app.util

import com.callatra.entity.database.OrderDeliveryDB
import com.callatra.entity.database.StDB
import com.callatra.entity.database.WkMemberDB
import packet.ResMannaMoneySend.MannaMoneySend
import java.text.Collator
import java.util.Locale

/** Names in Korean dictionary order. */
private val nameCollator: Collator = Collator.getInstance(Locale.KOREAN)

/** Order numbers are digits; a longer number is a later order. */
private fun compareOrdNo(a: String?, b: String?): Int =
    compareValuesBy(a.orEmpty(), b.orEmpty(), { it.length }, { it })

/** Workers by name. */
class WkMemberComparator : Comparator<WkMemberDB> {
    override fun compare(a: WkMemberDB, b: WkMemberDB) = nameCollator.compare(a.wkName, b.wkName)
}

/** Stores by name. */
class StDbComparator : Comparator<StDB> {
    override fun compare(a: StDB, b: StDB) = nameCollator.compare(a.stName, b.stName)
}

/** Money-send targets by type (branch, store, worker), then name. */
class ItemComparator : Comparator<MannaMoneySend> {
    override fun compare(a: MannaMoneySend, b: MannaMoneySend) =
        a.tgtType.compareTo(b.tgtType).takeIf { it != 0 } ?: nameCollator.compare(a.tgtName, b.tgtName)
}

/** Past orders, latest order number first. */
class OrderDeliveryComparator : Comparator<OrderDeliveryDB> {
    override fun compare(a: OrderDeliveryDB, b: OrderDeliveryDB) = compareOrdNo(b.ordNo, a.ordNo)
}

/** Sort type 0 (OrderManager.getFindAllSort): sortType, then the earliest ready time and order number. */
class OrderSortTypeZeroComparator : Comparator<OrderDeliveryDB> {
    override fun compare(a: OrderDeliveryDB, b: OrderDeliveryDB) =
        a.sortType.compareTo(b.sortType).takeIf { it != 0 }
            ?: a.readyChangeDate.orEmpty().compareTo(b.readyChangeDate.orEmpty()).takeIf { it != 0 }
            ?: compareOrdNo(a.ordNo, b.ordNo)
}

/** Sort type 1, the default: sortType, then the latest ready time and order number. */
class OrderSortDefaultComparator : Comparator<OrderDeliveryDB> {
    override fun compare(a: OrderDeliveryDB, b: OrderDeliveryDB) =
        a.sortType.compareTo(b.sortType).takeIf { it != 0 }
            ?: b.readyChangeDate.orEmpty().compareTo(a.readyChangeDate.orEmpty()).takeIf { it != 0 }
            ?: compareOrdNo(b.ordNo, a.ordNo)
}

/** Sort type 2: by pickup (store) address. */
class OrderSortTypeTwoComparator : Comparator<OrderDeliveryDB> {
    override fun compare(a: OrderDeliveryDB, b: OrderDeliveryDB) =
        nameCollator.compare(a.saAppAddr.orEmpty(), b.saAppAddr.orEmpty())
}
