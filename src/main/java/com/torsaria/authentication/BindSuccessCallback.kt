/*
 * Adapts a no-argument success callback to accept a UserBean, which it ignores.
 */
package com.torsaria.authentication

import com.torsaria.authentication.bean.UserBean

internal class BindSuccessCallback(private val onSuccess: () -> Unit) : (UserBean) -> Unit {
    override fun invoke(u: UserBean) {
        onSuccess()
    }
}
