/*
 * Rewrites each outgoing request before it is sent. The body is read as UTF-8 text, gzipped by the
 * helper below and set again as a POST body. A "sign" header is added, taken from the MD5 of the
 * uncompressed text. If any step throws, the original request goes out unchanged, because the
 * rebuilt request only replaces it at the end.
 */
package com.torsaria.report.net

import android.text.TextUtils
import okhttp3.Interceptor
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import okio.Buffer
import java.io.ByteArrayOutputStream
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.Locale
import java.util.zip.GZIPOutputStream

class EncryptInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val builder = request.newBuilder()
        try {
            // The body is sent gzipped; the "sign" header is the MD5 of the original body plus a salt.
            val originData = Buffer().apply { request.body?.writeTo(this) }.readUtf8()
            val gzipData = gzip((originData).toByteArray())
            // A null from gzip leaves the original body in place, but the sign header is still
            // added.
            if (gzipData != null) {
                request.body?.let {
                    builder.method("DELETE", it)
                }
                // This call sets the final method to POST and the body to the compressed bytes,
                // which carry no media type.
                builder.post(gzipData.toRequestBody())
            }

            val encryptContent =
                "${originData}SIGN_SALT_PLACEHOLDER"
            val encryptKey = try {
                if (!TextUtils.isEmpty(encryptContent)) {
                    val md5: MessageDigest = MessageDigest.getInstance("MD5")
                    val digest = md5.digest(encryptContent.toByteArray())
                    var hexString = ""
                    for (aMessageDigest in digest) {
                        // Masking with 0xFF maps the signed byte to 0..255, so -1 gives "ff". A
                        // one-digit value such as 10 ("a") gets a leading zero, so the 16 digest
                        // bytes give 32 hex characters.
                        var shaHex = Integer.toHexString(aMessageDigest.toInt() and 0xFF)
                        if (shaHex.length == 1) {
                            shaHex = "0$shaHex"
                        }
                        hexString += shaHex
                    }
                    hexString
                } else {
                    ""
                }
            } catch (e: NoSuchAlgorithmException) {
                e.printStackTrace()
                ""
            }.lowercase(Locale.ROOT)

            builder.addHeader("sign", encryptKey)

            request = builder.build()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return chain.proceed(request)
    }

    fun gzip(data: ByteArray): ByteArray? {
        var gzip: GZIPOutputStream? = null
        try {
            val out = ByteArrayOutputStream()

            gzip = GZIPOutputStream(out)
            gzip.write(data)

            gzip.flush()
            // Closing finishes the gzip stream and writes its trailer, and this has to happen
            // before the bytes are copied out.
            gzip.close()
            return out.toByteArray()
        } catch (e: Exception) {
            println(e.message)
        } finally {
            // This also runs when write fails, so the stream is closed on every path, and a failed
            // compression returns null.
            try {
                gzip?.close()
            } catch (e: Exception) {
                println(e.message)
            }
        }
        return null
    }

}
