/*
 * Carries a successful payload, which may be null, to ApiResponse.
 */
package com.torsaria.support.net

/**
 * 成功返回结构
 */
data class ApiSuccessResponse<T>(val response: T?) : ApiResponse<T>(response) {
    override fun toString() =
        "ApiSuccessResponse(response=$response)"
}
