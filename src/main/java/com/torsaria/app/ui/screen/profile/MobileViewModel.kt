package com.torsaria.app.ui.screen.profile

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.torsaria.app.util.AssetsUtil
import com.torsaria.authentication.AuthConfig
import com.torsaria.authentication.AuthSdk
import com.google.i18n.phonenumbers.PhoneNumberUtil
import kotlinx.coroutines.launch

class MobileViewModel : ViewModel() {
    private val tipMessage = mutableStateOf(AssetsUtil.getString("eb27f391a1d7cf0f414357324f630b5e"))

    private val _agreed = mutableStateOf(true)

    private val countdown = mutableStateOf(0)

    private val _loadingState =
        mutableStateOf(0)

    private val _sendingCode = mutableStateOf(false)

    private val _resultState = mutableStateOf(0)  //0 ready 1 loading

    private val _submitting = mutableStateOf(false)

    private val phoneNumber = mutableStateOf("")

    private val nameText = mutableStateOf("")

    private val accountPhone = mutableStateOf("")

    private val _callingCode = mutableStateOf(AuthConfig.getCallingCode())

    private val _source = mutableStateOf("")

    private val resultMessage = mutableStateOf("")

    private val maxLength = mutableStateOf(1)

    private var lastPhone = ""

    private val codeText = mutableStateOf("")

    init {
        // _source is still "" when init runs, so this branch always executes during construction.
        if (_source.value != "launch_login") {
            var userBean = AuthSdk.getInstance().getUserBean()
            var account = userBean.account
            var phone: String = account?.mobilePhone ?: ""
            // Empty or one-character numbers leave the default calling code and an empty number.
            if (phone.length > 1) {
                try {
                    // Expects "+CC-NUMBER". "+63-9171234567" gives calling code "63" and number
                    // "9171234567".
                    if (phone.contains("-")) {
                        //账号绑定的手机号码
                        var numberPhone = phone.substring(1, phone.length)
                        // The calling code is set before the number. A failure on the next step
                        // leaves only the code changed.
                        _callingCode.value =
                            numberPhone.substring(0, numberPhone.indexOf("-"))
                        var numberPhoneString =
                            numberPhone.substring(numberPhone.indexOf("-") + 1, numberPhone.length)
                        phoneNumber.value = numberPhoneString
                    } else if (phone.startsWith("+")) {
                        val phoneNumber1 = PhoneNumberUtil.getInstance().O0Oo0ũO0Oo0ಒũ(phone, "")
                        //账号绑定的手机号码
                        _callingCode.value = phoneNumber1.Ooo0OƗOoo0OઘƗ.toString()
                        phoneNumber.value = phoneNumber1.Ooo0oƘOoo0oฑƘ.toString()
                    } else if (phone.startsWith(AuthConfig.getCallingCode())) {
                        var numberPhoneString =
                            phone.substring(AuthConfig.getCallingCode().length, phone.length)
                        //账号绑定的手机号码
                        phoneNumber.value = numberPhoneString
                    }
                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    fun setResultState(value: Int) {
        _resultState.value = value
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
        _loadingState.value = value
    }

    fun setTipMessage(value: String) {
        tipMessage.value = value
    }

    fun setSubmitting(value: Boolean) {
        _submitting.value = value
    }

    fun setSource(value: String) {
        resultMessage.value = value
    }

    fun getSource(): String {
        return _source.value
    }

    fun isAgreed(): Boolean {
        return _agreed.value
    }

    fun bind(
        mobilePhone: String,
        code: String,
        countryCode: String,
        countryISO: String,
    ) {
        // The result state is 1 while the request runs. Both callbacks reset it to 0.
        viewModelScope.launch {
            setResultState(1)
            AuthSdk.getInstance().bindMobile(
                "+" + countryCode + mobilePhone,
                code,
                countryISO,
                {
                    setResultState(0)
                    _sendingCode.value = false
                    // A null message from the first callback is stored as an empty string.
                    setSource(it ?: "")
                },
                {
                    setResultState(0)
                    _sendingCode.value = true
                },
            )
        }
    }

    fun getMaxLength(): Int {
        return maxLength.value
    }
}
