package com.torsaria.app.ui.screen.profile

import com.torsaria.authentication.AuthSdk

// Checks the entered code for the phone number; a failure clears the stored value, a success stores the code.
suspend fun MobileViewModel.verifyOldPhone(phone: String, code: String) {
    val viewModel = this
    val authManager = AuthSdk.getInstance()
    authManager.otpVerify(phone, code, { err ->
        viewModel.setSource(err)
        viewModel.unbindOtpCode = ""
    }, {
        viewModel.unbindOtpCode = code
        viewModel.maxLength = 2
        viewModel.setTipMessage(viewModel.countryCode)
        viewModel.setAgreed(true)
    })
}
