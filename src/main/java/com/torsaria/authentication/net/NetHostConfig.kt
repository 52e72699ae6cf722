package com.torsaria.authentication.net

import com.torsaria.support.utils.PreferenceDelegate
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

object NetHostConfig {

    // Persisted host suffix used to build the base URL
    var netHost by PreferenceDelegate("host", "")

    fun getBaseUrl(): String {
        return "https://user$netHost/"
    }

    fun setHost(host: String) {
        netHost = host
    }

    /**
     * Host setting: the system property torsaria.backend (e.g. http://127.0.0.1:8080) sends every
     * backend host of the app, auth and stats clients to that one server; unset, the hosts stay.
     */
    val backend: HttpUrl? get() = System.getProperty("torsaria.backend")?.toHttpUrlOrNull()

    fun route(url: HttpUrl.Builder): HttpUrl.Builder =
        backend?.let { url.scheme(it.scheme).host(it.host).port(it.port) } ?: url
}

typealias NetManager = NetHostConfig
