/*
 * Gives generic get and set access to OrderDeliveryDB.ordTodayNo. Values must already be Strings,
 * because set does no conversion.
 */
package com.callatra.entity.database

import kotlin.jvm.internal.MutablePropertyReference1Impl

private object OrderDeliveryOrdTodayNoRef : MutablePropertyReference1Impl(OrderDeliveryDB::class.java, "ordTodayNo", "getOrdTodayNo()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as OrderDeliveryDB).ordTodayNo

    override fun set(receiver: Any?, value: Any?) {
        (receiver as OrderDeliveryDB).ordTodayNo = value as String
    }
}
