package com.torsaria.support.net

import java.io.Serializable

/**
 * http 请求 返回值包装
 */
open class ApiResponse<T>(
    open var data: T? = null,
    open val code: Int? = null,
    open val message: String? = null,
    open val userMsg: String? = null,
    // Kept out of Gson: Throwable has no adapter Gson can build on JDK 17.
    @Transient open val error: Throwable? = null,
    open val httpError: HttpError? = null,
) : Serializable {
    /**
     * 请求是否成功：code 为 0 时成功
     */
    val isSuccess: Boolean get() = code != null && code == 0
}
