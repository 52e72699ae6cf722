/*
 * Adds one to the shared integer state on each invocation.
 */
package com.torsaria.app.ui.screen.profile

import androidx.compose.runtime.MutableState

class IncrementCounterAction(private val state: MutableState<Int>) : () -> Unit {
    override fun invoke() {
        state.value++
    }
}
