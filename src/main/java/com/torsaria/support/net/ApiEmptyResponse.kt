package com.torsaria.support.net

/**
 * 用于表示返回为空，但是http请求成功
 */
class ApiEmptyResponse<T> : ApiResponse<T>()
