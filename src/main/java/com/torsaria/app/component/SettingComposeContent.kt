package com.torsaria.app.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.torsaria.app.ui.screen.profile.SettingScreen

/**
 * SettingActivity 的 Compose 页面容器。
 */
class SettingComposeContent(private val activity: SettingActivity) {

    /**
     * New action objects are made on every composition; each holds only the activity.
     */
    @Composable
    operator fun invoke(modifier: Modifier) {
        // selectedIndex comes from selectedIndexState each time this composes.
        SettingScreen(
            modifier = modifier,
            selectedIndex = activity.selectedIndexState.value,
            onBindFb = SettingBindFbAction(activity),
            onGoogleLogin = GoogleLoginAction(activity),
            onFacebookLogin = FacebookLoginAction(activity),
            onOtherLogin = OtherLoginLaunchAction(activity),
            onClose = SettingCloseAction(activity),
            onClickLanguage = LanguageSettingAction(activity)
        )
    }
}
