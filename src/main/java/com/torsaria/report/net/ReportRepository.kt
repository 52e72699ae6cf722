/*
 * Sends one stats payload through ReportApi and reports the outcome through two callbacks instead
 * of returning a value.
 */
package com.torsaria.report.net

import com.torsaria.support.net.ApiEmptyResponse
import com.torsaria.support.net.ApiSuccessResponse
import com.torsaria.support.net.BaseRepository
import okhttp3.RequestBody.Companion.toRequestBody

internal class ReportRepository : BaseRepository() {
    private val api by lazy { ReportNetwork.statApi }

    suspend fun report(body: String, onSuccess: () -> Unit, onFailure: () -> Unit) {
        // Success and empty responses both call onSuccess, and any other result from safeApiCall
        // calls onFailure.
        when (safeApiCall { api.postStat(body.toRequestBody()) }) {
            is ApiSuccessResponse<*>, is ApiEmptyResponse<*> -> {
                onSuccess()
            }
            else -> {
                onFailure()
            }
        }
    }
}
