/*
 * Prepares a registration ApiCallBuilder: it sets RegisterBeanHandler for success, reports an
 * error already on the builder through LaunchErrorHandler, and then hands the builder to onResult.
 */
package com.torsaria.authentication

import com.torsaria.authentication.bean.RegisterBean
import com.torsaria.support.net.ApiCallBuilder
import com.torsaria.support.net.ApiErrorResponse

class RegisterConfig(
    private val onResult: (ApiCallBuilder<RegisterBean>) -> Unit,
    private val authSdk: AuthSdk
) : (ApiCallBuilder<RegisterBean>) -> Unit {
    override fun invoke(builder: ApiCallBuilder<RegisterBean>) {
        builder.onSuccess(RegisterBeanHandler(authSdk))
        val errorHandler = LaunchErrorHandler(authSdk)
        val response = builder.response
        // Only an ApiErrorResponse with a non-null error is reported; any other response,
        // including null, goes straight to onResult.
        if (response is ApiErrorResponse) {
            response.error?.let(errorHandler)
        }
        onResult(builder)
    }
}
