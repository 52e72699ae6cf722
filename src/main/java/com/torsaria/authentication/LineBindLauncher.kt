/*
 * Starts Line account binding from a plain callback. Each invocation launches a coroutine on the
 * Main dispatcher that calls lineBindCoroutine with the stored AuthSdk and callbacks.
 */
package com.torsaria.authentication

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers.Main
import kotlinx.coroutines.launch

/**
 * Line 登入準備綁定帳號
 * @property loginManager AuthSdk
 */
internal class LineBindLauncher(
    private val loginManager: AuthSdk,
    private val onFailure: (String?) -> Unit,
    private val onSuccess: () -> Unit
) : (String, HashMap<String, String?>) -> Unit {
    override fun invoke(
        accessToken: String,
        loginData: HashMap<String, String?>
    ) {
        CoroutineScope(Main).launch {
            // Null values in loginData are replaced with empty strings so the copy fits
            // HashMap<String, Any>; for example {"name" to null} becomes {"name" to ""}.
            lineBindCoroutine(
                loginManager = loginManager,
                accessToken = accessToken,
                loginData = HashMap<String, Any>(loginData.mapValues { it.value ?: "" }),
                onFailure = onFailure,
                onSuccess = onSuccess
            )
        }
    }
}
