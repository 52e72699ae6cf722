/*
 * Saves a returned user into AuthConfig and announces the login before invoking onComplete.
 */
package com.torsaria.authentication.login

import com.torsaria.authentication.AuthConfig
import com.torsaria.authentication.bean.UserBean

class SaveLoginDataHandler(
    private val onComplete: () -> Unit
) : (UserBean) -> Unit {
    override fun invoke(user: UserBean) {
        AuthConfig.uid = user.uid
        // A missing secret or accessToken stores an empty token.
        AuthConfig.loginToken = user.secret?.accessToken ?: ""
        AuthConfig.user = user
        SdkLoginManager.publishLoginState()
        onComplete()
    }
}
