/*
 * Encrypts and decrypts bytes with AES in CBC mode with PKCS5 padding, using one fixed IV and,
 * unless a key is passed, a fixed default key; decrypt reverses encrypt only with the same key
 * string.
 */
package com.torsaria.authentication.encrypt

import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

object AesCipher {

    private val key: String = "YOUR_16_BYTE_KEY"
    /**
     * encrypt and decrypt share this IV, so output from one can be fed to the other.
     */
    private val iv: ByteArray = "YOUR_16_BYTE_KEY".toByteArray()

    fun encrypt(data: String, encryptKey: String = key): ByteArray {
        // The key's UTF-8 bytes must number 16, 24 or 32, or init throws.
        val keyBytes: ByteArray = encryptKey.toByteArray(Charset.forName("UTF-8"))
        val dataBytes: ByteArray = data.toByteArray(Charset.forName("UTF-8"))
        val skeySpec = SecretKeySpec(keyBytes, "AES")
        val ivParameterSpec = IvParameterSpec(iv)
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec)
        // Padding rounds up to whole 16-byte blocks, e.g. 20 input bytes give 32 output bytes.
        return cipher.doFinal(dataBytes)
    }

    fun decrypt(data: ByteArray, encryptKey: String = key): ByteArray {
        val keyBytes: ByteArray = encryptKey.toByteArray(Charset.forName("UTF-8"))
        val ivParameterSpec = IvParameterSpec(iv)
        val skeySpec = SecretKeySpec(keyBytes, "AES")
        val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
        cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParameterSpec)
        // Throws if data is not a multiple of 16 bytes or its padding is invalid, as after a key
        // mismatch.
        return cipher.doFinal(data)
    }
}
