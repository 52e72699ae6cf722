package com.torsaria.app.ui.screen.profile

import com.torsaria.authentication.AuthSdk
import kotlin.jvm.internal.Ref

// Checks the entered code for the phone number; a failure clears the stored value, a success stores the code.
private suspend fun verifyMobile(phoneRef: Ref.ObjectRef<String>, code: String, viewModel: MobileViewModel) {
    val authManager = AuthSdk.getInstance()
    val phone = phoneRef.element
    authManager.otpVerify(phone, code, { err ->
        viewModel.setTipError(err ?: "")
        viewModel.verifiedPhone = ""
    }, {
        viewModel.verifiedPhone = code
        viewModel.maxLength.value = 2
        viewModel.setTipMessage(viewModel.countryCode)
        viewModel.setAgreed(true)
    })
}
