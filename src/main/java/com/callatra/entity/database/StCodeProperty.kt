/*
 * Reads and writes WordAddressDB.stCode as a String through a single shared property-reference
 * object.
 */
package com.callatra.entity.database

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Property reference to WordAddressDB.stCode.
 */
internal object StCodeProperty : MutablePropertyReference1Impl(WordAddressDB::class.java, "stCode",
    "getStCode()Ljava/lang/String;", 0) {
  override fun get(receiver: Any?): Any? {
    return (receiver as WordAddressDB).stCode
  }

  /**
   * A null or non-String value fails the cast, so stCode keeps its previous value.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as WordAddressDB).stCode = value as String
  }
}
