/*
 * Reads and writes WordAddressDB.addrLatY as a String through a single shared property-reference
 * object.
 */
package com.callatra.entity.database

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Property reference to WordAddressDB.addrLatY.
 */
internal object AddrLatYProperty : MutablePropertyReference1Impl(WordAddressDB::class.java, "addrLatY", "getAddrLatY()Ljava/lang/String;", 0) {
  override fun get(receiver: Any?): Any? {
    return (receiver as WordAddressDB).addrLatY
  }

  /**
   * A null or non-String value fails the cast, so addrLatY keeps its old value.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as WordAddressDB).addrLatY = value as String
  }
}
