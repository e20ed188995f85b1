/*
 * Image card record whose four string fields map to the keys C_0 to C_3 and default to empty
 * strings.
 */
package app.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * It also implements java.io.Serializable, so instances can pass through Java serialization as
 * well as kotlinx.
 */
@Serializable
data class WkImageCard (
    @SerialName("C_0")
    val imgNo: String ="",
    @SerialName("C_1")
    val imgFile: String ="",
    @SerialName("C_2")
    val imgTFile: String ="",
    @SerialName("C_3")
    val wkCode: String =""
) : java.io.Serializable
