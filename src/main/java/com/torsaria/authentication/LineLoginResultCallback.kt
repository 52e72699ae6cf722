/*
 * Handles the result of a LINE login activity. The LineLoginResult is read from the intent's
 * "authentication_result" extra, with an internal-error result used when the intent or the extra
 * is missing. On success with both credential and profile present, the access token and a profile
 * map go to onSuccess. Every other outcome, including exceptions thrown here, ends in onFail.
 */
package com.torsaria.authentication

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.torsaria.authentication.web.ActionController
import com.linecorp.linesdk.LineApiResponseCode
import com.linecorp.linesdk.auth.LineLoginResult

class LineLoginResultCallback(
    private val onFail: (String?) -> Unit,
    private val onSuccess: (uuid: String, HashMap<String, String?>) -> Unit,
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        try {
            // Both fallbacks give a non-success response code, so a missing intent or extra
            // reaches the else branch instead of throwing.
            val result = result!!.data?.run {
                getParcelableExtra<LineLoginResult>("authentication_result")
                    ?: LineLoginResult.internalError("Authentication result is not found.")
            } ?: LineLoginResult.internalError(
                "Callback intent is null"
            )
            when (result.responseCode) {
                LineApiResponseCode.SUCCESS -> {
                    val credential = result.lineCredential
                    if (credential == null || result.lineProfile == null) {
                        // Only this failure path also records a FAIL state through
                        // ActionController before reporting.
                        ActionController.loginState(ActionController.ActionCode.FAIL)
                        onFail(null)
                    } else {
                        val userId = credential.accessToken?.tokenString
                        // A missing user id or display name becomes an empty string, so these two
                        // keys always hold text.
                        val userInfo = hashMapOf<String, String?>(
                            "userID" to (result.lineProfile?.userId ?: ""),
                            "displayName" to (result.lineProfile?.displayName ?: ""),
                            "pictureURL" to result.lineProfile?.pictureUrl.toString()
                        )
                        // A missing access token fails through the catch below
                        onSuccess(userId!!, userInfo)
                    }
                }

                else -> {
                    onFail(result.errorData.toString())
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            onFail(e.message)
        }
    }
}
