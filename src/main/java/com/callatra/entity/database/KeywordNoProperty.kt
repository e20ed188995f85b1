/*
 * Reads and writes WordAddressDB.keywordNo as a String through a single shared property-reference
 * object.
 */
package com.callatra.entity.database

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Property reference to WordAddressDB.keywordNo.
 */
internal object KeywordNoProperty : MutablePropertyReference1Impl(WordAddressDB::class.java, "keywordNo",
    "getKeywordNo()Ljava/lang/String;", 0) {
  override fun get(receiver: Any?): Any? {
    return (receiver as WordAddressDB).keywordNo
  }

  /**
   * A null or non-String value fails the cast, so keywordNo keeps its previous value.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as WordAddressDB).keywordNo = value as String
  }
}
