/*
 * Holds Compose state for a phone-binding screen. At construction it fills the country code and
 * number from the signed-in account's stored mobile phone. The setters each write one state field.
 * bind sends the full number, code and optional unbind code to AuthSdk and updates bindLoading and
 * bindFinished from its two callbacks.
 */
package com.torsaria.app.ui.screen.profile

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torsaria.app.util.AssetsUtil
import com.torsaria.authentication.AuthConfig
import com.torsaria.authentication.AuthSdk
import com.google.i18n.phonenumbers.PhoneNumberUtil
import kotlinx.coroutines.launch

class MobileViewModel : ViewModel() {
    // The send-code label; the countdown writes the seconds left into it.
    val tipMessage = mutableStateOf(AssetsUtil.getString("eb27f391a1d7cf0f414357324f630b5e"))

    // The label the countdown puts back when it ends.
    val countryCode = tipMessage.value

    /**
     * Defaults to true; read through isAgreed and written through setAgreed.
     */
    private val _agreed = mutableStateOf(true)

    private val countdown = mutableStateOf(0)

    val codeLoading =
        mutableStateOf(0)

    val loginLoading = mutableStateOf(0)

    val bindFinished = mutableStateOf(false)

    val bindLoading = mutableStateOf(0)  //0 ready 1 loading

    // Shows the Telegram dialog, with phoneText as its message and nameText / buttonLabel on its buttons.
    val submitting = mutableStateOf(false)

    val phoneNumber = mutableStateOf("")

    val phoneText = mutableStateOf("")

    val buttonLabel = mutableStateOf("")

    val nameText = mutableStateOf("")

    /**
     * Starts as AuthConfig.callingCode; init may replace it with the code parsed from the
     * account's number.
     */
    val accountPhone = mutableStateOf(AuthConfig.callingCode)

    val source = mutableStateOf("")

    val tipMessageState = mutableStateOf("")

    // 1: the number (or, when changing it, the old number) step; 2: the new number step.
    var maxLength by mutableStateOf(1)

    // The code that verified the old number; sent as the unbind code with the new one.
    var unbindOtpCode = ""

    private var lastPhone = ""

    private val codeText = mutableStateOf("")

    init {
        // source is still "" when init runs, so this branch always executes during construction.
        if (source.value != "launch_login") {
            var userBean = AuthSdk.getInstance().getUserBean()
            var account = userBean.account
            var phone: String = account?.mobilePhone ?: ""
            // Empty or one-character numbers skip parsing, so the fields keep their defaults.
            if (phone.length > 1) {
                try {
                    if (phone.contains("-")) {
                        //账号绑定的手机号码
                        var numberPhone = phone.substring(1, phone.length)
                        accountPhone.value =
                            numberPhone.substring(0, numberPhone.indexOf("-"))
                        var numberPhoneString =
                            numberPhone.substring(numberPhone.indexOf("-") + 1, numberPhone.length)
                        phoneNumber.value = numberPhoneString
                    } else if (phone.startsWith("+")) {
                        // With an empty region the number must carry its own "+" code, e.g.
                        // "+447700900123" gives code 44 and national number 7700900123.
                        val phoneNumber1 = PhoneNumberUtil.getInstance().parse(phone, "")
                        //账号绑定的手机号码
                        accountPhone.value = phoneNumber1.countryCode.toString()
                        phoneNumber.value = phoneNumber1.nationalNumber.toString()
                    } else if (phone.startsWith(AuthConfig.callingCode)) {
                        // accountPhone keeps its default callingCode here, which matches the
                        // stripped prefix.
                        var numberPhoneString =
                            phone.substring(AuthConfig.callingCode.length, phone.length)
                        //账号绑定的手机号码
                        phoneNumber.value = numberPhoneString
                    }
                } catch (e: java.lang.Exception) {
                    // Any exception is caught, for example substring getting -1 when the only dash
                    // was the first character; fields set before it keep their values.
                    e.printStackTrace()
                }
            }
        }
    }

    fun setResultState(value: Int) {
        bindLoading.value = value
    }

    fun setPhoneNumber(masterKey: String) {
        phoneNumber.value = masterKey
    }

    fun setCountdown(value: Int) {
        countdown.value = value
    }

    fun setAgreed(masterKey: Boolean) {
        this._agreed.value = masterKey
    }

    fun setLoadingState(value: Int) {
        codeLoading.value = value
    }

    fun setTipMessage(value: String) {
        tipMessage.value = value
    }

    fun setSubmitting(value: Boolean) {
        submitting.value = value
    }

    /**
     * The value goes into tipMessageState, and source itself is left unchanged.
     */
    fun setSource(value: String) {
        tipMessageState.value = value
    }

    fun isAgreed(): Boolean {
        return _agreed.value
    }

    fun bind(
        mobilePhone: String,
        code: String,
        countryCode: String,
        unbindOtpCode: String?,
    ) {
        // The number is built as "+" + countryCode + mobilePhone, so countryCode is passed without
        // a plus, e.g. "44" and "7700900123" give "+447700900123".
        viewModelScope.launch {
            setResultState(1)
            AuthSdk.getInstance().bindMobile(
                "+" + countryCode + mobilePhone,
                code,
                unbindOtpCode,
                {
                    // The first callback clears loading, sets bindFinished to false and stores its
                    // nullable message, or "", in tipMessageState.
                    setResultState(0)
                    bindFinished.value = false
                    setSource(it ?: "")
                },
                {
                    // The second callback clears loading and sets bindFinished to true.
                    setResultState(0)
                    bindFinished.value = true
                },
            )
        }
    }
}
