/*
 * Mutable property reference to the Int OrderDeliveryDB.orderServiceType.
 */
package com.callatra.entity.database

import kotlin.jvm.internal.MutablePropertyReference1Impl

private object OrderDeliveryOrderServiceTypeRef : MutablePropertyReference1Impl(OrderDeliveryDB::class.java, "orderServiceType", "getOrderServiceType()I", 0) {
    override fun get(receiver: Any?): Any? = (receiver as OrderDeliveryDB).orderServiceType

    /**
     * Any Number is accepted and narrowed: a Long 3L becomes 3, and a Double 2.9 becomes 2.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as OrderDeliveryDB).orderServiceType = (value as Number).toInt()
    }
}
