/*
 * Wraps DvryGroupDB.exYn in a mutable property reference whose get and set cast an untyped
 * receiver and forward to the property.
 */
package com.callatra.entity.database

// Mutable property reference for DvryGroupDB.exYn
internal object DvryGroupDBExYnProperty : kotlin.jvm.internal.MutablePropertyReference1Impl(DvryGroupDB::class.java, "exYn", "getExYn()Ljava/lang/String;", 0) {
    public override fun get(receiver: kotlin.Any?): kotlin.Any? {
        return (receiver as com.callatra.entity.database.DvryGroupDB).exYn
    }

    /**
     * Only String values can be stored, because other inputs fail the cast.
     */
    public override fun set(receiver: kotlin.Any?, value: kotlin.Any?) {
        (receiver as com.callatra.entity.database.DvryGroupDB).exYn = value as kotlin.String
    }
}
