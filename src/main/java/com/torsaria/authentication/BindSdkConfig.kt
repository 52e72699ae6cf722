/*
 * Configures a bind request's ApiCallBuilder by wrapping onSuccess in BindSuccessCallback and
 * onFailure in BindFailNotifier, then registering them as its success and error handlers.
 */
package com.torsaria.authentication

import com.torsaria.authentication.bean.UserBean
import com.torsaria.support.net.ApiCallBuilder

class BindSdkConfig(
    private val onSuccess: () -> Unit,
    private val onFailure: (String?) -> Unit
) : (ApiCallBuilder<UserBean>) -> Unit {
    override fun invoke(builder: ApiCallBuilder<UserBean>) {
        builder.onSuccess(BindSuccessCallback(onSuccess))
        builder.onError(BindFailNotifier(onFailure))
    }
}
