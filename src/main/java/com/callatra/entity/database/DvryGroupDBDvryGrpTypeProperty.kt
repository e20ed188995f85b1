/*
 * Exposes DvryGroupDB's dvryGrpType as a mutable property reference, so generic code can read or
 * write it on an instance passed as an untyped receiver.
 */
package com.callatra.entity.database

// Mutable property reference for DvryGroupDB.dvryGrpType
internal object DvryGroupDBDvryGrpTypeProperty : kotlin.jvm.internal.MutablePropertyReference1Impl(DvryGroupDB::class.java, "dvryGrpType", "getDvryGrpType()Ljava/lang/String;", 0) {
    public override fun get(receiver: kotlin.Any?): kotlin.Any? {
        return (receiver as com.callatra.entity.database.DvryGroupDB).dvryGrpType
    }

    /**
     * Any value that is not a String, null included, fails the cast and throws before the property
     * changes.
     */
    public override fun set(receiver: kotlin.Any?, value: kotlin.Any?) {
        (receiver as com.callatra.entity.database.DvryGroupDB).dvryGrpType = value as kotlin.String
    }
}
