package com.torsaria.support.net

/**
 * 响应处理注册
 * One builder for every request callback; `in T` lets a handler built for any payload be handed
 * to a callback that names no payload type (ApiCallback, RequestCallbacks, ReportData).
 */
class ResponseHandler<in T>(val apiResponse: ApiResponse<@UnsafeVariance T>) {

    val response: ApiResponse<@UnsafeVariance T> get() = apiResponse

    fun onFailure(
        function : () ->Unit
    ) {
        // Empty responses count as neither failure nor success, so they trigger no callback.
        if (apiResponse is ApiSuccessResponse || apiResponse is ApiEmptyResponse) {
        } else {
            function()
        }
    }

    fun onError(function: () -> Unit) = onFailure(function)

    /** The feeds also take the time of this answer, as the list's refresh time. */
    fun onSuccess(function: (@UnsafeVariance T, Long) -> Unit) {
        val time = System.currentTimeMillis()
        onSuccess { function(it, time) }
    }

    fun onSuccess(
        function: (@UnsafeVariance T) -> Unit
    ) {
        // Runs only for ApiSuccessResponse.
        if (apiResponse is ApiSuccessResponse) {
            function(apiResponse.data!!)
        }
    }
}

typealias ApiResult<T> = ResponseHandler<T>
typealias ApiResultWrapper<T> = ResponseHandler<T>
typealias ApiCallBuilder<T> = ResponseHandler<T>
typealias ApiCallback = ResponseHandler<Nothing>
typealias RequestCallbacks = ResponseHandler<Nothing>
typealias ReportData = ResponseHandler<Nothing>
