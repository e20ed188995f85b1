/*
 * Lets callers read and write DvryGroupDB.dvryStatusDisplayWk through one shared reference object,
 * with the JVM getter signature tying it to the property's String getter.
 */
package com.callatra.entity.database

// Mutable property reference for DvryGroupDB.dvryStatusDisplayWk
internal object DvryGroupDBDvryStatusDisplayWkProperty : kotlin.jvm.internal.MutablePropertyReference1Impl(DvryGroupDB::class.java, "dvryStatusDisplayWk", "getDvryStatusDisplayWk()Ljava/lang/String;", 0) {
    /**
     * A receiver that is not a DvryGroupDB makes the cast throw a ClassCastException instead of
     * returning a value.
     */
    public override fun get(receiver: kotlin.Any?): kotlin.Any? {
        return (receiver as com.callatra.entity.database.DvryGroupDB).dvryStatusDisplayWk
    }

    public override fun set(receiver: kotlin.Any?, value: kotlin.Any?) {
        (receiver as com.callatra.entity.database.DvryGroupDB).dvryStatusDisplayWk = value as kotlin.String
    }
}
