/*
 * Receives a token and profile map and runs completeFacebookLogin in a main-thread coroutine, so a
 * non-suspending caller can start that suspending step.
 */
package com.torsaria.authentication

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoginTokenLauncher(
    private val callback: (String) -> Unit,
    private val onFallback: () -> Unit
) : (String, Map<String, @JvmSuppressWildcards kotlin.Any>) -> Unit {
    override fun invoke(token: String, profileInfoMap: Map<String, Any>) {
        // The scope is created per call and not kept, so this job cannot be cancelled from here.
        CoroutineScope(Dispatchers.Main).launch {
            completeFacebookLogin(token, profileInfoMap, callback, onFallback)
        }
    }
}
