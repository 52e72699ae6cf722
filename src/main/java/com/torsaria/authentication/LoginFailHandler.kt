/*
 * A callback with no arguments that records the FAIL login state, then reports the fixed message
 * "login fail".
 */
package com.torsaria.authentication

import com.torsaria.authentication.web.ActionController

/**
 * Invoked when login fails.
 */
internal class LoginFailHandler(
    private val onFailure: (String) -> Unit,
) : () -> Unit {

    override fun invoke() {
        ActionController.loginState(ActionController.ActionCode.FAIL)
        onFailure("login fail")
    }
}
