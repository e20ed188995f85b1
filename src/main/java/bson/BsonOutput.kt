package bson

import org.mongodb.kbson.BsonObjectId
import java.io.Closeable

/**
 * What a BSON writer offers, as [BsonBuffer] implements it (kbson keeps its own interface internal).
 */
internal interface BsonOutput : Closeable {
    val position: Int
    val size: Int

    fun writeByte(b: Byte)
    fun writeBytes(bytes: ByteArray)
    fun writeBytes(bytes: ByteArray, startIndex: Int, endIndex: Int)
    fun writeDouble(d: Double)
    fun writeInt32(i: Int)
    fun writeInt32(index: Int, value: Int)
    fun writeInt64(l: Long)
    fun writeObjectId(value: BsonObjectId)
    fun writeString(value: String)
    fun writeCString(value: String)
}
