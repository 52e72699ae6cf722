/*
 * Wraps three server calls in suspend functions that build a parameter map, pass it through
 * ImageLoader2's base-parameter step and hand the wrapped result to a caller-supplied block. On
 * success, config and reward responses are also stored as Gson JSON in AppConfigRepository.
 */
package com.torsaria.app.repository

import com.fenreria.sdk.ImageLoader2
import com.torsaria.fenreria.AdManager
import com.torsaria.app.bean.Bonus
import com.torsaria.app.bean.ConfigBean
import com.torsaria.app.bean.MainEntry
import com.torsaria.app.bean.RewardBean
import com.torsaria.app.net.ApiClient
import com.torsaria.support.net.ApiResult
import com.torsaria.support.net.BaseRepository
import com.google.gson.Gson

class HomeRepository : BaseRepository() {
    /**
     * The service is fetched on first use, not when the repository is built.
     */
    private val apiLazy = lazy { ApiClient.getService() }

    suspend fun getConfig(complete: ApiResult<ConfigBean>.() -> Unit) {
        val params = HashMap<String, Any>()
        params["cids"] = AppConfigRepository.loadConfig().cids
        val result = apiCall {
            apiLazy.value.initConfig(ImageLoader2.instance.addBaseParams(params))
        }
        complete(ApiResult(result).apply {
            onSuccess {
                AppConfigRepository.configJson = Gson().toJson(it)
            }
        })
    }

    suspend fun getReward(
        contentId: Long,
        nextBonus: Bonus?,
        hasRewardedVideoCache: Boolean,
        readSrc: Int?,
        complete: ApiResult<RewardBean>.() -> Unit,
    ) {
        val params = HashMap<String, Any>()
        params["content_id"] = contentId
        // A null readSrc or nextBonus leaves its key out of the request entirely.
        readSrc?.let {
            params["read_src"] = readSrc
        }
        nextBonus?.let {
            params["next_bonus"] = nextBonus
        }
        // The flag only decides whether the key is sent; its value is the ad manager's current
        // readiness.
        if (hasRewardedVideoCache) {
            params["has_rewarded_video_cache"] = AdManager.getInstance().isAdReady()
        }
        val result = apiCall {
            apiLazy.value.claimReadingReward(ImageLoader2.instance.addBaseParams(params))
        }
        complete(ApiResult(result).apply {
            onSuccess {
                AppConfigRepository.localNewsBean = Gson().toJson(it)
            }
        })
    }

    /**
     * Sends only base parameters, delegates wrapping to executeHttp and caches nothing.
     */
    suspend fun getTopHeader(complete: ApiResult<MainEntry>.() -> Unit) = executeHttp(complete) {
        apiLazy.value.getMainEntry(ImageLoader2.instance.addBaseParams())
    }
}
