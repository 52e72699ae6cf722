/*
 * Sets the busy flag, then asks the SDK login manager's auth repository to run a LogoutCoroutine
 * call. The LogoutAction callback hides the gift box and clears the flag.
 */
package com.torsaria.app.ui.screen.profile

import androidx.compose.runtime.MutableState
import com.torsaria.app.repository.AppConfigRepository
import com.torsaria.authentication.AuthSdk
import com.torsaria.authentication.login.LogoutAction
import com.torsaria.authentication.login.SdkLoginManager
import com.torsaria.authentication.net.LogoutCoroutine

suspend fun loginCoroutine2(state: MutableState<Boolean>) {
    state.setBooleanState(true)
    AuthSdk
        .getInstance()
        .run {
            val authRepository = SdkLoginManager.authRepository
            authRepository.callApi(
                LogoutAction {
                    // The flag is cleared only inside this callback.
                    AppConfigRepository.setGiftBoxVisible(false)
                    state.setBooleanState(false)
                },
                LogoutCoroutine(authRepository)
            )
        }
}
