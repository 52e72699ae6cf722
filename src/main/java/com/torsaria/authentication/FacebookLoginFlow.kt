/*
 * Passes the access token and params to SdkLoginManager.login under the "facebook" provider, and
 * turns its failure and success callbacks into ActionController login states plus the caller's
 * callbacks.
 */
package com.torsaria.authentication

import com.torsaria.authentication.login.SdkLoginManager
import com.torsaria.authentication.web.ActionController

internal suspend fun completeFacebookLogin(
    accessToken: String,
    params: Map<String, Any>,
    onFailure: (String) -> Unit,
    onSuccess: () -> Unit,
) {
    SdkLoginManager.login(
        "facebook",
        accessToken,
        params,
        {
            // The caller hears about a failure before FAIL is recorded, while SUCCESS is recorded
            // before onSuccess runs.
            onFailure(it)
            ActionController.loginState(ActionController.ActionCode.FAIL)
        },
        {
            ActionController.loginState(ActionController.ActionCode.SUCCESS)
            onSuccess()
        }
    )
}
