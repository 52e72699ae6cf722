/*
 * Opens OtherLoginActivity from the login activity, tagging the launch as "launch_login".
 */
package com.torsaria.app.component

class OtherLoginNavigationAction(private val activity: LoginActivity) : () -> Unit {
    override fun invoke() {
        activity.startActivity(OtherLoginActivity.createIntent(activity, "launch_login"))
    }
}
