/*
 * Turns an OkHttp response into a ResultCallback outcome delivered on the Android main thread.
 * OkHttp calls onFailure or onResponse on its own thread, and every outcome is posted through
 * mainHandler so the callback's methods run on the main looper. onResponse checks the status code,
 * reads the body as text, passes it through queryHeaders and hands the returned string to
 * onSuccess. A non-2xx status or an exception while parsing goes to onFailed with a message.
 */
package com.xb.xb_offerwall.net

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import java.io.IOException
import java.util.Collections
import java.util.Locale
import java.util.Objects
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Headers
import okhttp3.Response

/**
 * Adapts a ResultCallback to the HTTP callback, passing the response body text on as a String on
 * the main thread.
 */
class CookieStringCallback<T>(val callback: ResultCallback<T>) : Callback {

    /**
     * The Handler is bound to the main looper, so posted lambdas run on the main thread whichever
     * thread builds this callback.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun onFailure(call: Call, e: IOException) {
        e.printStackTrace()
        mainHandler.post { callback.onFailed(e.message) }
    }

    override fun onResponse(call: Call, response: Response) {
        response.use {
            if (!validateResponse(response)) {
                val message = "response code: " + response.code
                mainHandler.post { callback.onFailed(message) }
                // Because use is inline, this return leaves onResponse, and use still closes the
                // response.
                return
            }
            // An exception here, including the NullPointerException from a null body, is reported
            // through onFailed with its message.
            val o = try {
                parseNetworkResponse(response)
            } catch (e: Exception) {
                mainHandler.post { callback.onFailed(e.message) }
                return
            }
            // This calls the private one-argument onResponse, not this override.
            mainHandler.post { onResponse(o) }
        }
    }

    @Throws(java.lang.Exception::class)
    private fun parseNetworkResponse(response: Response): Any? {
        var o: String
        // string() reads the whole body into memory and must happen before use closes the
        // response.
        o = response.body!!.string()
        val urlPath = response.request.url.toString()
        val headers = response.headers
        Objects.toString(headers)
        Objects.requireNonNull(headers)
        return queryHeaders(response, headers, o)
    }

    private fun onResponse(o: Any?) {
        // The parse step always returns the String from queryHeaders, so this cast holds for
        // results produced here.
        @Suppress("UNCHECKED_CAST")
        callback.onSuccess(o as T)
    }

    private fun validateResponse(response: Response): Boolean {
        val s = response.request.url.toString()
        val headers = response.headers
        Objects.toString(headers)
        // isSuccessful is true only for codes 200 to 299, so a 404 reaches onFailed as "response
        // code: 404".
        return response.isSuccessful
    }

    /**
     * Collects the response header names and reads the values of any Set-Cookie header;
     * returns [str] unchanged.
     */
    private fun queryHeaders(response: Response, headers: Headers, str: String): String {

        // Names that differ only in case, such as "Set-Cookie" and "set-cookie", collapse into one
        // entry.
        val namesAndValues = sortedSetOf(String.CASE_INSENSITIVE_ORDER)
        for (i in 0 until headers.size) {
            namesAndValues.add(headers.name(i))
        }
        val unmodifiableNamesAndValues = Collections.unmodifiableSet(namesAndValues)
        val iterator = unmodifiableNamesAndValues.iterator()
        while (true) {
            if (!iterator.hasNext()) {
                break
            }
            val keyEle = iterator.next()
            if (keyEle != null) {
                if (TextUtils.equals(keyEle.lowercase(Locale.getDefault()), "set-cookie")) {
                    response.request.url.toString()
                    // values() matches the name case-insensitively and returns every Set-Cookie
                    // value in header order.
                    val value = headers.values(keyEle)

                    var responseCookie: String =value.toString()

                }
            }
        }
        // The body text comes back unchanged, whatever the headers hold.
        return str
    }

}
