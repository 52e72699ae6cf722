package com.torsaria.support.net

/**
 * 响应处理注册
 */
class ResponseHandler<T>(private val apiResponse: ApiResponse<T>) {

    fun onFailure(
        function : () ->Unit
    ) {
        // Empty responses count as neither failure nor success, so they trigger no callback.
        if (apiResponse is ApiSuccessResponse || apiResponse is ApiEmptyResponse) {
        } else {
            function()
        }
    }

    fun onSuccess(
        function: (T?) -> Unit
    ) {
        // Runs only for ApiSuccessResponse.
        if (apiResponse is ApiSuccessResponse) {
            function(apiResponse.data!!)
        }
    }
}
