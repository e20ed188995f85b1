/*
 * Property reference giving get and set access to OrderDeliveryDB.modDate; the String cast in set
 * throws on null.
 */
package com.callatra.entity.database

import kotlin.jvm.internal.MutablePropertyReference1Impl

private object OrderDeliveryModDateRef : MutablePropertyReference1Impl(OrderDeliveryDB::class.java, "modDate", "getModDate()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as OrderDeliveryDB).modDate

    override fun set(receiver: Any?, value: Any?) {
        (receiver as OrderDeliveryDB).modDate = value as String
    }
}
