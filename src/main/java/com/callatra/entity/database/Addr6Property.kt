/*
 * Reads and writes WordAddressDB.addr6 through a single shared property-reference object.
 */
package com.callatra.entity.database

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Property reference to WordAddressDB.addr6.
 */
internal object Addr6Property : MutablePropertyReference1Impl(WordAddressDB::class.java, "addr6", "getAddr6()Ljava/lang/String;", 0) {
  override fun get(receiver: Any?): Any? {
    return (receiver as WordAddressDB).addr6
  }

  /**
   * A null or non-String value fails the cast, so addr6 is left unchanged.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as WordAddressDB).addr6 = value as String
  }
}
