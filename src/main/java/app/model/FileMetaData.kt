/*
 * Three-string file description, serializable by both kotlinx.serialization and
 * java.io.Serializable.
 */
package app.model

import kotlinx.serialization.Serializable

@Serializable
data class FileMetaData(
    val deviceType: String,
    val type: String,
    val encYn: String
) : java.io.Serializable
