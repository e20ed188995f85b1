/*
 * Mutable property reference to the Int OrderDeliveryDB.sortType.
 */
package com.callatra.entity.database

import kotlin.jvm.internal.MutablePropertyReference1Impl

private object OrderDeliverySortTypeRef : MutablePropertyReference1Impl(OrderDeliveryDB::class.java, "sortType", "getSortType()I", 0) {
    override fun get(receiver: Any?): Any? = (receiver as OrderDeliveryDB).sortType

    /**
     * Converts any Number with toInt, so 7L stores 7 and 4.8 stores 4.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as OrderDeliveryDB).sortType = (value as Number).toInt()
    }
}
