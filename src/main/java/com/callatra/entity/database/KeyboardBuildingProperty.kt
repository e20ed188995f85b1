/*
 * Reads and writes WordAddressDB.keyboardBuilding as a String through a single shared
 * property-reference object.
 */
package com.callatra.entity.database

import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Property reference to WordAddressDB.keyboardBuilding.
 */
internal object KeyboardBuildingProperty : MutablePropertyReference1Impl(WordAddressDB::class.java, "keyboardBuilding",
    "getKeyboardBuilding()Ljava/lang/String;", 0) {
  override fun get(receiver: Any?): Any? {
    return (receiver as WordAddressDB).keyboardBuilding
  }

  /**
   * A null or non-String value fails the cast, so keyboardBuilding keeps its previous value.
   */
  override fun set(receiver: Any?, value: Any?) {
    (receiver as WordAddressDB).keyboardBuilding = value as String
  }
}
