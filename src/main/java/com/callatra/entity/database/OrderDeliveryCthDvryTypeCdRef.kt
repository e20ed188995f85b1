/*
 * Exposes OrderDeliveryDB.cthDvryTypeCd as a mutable property reference. A receiver that is not an
 * OrderDeliveryDB, or a value that is not a String, makes the cast throw.
 */
package com.callatra.entity.database

import kotlin.jvm.internal.MutablePropertyReference1Impl

private object OrderDeliveryCthDvryTypeCdRef : MutablePropertyReference1Impl(OrderDeliveryDB::class.java, "cthDvryTypeCd", "getCthDvryTypeCd()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as OrderDeliveryDB).cthDvryTypeCd

    override fun set(receiver: Any?, value: Any?) {
        (receiver as OrderDeliveryDB).cthDvryTypeCd = value as String
    }
}
