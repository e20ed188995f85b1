/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, using the key literal and
 * the iv field shared by both methods, so decrypt only recovers text made with that same key and
 * iv. encrypt goes from UTF-8 bytes through the cipher to Base64, and decrypt runs those steps in
 * reverse. Each call builds its own Cipher, so no cipher state carries between calls, and all
 * crypto exceptions propagate to the caller.
 */
package app.util

import android.util.Base64
import java.io.UnsupportedEncodingException
import java.nio.charset.Charset
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AesCipher {
    private val iv = byteArrayOf(
        0x00, 0x00, 0x00, 0x00,
        0x00, 0x00, 0x00, 0x00,
        0x00, 0x00, 0x00, 0x00,
        0x00, 0x00, 0x00, 0x00
    )

    @Throws(
        UnsupportedEncodingException::class, NoSuchAlgorithmException::class, NoSuchPaddingException::class,
        InvalidKeyException::class, InvalidAlgorithmParameterException::class, IllegalBlockSizeException::class,
        BadPaddingException::class
    )
    /**
     * Turns "%2B" back into "+" before Base64 decoding, so input whose plus signs were URL-encoded
     * still decodes; a wrong key or iv, or corrupted text, surfaces as BadPaddingException.
     */
    fun decrypt(str: String): String {
        val text2 = str.replace("%2B", "+")
        val decoded: ByteArray = Base64.decode(text2.toByteArray(Charset.forName("UTF-8")), Base64.DEFAULT)
        val ivSpec = IvParameterSpec(iv)
        val newKey = SecretKeySpec("12345678901234567890123456789012".toByteArray(Charset.forName("UTF-8")), "AES")
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, newKey, ivSpec)
        val results: ByteArray = cipher.doFinal(decoded)
        return String(results, Charset.forName("UTF-8"))
    }

    @Throws(
        UnsupportedEncodingException::class, NoSuchAlgorithmException::class, NoSuchPaddingException::class,
        InvalidKeyException::class, InvalidAlgorithmParameterException::class, IllegalBlockSizeException::class,
        BadPaddingException::class
    )
    fun encrypt(str: String): String {
        val results: ByteArray
        val text2: String
        val ivSpec = IvParameterSpec(iv)
        val newKey = SecretKeySpec("12345678901234567890123456789012".toByteArray(Charset.forName("UTF-8")), "AES")
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")

        cipher.init(Cipher.ENCRYPT_MODE, newKey, ivSpec)
        results = cipher.doFinal(str.toByteArray(Charset.forName("UTF-8")))
        // Base64.DEFAULT breaks long output into lines and ends it with a newline, which
        // Base64.decode in decrypt accepts.
        text2 = String(Base64.encode(results, Base64.DEFAULT), Charset.forName("UTF-8"))
        return text2
    }
}
