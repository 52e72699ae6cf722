package com.torsaria.app.component

import com.torsaria.authentication.AuthManager

/**
 * SettingActivity Google 登录入口。
 */
class GoogleLoginAction(private val activity: SettingActivity) : () -> Unit {
    override fun invoke() {
        // Sets index 1 before login; if loginWithGoogle throws, the index returns to 0.
        try {
            activity.setSelectedIndex(1)
            AuthManager.getInstance().loginWithGoogle(
                activity,
                "YOUR_CLIENT_ID.apps.googleusercontent.com"
            )
        } catch (_: Exception) {
            activity.setSelectedIndex(0)
        }
    }
}
