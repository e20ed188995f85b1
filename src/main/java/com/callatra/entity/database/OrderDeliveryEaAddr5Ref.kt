/*
 * Lets generic code get or set OrderDeliveryDB.eaAddr5, with the receiver and the value each cast
 * on every call.
 */
package com.callatra.entity.database

import kotlin.jvm.internal.MutablePropertyReference1Impl

private object OrderDeliveryEaAddr5Ref : MutablePropertyReference1Impl(OrderDeliveryDB::class.java, "eaAddr5", "getEaAddr5()Ljava/lang/String;", 0) {
    override fun get(receiver: Any?): Any? = (receiver as OrderDeliveryDB).eaAddr5

    override fun set(receiver: Any?, value: Any?) {
        (receiver as OrderDeliveryDB).eaAddr5 = value as String
    }
}
