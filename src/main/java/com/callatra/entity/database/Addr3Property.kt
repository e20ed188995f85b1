/*
 * Reads and writes WordAddressDB.addr3 through a single shared property-reference object.
 */
package com.callatra.entity.database

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Property reference to WordAddressDB.addr3.
 */
internal object Addr3Property : MutablePropertyReference1Impl(WordAddressDB::class.java, "addr3", "getAddr3()Ljava/lang/String;",
    0) {
  override fun get(receiver: Any?): Any? {
    return (receiver as WordAddressDB).addr3
  }

  /**
   * A null or non-String value fails the cast, so addr3 is left unchanged.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as WordAddressDB).addr3 = value as String
  }
}
