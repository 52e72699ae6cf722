/*
 * Sends a Google bind request built from an account map and reports the outcome through the given
 * callbacks.
 */
package com.torsaria.authentication

import com.torsaria.authentication.net.GoogleBindRequest

suspend fun googleBindCoroutine(client: AuthSdk, account: HashMap<String, String?>, onError: (String?) -> Unit, onSuccess: () -> Unit) {
    val repository = client.authRepository
    BindGoogleHandler({
        onSuccess()
        // onSuccess runs first, then the shared network operator state is set to true.
        AuthConfig.networkOperatorState.value = true
    }, {
        onError(it ?: "")
    }).also {
        // A missing token or id is sent as an empty string, and profileObj carries the whole map.
        val jsonBody = hashMapOf(
            "platform" to "google",
            "source" to "SDK",
            "data" to hashMapOf(
                "id_token" to (account["token"] ?: ""),
                "google_user_id" to (account["id"] ?: ""),
                "profileObj" to account
            )
        )
        repository.execute(it, GoogleBindRequest(repository, jsonBody))
    }

}
