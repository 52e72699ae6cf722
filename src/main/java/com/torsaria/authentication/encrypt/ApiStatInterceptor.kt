/*
 * OkHttp interceptor that times each call, records a statistics map through
 * ActionController.recordApiStat, and replaces a successful response's body with its decrypted
 * text. The request is sent first, and the status code, elapsed time and network type are added
 * afterwards. A successful response with a body is then read as hex text and decrypted with
 * AesCipher. The map is recorded once per completed call, whether or not decryption worked.
 */
package com.torsaria.authentication.encrypt

import android.content.Context
import android.net.ConnectivityManager
import com.torsaria.support.SupportConfig
import com.torsaria.authentication.web.ActionController
import okhttp3.Interceptor
import okhttp3.MediaType
import okhttp3.Response
import okhttp3.ResponseBody
import okhttp3.ResponseBody.Companion.toResponseBody
import okio.Buffer
import okio.BufferedSource
import java.io.IOException
import java.nio.charset.Charset
import java.util.HashMap

class ApiStatInterceptor : Interceptor {

    val className = javaClass.name


    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val map = HashMap<String, Any>()
        val request = chain.request()
        map["url"] = request.url.toString()
        // Stays false unless the decrypted body contains a zero "code" field.
        map["success"] = false
        map["host_address"] = request.url.host
        map["event"] = "api"
        // Exceptions from proceed are thrown outside the try, so they propagate and no statistic
        // is recorded.
        var rsp = chain.proceed(request)
        try {
            map["code"] = rsp.code
            // Both timestamps come from OkHttp's response; for example, sent at 1000 and received
            // at 1250 gives 250.
            map["used_ms"] = rsp.receivedResponseAtMillis - rsp.sentRequestAtMillis
            // AuthConfig.networkType: the active network's type, -1 without one
            @Suppress("DEPRECATION")
            map["network"] = (SupportConfig.instance.mContext.getSystemService(Context.CONNECTIVITY_SERVICE)
                    as ConnectivityManager).activeNetworkInfo?.type ?: -1


            var responseBody: ResponseBody? = null
            if (rsp.isSuccessful && rsp.body.also {
                    responseBody = it
                } != null) {
                val source: BufferedSource? = responseBody!!.source()

                source!!.request(Long.MAX_VALUE) // Buffer the entire body.
                val buffer: Buffer = source.buffer
                // UTF-8 is the fallback when the content type names no charset.
                var charset: Charset? = Charset.forName("UTF-8")
                val contentType: MediaType? = responseBody!!.contentType()
                if (contentType != null) {
                    charset = contentType.charset(charset)
                }
                // Reading a clone leaves the buffered bytes in place, so the original body stays
                // readable if decryption fails and the response is returned unchanged.
                val clone = buffer.clone()
                val reqString = clone.readString(charset!!)
                var dst: String? = null
                try {
                    // On failure dst stays null, which skips the body swap but still records the
                    // statistic.
                    dst = String(AesCipher.decrypt(reqString.hexToBytes()), Charsets.UTF_8)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                if (dst != null && dst.isNotEmpty()) {
                    // Both spacing forms match, so {"code":0} and {"code": 0} each set success.
                    if (dst.contains("\"code\": 0") || dst.contains("\"code\":0")) {
                        map["success"] = true
                    }
                    // Replace the body with the decrypted text, keeping everything else of the response
                    rsp = rsp.newBuilder()
                        .body(dst.toResponseBody(null))
                        .build()

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        ActionController.recordApiStat(map)
        return rsp
    }
}

// The clients name this response decrypter after what they add it for.
typealias HeaderInterceptor = ApiStatInterceptor
typealias EncryptInterceptor = ApiStatInterceptor
typealias ClassNameInterceptor = ApiStatInterceptor
