/*
 * Forwards the request and, for a 2xx response, buffers the whole body and resolves its charset,
 * then returns the response unchanged. Errors in that step are only printed.
 */
package com.torsaria.report.net

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import java.nio.charset.Charset

class ResponseLogInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request: Request = chain.request()
        val response: Response = chain.proceed(request)

        try {
            if (response.isSuccessful) {
                val responseBody: ResponseBody? = response.body
                responseBody?.let {
                    val source = responseBody.source()
                    // Loads the full body into memory without consuming it, so the caller can
                    // still read all of it.
                    source.request(Long.MAX_VALUE)
                    val buffer = source.buffer
                    var charset: Charset? = Charset.forName("UTF-8")
                    val contentType = responseBody.contentType()
                    // A Content-Type without a charset keeps UTF-8, while no Content-Type at all
                    // gives null.
                    charset = contentType?.charset(charset)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return response
    }
}
