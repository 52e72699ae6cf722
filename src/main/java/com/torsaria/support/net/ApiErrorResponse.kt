/*
 * Wraps a thrown exception, passing null for every other constructor argument.
 */
package com.torsaria.support.net

/**
 *  错误返回结构
 */
data class ApiErrorResponse<T>(val throwable: Throwable) : ApiResponse<T>(null, null, null, null, throwable) {

    override fun toString(): String {
        return "ApiErrorResponse(throwable=$throwable)"
    }

}
