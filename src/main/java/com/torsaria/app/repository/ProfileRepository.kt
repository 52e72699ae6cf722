package com.torsaria.app.repository

import com.fenreria.sdk.ImageLoader2
import com.torsaria.app.net.ApiClient
import com.torsaria.app.net.ApiService
import com.torsaria.support.net.BaseRepository

class ProfileRepository : BaseRepository() {

    /**
     * Created from ApiClient on first use, so constructing the repository does not fetch a
     * service.
     */
    private val apiService: ApiService by lazy {
        ApiClient.instance.getService()
    }

    suspend fun getEntry() = safeApiCall {
        apiService.getPinnedEntry(
            ImageLoader2.instance.addBaseParams()
        )
    }
}
