/*
 * Runs an OTP resend countdown on the view model. For Telegram, it first swaps the phone, name and
 * button texts for asset strings. It then shows the seconds left as the tip once per second. When
 * done, it restores the country code tip and marks agreed.
 */
package com.torsaria.app.ui.screen.profile

import com.torsaria.app.util.AssetsUtil
import kotlinx.coroutines.delay

internal suspend fun countdownOtp(
    viewModel: MobileViewModel,
    useTelegram: Boolean,
    codeObj: String,
    secondsLeft: Int,
) {
    viewModel.setLoadingState(0)

    if (useTelegram) {
        viewModel.setSubmitting(true)
        val assets = AssetsUtil

        viewModel.phoneText.value = String.format(
            assets.getString("ff58803e94c79258a79d0b03ef044977"), codeObj
        )
        viewModel.nameText.value = assets.getString("2d74649e1d70ed67f0193f630833f217")
        viewModel.buttonLabel.value = assets.getString("31a1af02321fefc5e24f9229eaa1c34f")
    }

    var remaining = secondsLeft
    if (remaining < 0) {
        // A negative start skips the countdown and goes straight to the finished state.
        viewModel.setTipMessage(viewModel.countryCode)
        viewModel.setAgreed(true)
    } else {
        // With secondsLeft 2, the tip reads 2s, then 1s, then 0s, each after a one-second delay,
        // and it ends once next falls below 0.
        var next = remaining - 1
        delay(1000L)

        // Tick once per second until the countdown ends or the view model reports it finished
        while (true) {
            viewModel.setTipMessage("${remaining}s")

            // An isAgreed already true stops the countdown at the next tick.
            if (viewModel.isAgreed() || next < 0) {
                viewModel.setTipMessage(viewModel.countryCode)
                viewModel.setAgreed(true)
                return
            }
            remaining = next
            next--
            delay(1000L)
        }
    }
}
