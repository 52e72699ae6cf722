/*
 * Singleton UserBean callback that ignores the user it receives.
 */
package com.torsaria.authentication

import com.torsaria.authentication.bean.UserBean

internal object NoOpUserHandler : (UserBean) -> Unit {
    override fun invoke(it: UserBean) {}
}
