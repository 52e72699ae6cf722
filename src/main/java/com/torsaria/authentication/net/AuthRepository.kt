/*
 * Builds parameter maps for phone login, account binding, OTP checks, deep-link reporting and
 * user-info lookups, and sends them through a lazily obtained UserApi. Each map goes through
 * ImageLoader2.instance.buildBody before the API call. Most methods hand the request block and the
 * caller's ApiResult lambda to the inherited handle. postAfData and getUserInfo call execute
 * directly and route the response themselves.
 */
package com.torsaria.authentication.net

import com.fenreria.sdk.ImageLoader2
import com.torsaria.authentication.bean.AfBean
import com.torsaria.authentication.bean.RegisterBean
import com.torsaria.authentication.bean.UserBean
import com.torsaria.support.net.ApiResponse
import com.torsaria.support.net.ApiResult
import com.torsaria.support.net.ApiSuccessResponse
import com.torsaria.support.net.BaseRepository
import com.torsaria.support.net.HttpError
import com.torsaria.support.net.ResultCode
import com.torsaria.support.net.ResponseHandler

class AuthRepository : BaseRepository() {

    /**
     * Resolved on first access, so AuthApiClient.userApiLazy is not read until the first request
     * runs.
     */
    internal val apiService: UserApi by lazy {
        AuthApiClient.userApiLazy.value
    }

    suspend fun loginWithMobile(
        mobilePhone: String,
        otpCode: Int,
        result: ApiResult<UserBean>.() -> Unit
    ) {
        // Login nests the phone fields under "data", with "platform" at the top level beside it.
        val params = HashMap<String, Any>()
        params["platform"] = "mobile_phone"
        val data = HashMap<String, Any>()
        data["mobile_phone"] = mobilePhone
        data["otp_code"] = otpCode
        params["data"] = data
        handle(result = result) {
            apiService.login(ImageLoader2.instance.buildBody(params))
        }
    }

    suspend fun bindPhone(
        mobilePhone: String,
        otpCode: Int,
        unBindOtpCode: Int?,
        result: ApiResult<UserBean>.() -> Unit
    ) {
        val params = HashMap<String, Any>()
        params["platform"] = "mobile_phone"
        val data = HashMap<String, Any>()
        data["mobile_phone"] = mobilePhone
        data["otp_code"] = otpCode
        // The unbind code is sent only when the caller supplies one; a null leaves the key out of
        // the map entirely.
        unBindOtpCode?.let {
            data["unbind_otp_code"] = it
        }
        params["data"] = data
        handle(result = result) {
            apiService.bindAccount(ImageLoader2.instance.buildBody(params))
        }
    }

    suspend fun otpVerify(
        mobilePhone: String,
        otpCode: Int,
        result: ApiResult<Any>.() -> Unit
    ) {
        val params = HashMap<String, Any>()
        params["platform"] = "mobile_phone"
        // Unlike login and bind, verification puts the phone fields at the top level rather than
        // under "data".
        params["mobile_phone"] = mobilePhone
        params["otp_code"] = otpCode
        handle(result = result) {
            apiService.verifyOtp(body = ImageLoader2.instance.buildBody(params))
        }
    }

    suspend fun postAfData(map: HashMap<String, Any>, callback: ApiResult<AfBean>.() -> Unit) {
        val params = HashMap<String, Any>()
        params["data"] = map
        params["source"] = "appsflyer"
        // Skips handle: the execute result is wrapped in a ResponseHandler and passed straight to
        // the callback.
        callback.invoke(ResponseHandler(execute { apiService.reportDeeplink(ImageLoader2.instance.buildBody(params)) }))
    }

    suspend fun getUserInfo(
        source: String,
        onSuccess: (user: UserBean) -> Unit,
        onFailure: (HttpError?) -> Unit
    ) {
        val params = HashMap<String, Any>()
        params["source"] = source
        val result = execute {
            apiService.getUserInfo(ImageLoader2.instance.buildBody(params))
        }
        // Only an ApiSuccessResponse reaches onSuccess; any other response passes its httpError,
        // which may be null, to onFailure.
        if (result is ApiSuccessResponse) {
            onSuccess.invoke(result.data!!)
        } else {
            onFailure.invoke(result.httpError)
        }
    }

    /**
     * Forwards to getUserInfo with the two callbacks given in the opposite order.
     */
    suspend fun requestUserInfo(source: String, onFailure: (ResultCode?) -> Unit, onSuccess: (UserBean) -> Unit) =
        getUserInfo(source, onSuccess, onFailure)

    suspend fun register(params: HashMap<String, Any>, result: ApiResult<RegisterBean>.() -> Unit) =
        handle(result) { registerCoroutine(params) }

    suspend fun thirdPartyLogin(params: HashMap<String, Any>, result: ApiResult<UserBean>.() -> Unit) =
        handle(result) { loginRequest(params) }

    suspend fun updateDeviceInfo(params: HashMap<String, Any>, result: ApiResult<Any>.() -> Unit) =
        handle(result) { reportDataCoroutine(params) }

    /**
     * The caller supplies the whole request block, so this method builds no parameters.
     */
    suspend fun sendMobileOtp(result: ApiResult<Any>.() -> Unit, requestBlock: suspend () -> ApiResponse<Any>) =
        handle(result, requestBlock)
}
