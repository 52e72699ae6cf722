/*
 * Forwards a login failure message, which may be null, to onFailure and then records FAIL with
 * ActionController.
 */
package com.torsaria.authentication

import com.torsaria.authentication.web.ActionController

/**
 * 登入失敗回調
 */
internal class LoginFailureHandler(
    private val onFailure: (String?) -> Unit
) : (String?) -> Unit {
    override fun invoke(message: String?) {
        onFailure(message)
        ActionController.loginState(ActionController.ActionCode.FAIL)
    }
}
