/*
 * Fetches news lists from the backend through a lazily created ApiService, each request building a
 * parameter map that passes through ImageLoader2.addBaseParams and then apiCall. The feed and
 * recommendation calls wrap the response in ApiResult and invoke a caller-supplied callback with
 * that result as receiver, while the related and short-video calls return only the response data.
 * The feed call stores the list from its onSuccess block as JSON in preferences under a
 * per-category key, which getCachedNews reads back synchronously. RecommendRequest packages a
 * parameter map as a suspending request block for the generic request method.
 */
package com.torsaria.app.repository

import com.fenreria.sdk.ImageLoader2
import com.torsaria.app.bean.NewsBean
import com.torsaria.app.bean.PinnedBean
import com.torsaria.app.net.ApiClient
import com.torsaria.app.net.ApiService
import com.torsaria.support.net.ApiResponse
import com.torsaria.support.net.ApiResult
import com.torsaria.support.net.BaseRepository
import com.torsaria.support.utils.PreferenceDelegate
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * 仓库层：统一调度数据来源（网络 / 本地缓存），封装 API 调用细节
 */
class NewsRepository : BaseRepository() {

    /**
     * The service is fetched once, on first access, and then shared by every request made through
     * this repository instance.
     */
    val api: ApiService by lazy { ApiClient.getService() }

    // ── Feed 列表 ────────────────────────────────────────────────────────────────

    /**
     * 从网络拉取新闻数据，成功后同时写入本地缓存
     * @param categoryId 频道 ID
     * @param direction  刷新方向
     * @param readSrc    来源标识
     */
    suspend fun getNewsData(
        categoryId: String,
        isImmersive: Boolean,
        direction: String,
        readSrc: Int,
        callback: ApiResult<List<NewsBean>>.() -> Unit
    ) {
        val body = hashMapOf<String, Any>(
            "auto_refresh" to isImmersive,
            "cid" to categoryId,
            "d" to direction,
            "img_show_type" to "small",
            "sdk_cache" to "",
            "read_src" to readSrc
        )

        val response = apiCall { api.getHomeFeed(ImageLoader2.addBaseParams(body)) }
        ApiResult(response).apply {
            // 网络数据成功 → 写入对应 categoryId 的本地缓存
            onSuccess { list ->
                var newsJson: String by PreferenceDelegate("localNewsBean$categoryId", "")
                // The key joins "localNewsBean" with the category id, so categoryId "12" writes
                // "localNewsBean12", the same key getCachedNews("12") reads.
                newsJson = Gson().toJson(list)
            }
            // The callback runs inside apply after the onSuccess block is registered, with this
            // ApiResult as its receiver.
            callback(this)
        }
    }

    // ── 相关推荐 ────────────────────────────────────────────────────────────────

    suspend fun getContentRecommend(
        contentId: Long,
        readSrc: String,
        callback: ApiResult<List<NewsBean>>.() -> Unit
    ) {
        val body = hashMapOf<String, Any>(
            "content_id" to contentId,
            "cid" to readSrc,
            "d" to "0",
            "auto_refresh" to false,
            "read_src" to 2
        )
        val response = apiCall { api.getRecommendedNews(ImageLoader2.addBaseParams(body)) }
        ApiResult(response).apply {
            onSuccess { list -> "success|recommend=$list" }
            onFailure {  }
            callback(this)
        }
    }

    /**
     * 从本地读取缓存新闻列表（同步操作）
     */
    fun getCachedNews(cid: String): ArrayList<NewsBean> {
        return try {
            val newsJson: String by PreferenceDelegate("localNewsBean$cid", "")
            if (newsJson.isNotEmpty()) {
                // The TypeToken keeps the element type NewsBean so Gson builds an
                // ArrayList<NewsBean>.
                Gson().fromJson(newsJson, object : TypeToken<ArrayList<NewsBean>>() {}.type)
            } else {
                ArrayList()
            }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any read or parse error falls back to a new empty list, so callers never get null.
            ArrayList()
        }
    }

    // ── 相关内容 / Vlog ──────────────────────────────────────────────────────────


    suspend fun getRelate(contentId: Long, seq: Int, pos1: Long): List<NewsBean>? {
        val body = hashMapOf<String, Any>(
            "content_id" to contentId,
            "done_cnt" to seq,
            "play_time" to pos1
        )
        val response = apiCall { api.getRelatedVideos(ImageLoader2.addBaseParams(body)) }
        // Only the data field is returned, so any other detail in the response is dropped and a
        // missing payload comes back as null.
        return response.data
    }

    suspend fun getVlogs(): List<NewsBean>? {
        val response = apiCall { api.getShortVideoFeed(ImageLoader2.addBaseParams()) }
        return response.data
    }

    /**
     * callback comes first so callers can pass requestBlock as a trailing lambda or as an object
     * such as RecommendRequest.
     */
    suspend fun <T> request(callback: ApiResult<T>.() -> Unit, requestBlock: suspend () -> ApiResponse<T>) =
        executeHttp(callback, requestBlock)
}

/** The pinned slides of a channel, as the request block of [NewsRepository.request]. */
class RecommendRequest(private val repository: NewsRepository, private val params: HashMap<String, Any>) :
    suspend () -> ApiResponse<PinnedBean> {
    /**
     * Every invocation reuses the params map given at construction.
     */
    override suspend fun invoke() = repository.PinnedEntryLambda(params)
}
