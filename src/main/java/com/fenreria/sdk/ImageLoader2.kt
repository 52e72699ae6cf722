package com.fenreria.sdk

import android.os.Build
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.torsaria.support.utils.PreferenceDelegate
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * The app's request bodies: the caller's params merged with the identity of this install and user,
 * as JSON (the clients' SignInterceptor encrypts it on the way out).
 */
object ImageLoader2 {
    val instance: ImageLoader2 get() = this

    private val gson = GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create()

    /** Puts the common params into map; the values are the ones AuthConfig keeps under these keys. */
    fun putBaseParams(map: HashMap<String, Any>) {
        val uid by PreferenceDelegate("uid", "")
        val loginToken by PreferenceDelegate<String?>("loginToken", "")
        val androidId by PreferenceDelegate("androidId", "")
        val countryCode by PreferenceDelegate("countryCode", "")
        val product by PreferenceDelegate("product", "")
        val manualLanguage by PreferenceDelegate("manualLanguage", "")
        map["uid"] = uid
        map["login_token"] = loginToken ?: ""
        map["android_id"] = androidId
        map["country_code"] = countryCode
        map["product"] = product
        map["manual_language"] = manualLanguage
        map["os_ver"] = "android_" + Build.VERSION.RELEASE
        map["utc"] = System.currentTimeMillis()
    }

    fun addBaseParams(params: HashMap<String, Any>? = null, extras: HashMap<String, Any>? = null): RequestBody {
        val map = HashMap<String, Any>()
        putBaseParams(map)
        params?.let { map.putAll(it) }
        extras?.let { map.putAll(it) }
        return gson.toJson(map).toRequestBody("application/json; charset=utf-8".toMediaType())
    }

    fun buildBody(params: HashMap<String, Any>): RequestBody = addBaseParams(params)
}
