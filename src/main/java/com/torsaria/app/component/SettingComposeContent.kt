/*
 * Renders SettingScreen for SettingActivity and wires each click handler to a small action object
 * bound to that activity.
 */
package com.torsaria.app.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.torsaria.app.ui.screen.profile.SettingScreen

/**
 * SettingActivity 的 Compose 页面容器。
 */
class SettingComposeContent(private val activity: SettingActivity) {

    @Composable
    operator fun invoke(modifier: Modifier) {
        // Reads selectedIndexState.value on every composition and builds fresh action objects each
        // time, all sharing the one activity reference.
        SettingScreen(
            modifier = modifier,
            paddingValue = activity.selectedIndexState.value,
            onFbBindClick = SettingBindFbAction(activity),
            onGoogleBindClick = GoogleLoginAction(activity),
            onLineBindClick = FacebookLoginAction(activity),
            onMobileBindClick = OtherLoginLaunchAction(activity),
            onBackPressed = SettingCloseAction(activity),
            onChangeLanguageClick = LanguageSettingAction(activity)
        )
    }
}
