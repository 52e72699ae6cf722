/*
 * Provides one lazily created ApiService on the config base URL and configures its OkHttp client
 * with domain rewriting, signing and header interceptors.
 */
package com.torsaria.app.net

import com.torsaria.authentication.encrypt.HeaderInterceptor
import com.torsaria.authentication.encrypt.SignInterceptor
import com.torsaria.support.net.BaseApiClient
import okhttp3.OkHttpClient

object ApiClient : BaseApiClient() {
    private val serviceLazy = lazy {
        createService(ApiService::class.java, "https://config.example/")
    }

    fun getService(): ApiService = serviceLazy.value

    /**
     * OkHttp runs application interceptors in the order they are added, so signing and header
     * interceptors see the already rewritten URL.
     */
    override fun configureClient(builder: OkHttpClient.Builder) {
        builder.addInterceptor(DomainInterceptor())
            .addInterceptor(SignInterceptor())
            .addInterceptor(HeaderInterceptor())
    }
}
