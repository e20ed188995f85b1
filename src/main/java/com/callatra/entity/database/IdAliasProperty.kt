/*
 * A second reference to WordAddressDB._id that behaves exactly like IdProperty.
 */
package com.callatra.entity.database

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Second property reference to WordAddressDB._id.
 */
internal object IdAliasProperty : MutablePropertyReference1Impl(WordAddressDB::class.java, "_id", "get_id()Ljava/lang/String;",
    0) {
  override fun get(receiver: Any?): Any? {
    return (receiver as WordAddressDB)._id
  }

  /**
   * Writes the same _id field as IdProperty, so a change made through either one shows in both.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as WordAddressDB)._id = value as String
  }
}
