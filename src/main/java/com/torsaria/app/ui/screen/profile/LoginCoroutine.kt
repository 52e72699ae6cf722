/*
 * Logs in with the joined phone number, holding loginLoading at 1 until either callback clears it.
 * Either callback also sets the gift box visibility.
 */
package com.torsaria.app.ui.screen.profile

import com.torsaria.app.repository.AppConfigRepository
import com.torsaria.authentication.AuthSdk

suspend fun MobileViewModel.login(
    code: String,
    mobile: String,
    recordMapStr: String
) {
    val viewModel = this
    viewModel.loginLoading.value = 1
    val authManager = AuthSdk.getInstance()
    // Unlike fetchOtpCode, code "999" gets no empty-number exception here.
    val mobilePhone = "+" + code + mobile

    authManager.loginWithMobile(
        mobilePhone,
        recordMapStr,
        {
            viewModel.loginLoading.value = 0

            AppConfigRepository.setGiftBoxVisible(false)
            viewModel.setSource(it)
        },
        {
            viewModel.loginLoading.value = 0

            AppConfigRepository.setGiftBoxVisible(true)
        },
    )
}
