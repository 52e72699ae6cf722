/*
 * Declares suspend Retrofit POST endpoints for OTP, login, logout, registration, binding, user
 * info and reporting, each taking a prebuilt RequestBody and returning a typed ApiResponse. Every
 * method carries a "domain:user" header, which DomainRewriteInterceptor removes and turns into the
 * request host, so only the scheme, port and path come from the base URL.
 */
package com.torsaria.authentication.net

import com.torsaria.authentication.bean.AfBean
import com.torsaria.authentication.bean.RegisterBean
import com.torsaria.authentication.bean.UserBean
import com.torsaria.support.net.ApiResponse
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

/**
 * Paths starting with "/" resolve from the base URL's host root. Register, reportData and
 * reportDeeplink have no leading slash, so they resolve relative to the base URL's path, and the
 * host rewrite keeps whichever path results.
 */
interface UserApi {
    /**
     * 一次性验证码
     */
    @Headers("domain:user")
    @POST("/v1/otp/send")
    suspend fun sendOtp(
        @Body body: RequestBody
    ): ApiResponse<Any>

    /**
     * 一次性验证码
     */
    @Headers("domain:user")
    @POST("/v1/otp/verify")
    suspend fun verifyOtp(
        @Body body: RequestBody
    ): ApiResponse<Any>

    /**
     * 账号登录
     */
    @Headers("domain:user")
    @POST("/v1/accounts/login")
    suspend fun login(
        @Body body: RequestBody
    ): ApiResponse<UserBean>

    /**
     * 账号登出
     */
    @Headers("domain:user")
    @POST("/v1/accounts/logout")
    suspend fun logout(
        @Body body: RequestBody
    ): ApiResponse<UserBean>

    /**
     * 账号注册
     */
    @Headers("domain:user")
    @POST("v1/users/register")
    suspend fun register(
        @Body body: RequestBody
    ): ApiResponse<RegisterBean>

    /**
     * 账号绑定
     */
    @Headers("domain:user")
    @POST("/v1/accounts/bind")
    suspend fun bindAccount(
        @Body body: RequestBody
    ): ApiResponse<UserBean>

    /**
     * 获取用户信息
     */
    @Headers("domain:user")
    @POST("/v1/users/get_info")
    suspend fun getUserInfo(
        @Body body: RequestBody
    ): ApiResponse<UserBean>

    /**
     * 数据上报
     */
    @Headers("domain:user")
    @POST("v1/users/report_data")
    suspend fun reportData(
        @Body body: RequestBody
    ): ApiResponse<Any>

    /**
     * DeepLink上报
     */
    @Headers("domain:user")
    @POST("v1/users/report_deeplink")
    suspend fun reportDeeplink(
        @Body body: RequestBody
    ): ApiResponse<AfBean>
}
