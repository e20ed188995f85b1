/*
 * Reads and writes WordAddressDB.wordAddr as a String through a single shared property-reference
 * object.
 */
package com.callatra.entity.database

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Property reference to WordAddressDB.wordAddr.
 */
internal object WordAddrProperty : MutablePropertyReference1Impl(WordAddressDB::class.java, "wordAddr",
    "getWordAddr()Ljava/lang/String;", 0) {
  override fun get(receiver: Any?): Any? {
    return (receiver as WordAddressDB).wordAddr
  }

  /**
   * A null or non-String value fails the cast, so wordAddr keeps its previous value.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as WordAddressDB).wordAddr = value as String
  }
}
