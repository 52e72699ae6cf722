/*
 * Adapts a Google account map into a function object. Each call launches a coroutine on the Main
 * dispatcher that passes the map and both callbacks to googleSignInCoroutine.
 */
package com.torsaria.authentication

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.launch

/**
 * googleAccount 回調
 */
internal class GoogleAccountCallback(
    private val onResult: (token: String) -> Unit,
    private val onComplete: () -> Unit
) : (HashMap<String, String?>) -> Unit {
    override fun invoke(googleAccount: HashMap<String, String?>) {
        CoroutineScope(Main).launch {
            googleSignInCoroutine(googleAccount, onResult, onComplete)
        }
    }
}
