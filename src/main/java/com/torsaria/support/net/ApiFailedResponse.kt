/*
 * Holds a failed server reply as its code and message, which are also passed to ApiResponse.
 */
package com.torsaria.support.net

/**
 *  失败返回结构
 */
data class ApiFailedResponse<T>(
    override val code: Int?,
    override val message: String?
) : ApiResponse<T>(null,code,message) {

    /**
     * Returns the first HttpError whose code matches, so 1102 gives ERRCODE_AUTHORIZE_FAILED; a
     * null or unknown code gives null.
     */
    override val httpError: HttpError?
        get() {
            for (errorType in HttpError.values()) {
                if (code != null && errorType.code == code) {
                    return errorType
                }
            }
            return null
        }

    override fun toString(): String {
        return "ApiFailedResponse(code=$code, message=$message)"
    }

}
