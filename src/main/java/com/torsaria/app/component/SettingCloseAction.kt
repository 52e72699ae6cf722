/*
 * Finishes SettingActivity; SettingScreen receives it as onBackPressed.
 */
package com.torsaria.app.component

/**
 * SettingActivity 的关闭回调。
 */
class SettingCloseAction(private val activity: SettingActivity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
