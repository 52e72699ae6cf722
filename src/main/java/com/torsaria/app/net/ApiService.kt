/*
 * Declares the app's Retrofit endpoints as suspend POST calls, each taking a prebuilt RequestBody
 * and returning an ApiResponse of a bean or a list. Every method carries a domain header naming
 * the backend it targets. DomainInterceptor reads that header, builds the host from its value plus
 * SERVICE_HOST, and removes the header before the request leaves. The paths here are therefore
 * resolved against that rewritten host rather than the client's base URL.
 */
package com.torsaria.app.net

import com.torsaria.app.bean.ConfigBean
import com.torsaria.app.bean.EntryBean
import com.torsaria.app.bean.MainEntry
import com.torsaria.app.bean.NewsBean
import com.torsaria.app.bean.NotifyBean
import com.torsaria.app.bean.PinnedBean
import com.torsaria.app.bean.RewardBean
import com.torsaria.support.net.ApiResponse
import com.torsaria.support.utils.ConfigValue
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

interface ApiService {

    /**
     * With header value config and the default suffix, the built host is config.example, and it is
     * then passed through NetHostConfig.route.
     */
    @Headers("domain:config")
    @POST("v1/config/init")
    suspend fun initConfig(@Body  body: RequestBody): ApiResponse<ConfigBean>

    @Headers("domain:config")
    @POST("v1/config/get_main_entry")
    suspend fun getMainEntry(@Body  body: RequestBody): ApiResponse<MainEntry>

    @Headers("domain:config")
    @POST("v1/config/get_user_entry")
    suspend fun getUserEntry(@Body  body: RequestBody): ApiResponse<EntryBean>

    /**
     * Both push endpoints decode a list of NotifyBean, so a pinned refresh and a full fetch share
     * one response type.
     */
    @Headers("domain:push")
    @POST("v1/notifications")
    suspend fun getNotifications(@Body  body: RequestBody): ApiResponse<List<NotifyBean>>

    @Headers("domain:push")
    @POST("v1/pin_refresh")
    suspend fun refreshPinned(@Body  body: RequestBody): ApiResponse<List<NotifyBean>>

    @Headers("domain:config")
    @POST("v1/config/get_pinned_entry")
    suspend fun getPinnedEntry(@Body  body: RequestBody): ApiResponse<PinnedBean>

    /**
     * The rec feed endpoints differ only in path, and all of them decode List<NewsBean>.
     */
    @Headers("domain:rec")
    @POST("api/post_main/home_feed")
    suspend fun getHomeFeed(@Body  body: RequestBody): ApiResponse<List<NewsBean>>

    @Headers("domain:rec")
    @POST("api/post_video/home_feed")
    suspend fun getVideoFeed(@Body  body: RequestBody): ApiResponse<List<NewsBean>>

    @Headers("domain:rec")
    @POST("api/post_short_video/home_feed")
    suspend fun getShortVideoFeed(@Body  body: RequestBody): ApiResponse<List<NewsBean>>

    @Headers("domain:rec")
    @POST("api/post_short_video/relate_feed")
    suspend fun getRelatedVideos(@Body  body: RequestBody): ApiResponse<List<NewsBean>>

    /**
     * The header value contains a hyphen, so the built host starts with api-task followed by the
     * configured suffix.
     */
    @Headers("domain:api-task")
    @POST("v1/tasks/reading/reward")
    suspend fun claimReadingReward(@Body  body: RequestBody): ApiResponse<RewardBean>

    @Headers("domain:rec")
    @POST("api/post_content/content_recommend")
    suspend fun getRecommendedNews(@Body  body: RequestBody): ApiResponse<List<NewsBean>>

    /**
     * DomainInterceptor reads SERVICE_HOST for each domain header it handles, so the stored host
     * value moves all of these endpoints at once.
     */
    companion object {
        // The host suffix NetHostConfig stores under key "host"; the fallback keeps the base URL's
        // host, config.example.
        val SERVICE_HOST: String by ConfigValue("host", ".example")
    }
}
