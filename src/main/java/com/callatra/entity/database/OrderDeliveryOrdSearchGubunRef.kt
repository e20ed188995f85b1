/*
 * Reads and writes OrderDeliveryDB.ordSearchGubun through a mutable property reference, casting
 * the untyped receiver to OrderDeliveryDB and the value to String.
 */
package com.callatra.entity.database

import kotlin.jvm.internal.MutablePropertyReference1Impl

private object OrderDeliveryOrdSearchGubunRef : MutablePropertyReference1Impl(OrderDeliveryDB::class.java, "ordSearchGubun", "getOrdSearchGubun()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as OrderDeliveryDB).ordSearchGubun

    override fun set(receiver: Any?, value: Any?) {
        (receiver as OrderDeliveryDB).ordSearchGubun = value as String
    }
}
