/*
 * Applied to a ReportData, it registers the given success and failure callbacks on it.
 */
package com.torsaria.authentication

import com.torsaria.support.net.ReportData

internal class ReportDataConfigurer(
    private val target: AuthSdk,
    private val onSuccess: () -> Unit,
    private val onFailure: () -> Unit,
) : (ReportData) -> Unit {
    override fun invoke(reportData: ReportData) {
        // The success value is dropped, so onSuccess runs with no arguments.
        reportData.onSuccess(ReportSuccessHandler(target, onSuccess))
        reportData.onFailure(DispatchCallback(target, onFailure))
    }
}
