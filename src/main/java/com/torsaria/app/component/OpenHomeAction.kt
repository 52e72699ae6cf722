/*
 * Opens HomeActivity, then finishes the language change activity so back does not return to it.
 */
package com.torsaria.app.component

class OpenHomeAction(
    private val activity: ChangeLanguageActivity
) : () -> Unit {
    override fun invoke() {
        val intent2 = HomeActivity.newIntent(activity)
        activity.startActivity(intent2)
        activity.finish()
    }
}
