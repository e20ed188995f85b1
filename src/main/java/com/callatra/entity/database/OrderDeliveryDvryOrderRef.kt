/*
 * Mutable property reference for the Boolean OrderDeliveryDB.isDvryOrder; its signature uses the
 * isX()Z getter form rather than getX.
 */
package com.callatra.entity.database

import kotlin.jvm.internal.MutablePropertyReference1Impl

private object OrderDeliveryDvryOrderRef : MutablePropertyReference1Impl(OrderDeliveryDB::class.java, "isDvryOrder", "isDvryOrder()Z", 0) {
    override fun get(receiver: Any?): Any? = (receiver as OrderDeliveryDB).isDvryOrder

    /**
     * The value must be a Boolean, or the cast throws.
     */
    override fun set(receiver: Any?, value: Any?) {
        (receiver as OrderDeliveryDB).isDvryOrder = value as Boolean
    }
}
