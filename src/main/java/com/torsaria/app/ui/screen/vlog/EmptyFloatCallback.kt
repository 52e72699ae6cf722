/*
 * Shared single-Float function object that ignores its argument and does nothing.
 */
package com.torsaria.app.ui.screen.vlog

object EmptyFloatCallback : (Float) -> Unit {
    override fun invoke(p1: Float) {
        // Empty callback
    }
}
