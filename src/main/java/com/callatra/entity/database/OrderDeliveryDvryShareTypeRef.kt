/*
 * Wraps OrderDeliveryDB.isDvryShareType as a mutable property reference whose get and set cast the
 * receiver, throwing if it is of another type.
 */
package com.callatra.entity.database

import kotlin.jvm.internal.MutablePropertyReference1Impl

private object OrderDeliveryDvryShareTypeRef : MutablePropertyReference1Impl(OrderDeliveryDB::class.java, "isDvryShareType", "isDvryShareType()Z", 0) {
    override fun get(receiver: Any?): Any? = (receiver as OrderDeliveryDB).isDvryShareType

    override fun set(receiver: Any?, value: Any?) {
        (receiver as OrderDeliveryDB).isDvryShareType = value as Boolean
    }
}
