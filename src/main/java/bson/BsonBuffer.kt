/*
 * Serializes BSON values into a growable byte array in little-endian order. position is both the
 * write cursor and the logical size, and toByteArray copies out only that written prefix. Every
 * write goes through writeByte or the ranged writeBytes, which grow the array before copying. The
 * indexed writeInt32 lets a caller reserve a length field, write the body, then patch the length
 * in place.
 */
package bson

import org.mongodb.kbson.BsonException
import org.mongodb.kbson.BsonObjectId

internal class BsonBuffer(initialSize: Int = 1024) : BsonOutput {
    private var buffer: ByteArray = ByteArray(initialSize)

    override fun close() {}

    override var position: Int = 0

    /**
     * The backing array may be larger; only bytes before position belong to the output.
     */
    override val size: Int get() = position

    fun toByteArray(): ByteArray {
        val result = ByteArray(position)
        buffer.copyInto(result, 0, 0, position)
        return result
    }

    // Grows the buffer to the next power of two above the required size.
    private fun ensureCapacity(additional: Int) {
        if (position + additional > buffer.size) {
            // Example: position 1020 plus 10 needs 1030, whose highest bit is 1024, so the new
            // capacity is 2048; a need of exactly 1024 also doubles to 2048.
            val newCapacity = (position + additional).takeHighestOneBit() shl 1
            val newBuffer = ByteArray(newCapacity)
            buffer.copyInto(newBuffer)
            buffer = newBuffer
        }
    }

    override fun writeByte(b: Byte) {
        ensureCapacity(1)
        buffer[position++] = b
    }

    override fun writeBytes(bytes: ByteArray) {
        writeBytes(bytes, 0, bytes.size)
    }

    override fun writeBytes(bytes: ByteArray, startIndex: Int, endIndex: Int) {
        ensureCapacity(endIndex - startIndex)
        bytes.copyInto(buffer, position, startIndex, endIndex)
        position += endIndex - startIndex
    }

    override fun writeDouble(d: Double) {
        // Stores the IEEE 754 bit pattern as eight little-endian bytes.
        writeInt64(d.toRawBits())
    }

    // Little-endian.
    override fun writeInt32(i: Int) {
        writeByte(i.toByte())
        writeByte((i shr 8).toByte())
        writeByte((i shr 16).toByte())
        writeByte((i shr 24).toByte())
    }

    // Overwrites the four bytes at index without moving the current position.
    override fun writeInt32(index: Int, value: Int) {
        // Patching past the end still grows the array, but position is restored afterwards, so
        // size does not change.
        val current = position
        position = index
        writeInt32(value)
        position = current
    }

    // Little-endian.
    override fun writeInt64(l: Long) {
        writeByte(l.toByte())
        writeByte((l shr 8).toByte())
        writeByte((l shr 16).toByte())
        writeByte((l shr 24).toByte())
        writeByte((l shr 32).toByte())
        writeByte((l shr 40).toByte())
        writeByte((l shr 48).toByte())
        writeByte((l shr 56).toByte())
    }

    override fun writeObjectId(value: BsonObjectId) {
        writeBytes(value.toByteArray())
    }

    override fun writeString(value: String) {
        // The length prefix counts the UTF-8 bytes plus the trailing zero, so "ab" is written as
        // 3, then a, b, 0.
        val bytes = value.encodeToByteArray() + 0.toByte()
        writeInt32(bytes.size)
        writeBytes(bytes)
    }

    override fun writeCString(value: String) {
        val bytes = value.encodeToByteArray()
        // A cstring ends at its first zero byte, so an embedded zero would split the value when
        // read back.
        val zeroIndex = bytes.indexOf(0.toByte())
        if (zeroIndex != -1) {
            throw BsonException(
                "BSON cstring '$value' is not valid because it contains a null character at index $zeroIndex",
            )
        }

        writeBytes(bytes)
        writeByte(0)
    }

    private companion object
}
