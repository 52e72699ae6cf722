/*
 * Ends the session by clearing the stored token and user in AuthConfig, and then signs out of
 * Facebook and Firebase.
 */
package com.torsaria.authentication.login

import com.facebook.login.LoginManager
import com.torsaria.authentication.AuthConfig
import com.torsaria.authentication.bean.UserBean
import com.google.firebase.auth.ktx.auth
import com.google.firebase.ktx.Firebase

class LogoutHandler(private val onComplete: () -> Unit) : (UserBean) -> Unit {
    override fun invoke(user: UserBean) {
        AuthConfig.apply {
            loginToken = ""
            setUser(null)
        }
        // Runs before the SDK sign-outs, so callers see cleared local state even if those calls
        // throw.
        onComplete()
        try {
            LoginManager.getInstance().logOut()
            Firebase.auth.signOut()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
