/*
 * After a phone bind succeeds, it updates the stored user and state, reports SUCCESS, and only
 * then calls onSuccess.
 */
package com.torsaria.authentication

import com.torsaria.authentication.bean.UserBean
import com.torsaria.authentication.web.ActionController

internal class PhoneBindSuccessHandler(
    private val authRepository: AuthSdk,
    private val onSuccess: () -> Unit
) : (UserBean) -> Unit {
    override fun invoke(u: UserBean) {
        // Only the account field is copied from the result; the copy is assigned back to
        // AuthConfig.user.
        val user = AuthConfig.user
        user.account = u.account
        AuthConfig.user = user
        // appVersionState receives the value returned by getMobilePhone.
        AuthConfig.appVersionState.value = authRepository.getMobilePhone()
        ActionController.bindPhoneState(ActionController.ActionCode.SUCCESS)
        onSuccess()
    }
}
