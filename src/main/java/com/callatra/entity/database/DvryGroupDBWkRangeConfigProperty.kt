/*
 * Gives reflective get and set access to DvryGroupDB.wkRangeConfig, with each call casting its
 * untyped receiver to DvryGroupDB before touching the property.
 */
package com.callatra.entity.database

// Mutable property reference for DvryGroupDB.wkRangeConfig
internal object DvryGroupDBWkRangeConfigProperty : kotlin.jvm.internal.MutablePropertyReference1Impl(DvryGroupDB::class.java, "wkRangeConfig", "getWkRangeConfig()Ljava/lang/String;", 0) {
    public override fun get(receiver: kotlin.Any?): kotlin.Any? {
        return (receiver as com.callatra.entity.database.DvryGroupDB).wkRangeConfig
    }

    /**
     * The value is cast to a non-null String, so a null or non-String argument throws here.
     */
    public override fun set(receiver: kotlin.Any?, value: kotlin.Any?) {
        (receiver as com.callatra.entity.database.DvryGroupDB).wkRangeConfig = value as kotlin.String
    }
}
