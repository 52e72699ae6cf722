/*
 * Requests a mobile one-time code through the auth SDK and moves MobileViewModel through its
 * states around that request. Agreement is cleared and loading is raised first. A request map
 * carrying source, provider and phone number is then passed to the repository, together with a
 * configurer holding two callbacks. The first callback starts the countdown. The second resets
 * agreement and loading, then shows either one message or a replacement set of labels.
 */
package com.torsaria.app.ui.screen.profile

import com.torsaria.app.util.AssetsUtil
import com.torsaria.authentication.AuthConfig
import com.torsaria.authentication.AuthSdk
import com.torsaria.authentication.SendMobileOtpConfigurer
import com.torsaria.authentication.net.SendMobileOtpCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun fetchOtpCode(
    viewModel: MobileViewModel,
    code: String,
    mobile: String,
    isCheckDiff: Boolean,
    otpType: Int
) {
    viewModel.setAgreed(false)
    viewModel.setLoadingState(1)
    // Joins the parts with a leading plus, so code "44" and mobile "7700" give "+447700".
    var phoneNumber = "+" + code + mobile
    // Country code "999" sends an empty phone number
    if ("999" == code) {
        phoneNumber = ""
    }
    val authManager = AuthSdk.getInstance()

    val authService = authManager.authRepository
    val param = hashMapOf("source" to "login")
    // The provider is fixed by whether AuthConfig.stringItems holds "telegram_bot".
    if (AuthConfig.stringItems.contains("telegram_bot")) {
        param["provider"] = "telegram_bot"
    } else {
        param["provider"] = "mobile_phone"
    }
    param["mobile_phone"] = phoneNumber
    val config = SendMobileOtpConfigurer(
        authManager,
        {
            val mainScope = CoroutineScope(Dispatchers.Main)
            // The countdown is launched in a new scope on the main dispatcher.
            mainScope.launch {
                countdownOtp(viewModel, isCheckDiff, phoneNumber, otpType)
            }
        },
        {
            viewModel.setAgreed(true)
            viewModel.setLoadingState(0)
            // Only isCheckDiff true with code 1004 takes the label branch.
            if (!isCheckDiff || it != 1004) {
                viewModel.setSource(AssetsUtil.getString("c031eeff5ee82065c4933b37810b77c0"))
            } else {
                viewModel.setSubmitting(true)
                viewModel.phoneText.value =
                    AssetsUtil.getString("3a8d06372ab5736dbcaf7ac975dacf69")
                viewModel.nameText.value =
                    AssetsUtil.getString("97cfa9fdd74f37b26633737310708e6e")
                viewModel.buttonLabel.value =
                    AssetsUtil.getString("ef1c5b01b7e4e25798a02c7b6ff7ef21")
            }
        },
    )
    authService.sendMobileOtp(config, SendMobileOtpCoroutine(authService, param))
}
