/*
 * Runs the no-argument callback when a bind succeeds and discards the UserBean, the same as
 * BindSuccessCallback.
 */
package com.torsaria.authentication

import com.torsaria.authentication.bean.UserBean

// Google 綁定成功時轉呼叫成功回呼。
internal class BindSuccessForwarder(
    private val onSuccess: () -> Unit
) : (UserBean) -> Unit {
    override fun invoke(u: UserBean) {
        onSuccess()
    }
}
