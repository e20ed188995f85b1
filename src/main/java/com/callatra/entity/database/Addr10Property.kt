/*
 * Reads and writes WordAddressDB.addr10 through a single shared property-reference object.
 */
package com.callatra.entity.database

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Property reference to WordAddressDB.addr10.
 */
internal object Addr10Property : MutablePropertyReference1Impl(WordAddressDB::class.java, "addr10", "getAddr10()Ljava/lang/String;", 0) {
  override fun get(receiver: Any?): Any? {
    return (receiver as WordAddressDB).addr10
  }

  /**
   * A null or non-String value fails the cast, so addr10 is left unchanged.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as WordAddressDB).addr10 = value as String
  }
}
