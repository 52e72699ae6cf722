/*
 * Runs a suspending request and turns its ApiResponse into a success, empty, failed or error
 * response, returned directly or handed to a callback. executeHttp and executeHttpNotReport differ
 * only in whether a non-zero code is passed to handlingApiExceptions. Both send a returned
 * response through handleResponse and a thrown exception through exceptionResponse. The
 * short-named methods at the end all forward to the reporting path.
 */
package com.torsaria.support.net

import com.google.gson.JsonParseException
import java.net.SocketTimeoutException
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class BaseRepository {

    /**
     * Code 0 with non-null data gives a success response, but an empty list counts as empty: data
     * = listOf() gives ApiEmptyResponse, the same as null data.
     */
    fun <T> handleResponse(report: Boolean, response: ApiResponse<T>): ApiResponse<T> {
        val result = if (response.isSuccess) {
            val data = response.data
            if (data != null && (data !is List<*> || data.isNotEmpty()))
                ApiSuccessResponse<T>(data)
            else
                ApiEmptyResponse()
        } else {
            if (report) {
                // Reporting is launched in a new main-thread scope and not awaited, so the failed
                // response is returned before handlingApiExceptions has run.
                CoroutineScope(Dispatchers.Main).launch {
                    @Suppress("UNCHECKED_CAST")
                    handlingApiExceptions(response as ApiResponse<Any>)
                }
            }
            ApiFailedResponse(response.code, response.message)
        }
        return result
    }

    /**
     * The stack trace is printed for every throwable, and the throwable itself is kept in the
     * returned ApiErrorResponse.
     */
    fun <T> exceptionResponse(throwable: Throwable): ApiErrorResponse<T> {
        throwable.printStackTrace()
        if(throwable !is retrofit2.HttpException &&
            throwable !is CancellationException &&
            throwable !is SocketTimeoutException &&
            throwable !is JsonParseException
            ){
            // other exception types get no special handling
        }
        return ApiErrorResponse(throwable)
    }

    suspend fun <T> executeHttpNotReport(
        requestBlock: suspend () -> ApiResponse<T>,
    ): ApiResponse<T> {
        kotlin.runCatching {
            requestBlock()
        }.onSuccess {
            return handleResponse(false, it)
        }.onFailure {
            // Cancellation is rethrown so that the calling coroutine still stops, instead of
            // getting an error response.
            if (it is CancellationException) throw it
            it.message
            return exceptionResponse(it)
        }
        return ApiEmptyResponse()
    }

    suspend fun <T> executeHttp(
        requestBlock: suspend () -> ApiResponse<T>,
    ): ApiResponse<T> {
        kotlin.runCatching {
            requestBlock()
        }.onSuccess {
            return handleResponse(true, it)
        }.onFailure {
            if (it is CancellationException) throw it
            it.message
            return exceptionResponse(it)
        }
        return ApiEmptyResponse()
    }

    suspend fun <T> executeHttp(
        callback: ApiResult<T>.() -> Unit,
        requestBlock: suspend () -> ApiResponse<T>
    ) {
        val response = executeHttp(requestBlock)
        // The callback runs with the wrapped response as its receiver, only after the request and
        // any failure reporting launch are done.
        callback(ApiResult(response))
    }

    // The names the repositories and their callers use for the two calls above.
    suspend fun <T> apiCall(requestBlock: suspend () -> ApiResponse<T>) = executeHttp(requestBlock)
    suspend fun <T> safeApiCall(requestBlock: suspend () -> ApiResponse<T>) = executeHttp(requestBlock)
    suspend fun <T> execute(requestBlock: suspend () -> ApiResponse<T>) = executeHttp(requestBlock)
    suspend fun <T> execute(callback: ApiResult<T>.() -> Unit, requestBlock: suspend () -> ApiResponse<T>) =
        executeHttp(callback, requestBlock)
    suspend fun <T> handle(result: ApiResult<T>.() -> Unit, requestBlock: suspend () -> ApiResponse<T>) =
        executeHttp(result, requestBlock)
    suspend fun <T> callApi(callback: ApiResult<T>.() -> Unit, requestBlock: suspend () -> ApiResponse<T>) =
        executeHttp(callback, requestBlock)
    suspend fun <T> apiCall(callback: ApiResult<T>.() -> Unit, requestBlock: suspend () -> ApiResponse<T>) =
        executeHttp(callback, requestBlock)
}
