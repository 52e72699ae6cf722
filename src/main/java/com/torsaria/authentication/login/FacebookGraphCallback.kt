/*
 * Bridges a Facebook Graph JSON callback to a suspended coroutine by resuming its continuation
 * with the returned object. The GraphResponse is ignored, and a null JSON resumes the caller with
 * null.
 */
package com.torsaria.authentication.login

import com.facebook.GraphRequest
import com.facebook.GraphResponse
import org.json.JSONObject
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

class FacebookGraphCallback(private val continuation: Continuation<JSONObject?>) :
    GraphRequest.GraphJSONObjectCallback {

    override fun onCompleted(json: JSONObject?, response: GraphResponse?) {
        if (json != null) {
            // Each completion resumes exactly once; resuming the same continuation a second time
            // throws.
            continuation.resume(json)
        } else {
            continuation.resume(null)
        }
    }
}
