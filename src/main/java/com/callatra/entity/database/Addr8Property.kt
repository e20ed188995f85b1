/*
 * Reads and writes WordAddressDB.addr8 through a single shared property-reference object.
 */
package com.callatra.entity.database

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Property reference to WordAddressDB.addr8.
 */
internal object Addr8Property : MutablePropertyReference1Impl(WordAddressDB::class.java, "addr8", "getAddr8()Ljava/lang/String;", 0) {
  override fun get(receiver: Any?): Any? {
    return (receiver as WordAddressDB).addr8
  }

  /**
   * A null or non-String value fails the cast, so addr8 is left unchanged.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as WordAddressDB).addr8 = value as String
  }
}
