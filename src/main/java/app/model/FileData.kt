/*
 * Holds one file record that kotlinx.serialization reads and writes under upper-case wire keys,
 * and that Java serialization can also carry.
 */
package app.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only FILE_NO may be absent when decoding, and it then becomes 0; a missing type, path or
 * metadata key makes decoding fail.
 */
@Serializable
@SerialName("com.callatra.entity.data.FileData")
data class FileData(
    @SerialName("FILE_NO")
    val fileNo: Int = 0,
    @SerialName("FILE_TYPE_CD")
    val fileTypeCd: String,
    @SerialName("FILE_PATH")
    val filePath: String,
    @SerialName("META_DATA")
    val metaData: FileMetaData
) : java.io.Serializable
