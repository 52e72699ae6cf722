/*
 * No-argument callback that sets the login status to 0, then marks the gift box visible in config.
 */
package com.torsaria.app.component

import com.torsaria.app.repository.AppConfigRepository

internal class LoginSuccessAction(
    private val activity: LoginActivity
) : Function0<Unit> {
    override fun invoke(): Unit {
        activity.setLoginStatus(0)
        AppConfigRepository.setGiftBoxVisible(true)
        return
    }
}
