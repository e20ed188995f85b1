/*
 * Read-only reference to WordAddressDB.user, whose getter descriptor names a RealmResults return.
 */
package com.callatra.entity.database

import kotlin.jvm.internal.PropertyReference1Impl

/**
 * Read-only property reference to WordAddressDB.user.
 */
internal object UserProperty : PropertyReference1Impl(WordAddressDB::class.java, "user",
    "getUser()Lio/realm/kotlin/query/RealmResults;", 0) {
  /**
   * There is no setter, so user cannot be changed through this reference.
   */
  override fun get(receiver: Any?): Any? {
    return (receiver as WordAddressDB).user
  }
}
