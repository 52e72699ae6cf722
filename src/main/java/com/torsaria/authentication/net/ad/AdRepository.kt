/*
 * Sends the reward POST through a lazily built VideoRewardApi after merging base params into the
 * body, and runs request blocks through the base class's executeHttp with the caller's result
 * callback. VideoRewardRequest wraps one reward call as such a block.
 */
package com.torsaria.authentication.net.ad

import com.fenreria.sdk.ImageLoader2
import com.torsaria.authentication.bean.VideoRewardBean
import com.torsaria.support.net.ApiEmptyResponse
import com.torsaria.support.net.ApiResponse
import kotlin.coroutines.Continuation
import com.torsaria.support.net.ApiResult
import com.torsaria.support.net.BaseRepository

class AdRepository : BaseRepository() {

    /**
     * The client is looked up on first use, not when the repository is constructed.
     */
    private val api by lazy {
        VideoRewardApiClient.getVideoRewardApi()
    }

    suspend fun requestVideoReward(
        url: String?, params: HashMap<String, Any>?,
    ): ApiResponse<VideoRewardBean>? {
        val requestBody = ImageLoader2.addBaseParams(params)
        return api.postVideoReward(url, requestBody)
    }

    suspend fun <T> request(callback: ApiResult<T>.() -> Unit, requestBlock: suspend () -> ApiResponse<T>) =
        executeHttp(callback, requestBlock)
}

/** The ad service callers name. */
typealias AdService = AdRepository

/** The reward callback request as a request block; no answer counts as empty. */
class VideoRewardRequest(
    private val service: AdService,
    private val url: String,
    private val params: HashMap<String, Any>,
    @Suppress("UNUSED_PARAMETER") cont: Continuation<*>?,
) : suspend () -> ApiResponse<VideoRewardBean> {
    override suspend fun invoke() = service.requestVideoReward(url, params) ?: ApiEmptyResponse()
}
