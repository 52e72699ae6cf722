/*
 * Loads a channel's video feed from the network and keeps the last successful list as JSON in
 * ConfigJsonStore under a per-channel key. getVideosData builds the request, wraps the response in
 * ApiResultWrapper, caches the list on success and then hands the same wrapper to the caller's
 * callback, whether or not the call succeeded. Both cache readers go through readCache with the
 * same key, so they return what getVideosData last wrote for that cid.
 */
package com.torsaria.app.repository

import com.fenreria.sdk.ImageLoader2
import com.torsaria.app.bean.NewsBean
import com.torsaria.app.net.ApiClient
import com.torsaria.app.net.ApiService
import com.torsaria.support.net.ApiResultWrapper
import com.torsaria.support.net.BaseRepository
import com.torsaria.support.utils.ConfigJsonStore
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.util.HashMap

class VideoRepository : BaseRepository() {
    private val apiService: ApiService by lazy {
        ApiClient.getService()
    }

    suspend fun getVideosData(cid: String, autoRefresh: Boolean,  d: String, loadServer: Int, callback: ApiResultWrapper<List<NewsBean>>.() -> Unit) {
        // These are extra query parameters merged into ImageLoader2's base parameters; loadServer
        // is sent as read_src.
        val extras = HashMap<String, Any>().apply {
            this["auto_refresh"] = autoRefresh
            this["cid"] = cid
            this["d"] = d
            this["img_show_type"] = "small"
            this["sdk_cache"] = ""
            this["read_src"] = loadServer
        }

        val apiResponse = safeApiCall {
            apiService.getVideoFeed(ImageLoader2.instance.addBaseParams(extras = extras))
        }
        val apiResultWrapper = ApiResultWrapper(apiResponse)

        // Cache the received videos locally, keyed by channel id
        apiResultWrapper.onSuccess {
            // Assigning this delegated property writes the Gson JSON of the received list under
            // LocalVideos plus cid, replacing any list stored there before.
            var localVideos by ConfigJsonStore(
                "LocalVideos$cid",
                ""
            )
            val jsonValue = Gson().toJson(it)
            localVideos = jsonValue
        }
        callback(apiResultWrapper)
    }

    /** The videos last received for this channel by getVideosData, or an empty list. */
    fun getVideosLocalCache(cid: String): List<NewsBean> = readCache("LocalVideos$cid")

    /** The videos last received for this video channel by getVideosData, or an empty list. */
    fun getFeedsLocalCache(cid: String): List<NewsBean> = readCache("LocalVideos$cid")

    /**
     * Returns an empty list when nothing is stored yet, and also when reading or parsing throws,
     * after printing the stack trace.
     */
    private fun readCache(key: String): List<NewsBean> = try {
        val json by ConfigJsonStore(key, "")
        if (json.isEmpty()) emptyList()
        else Gson().fromJson(json, object : TypeToken<List<NewsBean>>() {}.type)
    } catch (e: Exception) {
        e.printStackTrace()
        emptyList()
    }
}
