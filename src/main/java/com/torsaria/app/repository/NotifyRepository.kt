/*
 * Wraps BaseRepository.executeHttp for notification calls. api is built from ApiClient on first
 * use and shared by every request made through this instance.
 */
package com.torsaria.app.repository

import com.torsaria.app.net.ApiClient
import com.torsaria.app.net.ApiService
import com.torsaria.support.net.ApiResponse
import com.torsaria.support.net.ApiResult
import com.torsaria.support.net.BaseRepository

class NotifyRepository : BaseRepository() {
    val api: ApiService by lazy { ApiClient.getService() }

    /** The request block runs on this repository, so it can call NotifyFetchLambda/NotifyRefreshLambda. */
    suspend fun <T> request(callback: ApiResult<T>.() -> Unit, requestBlock: suspend NotifyRepository.() -> ApiResponse<T>) =
        executeHttp(callback) { requestBlock() }

    /**
     * Only forwards to request with the same arguments, so both behave identically.
     */
    suspend fun <T> requestNotify(callback: ApiResult<T>.() -> Unit, requestBlock: suspend NotifyRepository.() -> ApiResponse<T>) =
        request(callback, requestBlock)
}
