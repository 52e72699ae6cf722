/*
 * Sends a Line login through SdkLoginManager.login with platform "line", passing the token and
 * login data. It reports the result to both the caller and ActionController.
 */
package com.torsaria.authentication

import com.torsaria.authentication.login.SdkLoginManager
import com.torsaria.authentication.web.ActionController

/**
 * Line 登入請求
 * @param accessToken String
 * @param loginData HashMap
 * @param onFailure (String) -> Unit
 * @param onSuccess () -> Unit
 */
suspend fun lineLoginCoroutine(
    accessToken: String,
    loginData: HashMap<String, Any>,
    onFailure: (String) -> Unit,
    onSuccess: () -> Unit
) {
    // On error the caller is told first and FAIL is recorded after; on completion SUCCESS is
    // recorded before onSuccess runs.
    SdkLoginManager.login(
        platform = "line",
        inputToken = accessToken,
        graphObject = loginData,
        onError = {
            onFailure(it)
            ActionController.loginState(ActionController.ActionCode.FAIL)
        },
        onComplete = {
            ActionController.loginState(ActionController.ActionCode.SUCCESS)
            onSuccess()
        }
    )
}
