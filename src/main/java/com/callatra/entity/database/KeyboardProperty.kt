/*
 * Reads and writes WordAddressDB.keyboard as a String through a single shared property-reference
 * object.
 */
package com.callatra.entity.database

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Property reference to WordAddressDB.keyboard.
 */
internal object KeyboardProperty : MutablePropertyReference1Impl(WordAddressDB::class.java, "keyboard",
    "getKeyboard()Ljava/lang/String;", 0) {
  override fun get(receiver: Any?): Any? {
    return (receiver as WordAddressDB).keyboard
  }

  /**
   * A null or non-String value fails the cast, so keyboard keeps its previous value.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as WordAddressDB).keyboard = value as String
  }
}
