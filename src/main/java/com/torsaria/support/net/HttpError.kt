package com.torsaria.support.net

/**
 * 错误码
 */
enum class HttpError(val code :Int,message: String){
    /**
     *  server internal error
     *  服务器内部错误
     */
    ERRCODE_INTERNAL_ERROR(1001,"internal error"),

    /**
     *  inavlid params
     *  参数非法
     */
    ERRCODE_INVALID_PARAMS(1002,"params is error"),

    /**
     *  method not implemented
     *  方法没实现
     */
    ERRCODE_NOT_IMPLEMENTED(1003, "method not implemented"),

    /**
     *  method not found
     *  方法没找到
     */
    ERRCODE_NOT_FOUND(1004, "method not found"),

    /**
     * 访问被拒绝
     */
    ERRCODE_ACCESS_DENIED(1101, "access denied"),

    /**
     * token 失效,已经过期
     */
    ERRCODE_AUTHORIZE_FAILED(1102, "token is expired");

    companion object {
        /** The name the auth callers give to an expired token. */
        val TOKEN_INVALID = ERRCODE_AUTHORIZE_FAILED
    }
}

/** Failure codes as the auth callers name them. */
typealias ResultCode = HttpError
