/*
 * Reads and writes OrderDeliveryDB.isDvryOrderShow. get returns the Boolean boxed as Any, and set
 * rejects any value that is not a Boolean.
 */
package com.callatra.entity.database

import kotlin.jvm.internal.MutablePropertyReference1Impl

private object OrderDeliveryDvryOrderShowRef : MutablePropertyReference1Impl(OrderDeliveryDB::class.java, "isDvryOrderShow", "isDvryOrderShow()Z", 0) {
    override fun get(receiver: Any?): Any? = (receiver as OrderDeliveryDB).isDvryOrderShow

    override fun set(receiver: Any?, value: Any?) {
        (receiver as OrderDeliveryDB).isDvryOrderShow = value as Boolean
    }
}
