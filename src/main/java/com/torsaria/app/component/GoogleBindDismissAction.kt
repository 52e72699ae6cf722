/*
 * Dismiss callback that resets the settings activity's selected index to zero.
 */
package com.torsaria.app.component

class GoogleBindDismissAction(
    private val activity: SettingActivity
) : () -> Unit {
    override fun invoke() {
        activity.setSelectedIndex(0)
    }
}
