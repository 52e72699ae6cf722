/*
 * Renders LoginScreen with the activity's current LoginStatus value as its loading state, and
 * wires each callback to an action object that holds the same activity.
 */
package com.torsaria.app.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.torsaria.app.ui.screen.profile.LoginScreen

class LoginScreenContent(private val activity: LoginActivity) {
    @Composable
    operator fun invoke(modifier: Modifier) {
        // Google and Line clicks call the SDK on the caller's thread, while the Facebook click
        // runs through a background coroutine.
        LoginScreen(
            modifier = modifier,
            loadingState = activity.LoginStatus.value,
            onCloseClick = FinishLoginAction(activity),
            onLoginToast = ShowToastAction(activity),
            onFbLoginClick = LaunchLoginCoroutineAction(activity),
            onGoogleLoginClick = GoogleSignInAction(activity),
            onLineLoginClick = SdkLoginAction(activity),
            onOtherLoginClick = OtherLoginNavigationAction(activity)
        )
    }
}
