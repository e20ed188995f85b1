/*
 * Gives untyped read and write access to DvryGroupDB.wkAlarmConfig, where callers must pass a
 * DvryGroupDB receiver and set also needs a non-null String.
 */
package com.callatra.entity.database

// Mutable property reference for DvryGroupDB.wkAlarmConfig
internal object DvryGroupDBWkAlarmConfigProperty : kotlin.jvm.internal.MutablePropertyReference1Impl(DvryGroupDB::class.java, "wkAlarmConfig", "getWkAlarmConfig()Ljava/lang/String;", 0) {
    public override fun get(receiver: kotlin.Any?): kotlin.Any? {
        return (receiver as com.callatra.entity.database.DvryGroupDB).wkAlarmConfig
    }

    /**
     * Both casts run before the assignment, so a wrong receiver or value leaves the property
     * unchanged.
     */
    public override fun set(receiver: kotlin.Any?, value: kotlin.Any?) {
        (receiver as com.callatra.entity.database.DvryGroupDB).wkAlarmConfig = value as kotlin.String
    }
}
