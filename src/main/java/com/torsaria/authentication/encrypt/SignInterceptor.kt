/*
 * Rewrites each outgoing OkHttp request by reading its body as UTF-8, AES-encrypting it with
 * AesCipher, and sending the hex text as the new body under the original method. An MD5 of that
 * hex text plus a fixed suffix goes into the Digest and Sign headers, alongside Crypto and
 * Content-Type headers. If encryption fails, the plain text is signed and the body is kept. If
 * anything else throws, the untouched request proceeds.
 */
package com.torsaria.authentication.encrypt

import android.text.TextUtils
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

/**
 * Encrypts the request body with AES and adds MD5 signature headers.
 */
class SignInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var sign = ""
        var originalRequest: Request = chain.request()
        val requestBuilder: Request.Builder = originalRequest.newBuilder()

        try {
            // EncryptBody
            val body = originalRequest.body
            val buffer = Buffer()
            // With no body, nothing is written, so an empty string gets encrypted into one padding
            // block.
            body?.writeTo(buffer)
            var encryptBody = buffer.readUtf8()

            // RequestBody
            val encryptData: ByteArray? = try {
                AesCipher.encrypt(encryptBody)
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            if (encryptData != null) {
                val hexBuilder = StringBuilder(encryptData.size * 2)
                for (aByte in encryptData) {
                    // A byte of -1 gives "ff", so the hex text is twice the byte count.
                    hexBuilder.append(String.format("%02x", aByte))
                }
                encryptBody = hexBuilder.toString()
                originalRequest.body?.let { requestBuilder.method("DELETE", it) }
                // The builder keeps only the last method call, so the request retains its original
                // method with the hex body; a GET throws here, and the outer catch sends the
                // original request.
                requestBuilder.method(originalRequest.method, encryptBody.toRequestBody())
            }

            // Digest
            try {
                // On failure, sign stays empty and the headers carry that empty value.
                sign = md5Sign(encryptBody)
            } catch (e: Exception) {
            }

            // The header call replaces an existing Digest, while addHeader appends beside any
            // existing value.
            requestBuilder.header("Digest", "xbsig_v1=$sign")
            requestBuilder.addHeader("Sign", sign)
            requestBuilder.addHeader("Crypto", "xbcpt_v1")
            requestBuilder.addHeader("Content-Type", "text/plain;charset=utf-8")
            originalRequest = requestBuilder.build()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return chain.proceed(originalRequest)
    }

    /**
     * The non-empty suffix means the hashing branch is always entered; the result is 32 lowercase
     * hex characters.
     */
    private fun md5Sign(content: String): String {
        val saltedContent = content + "SIGN_SALT_PLACEHOLDER"
        val str = StringBuilder()
        if (!TextUtils.isEmpty(saltedContent)) {
            try {
                val instance: MessageDigest = MessageDigest.getInstance("MD5")
                val digest: ByteArray = instance.digest(saltedContent.toByteArray())
                for (aByte in digest) {
                    // Masking turns -16 into 240 ("f0"), and values below 16 get a leading zero.
                    val hexString: String = Integer.toHexString(0x000000FF and aByte.toInt())
                    str.append(if (hexString.length == 1) "0$hexString" else hexString)
                }
                return str.toString()
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
            }
        }
        return ""
    }
}
