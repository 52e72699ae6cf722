/*
 * Suspending wrapper around the SDK's FCM token upload, launched after registration completes.
 */
package com.torsaria.authentication

class RegisterUidCoroutine(val sdk: AuthSdk) {
    suspend fun run() {
        sdk.uploadFcmToken()
    }
}
