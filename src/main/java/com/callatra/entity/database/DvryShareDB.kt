/*
 * Stores four string values in Realm and serializes them with kotlinx.serialization under the
 * short keys C_0 to C_3 rather than the property names.
 */
package com.callatra.entity.database

import io.realm.kotlin.types.RealmObject

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
public open class DvryShareDB : RealmObject {

    /**
     * Each field defaults to an empty string, so decoding leaves it empty when its key is absent.
     */
    @SerialName(value = "C_0")
    public var dvryShareType: String = ""

    @SerialName(value = "C_1")
    public var dvryTypeCd: String = ""

    @SerialName(value = "C_2")
    public var shDvryTypeCd: String = ""

    @SerialName(value = "C_3")
    public var shareTime: String = ""

    companion object
}
