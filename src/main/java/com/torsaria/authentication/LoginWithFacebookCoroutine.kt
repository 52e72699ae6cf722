/*
 * Starts a Facebook login through the auth SDK. An error goes to LoginTokenCallback, which calls
 * callback with null, and a success goes to LoginTokenLauncher to finish the login.
 */
package com.torsaria.authentication

import android.app.Activity
import com.facebook.CallbackManager

class LoginWithFacebookCoroutine(
    private val authSdk: AuthSdk,
    private val activity: Activity,
    private val callbackManager: CallbackManager,
    private val callback: (String?) -> Unit,
    private val onFallback: () -> Unit
) {

    suspend fun login() {
        authSdk.fbSdkLogin(
            activity = activity,
            callbackManager = callbackManager,
            onError = { LoginTokenCallback(callback)(it ?: "") },
            onSuccess = LoginTokenLauncher(callback, onFallback)
        )
    }
}
