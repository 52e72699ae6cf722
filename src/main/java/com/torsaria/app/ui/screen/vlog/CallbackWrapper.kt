/*
 * Function object that forwards each invoke to the wrapped lambda.
 */
package com.torsaria.app.ui.screen.vlog

class CallbackWrapper(
    private val callback: () -> Unit
) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
