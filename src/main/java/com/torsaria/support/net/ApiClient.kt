/*
 * Provides a shared base for Retrofit API clients. One lazily built OkHttp client is shared by
 * every service that createService makes from the same instance. Before a subclass's
 * configureClient hook runs, the builder is given curl-style request logging, 30-second timeouts,
 * and a TLSv1.2 socket factory. That factory is backed by the platform trust manager.
 */
package com.torsaria.support.net

import android.annotation.SuppressLint
import android.util.Log
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.moczul.ok2curl.CurlInterceptor
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** The clients of the app, auth and ad-reward modules name this base BaseApiClient too. */
typealias BaseApiClient = ApiClient

abstract class ApiClient {

    abstract fun configureClient(build: OkHttpClient.Builder)

    /**
     * The client is built on first access and then reused. So configureClient runs at most once
     * per instance, and only when client is first read.
     */
    val client: OkHttpClient by lazy {
        val build = OkHttpClient.Builder()
        build.addInterceptor(CurlInterceptor { message -> Log.d("Ok2Curl", message) })
        build.connectTimeout(30, TimeUnit.SECONDS)
        build.readTimeout(30, TimeUnit.SECONDS)
        build.writeTimeout(30, TimeUnit.SECONDS)
        // callTimeout caps the whole call, including retries, at 30 seconds, while the other three
        // limit each phase.
        build.callTimeout(30, TimeUnit.SECONDS)
        build.retryOnConnectionFailure(true)
        enableTls12(build)
        // This runs last, so a subclass can override any default set above, including the socket
        // factory.
        configureClient(build)
        build.build()
    }


    /**
     * Gson maps field names to snake_case, so a field userName is read from and written to JSON
     * key user_name.
     */
    fun <Service> createService(c: Class<Service>, baseUrl: String): Service {
        val gson = GsonBuilder().setFieldNamingPolicy(
                FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES
        ).create()
        // Each call makes a new Gson and Retrofit but reuses the one client. Retrofit rejects a
        // baseUrl that does not end in "/".
        return Retrofit.Builder().baseUrl(baseUrl).client(client)
                .addConverterFactory(GsonConverterFactory.create(gson)).build().create(c)
    }


    /**
     * Uses a TLSv1.2 socket factory backed by the platform's default trust manager.
     */
    private fun enableTls12(client1: OkHttpClient.Builder) {
        // With no trust manager available, the builder keeps OkHttp's default socket factory.
        val trustManager = getDefaultTrustManager() ?: return
        var factory: SSLSocketFactory? = null
        try {
            val sc: SSLContext = SSLContext.getInstance("TLSv1.2")
            sc.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
            factory = sc.socketFactory
        } catch (exc: Exception) {
        }
        // If creating the TLSv1.2 context threw, factory stays null and the defaults are kept.
        if (factory != null) {
            client1.sslSocketFactory(factory, trustManager)
        }
    }

    private fun getDefaultTrustManager(): X509TrustManager? {
        try {
            val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // A null KeyStore makes the factory use the system's default trust store.
            factory.init(null as KeyStore?)
            return factory.trustManagers.firstOrNull { it is X509TrustManager } as X509TrustManager?
        } catch (exc: Exception) {
        }
        return null
    }

    class TrustAllManager : X509TrustManager {
        @SuppressLint("TrustAllX509TrustManager")
        override fun checkClientTrusted(
            chain: Array<X509Certificate>,
            authType: String
        ) {
        }

        @SuppressLint("TrustAllX509TrustManager")
        override fun checkServerTrusted(
            chain: Array<X509Certificate>,
            authType: String
        ) {
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> {
            return arrayOf()
        }
    }


}
