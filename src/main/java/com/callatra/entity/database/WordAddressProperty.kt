/*
 * Reads and replaces WordAddressGrpDB.wordAddress, a RealmList of WordAddressDB, through a single
 * shared property-reference object.
 */
package com.callatra.entity.database

import io.realm.kotlin.types.RealmList
import kotlin.jvm.internal.MutablePropertyReference1Impl

/**
 * Property reference to WordAddressGrpDB.wordAddress.
 */
internal object WordAddressProperty : MutablePropertyReference1Impl(WordAddressGrpDB::class.java, "wordAddress",
    "getWordAddress()Lio/realm/kotlin/types/RealmList;", 0) {
  override fun get(receiver: Any?): Any? {
    return (receiver as WordAddressGrpDB).wordAddress
  }

  /**
   * Because of type erasure, the cast checks only that the value is a RealmList, so a list with
   * the wrong element type fails later, when its elements are read.
   */
  @Suppress("UNCHECKED_CAST")
  override fun set(receiver: Any?, value: Any?) {
    (receiver as WordAddressGrpDB).wordAddress = value as RealmList<WordAddressDB>
  }
}
