package com.torsaria.authentication

import com.torsaria.support.net.ApiCallBuilder

class OtpVerifyConfig(
    private val onSuccess: () -> Unit,
    private val onFailure: (String) -> Unit
) : (ApiCallBuilder<*>) -> Unit {
    override fun invoke(builder: ApiCallBuilder<*>) {
        // Unlike the error path, success goes through ArgDiscardingAction wrapping the no-argument
        // onSuccess.
        builder.onSuccess(ArgDiscardingAction(onSuccess))
        builder.onError(OtpFailHandler(onFailure))
    }
}
