/*
 * Wires an ApiCallback so that success stores the login data before calling onSuccess, and failure
 * reports "server error" to onError.
 */
package com.torsaria.authentication.login

import com.torsaria.support.net.ApiCallback

class LoginWithGoogleAction(
    val onSuccess: () -> Unit,
    val onError: (String) -> Unit
) : (ApiCallback) -> Unit {
    override fun invoke(apiCallback: ApiCallback) {
        apiCallback.onSuccess(SaveLoginDataHandler(onSuccess))
        apiCallback.onFailure(ServerErrorNotifier(onError))
    }
}
