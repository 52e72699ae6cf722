/*
 * A no-argument callback that starts the login activity from the stored context when invoked.
 */
package com.torsaria.app.ui.screen.profile

import android.content.Context
import com.torsaria.app.component.LoginActivity

class OpenLoginAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        context.startActivity(LoginActivity.createIntent(context))
    }
}
