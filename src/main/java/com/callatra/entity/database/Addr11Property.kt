/*
 * Reads and writes WordAddressDB.addr11 through a single shared property-reference object.
 */
package com.callatra.entity.database

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Property reference to WordAddressDB.addr11.
 */
internal object Addr11Property : MutablePropertyReference1Impl(WordAddressDB::class.java, "addr11", "getAddr11()Ljava/lang/String;", 0) {
  /**
   * A receiver that is not a WordAddressDB fails the cast with ClassCastException.
   */
  override fun get(receiver: Any?): Any? {
    return (receiver as WordAddressDB).addr11
  }

  override fun set(receiver: Any?, value: Any?) {
    (receiver as WordAddressDB).addr11 = value as String
  }
}
