package com.torsaria.authentication

import com.torsaria.support.net.ApiCallBuilder

class BindSdkConfig(
    private val onSuccess: () -> Unit,
    private val onFailure: (String) -> Unit
) : (ApiCallBuilder<*>) -> Unit {
    /**
     * Same shape as LoginWithMobileConfig, but with the bind-specific success and failure
     * adapters.
     */
    override fun invoke(builder: ApiCallBuilder<*>) {
        builder.onSuccess(BindSuccessCallback(onSuccess))
        builder.onError(BindFailNotifier(onFailure))
    }
}
