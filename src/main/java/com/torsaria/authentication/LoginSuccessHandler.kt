package com.torsaria.authentication

import com.torsaria.authentication.bean.UserBean
import com.torsaria.authentication.web.ActionController

/**
 * Invoked when login returns a [UserBean].
 *
 * Copies identity fields into [AuthConfig], then notifies listeners.
 */
internal class LoginSuccessHandler(
    private val onSuccess: () -> Unit,
) : (UserBean) -> Unit {

    override fun invoke(user: UserBean) {
        AuthConfig.apply {
            uid = user.uid
            // A missing secret or token stores an empty string, never null.
            loginToken = user.secret?.accessToken.orEmpty()
            this.user = user
        }
        // Broadcast only after AuthConfig is filled, so listeners can read the new values.
        ActionController.loginState(ActionController.ActionCode.SUCCESS)
        onSuccess()
    }
}
