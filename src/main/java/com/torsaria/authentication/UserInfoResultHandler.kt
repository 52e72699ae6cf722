/*
 * Turns the result code of a failed user-info request into an error message; an invalid token also
 * clears the stored login token and signs out of Facebook and Firebase.
 */
package com.torsaria.authentication

import com.facebook.login.LoginManager
import com.torsaria.support.net.ResultCode
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase

/**
 * Handles the result code of a failed user info request.
 */
internal class UserInfoResultHandler(
    private val authContext: AuthSdk,
    private val onError: (String) -> Unit,
) : (ResultCode?) -> Unit {

    override fun invoke(code: ResultCode?) {
        // A null code produces no callback at all.
        if (code == null) return
        when (code) {
            ResultCode.TOKEN_INVALID -> {
                AuthConfig.loginToken = ""
                try {
                    // The token is cleared before sign-out, so if sign-out throws, the token stays
                    // empty and the error is still reported.
                    LoginManager.getInstance().logOut()
                    Firebase.auth.signOut()
                } catch (e: Throwable) {
                    // Sign-out failures are ignored
                }
                onError("user accessToken expired")
            }
            else -> onError("getUserInfo fail")
        }
    }
}
