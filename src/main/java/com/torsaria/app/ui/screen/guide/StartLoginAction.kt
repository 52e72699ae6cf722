/*
 * Opens the login screen by starting the intent LoginActivity builds from the stored context.
 */
package com.torsaria.app.ui.screen.guide

import android.content.Context
import com.torsaria.app.component.LoginActivity

class StartLoginAction(
    val context: Context
) : () -> Unit {
    override fun invoke() {
        context.startActivity(LoginActivity.createIntent(context))
    }
}
