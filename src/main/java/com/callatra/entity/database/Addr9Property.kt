/*
 * Reads and writes WordAddressDB.addr9 through a single shared property-reference object.
 */
package com.callatra.entity.database

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Property reference to WordAddressDB.addr9.
 */
internal object Addr9Property : MutablePropertyReference1Impl(WordAddressDB::class.java, "addr9", "getAddr9()Ljava/lang/String;", 0) {
  override fun get(receiver: Any?): Any? {
    return (receiver as WordAddressDB).addr9
  }

  /**
   * A null or non-String value fails the cast, so addr9 is left unchanged.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as WordAddressDB).addr9 = value as String
  }
}
