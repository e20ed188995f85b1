/*
 * Reads and writes WordAddressDB.addr12 through a single shared property-reference object.
 */
package com.callatra.entity.database

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Property reference to WordAddressDB.addr12.
 */
internal object Addr12Property : MutablePropertyReference1Impl(WordAddressDB::class.java, "addr12", "getAddr12()Ljava/lang/String;", 0) {
  override fun get(receiver: Any?): Any? {
    return (receiver as WordAddressDB).addr12
  }

  /**
   * A null or non-String value fails the cast, so addr12 is left unchanged.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as WordAddressDB).addr12 = value as String
  }
}
