/*
 * Success handler for sending an OTP; it ignores the task id and runs the callback.
 */
package com.torsaria.authentication

internal class SendOtpSuccessHandler(
    private val target: AuthSdk,
    private val callback: () -> Unit,
) : (Any) -> Unit {
    override fun invoke(taskId: Any) {
        "sendOtpCode success:" + taskId
        callback()
    }
}
