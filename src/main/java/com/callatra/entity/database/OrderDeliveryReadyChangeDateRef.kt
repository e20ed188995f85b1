/*
 * Gets and sets OrderDeliveryDB.readyChangeDate by casting the Any receiver. set also casts the
 * value to String and throws otherwise.
 */
package com.callatra.entity.database

import kotlin.jvm.internal.MutablePropertyReference1Impl

private object OrderDeliveryReadyChangeDateRef : MutablePropertyReference1Impl(OrderDeliveryDB::class.java, "readyChangeDate", "getReadyChangeDate()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as OrderDeliveryDB).readyChangeDate

    override fun set(receiver: Any?, value: Any?) {
        (receiver as OrderDeliveryDB).readyChangeDate = value as String
    }
}
