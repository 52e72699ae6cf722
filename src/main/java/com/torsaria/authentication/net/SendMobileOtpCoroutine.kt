/*
 * Sends an OTP call whose body buildBody builds from the parameters; SendMobileOtpCoroutine holds
 * string parameters and makes that call when invoked.
 */
package com.torsaria.authentication.net

import com.fenreria.sdk.ImageLoader2
import com.torsaria.support.net.ApiResponse
import java.util.HashMap

internal suspend fun AuthRepository.sendMobileOtpCoroutine(params: HashMap<String, Any>) =
    apiService.sendOtp(ImageLoader2.instance.buildBody(params))

/** The OTP send request as a request block. */
class SendMobileOtpCoroutine(private val repository: AuthRepository, private val params: HashMap<String, String>) :
    suspend () -> ApiResponse<Any> {
    // Copies the String map into a new HashMap<String, Any> each call to match the extension's
    // parameter type.
    override suspend fun invoke() = repository.sendMobileOtpCoroutine(HashMap<String, Any>(params))
}
