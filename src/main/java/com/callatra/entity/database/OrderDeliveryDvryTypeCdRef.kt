/*
 * Mutable property reference to OrderDeliveryDB.dvryTypeCd; set writes the value straight to the
 * property after casting it to String.
 */
package com.callatra.entity.database

import kotlin.jvm.internal.MutablePropertyReference1Impl

private object OrderDeliveryDvryTypeCdRef : MutablePropertyReference1Impl(OrderDeliveryDB::class.java, "dvryTypeCd", "getDvryTypeCd()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as OrderDeliveryDB).dvryTypeCd

    override fun set(receiver: Any?, value: Any?) {
        (receiver as OrderDeliveryDB).dvryTypeCd = value as String
    }
}
