/*
 * Starts Line login through AuthSdk, setting status 1 beforehand and reverting it to 0 if the SDK
 * call throws.
 */
package com.torsaria.app.component

import com.torsaria.authentication.AuthSdk

class SdkLoginAction(private val activity: LoginActivity) : () -> Unit {
    override fun invoke() {
        try {
            activity.setLoginStatus(1)
            AuthSdk.getInstance().loginWithLine(activity, "YOUR_CHANNEL_ID")
        } catch (exception: Exception) {
            activity.setLoginStatus(0)
        }
    }
}
