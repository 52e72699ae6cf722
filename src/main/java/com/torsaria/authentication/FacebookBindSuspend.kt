/*
 * Suspending action that uploads Facebook info under the provider key "facebook" through AuthSdk,
 * forwarding any error string to onFailure.
 */
package com.torsaria.authentication

internal class FacebookBindSuspend(
    private val authRepository: AuthSdk,
    private val fbId: String,
    private val params: Map<String, Any>,
    private val onFailure: (String) -> Unit,
    private val onCancel: () -> Unit,
) {
    suspend operator fun invoke() {
        authRepository.uploadFacebookInfo(
            "facebook",
            fbId,
            params,
            { onFailure(it) },
            {
                // In the last lambda, onCancel runs before the mobile-phone state flag is set to
                // true.
                onCancel()
                AuthConfig.mobilePhoneState.value = true
            },
        )
    }
}
