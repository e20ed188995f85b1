/*
 * Lets code read or write OrderDeliveryDB.cthDate through a generic mutable property reference,
 * casting the untyped receiver on each call.
 */
package com.callatra.entity.database

import kotlin.jvm.internal.MutablePropertyReference1Impl

private object OrderDeliveryCthDateRef : MutablePropertyReference1Impl(OrderDeliveryDB::class.java, "cthDate", "getCthDate()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as OrderDeliveryDB).cthDate

    override fun set(receiver: Any?, value: Any?) {
        (receiver as OrderDeliveryDB).cthDate = value as String
    }
}
