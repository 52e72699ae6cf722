/*
 * Shared no-argument function object whose invoke does nothing at all.
 */
package com.torsaria.app.ui.screen.vlog

object EmptyCallback : () -> Unit {
    override fun invoke() {
        // Empty callback
    }
}
