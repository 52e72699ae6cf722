package com.torsaria.app.ui.screen.profile

import com.torsaria.app.repository.AppConfigRepository
import com.torsaria.authentication.AuthSdk

suspend fun login(
    viewModel: MobileViewModel,
    code: String,
    mobile: String,
    recordMapStr: String
) {
    viewModel.setLoginLoadingState(1)
    val authManager = AuthSdk.getInstance()
    // There is no "999" blanking here, so "86" and "1380000" give "+861380000".
    val mobilePhone = "+" + code + mobile

    authManager.loginWithMobile(
        mobilePhone,
        recordMapStr,
        {
            viewModel.setLoginLoadingState(0)

            // The first callback hides the gift box and the second shows it.
            AppConfigRepository.instance.setGiftBoxVisible(false)
            viewModel.source = it ?: ""
        },
        {
            viewModel.setLoginLoadingState(0)

            AppConfigRepository.instance.setGiftBoxVisible(true)
        },
    )
}
