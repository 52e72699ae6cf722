/*
 * Each invocation starts SettingLanguageActivity from the settings activity with an explicit
 * intent and no extras.
 */
package com.torsaria.app.component

import android.content.Intent

/**
 * SettingActivity 打开语言设置页。
 */
class LanguageSettingAction(private val activity: SettingActivity) : () -> Unit {
    override fun invoke() {
        val intent = Intent(activity, SettingLanguageActivity::class.java)
        activity.startActivity(intent)
    }
}
