/*
 * Reads and writes OrderDeliveryDB.cthWkName through a mutable property reference, whose name and
 * JVM getter signature are passed to the superclass.
 */
package com.callatra.entity.database

import kotlin.jvm.internal.MutablePropertyReference1Impl

private object OrderDeliveryCthWkNameRef : MutablePropertyReference1Impl(OrderDeliveryDB::class.java, "cthWkName", "getCthWkName()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as OrderDeliveryDB).cthWkName

    override fun set(receiver: Any?, value: Any?) {
        (receiver as OrderDeliveryDB).cthWkName = value as String
    }
}
