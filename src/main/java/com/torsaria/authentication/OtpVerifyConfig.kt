/*
 * Configures an OTP-verification ApiCallBuilder: on success, ArgDiscardingAction calls onSuccess,
 * and errors reach onFailure through VerifyFailHandler.
 */
package com.torsaria.authentication

import com.torsaria.support.net.ApiCallBuilder

class OtpVerifyConfig(
    private val onSuccess: () -> Unit,
    private val onFailure: (String) -> Unit
) : (ApiCallBuilder<Any>) -> Unit {
    override fun invoke(builder: ApiCallBuilder<Any>) {
        builder.onSuccess(ArgDiscardingAction(onSuccess))
        builder.onError(VerifyFailHandler(onFailure))
    }
}
