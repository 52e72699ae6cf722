package com.torsaria.authentication.net

import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 域名拦截器
 */
class DomainRewriteInterceptor : Interceptor {
    /**
     * Rewrites the host from a "domain" request header, e.g. "user" becomes "user" +
     * NetHostConfig.netHost (or the backend setting, see NetHostConfig.route); scheme, port and path are kept from the original URL.
     */
    override fun intercept(chain: Interceptor.Chain): Response {
        var originalRequest = chain.request() // 获取原始请求
        val oldUrl = originalRequest.url
        val requestBuilder = originalRequest.newBuilder()

        var newUrl = oldUrl
        try {
            // 根据 "domain" 请求头替换主机名，并移除该请求头
            for (header in originalRequest.headers) {
                if (header.first == "domain") {
                    val builder = HttpUrl.Builder()
                    builder.scheme(oldUrl.scheme)
                    builder.host(header.second + NetHostConfig.netHost)
                    builder.port(oldUrl.port)
                    builder.encodedPath(oldUrl.encodedPath)
                    newUrl = NetHostConfig.route(builder).build()
                    // Strip the routing header so it is not sent to the server.
                    requestBuilder.removeHeader(header.first)
                }
            }
            originalRequest = requestBuilder.url(newUrl).build()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return chain.proceed(originalRequest)
    }
}
