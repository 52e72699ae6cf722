/*
 * Runs Line account binding through tokenFlow under code name "line". Failures go straight to the
 * caller, while success calls onSuccess and then sets networkOperatorNameState to true.
 */
package com.torsaria.authentication

suspend fun lineBindCoroutine(
    loginManager: AuthSdk,
    accessToken: String,
    loginData: HashMap<String, Any>,
    onFailure: (String?) -> Unit,
    onSuccess: () -> Unit
) {
    loginManager.tokenFlow(
        codeName = "line",
        accessToken = accessToken,
        loginData = loginData,
        onFailure = onFailure,
        onSuccess = {
            onSuccess()
            AuthConfig.networkOperatorNameState.value = true
        }
    )
}
