/*
 * Clears the login status to 0 and makes the gift box visible again.
 */
package com.torsaria.app.component

import com.torsaria.app.repository.AppConfigRepository

class ResetLoginStateAction(private val activity: LoginActivity) : () -> Unit {
    override fun invoke() {
        activity.setLoginStatus(0)
        AppConfigRepository.setGiftBoxVisible(true)
    }
}
