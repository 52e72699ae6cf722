/*
 * Rewrites each outgoing request's host from its domain header by joining the header value with
 * ApiService.SERVICE_HOST. The result is passed through NetHostConfig.route, and the header is
 * removed so it is never sent.
 */
package com.torsaria.app.net

import com.torsaria.authentication.net.NetHostConfig
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response

class DomainInterceptor : Interceptor {
	override fun intercept(chain: Interceptor.Chain): Response {
		var request: Request = chain.request()
		var newUrl = request.url
		val oldUrl = newUrl
		var builder = request.headers.newBuilder()
		try {
			for (header in request.headers) {
				//从header中获取到域名
				if (header.first == "domain") {
					///替换域名
					newUrl = NetHostConfig.route(HttpUrl.Builder()
						.scheme(oldUrl.scheme)
						.host(header.second + ApiService.SERVICE_HOST)
						.encodedPath(oldUrl.encodedPath)
						.port(oldUrl.port))
						.build()
					//移除header中domain标签
					builder = builder.removeAll(header.first)
				}
			}
            "newUrl=$newUrl"
			request = request.newBuilder().headers(builder.build())
				.url(newUrl)
				.build()
		} catch (e: Exception) {
			// Request is reassigned only after the rewrite succeeds, so on any exception the
			// original request is sent with its domain header still present.
			e.printStackTrace()
		}
		return chain.proceed(request)
	}
}
