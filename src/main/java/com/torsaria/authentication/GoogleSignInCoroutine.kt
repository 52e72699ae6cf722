/*
 * Signs in with Google by sending the account map through SdkLoginManager's repository, then
 * reports the result to the caller and to ActionController.
 */
package com.torsaria.authentication

import com.torsaria.authentication.login.LoginWithGoogleAction
import com.torsaria.authentication.login.SdkLoginManager
import com.torsaria.authentication.net.GoogleSignInRequest
import com.torsaria.authentication.web.ActionController

suspend fun googleSignInCoroutine(accountInfo: HashMap<String, String?>, onError: (String) -> Unit, onSuccess: () -> Unit) {
    val repository = SdkLoginManager.authRepository
    LoginWithGoogleAction({
        onSuccess()
        // On both success and failure, ActionController's login state is updated after the
        // caller's callback runs.
        ActionController.loginState(ActionController.ActionCode.SUCCESS)
    }, {
        onError(it)
        ActionController.loginState(ActionController.ActionCode.FAIL)
    }).also {
        // A missing token or id is sent as an empty string alongside the full map.
        val jsonBody = hashMapOf(
            "platform" to "google",
            "source" to "SDK",
            "data" to hashMapOf(
                "id_token" to (accountInfo["token"] ?: ""),
                "google_user_id" to (accountInfo["id"] ?: ""),
                "profileObj" to accountInfo
            )
        )
        repository.execute(it, GoogleSignInRequest(repository, jsonBody))
    }
}
