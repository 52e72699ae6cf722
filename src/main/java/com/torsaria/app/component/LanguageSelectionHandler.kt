/*
 * Saves the chosen language to AuthConfig, then restarts the app from its launch activity; with no
 * launch intent, nothing restarts.
 */
package com.torsaria.app.component

import android.content.Intent
import com.torsaria.authentication.AuthConfig

class LanguageSelectionHandler(
    private val activity: SettingLanguageActivity
) : (String) -> Unit {
    override fun invoke(lan: String) {
        AuthConfig.manualLanguage = lan
        val pm = activity.packageManager
        val intent = pm.getLaunchIntentForPackage(activity.packageName)
        if (intent != null) {
            // CLEAR_TASK only works together with NEW_TASK; combined, they drop the existing back
            // stack.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        }
    }
}
