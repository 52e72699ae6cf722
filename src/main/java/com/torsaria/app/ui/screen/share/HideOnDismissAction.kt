/*
 * Callable dismiss handler: it hides the bound visibility state first, then runs onDismiss.
 */
package com.torsaria.app.ui.screen.share

import androidx.compose.runtime.MutableState

class HideOnDismissAction(private val onDismiss: () -> Unit, private val visibleState: MutableState<Boolean>) : () -> Unit {
    override operator fun invoke() {
        visibleState.value = false
        onDismiss()
    }
}
