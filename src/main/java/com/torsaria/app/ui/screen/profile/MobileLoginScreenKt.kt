/*
 * Builds a phone-number screen in Compose with three modes chosen by vm.source: a login, a plain
 * bind, and a two-step bind-modify in which vm.maxLength moves from 1 to 2. MobileLoginScreen owns
 * the phone, area-code and verification-code states and passes them down to AreaCode and
 * VerifyCode. Each of those looks up MobileViewModel itself through hiltViewModel and resets its
 * own state when maxLength becomes 2. The submit button reads the three states and calls vm.login,
 * vm.verifyOldPhone or vm.bind. The loading flags overlay a spinner, and vm.submitting shows a
 * dialog with two action buttons.
 */
package com.torsaria.app.ui.screen.profile

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.AlertDialog
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.TextButton
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewModelScope
import com.torsaria.app.ui.theme.AppColors
import com.torsaria.app.util.AssetsUtil
import com.torsaria.app.ui.widget.CircularLoading
import com.torsaria.authentication.AuthConfig
import com.torsaria.authentication.AuthSdk
import com.torsaria.authentication.bean.Account
import kotlinx.coroutines.launch

/**
 * Code field whose trailing text shows vm.tipMessage and also acts as the send-code control; the
 * phone and area-code states are passed in only so the focus collector and the send action can
 * read them.
 */
@Composable
fun VerifyCode(
    modifier: Modifier,
    code: MutableState<String>,
    phone: MutableState<String>,
    areaCode: MutableState<String>,
    textFieldColors: TextFieldColors
) {
    val vm = hiltViewModel<MobileViewModel>()
    // The key is vm.maxLength, so the effect restarts on every change of that value. Clearing only
    // on 2 means a code typed in step 1 does not carry into step 2.
    LaunchedEffect(vm.maxLength) {
        if (vm.maxLength == 2) {
            // 状态重置
            code.value = ""
        }
    }
    // The same interaction source is given to the TextField below, which lets this composable
    // observe the field's focus events.
    val interactionSource: MutableInteractionSource =
        remember { MutableInteractionSource() }
    LaunchedEffect(Unit) {
        // collect suspends for as long as this composable stays in composition, and each
        // interaction goes to PhoneFocusCollector, which may change vm.source.
        interactionSource.interactions.collect(PhoneFocusCollector(vm, phone))
    }
    TextField(
        value = code.value,
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 16.dp, end = 16.dp),
        onValueChange = {
            code.value =
                it.take(10).filter {
                    it.isDigit()
                }
        },
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        interactionSource = interactionSource,
        colors = textFieldColors,
        placeholder = {
            Text(text = "")
        },
        leadingIcon = {
            Text(text = "")
        },
        trailingIcon = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                VerticalDivider()
                // The label is tappable and dark only while vm.isAgreed() is true; otherwise it is
                // drawn in Ash and ignores clicks. SendOtpAction receives the MutableState
                // holders, not their current strings.
                Text(
                    vm.tipMessage.value,
                    modifier = Modifier
                        .padding(start = 25.dp, end = 25.dp)
                        .clickable(
                            enabled = vm.isAgreed(),
                            onClick = SendOtpAction(vm, phone, areaCode)
                        ),
                    color = if (vm.isAgreed()) {
                        AppColors.Charcoal
                    } else {
                        AppColors.Ash
                    },
                    fontSize = 16.sp,
                    fontWeight = FontWeight.W700
                )
            }
        },
        maxLines = 1
    )
}

/**
 * A 1dp by 15dp line that separates the code input from the send-code label in the trailing slot.
 */
@Composable
fun VerticalDivider() {
    Spacer(
        modifier = Modifier
            .height(15.dp)
            .width(1.dp)
            .background(AppColors.Ash)
    )
}

/**
 * Area-code input that sits in the phone field's leading slot. It edits the MutableState passed
 * in, so the screen's submit handler sees every change.
 */
@Composable
fun AreaCode(area_code: MutableState<String>) {
    val vm = hiltViewModel<MobileViewModel>()
    LaunchedEffect(vm.maxLength) {
        // In step 2, the area code goes back to AuthConfig.callingCode instead of being emptied,
        // as the phone and code fields are.
        if (vm.maxLength == 2) {
            // 状态重置
            area_code.value = AuthConfig.callingCode
        }
    }
    // This is true only in step 1 of "launch_bind_modify". The field gets its negation, so the
    // area code is read-only in exactly that case, matching the phone field's enabled rule.
    val enabled = (vm.source.value == "launch_bind_modify")
            && vm.maxLength == 1
    BasicTextField(
        value = area_code.value,
        modifier = Modifier
            .padding(start = 0.dp)
            .width(110.dp)
            .height(55.dp),
        enabled = !enabled,
        onValueChange = {
            area_code.value =
                it.take(3).filter {
                    it.isDigit()
                }
        },
        textStyle = TextStyle(color = AppColors.Charcoal, fontSize = 16.sp),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
        maxLines = 1,
        visualTransformation = VisualTransformation.None,
        // icon, "+" and the digits
        decorationBox = ProfileLambdas.decorationLambda
    )
}

/**
 * Screen entry point. The vm parameter defaults to the Hilt instance, while the child composables
 * resolve their own MobileViewModel through hiltViewModel.
 */
@SuppressLint("UnrememberedMutableState")
@Composable
fun MobileLoginScreen(modifier: Modifier = Modifier, vm: MobileViewModel = hiltViewModel()) {
    val context = LocalContext.current
    // One colour set is shared by the phone and code fields, with all indicator lines transparent
    // so only the grey background marks each field.
    val textFieldColors = TextFieldDefaults.textFieldColors(
        textColor = AppColors.Charcoal,
        backgroundColor = AppColors.LightGrey,
        cursorColor = AppColors.Charcoal,
        focusedIndicatorColor = Color.Transparent,
        unfocusedIndicatorColor = Color.Transparent,
        disabledIndicatorColor = Color.Transparent,
        placeholderColor = AppColors.Ash
    )
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        // 核心窗口
        Column(
            modifier = modifier.fillMaxSize(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(32.dp)
            )
            // remember seeds these from the view model only on first composition. Later changes to
            // vm.phoneNumber or vm.accountPhone do not reach these states.
            val phone = remember {
                mutableStateOf(vm.phoneNumber.value)
            }
            val accountPhoneCode = remember {
                mutableStateOf(vm.accountPhone.value)
            }
            LaunchedEffect(vm.maxLength) {
                if (vm.maxLength == 2) {
                    // 状态重置
                    phone.value = ""
                    accountPhoneCode.value = ""
                }
            }
            val code = remember {
                mutableStateOf("")
            }
            // Phone field. While AreaCode is locked in step 1 of bind-modify, this field is
            // disabled too, so the old number cannot be edited.
            TextField(
                value = phone.value,
                modifier = modifier
                    .fillMaxWidth()
                    .padding(start = 16.dp, end = 16.dp),
                onValueChange = {
                    // 输入手机号监听
                    phone.value = it.take(20).filter {
                        it.isDigit()
                    }
                },
                enabled = !((vm.source.value == "launch_bind_modify") && vm.maxLength == 1),
                placeholder = {
                    Text(
                        AssetsUtil.getString("a98cd48ecf1f649669557da520159e32")
                    )
                },
                leadingIcon = {
                    AreaCode(
                        accountPhoneCode
                    )
                },
                colors = textFieldColors,
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                maxLines = 1
            )
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(26.dp)
            )
            // 验证码
            VerifyCode(modifier, code, phone, accountPhoneCode, textFieldColors)
            Spacer(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(56.dp)
            )
            // remember only keeps the holder; the value is recomputed on every recomposition from
            // the current phone and code text.
            val buttonEnabled = remember {
                mutableStateOf(false)
            }
            // 状态临时变量记录
            buttonEnabled.value =
                (phone.value.isNotBlank() and code.value.isNotBlank())
            Button(
                onClick = {
                    val phoneVal = phone.value
                    val codeVal = code.value
                    val areaCode = accountPhoneCode.value
                    when {
                        // Checks run in order, so an empty phone reports only the phone message
                        // even when the code is also empty. Either message goes into
                        // vm.tipMessage, the same text shown beside the code field.
                        phoneVal.isEmpty() -> {
                            vm.tipMessage.value = AssetsUtil.getString("4270bafd901b8d1a28021e2fc9765b5a")
                        }

                        codeVal.isEmpty() -> {
                            vm.tipMessage.value = AssetsUtil.getString("446fad01a501624d29037851d75baa38")
                        }

                        else -> {
                            // A source not listed below falls through with no action.
                            when (vm.source.value) {
                                "launch_login" -> {
                                    // Launched in vm.viewModelScope, so the login call is tied to
                                    // the view model's lifetime rather than the composition's.
                                    vm.viewModelScope.launch {
                                        vm.login(areaCode, phoneVal, codeVal)
                                    }
                                }

                                "launch_bind_modify" -> {
                                    when (vm.maxLength) {
                                        1 -> {
                                            // Step 1 verifies the account's stored mobilePhone,
                                            // not the number typed in the field. A missing account
                                            // or phone sends an empty string.
                                            val account: Account? =
                                                AuthSdk.getInstance().getUserBean().account
                                            val oldPhone = account?.mobilePhone ?: ""
                                            vm.viewModelScope.launch {
                                                vm.verifyOldPhone(oldPhone, codeVal)
                                            }
                                        }

                                        2 -> {
                                            // The second step sends the code that verified the
                                            // old number in step 1 as the unbind code.
                                            vm.bind(phoneVal, codeVal, areaCode, vm.unbindOtpCode)
                                        }
                                    }
                                }

                                "launch_bind" -> {
                                    // Called directly in onClick rather than in a coroutine, so
                                    // bind is a regular function. A plain bind passes null because
                                    // there is no earlier number to release.
                                    vm.bind(phoneVal, codeVal, areaCode, null)
                                }
                            }
                        }
                    }
                },
                modifier = Modifier
                    .height(44.dp)
                    .fillMaxWidth()
                    .padding(start = 24.dp, end = 24.dp),
                enabled = buttonEnabled.value,
                shape = RoundedCornerShape(50),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = MaterialTheme.colors.primary
                )
            ) {
                // The label follows the same source and step branches as the click handler. A
                // bind-modify step other than 1 or 2 falls back to the plain-bind label, and an
                // unknown source shows an empty label.
                Text(
                    text = when (vm.source.value) {
                        "launch_login" -> AssetsUtil.getString("15e0a8d913f09ef5c4bae61267ee8406")
                        "launch_bind_modify" -> when (vm.maxLength) {
                            1 -> AssetsUtil.getString("9d116364fe9984553a17c4c54f0de8b9")
                            2 -> AssetsUtil.getString("aecaa515732d951dbf317ff1643bb097")
                            else -> AssetsUtil.getString("05c93aad216753dcd09b6a8584bf7ff2")
                        }

                        "launch_bind" -> AssetsUtil.getString("05c93aad216753dcd09b6a8584bf7ff2")
                        else -> ""
                    },
                    color = Color.White,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.W700
                )
            }
        }
        // Drawn after the Column inside the Box, so the spinner sits on top of the form while any
        // of the three loading flags equals 1.
        if (vm.loginLoading.value == 1 || vm.bindLoading.value == 1 || vm.codeLoading.value == 1) {
            CircularLoading()
        }
        // The dialog stays visible for as long as submitting is true. Dismissing it clears
        // submitting.
        if (vm.submitting.value) {
            // The message comes from vm.phoneText, and each button's handler is built from vm and
            // the current context.
            AlertDialog(
                onDismissRequest = { vm.setSubmitting(false) },
                confirmButton = {
                    TextButton(onClick = OpenTelegramAction(vm, context)) {
                        // StatusTextComposable(vm) yields a composable lambda, which is invoked
                        // here with the button's content scope as its receiver.
                        // ButtonLabelComposable below is used the same way.
                        StatusTextComposable(vm)(this)
                    }
                },
                dismissButton = {
                    TextButton(onClick = TelegramLoginAction(vm, context)) {
                        ButtonLabelComposable(vm)(this)
                    }
                },
                text = { Text(vm.phoneText.value) })
        }
    }
}
