/*
 * Reads and writes WordAddressDB.addr2 through a single shared property-reference object.
 */
package com.callatra.entity.database

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Property reference to WordAddressDB.addr2.
 */
internal object Addr2Property : MutablePropertyReference1Impl(WordAddressDB::class.java, "addr2", "getAddr2()Ljava/lang/String;",
    0) {
  override fun get(receiver: Any?): Any? {
    return (receiver as WordAddressDB).addr2
  }

  /**
   * A null or non-String value fails the cast, so addr2 is left unchanged.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as WordAddressDB).addr2 = value as String
  }
}
