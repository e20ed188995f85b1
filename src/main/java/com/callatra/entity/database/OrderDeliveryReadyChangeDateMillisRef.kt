/*
 * Mutable property reference to the Long OrderDeliveryDB.readyChangeDateMillis.
 */
package com.callatra.entity.database

import kotlin.jvm.internal.MutablePropertyReference1Impl

private object OrderDeliveryReadyChangeDateMillisRef : MutablePropertyReference1Impl(OrderDeliveryDB::class.java, "readyChangeDateMillis", "getReadyChangeDateMillis()J", 0) {
    override fun get(receiver: Any?): Any? = (receiver as OrderDeliveryDB).readyChangeDateMillis

    /**
     * Any Number is converted with toLong: an Int 1000 is stored as 1000L, and a Double 1.5 as 1.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as OrderDeliveryDB).readyChangeDateMillis = (value as Number).toLong()
    }
}
