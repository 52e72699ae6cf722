/*
 * Configures a mobile-login ApiCallBuilder by wrapping onSuccess in LoginSuccessHandler and
 * onFailure in LoginFailHandler, then registering them as its success and error handlers.
 */
package com.torsaria.authentication

import com.torsaria.authentication.bean.UserBean
import com.torsaria.support.net.ApiCallBuilder

class LoginWithMobileConfig(
    private val onSuccess: () -> Unit,
    private val onFailure: (String) -> Unit
) : (ApiCallBuilder<UserBean>) -> Unit {
    override fun invoke(builder: ApiCallBuilder<UserBean>) {
        builder.onSuccess(LoginSuccessHandler(onSuccess))
        builder.onError(LoginFailHandler(onFailure))
    }
}
