/*
 * Declares one Retrofit POST. Each call gives its own target URL through @Url, sends the body
 * unchanged and returns a nullable ApiResponse.
 */
package com.torsaria.authentication.net.ad

import com.torsaria.authentication.bean.VideoRewardBean
import com.torsaria.support.net.ApiResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

interface VideoRewardApi {

    @POST
    suspend fun postVideoReward(
        @Url url: String?,
        @Body body: RequestBody?,
    ): ApiResponse<VideoRewardBean>?
}
