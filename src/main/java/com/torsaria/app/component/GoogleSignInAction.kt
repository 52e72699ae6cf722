/*
 * Starts Google sign-in through AuthSdk, setting the activity's login status to 1 first and back
 * to 0 if the SDK call throws.
 */
package com.torsaria.app.component

import com.torsaria.authentication.AuthSdk

class GoogleSignInAction(private val activity: LoginActivity) : () -> Unit {
    override fun invoke() {
        try {
            activity.setLoginStatus(1)
            AuthSdk.getInstance().loginWithGoogle(
                activity,
                "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com"
            )
        } catch (exception: Exception) {
            activity.setLoginStatus(0)
        }
    }
}
