/*
 * Callback that closes the given language settings activity when invoked.
 */
package com.torsaria.app.component

class FinishLanguageAction(
    private val activity: SettingLanguageActivity
) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
