package com.torsaria.report.net

import com.torsaria.authentication.net.DomainRewriteInterceptor
import com.torsaria.support.net.ApiClient
import okhttp3.OkHttpClient

internal object ReportNetwork : ApiClient() {

    // Setting "torsaria.stat.url" (a system property) replaces the stats base URL, e.g. with a server on 127.0.0.1.
    private val statUrl: String? = System.getProperty("torsaria.stat.url")

    override fun configureClient(builder: OkHttpClient.Builder) {
        if (statUrl == null) builder.interceptors().add(DomainRewriteInterceptor())
        builder.interceptors().add(EncryptInterceptor())
        builder.interceptors().add(ResponseLogInterceptor())
    }

    val statApi by lazy {
        createService(
                ReportApi::class.java,
                statUrl ?: "https://stat.report.example/"
        )
    }

}
