/*
 * Callback that flips the shared Boolean state on each invocation.
 */
package com.torsaria.app.ui.screen.vlog

import androidx.compose.runtime.MutableState

class ToggleStateAction(private val state: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        state.value = !state.value
    }
}
