/*
 * Turns the result of a Google sign-in activity into a callback. The account is read from the
 * returned intent. A map of user details goes to onSuccess when both the id and the ID token are
 * non-empty. Otherwise onFail gets a message.
 */
package com.torsaria.authentication

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.common.api.ApiException

class GoogleSignInResultCallback(
    private val continuation: AuthSdk,
    private val onFail: (String?) -> Unit,
    private val onSuccess: (HashMap<String, String?>) -> Unit,
) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
        try {
            // getResult throws ApiException when sign-in failed or was cancelled, and the catch
            // passes that exception's message to onFail.
            val account = task.getResult(ApiException::class.java)
            // Only the id and the ID token are checked, so the name, email and image values in the
            // map may still be null.
            if (account.id?.isNotEmpty() == true && account.idToken?.isNotEmpty() == true) {
                val userInfo = hashMapOf(
                    "name" to account.displayName,
                    "email" to account.email,
                    "imageUrl" to account.photoUrl?.toString(),
                    "givenName" to account.givenName,
                    "familyName" to account.familyName,
                    "id" to account.id,
                    "token" to account.idToken
                )
                onSuccess(userInfo)
            } else {
                onFail("Google sign fetch account error")
            }
        } catch (e: ApiException) {
            onFail(e.message)
        }
    }
}
