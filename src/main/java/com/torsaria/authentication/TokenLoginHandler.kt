/*
 * Starts a token login on an IO coroutine from an access token and login data, and returns before
 * that login finishes.
 */
package com.torsaria.authentication

import java.util.HashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class TokenLoginHandler(
    private val onTokenReady: (String) -> Unit,
    private val onComplete: () -> Unit,
) : (String, HashMap<String, String?>) -> Unit {
    override fun invoke(accessToken: String, loginData: HashMap<String, String?>) {
        // The token login runs in the background; both callbacks are handed to it.
        CoroutineScope(Dispatchers.IO).launch {
            lineLoginCoroutine(
                accessToken = accessToken,
                loginData = HashMap<String, Any>(loginData.mapValues { it.value ?: "" }),
                onFailure = onTokenReady,
                onSuccess = onComplete,
            )
        }
    }
}
