package com.torsaria.app.repository

import com.torsaria.app.net.ApiClient
import com.torsaria.app.net.ApiService
import com.torsaria.support.net.BaseRepository

class NotifyRepository : BaseRepository() {
    /**
     * Lazy, so ApiClient.getService() runs once, on first access.
     */
    val api: ApiService by lazy { ApiClient.getService() }
}
