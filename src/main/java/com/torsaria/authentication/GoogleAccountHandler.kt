/*
 * Receives a Google account map and starts the bind flow in googleBindCoroutine, passing its
 * callbacks through unchanged.
 */
package com.torsaria.authentication

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class GoogleAccountHandler(
    private val scope: AuthSdk,
    private val onError: (String?) -> Unit,
    private val onSuccess: () -> Unit,
) : (HashMap<String, String?>) -> Unit {
    override fun invoke(googleAccount: HashMap<String, String?>) {
        // A new IO scope is created on each call, so invoke returns before the bind completes.
        CoroutineScope(Dispatchers.IO).launch {
            googleBindCoroutine(client = scope, account = googleAccount, onError = onError, onSuccess = onSuccess)
        }
    }
}
