/*
 * Sets the activity's selected index to 1, starts AuthSdk's loginWithLine, and restores index 0 if
 * that call throws.
 */
package com.torsaria.app.component

import com.torsaria.authentication.AuthSdk

/**
 * SettingActivity Facebook 登录入口。
 */
class FacebookLoginAction(private val activity: SettingActivity) : () -> Unit {
    override fun invoke() {
        try {
            activity.setSelectedIndex(1)
            AuthSdk.getInstance().loginWithLine(activity, "YOUR_APP_ID")
        } catch (_: Exception) {
            activity.setSelectedIndex(0)
        }
    }
}
