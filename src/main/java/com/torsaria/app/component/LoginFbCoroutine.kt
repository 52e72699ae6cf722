/*
 * Starts a Facebook login through AuthSdk for a LoginActivity, setting login status 1 before the
 * call and back to 0 when either callback fires. The first callback hides the gift box and shows a
 * toast with the callback's message, or falls back to LoginActivity.showToast when the message is
 * null. The second callback makes the gift box visible.
 */
package com.torsaria.app.component

import android.widget.Toast
import com.torsaria.app.repository.AppConfigRepository
import com.torsaria.authentication.AuthSdk
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoginFbCoroutine(private val activity: LoginActivity) {

    suspend fun invoke() {
        activity.setLoginStatus(1)

        AuthSdk.getInstance()
            .loginWithFaceBook(
                activity,
                activity.callbackManager,
                { msg ->
                    activity.setLoginStatus(0)
                    AppConfigRepository.setGiftBoxVisible(false)

                    // UI feedback has to run on the main thread
                    CoroutineScope(Dispatchers.Main).launch {
                        // Exceptions from showing the toast are printed and dropped, so they do
                        // not escape the launched coroutine.
                        try {
                            if (msg != null) {
                                Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show()
                            }
                            if (msg == null) {
                                LoginActivity.showToast(activity)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                },
                {
                    activity.setLoginStatus(0)
                    AppConfigRepository.setGiftBoxVisible(true)
                }
            )
    }
}
