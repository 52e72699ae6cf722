package com.torsaria.report.net

import com.torsaria.authentication.net.DomainRewriteInterceptor
import com.torsaria.support.net.ApiClient
import okhttp3.OkHttpClient

internal object ReportNetwork : ApiClient() {

    override fun configureClient(builder: OkHttpClient.Builder) {
        builder.interceptors().add(DomainRewriteInterceptor())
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
