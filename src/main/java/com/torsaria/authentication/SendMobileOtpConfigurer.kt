/*
 * Registers OTP-send handlers on a ReportData: success runs onSuccess, and failure passes the
 * response code to codeCallback.
 */
package com.torsaria.authentication

import com.torsaria.support.net.ReportData

internal class SendMobileOtpConfigurer(
    private val target: AuthSdk,
    private val onSuccess: () -> Unit,
    private val codeCallback: (Int) -> Unit,
) : (ReportData) -> Unit {
    override fun invoke(reportData: ReportData) {
        // The code is read once, at registration, and a null becomes 0.
        val code = reportData.apiResponse.code ?: 0
        reportData.onSuccess(SendOtpSuccessHandler(target, onSuccess))
        reportData.onFailure(IntCallbackInvoker(codeCallback, code, target))
    }
}
