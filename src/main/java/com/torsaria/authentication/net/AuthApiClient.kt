/*
 * Configures the shared HTTP client for authentication calls and exposes a UserApi service that is
 * built against NetHostConfig's base URL on first access.
 */
package com.torsaria.authentication.net

import com.torsaria.authentication.encrypt.EncryptInterceptor
import com.torsaria.authentication.encrypt.SignInterceptor
import com.torsaria.support.net.ApiClient
import okhttp3.OkHttpClient

object AuthApiClient : ApiClient() {
    override fun configureClient(builder: OkHttpClient.Builder) {
        // These are added in this order, so the domain rewrite runs first and the later
        // interceptors see the final host.
        builder.interceptors()
            .add(DomainRewriteInterceptor())
        builder.interceptors()
            .add(SignInterceptor())
        builder.interceptors()
            .add(EncryptInterceptor())
    }

    val userApiLazy = lazy {
        createService(UserApi::class.java, NetHostConfig.getBaseUrl())
    }
}
