package app.codec

/**
 * Hexadecimal string codec utility object.
 *
 * This object provides utility functions for converting between byte arrays and hexadecimal string representations.
 *
 * The codec supports:
 * - [toByteArray]: Converts an even-length hexadecimal string to a byte array.
 * - [toHexString]: Converts a byte array to an uppercase hexadecimal string with zero-padded individual bytes.
 *
 * Hexadecimal strings must have even length and contain only hexadecimal characters.
 *
 * Example: Converting `[0xFF.toByte()]` to `"FF"`, and `"FF"` back to `byteArrayOf(0xFF.toByte())`.
 */
object HexCodec {
    /**
     * Converts a hexadecimal string to a byte array.
     *
     * Parses the input string in pairs of characters, interpreting each pair as a hexadecimal byte value.
     * The string must have even length and contain only valid hexadecimal characters.
     *
     * @param hexString The hexadecimal string to convert
     * @return The resulting byte array
     * @throws IllegalArgumentException if the hexString length is odd or contains invalid hexadecimal characters
     */
    fun toByteArray(hexString: String): ByteArray {
        // The character check runs before parsing because toInt(16) alone would also accept a
        // sign, as in "-F". An empty string passes and yields an empty array.
        require(hexString.length % 2 == 0 && hexString.none { it !in '0'..'9' && it !in 'a'..'f' && it !in 'A'..'F' }) {
            "Invalid hexadecimal representation of an byte array: [${hexString}]."
        }
        // Each pair parses to 0..255, and toByte wraps values above 127, so "FF" becomes 255 and
        // then -1.
        return hexString
            .chunked(2)
            .map { it.toInt(16).toByte() }
            .toByteArray()
    }

    /**
     * Converts a byte array to its hexadecimal string representation.
     *
     * Each byte is converted to exactly two uppercase hexadecimal characters, with zero-padding for values less than 16.
     * The resulting string is the concatenation of all byte representations.
     *
     * @param byteArray The byte array to convert
     * @return The hexadecimal string in uppercase format
     */
    fun toHexString(byteArray: ByteArray): String =
        byteArray.joinToString(separator = "") { byte ->
            byte
                .toInt()
                .and(0xff)
                .toString(16)
                .padStart(2, '0')
                .uppercase()
        }
}
