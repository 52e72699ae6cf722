/*
 * Wires an ApiCallback for logout: success clears the session through LogoutHandler, while failure
 * gets a no-op.
 */
package com.torsaria.authentication.login

import com.torsaria.support.net.ApiCallback

class LogoutAction(
    private val onComplete: () -> Unit
) : (ApiCallback) -> Unit {
    override fun invoke(apiCallback: ApiCallback) {
        apiCallback.onSuccess(LogoutHandler(onComplete))
        // onComplete is not reached on the failure path.
        apiCallback.onFailure(EmptyCallback)
    }
}
