/*
 * Asks the auth SDK's repository for user info with the source "external". The result and login
 * handlers wrap no-op handlers, and this function does not change the view model's state.
 */
package com.torsaria.app.ui.screen.profile

import com.torsaria.authentication.AuthSdk
import com.torsaria.authentication.NoOpStringHandler
import com.torsaria.authentication.NoOpUserHandler
import com.torsaria.authentication.UserInfoResultHandler
import com.torsaria.authentication.UserLoginHandler

suspend fun ProfileViewModel.getUserInfo() {
    val authManager = AuthSdk.getInstance()
    authManager.authRepository.requestUserInfo(
        "external",
        UserInfoResultHandler(authManager, NoOpStringHandler),
        UserLoginHandler(authManager, NoOpUserHandler)
    )
}
