/*
 * Stores a logged-in user's uid, access token and bean in AuthConfig, publishes the login state,
 * then calls onComplete.
 */
package com.torsaria.authentication.login

import com.torsaria.authentication.AuthConfig
import com.torsaria.authentication.bean.UserBean

class SaveLoginDataAction(
    private val onComplete: () -> Unit
) : (UserBean) -> Unit {
    override fun invoke(userBean: UserBean) {
        AuthConfig.uid = userBean.uid
        // Empty when the secret or its accessToken is null.
        AuthConfig.loginToken = userBean.secret?.accessToken ?: ""
        AuthConfig.user = userBean
        // Published after all three fields are set, so listeners see consistent login data.
        SdkLoginManager.publishLoginState()
        onComplete()
    }
}
