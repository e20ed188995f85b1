/*
 * Reads and writes the Int field WordAddressDB.viewOrder through a single shared
 * property-reference object.
 */
package com.callatra.entity.database

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Property reference to WordAddressDB.viewOrder.
 */
internal object ViewOrderProperty : MutablePropertyReference1Impl(WordAddressDB::class.java, "viewOrder", "getViewOrder()I", 0) {
  override fun get(receiver: Any?): Any? {
    return (receiver as WordAddressDB).viewOrder
  }

  /**
   * Any Number is accepted and narrowed by toInt, so 3.9 becomes 3 and the Long 4294967297 becomes
   * 1.
   */
  override fun set(receiver: Any?, `value`: Any?) {
    (receiver as WordAddressDB).viewOrder = (value as Number).toInt()
  }
}
