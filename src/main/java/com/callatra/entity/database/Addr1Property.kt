/*
 * Reads and writes WordAddressDB.addr1 through a single shared property-reference object.
 */
package com.callatra.entity.database

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Property reference to WordAddressDB.addr1.
 */
internal object Addr1Property : MutablePropertyReference1Impl(WordAddressDB::class.java, "addr1", "getAddr1()Ljava/lang/String;",
    0) {
  override fun get(receiver: Any?): Any? {
    return (receiver as WordAddressDB).addr1
  }

  /**
   * A null or non-String value fails the cast, so addr1 is left unchanged.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as WordAddressDB).addr1 = value as String
  }
}
