/*
 * Keeps one lazily created VideoRewardApi bound to NetHostConfig's base URL, and adds the sign and
 * class-name interceptors to the OkHttp builder that the ApiClient base passes in.
 */
package com.torsaria.authentication.net.ad

import com.torsaria.authentication.encrypt.ClassNameInterceptor
import com.torsaria.authentication.encrypt.SignInterceptor
import com.torsaria.authentication.net.NetHostConfig
import com.torsaria.support.net.ApiClient
import okhttp3.OkHttpClient

object VideoRewardApiClient : ApiClient() {

    private val videoRewardApi: VideoRewardApi by lazy {
        createService(VideoRewardApi::class.java, NetHostConfig.getBaseUrl())
    }

    @JvmName("videoRewardApi")
    fun getVideoRewardApi(): VideoRewardApi {
        return videoRewardApi
    }

    /**
     * The interceptors are added in this order, so SignInterceptor sees each request before
     * ClassNameInterceptor does.
     */
    override fun configureClient(builder: OkHttpClient.Builder) {
        builder.interceptors().add(SignInterceptor())
        builder.interceptors().add(ClassNameInterceptor())
    }
}
