/*
 * Fetches profile entry data from the service that ApiClient provides, and each call adds
 * ImageLoader2's base parameters. getEntry runs the pinned-entry call through safeApiCall. request
 * passes a result callback and any request block, such as GetEntryContinuation, to executeHttp.
 */
package com.torsaria.app.repository

import com.fenreria.sdk.ImageLoader2
import com.torsaria.app.bean.EntryBean
import com.torsaria.app.net.ApiClient
import com.torsaria.app.net.ApiService
import com.torsaria.support.net.ApiResponse
import com.torsaria.support.net.ApiResult
import com.torsaria.support.net.BaseRepository

class ProfileRepository : BaseRepository() {

    /**
     * The service is created on first use and is shared with GetEntryContinuation through the
     * repository reference.
     */
    val apiService: ApiService by lazy {
        ApiClient.getService()
    }

    suspend fun getEntry() = safeApiCall {
        apiService.getPinnedEntry(
            ImageLoader2.instance.addBaseParams()
        )
    }

    suspend fun <T> request(callback: ApiResult<T>.() -> Unit, requestBlock: suspend () -> ApiResponse<T>) =
        executeHttp(callback, requestBlock)
}

/** The profile's entries (wallet, feedback, shortcuts, activities), as a request block. */
class GetEntryContinuation(private val repository: ProfileRepository, @Suppress("UNUSED_PARAMETER") x: Nothing?) :
    suspend () -> ApiResponse<EntryBean> {
    /**
     * This calls the user-entry endpoint, not the pinned-entry one that getEntry uses.
     */
    override suspend fun invoke() = repository.apiService.getUserEntry(ImageLoader2.instance.addBaseParams())
}
