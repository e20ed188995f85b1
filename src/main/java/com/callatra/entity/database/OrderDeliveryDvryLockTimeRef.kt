/*
 * Gives get and set access to OrderDeliveryDB.dvryLockTime through a mutable property reference.
 */
package com.callatra.entity.database

import kotlin.jvm.internal.MutablePropertyReference1Impl

private object OrderDeliveryDvryLockTimeRef : MutablePropertyReference1Impl(OrderDeliveryDB::class.java, "dvryLockTime", "getDvryLockTime()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as OrderDeliveryDB).dvryLockTime

    /**
     * A null or non-String value fails the cast and throws before the assignment, so the property
     * stays unchanged.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as OrderDeliveryDB).dvryLockTime = value as String
    }
}
