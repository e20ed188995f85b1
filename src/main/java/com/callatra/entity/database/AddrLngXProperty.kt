/*
 * Reads and writes WordAddressDB.addrLngX as a String through a single shared property-reference
 * object.
 */
package com.callatra.entity.database

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Property reference to WordAddressDB.addrLngX.
 */
internal object AddrLngXProperty : MutablePropertyReference1Impl(WordAddressDB::class.java, "addrLngX", "getAddrLngX()Ljava/lang/String;", 0) {
  override fun get(receiver: Any?): Any? {
    return (receiver as WordAddressDB).addrLngX
  }

  /**
   * A null or non-String value fails the cast, so addrLngX keeps its old value.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as WordAddressDB).addrLngX = value as String
  }
}
