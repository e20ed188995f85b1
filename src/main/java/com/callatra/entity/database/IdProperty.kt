/*
 * Reads and writes WordAddressDB._id through a single shared property-reference object.
 */
package com.callatra.entity.database

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Property reference to WordAddressDB._id.
 */
internal object IdProperty : MutablePropertyReference1Impl(WordAddressDB::class.java, "_id", "get_id()Ljava/lang/String;", 0) {
  override fun get(receiver: Any?): Any? {
    return (receiver as WordAddressDB)._id
  }

  /**
   * A null or non-String value fails the cast, so the stored _id stays as it was.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as WordAddressDB)._id = value as String
  }
}
