/*
 * Adapts a coroutine launch into a plain () -> Unit callback.
 */
package com.torsaria.app.ui.screen.profile

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class ProfileLaunchAction(
    private val scope: CoroutineScope,
    private val visibleState: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // This returns at once, and the coroutine's lifetime is tied to scope.
        scope.launch { loginCoroutine2(visibleState) }
    }

}
