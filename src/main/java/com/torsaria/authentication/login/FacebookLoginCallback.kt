/*
 * Turns the Facebook login callback into a single coroutine resume. A successful login resumes the
 * caller with the access token from the result, while errors and cancellations both resume with
 * null.
 */
package com.torsaria.authentication.login

import com.facebook.AccessToken
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginResult
import kotlin.coroutines.Continuation

class FacebookLoginCallback(private val continuation: Continuation<AccessToken?>) :
    FacebookCallback<LoginResult> {
    /**
     * Errors are not passed on: the caller only sees null. Any exception thrown by resumeWith is
     * caught and printed.
     */
    override fun onError(error: FacebookException) {
        try {
            continuation.resumeWith(Result.success(null))
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    override fun onCancel() {
        try {
            continuation.resumeWith(Result.success(null))
        }catch (e: Exception){
            e.printStackTrace()
        }
    }

    override fun onSuccess(result: LoginResult) {
        try {
            continuation.resumeWith(Result.success(result.accessToken))
        }catch (e: Exception){
            e.printStackTrace()
        }
    }
}
