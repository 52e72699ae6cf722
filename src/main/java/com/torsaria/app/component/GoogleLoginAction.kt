/*
 * Sets the selected index to 1, then starts AuthSdk Google login with the activity and client id;
 * any thrown exception restores index 0.
 */
package com.torsaria.app.component

import com.torsaria.authentication.AuthSdk

/**
 * SettingActivity Google 登录入口。
 */
class GoogleLoginAction(private val activity: SettingActivity) : () -> Unit {
    override fun invoke() {
        try {
            activity.setSelectedIndex(1)
            AuthSdk.getInstance().loginWithGoogle(
                activity,
                "YOUR_CLIENT_ID.apps.googleusercontent.com"
            )
        } catch (_: Exception) {
            activity.setSelectedIndex(0)
        }
    }
}
