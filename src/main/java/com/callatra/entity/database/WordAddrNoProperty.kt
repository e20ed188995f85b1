/*
 * Reads and writes WordAddressDB.wordAddrNo as a String through a single shared property-reference
 * object.
 */
package com.callatra.entity.database

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Property reference to WordAddressDB.wordAddrNo.
 */
internal object WordAddrNoProperty : MutablePropertyReference1Impl(WordAddressDB::class.java, "wordAddrNo",
    "getWordAddrNo()Ljava/lang/String;", 0) {
  override fun get(receiver: Any?): Any? {
    return (receiver as WordAddressDB).wordAddrNo
  }

  /**
   * A null or non-String value fails the cast, so wordAddrNo keeps its value.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as WordAddressDB).wordAddrNo = value as String
  }
}
