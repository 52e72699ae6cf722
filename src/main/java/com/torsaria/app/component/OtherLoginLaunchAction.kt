/*
 * Opens OtherLoginActivity with the string extra launch_source set to launch_bind, for the target
 * screen to read.
 */
package com.torsaria.app.component

import android.content.Intent

/**
 * SettingActivity 打开更多登录入口。
 */
class OtherLoginLaunchAction(private val activity: SettingActivity) : () -> Unit {
    override fun invoke() {
        activity.startActivity(
            Intent(activity, OtherLoginActivity::class.java)
                .putExtra("launch_source", "launch_bind")
        )
    }
}
