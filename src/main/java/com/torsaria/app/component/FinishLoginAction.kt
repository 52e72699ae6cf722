/*
 * Wraps closing a LoginActivity as a plain no-argument function value.
 */
package com.torsaria.app.component

class FinishLoginAction(private val activity: LoginActivity) : () -> Unit {

    override fun invoke() {
        activity.finish()
    }
}
