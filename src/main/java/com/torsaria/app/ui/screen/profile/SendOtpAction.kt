/*
 * Click handler that reads the entered phone and the selected code. If the phone is empty, it sets
 * a source message and stops; otherwise it launches fetchOtpCode in the view model's scope.
 */
package com.torsaria.app.ui.screen.profile

import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import com.torsaria.app.util.AssetsUtil
import com.torsaria.authentication.AuthConfig
import kotlinx.coroutines.launch

class SendOtpAction(
    private val mobileVm: MobileViewModel,
    private val phoneState: MutableState<String>,
    private val codeState: MutableState<String>
) : Function0<Unit> {

    override fun invoke() {
        val phone = phoneState.value
        val selectedCode = codeState.value

        if (phone.isEmpty()) {
            mobileVm.setSource(AssetsUtil.getString("4270bafd901b8d1a28021e2fc9765b5a"))
            return
        }

        val botList = AuthConfig.stringItems
        val hasBot = botList.contains("telegram_bot")
        // The countdown is 30 seconds when AuthConfig lists telegram_bot, else 120, and it is
        // passed on as otpType.
        val countdown = if (hasBot) 30 else 120

        // The launch returns at once, so invoke does not wait for the request.
        mobileVm.viewModelScope.launch {
            fetchOtpCode(
                viewModel = mobileVm,
                code = selectedCode,
                mobile = phone,
                isCheckDiff = hasBot,
                otpType = countdown
            )
        }
    }
}
