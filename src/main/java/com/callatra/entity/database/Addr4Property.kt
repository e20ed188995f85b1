/*
 * Reads and writes WordAddressDB.addr4 through a single shared property-reference object.
 */
package com.callatra.entity.database

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Property reference to WordAddressDB.addr4.
 */
internal object Addr4Property : MutablePropertyReference1Impl(WordAddressDB::class.java, "addr4", "getAddr4()Ljava/lang/String;",
    0) {
  override fun get(receiver: Any?): Any? {
    return (receiver as WordAddressDB).addr4
  }

  /**
   * A null or non-String value fails the cast, so addr4 is left unchanged.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as WordAddressDB).addr4 = value as String
  }
}
