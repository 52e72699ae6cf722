package com.torsaria.support.net

import android.annotation.SuppressLint
import android.util.Log
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.moczul.ok2curl.CurlInterceptor
import java.lang.reflect.Modifier
import java.lang.reflect.Proxy
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.X509Certificate
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections
import java.util.Objects
import java.util.concurrent.TimeUnit
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.internal.checkDuration
import retrofit2.BuiltInConverters
import retrofit2.CallAdapter
import retrofit2.CompletableFutureCallAdapterFactory
import retrofit2.Converter
import retrofit2.DefaultCallAdapterFactory
import retrofit2.OptionalConverterFactory
import retrofit2.Platform
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

abstract class ApiClient {

    abstract fun configureClient(build: OkHttpClient.Builder)

    /**
     * Built once, on first access. Defaults and TLS setup run first, so configureClient can
     * override any of them.
     */
    val client: OkHttpClient by lazy {
        val build = OkHttpClient.Builder()
        // Every request is logged at debug level under the "Ok2Curl" tag.
        build.oOooOęoOooOၑę(CurlInterceptor { message -> Log.d("Ok2Curl", message) })
        build.oOoooĚoOoooюĚ(
                30,
                TimeUnit.SECONDS
        )
        build.oOoOŞoOoO๓Ş(
                30,
                TimeUnit.SECONDS
        )
        // checkDuration rejects negative values and converts to milliseconds, so these fields hold
        // 30000.
        build.Oo0OoƃOo0Oo෦ƃ = checkDuration("timeout", 30, TimeUnit.SECONDS)
        build.OoO0ƊOoO0јƊ = checkDuration("timeout", 30, TimeUnit.SECONDS)
        build.O00ooťO00ooӂť = true
        enableTls12(build)
        // Called after enableTls12, so a subclass can replace the socket factory set there.
        configureClient(build)
        OkHttpClient(build)
    }


    /**
     * Builds the Retrofit instance by hand. Gson maps field names to snake_case, so a field
     * userName is read from and written to JSON key user_name.
     */
    fun <Service> createService(c: Class<Service>, baseUrl: String): Service {
        val gson = GsonBuilder().setFieldNamingPolicy(
                FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES
        ).create()
        val retrofit: Retrofit
        run {
            val platform = Platform.PLATFORM
            val converterFactories: MutableList<Converter.Factory> = ArrayList()
            val callAdapterFactories: MutableList<CallAdapter.Factory> = ArrayList()

            val client = this.client
            Objects.requireNonNull(client, "client == null")
            Objects.requireNonNull(gson, "gson == null")
            converterFactories.add(GsonConverterFactory(gson))

            run {
                val baseUrl1: HttpUrl = baseUrl.toHttpUrl()
                val pathSegments = baseUrl1.pathSegments
                if ("" != pathSegments[pathSegments.size - 1]) {
                    throw IllegalArgumentException("baseUrl must end in /: $baseUrl1")
                }

                val callbackExecutor1 = platform.defaultCallbackExecutor()
                val adapterFactories: MutableList<CallAdapter.Factory> = ArrayList(callAdapterFactories)

                // Add the built-in platform default method adapter.
                val defaultCallAdapterFactory = DefaultCallAdapterFactory(callbackExecutor1)
                // With Java 8 types, the CompletableFuture adapter is tried before the default
                // one.
                adapterFactories.addAll(
                        if (platform.hasJava8Types) listOf(CompletableFutureCallAdapterFactory.INSTANCE, defaultCallAdapterFactory)
                        else listOf(defaultCallAdapterFactory)
                )

                // Make a defensive copy of the converters.
                val allConverterFactories = ArrayList<Converter.Factory>(
                        1 + converterFactories.size +
                                if (platform.hasJava8Types) 1 else 0
                )
                // Add the built-in converter factory first. This prevents overriding its
                // behavior but also ensures correct behavior when using converters that
                // consume all types.
                allConverterFactories.add(BuiltInConverters())
                allConverterFactories.addAll(converterFactories)
                allConverterFactories.addAll(
                        if (platform.hasJava8Types) listOf(OptionalConverterFactory.INSTANCE)
                        else emptyList()
                )

                retrofit = Retrofit(
                        client, baseUrl1,
                        Collections.unmodifiableList(allConverterFactories),
                        Collections.unmodifiableList(adapterFactories),
                        callbackExecutor1, false
                )
            }
        }

        // Eagerly validate the entire service interface.
        if (!c.isInterface) {
            throw IllegalArgumentException("API declarations must be interfaces.")
        }
        // Breadth-first walk over c and all its superinterfaces. A type parameter on any of them
        // is rejected, and the message names c when the generic interface is inherited.
        val check = ArrayDeque<Class<*>>(1)
        check.add(c)
        while (!check.isEmpty()) {
            val candidate = check.removeFirst()
            if (candidate.typeParameters.isNotEmpty()) {
                val message = StringBuilder("Type parameters are unsupported on ")
                        .append(candidate.name)
                if (candidate != c) {
                    message.append(" which is an interface of ")
                            .append(c.name)
                }
                throw IllegalArgumentException(message.toString())
            }
            Collections.addAll(check, *candidate.interfaces)
        }
        // Optional eager method validation.
        if (retrofit.validateEagerly) {
            val platform = Platform.PLATFORM
            for (method in c.declaredMethods) {
                if (!(platform.hasJava8Types && method.isDefault) &&
                        !Modifier.isStatic(method.modifiers)
                ) {
                    retrofit.loadServiceMethod(method)
                }
            }
        }
        // The proxy implements only c and is defined in c's class loader.
        return Proxy.newProxyInstance(
                c.getClassLoader(),
                arrayOf<Class<*>>(
                        c
                ),
                retrofit2.Oo0o0u184Oo0o0uc15u184(
                        retrofit,
                        c
                )
        ) as Service
    }


    /**
     * Uses a TLSv1.2 socket factory backed by the platform's default trust manager.
     */
    private fun enableTls12(client1: OkHttpClient.Builder) {
        // Without a default X509 trust manager, the builder is left unchanged.
        val trustManager = getDefaultTrustManager() ?: return
        var factory: SSLSocketFactory? = null
        try {
            val sc: SSLContext = SSLContext.getInstance("TLSv1.2")
            // No key managers are given, so no client certificate is offered. Server certificates
            // are checked by the default trust manager.
            sc.init(null, arrayOf<TrustManager>(trustManager), SecureRandom())
            factory = sc.socketFactory
        } catch (exc: Exception) {
        }
        // If the TLSv1.2 context cannot be created, the failure is dropped and OkHttp's default
        // socket factory stays in place.
        if (factory != null) {
            client1.sslSocketFactory(factory, trustManager)
        }
    }

    private fun getDefaultTrustManager(): X509TrustManager? {
        try {
            val factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
            // A null KeyStore makes the factory use the platform's default trusted certificates.
            factory.init(null as KeyStore?)
            // Returns null when no X509 manager exists or when any step throws.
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
