/*
 * Stats client that installs four interceptors and builds the ReportApi service lazily against the
 * stats base URL.
 */
package com.torsaria.report.net

import com.torsaria.authentication.net.DomainRewriteInterceptor
import com.torsaria.support.net.ApiClient
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient

internal object ReportNetwork : ApiClient() {

    override fun configureClient(builder: OkHttpClient.Builder) {
        // Interceptors run in the order they are added, so the target host is chosen before
        // EncryptInterceptor compresses and signs the body.
        builder.interceptors().add(DomainRewriteInterceptor())
        // Setting "torsaria.stat.url" (a system property, read per request) sends the stats to that
        // server instead, e.g. a stand-in on 127.0.0.1; the path stays /api/stat.
        builder.interceptors().add(Interceptor { chain ->
            val request = chain.request()
            // A value that does not parse as an HTTP URL counts as unset. Only the scheme, host
            // and port are taken from it, and a URL without a port gets the scheme's default port.
            val statUrl = System.getProperty("torsaria.stat.url")?.toHttpUrlOrNull()
            chain.proceed(if (statUrl == null) request else request.newBuilder().url(
                request.url.newBuilder().scheme(statUrl.scheme).host(statUrl.host).port(statUrl.port).build()
            ).build())
        })
        builder.interceptors().add(EncryptInterceptor())
        builder.interceptors().add(ResponseLogInterceptor())
    }

    val statApi by lazy {
        createService(
                ReportApi::class.java,
                "https://stat.report.example/"
        )
    }

}
