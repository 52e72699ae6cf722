/*
 * A no-argument callback that starts the settings activity through an explicit Intent built from
 * the stored context.
 */
package com.torsaria.app.ui.screen.profile

import android.content.Context
import android.content.Intent
import com.torsaria.app.component.SettingActivity

class OpenSettingsAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        val intent = Intent(context, SettingActivity::class.java)
        context.startActivity(intent)
    }
}
