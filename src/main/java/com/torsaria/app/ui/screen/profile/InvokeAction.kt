/*
 * Wraps a lambda in a class; invoking it runs that lambda.
 */
package com.torsaria.app.ui.screen.profile

class InvokeAction(private val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action()
    }
}
