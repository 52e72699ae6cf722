package com.torsaria.app.ui.screen.profile

import android.webkit.WebView
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.ProvideTextStyle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import com.torsaria.app.repository.AppConfigRepository
import com.torsaria.app.ui.theme.AppColors
import com.torsaria.app.ui.widget.CircularLoading
import com.torsaria.app.ui.widget.TopBar
import com.torsaria.app.util.AssetsUtil
import com.torsaria.authentication.AuthConfig
import kotlinx.coroutines.launch

/**
 * This is a Composable function for a setting screen. It displays a top bar and a card with several
 * options like language settings, social account binding and version information.
 *
 * @param onFbBindClick This is a lambda function that triggers when the user clicks on the Facebook
 * binding option.
 * @param onGoogleBindClick `onGoogleBindClick` is a function that is called when the user clicks on
 * the Google binding option.
 * @param onLineBindClick `onLineBindClick` is a function that is called when the user clicks on the
 * Line binding option.
 * @param onMobileBindClick `onMobileBindClick` is a function that is called when the user clicks on
 * the mobile binding option.
 * @param onBackPressed called when the back action of the top bar is clicked.
 * @param onChangeLanguageClick called when the language option is clicked.
 */
@Composable
fun SettingScreen(modifier: Modifier, paddingValue: Int, onFbBindClick: () -> Unit, onGoogleBindClick: () -> Unit,
                  onLineBindClick: () -> Unit, onMobileBindClick: () -> Unit, onBackPressed: () -> Unit, onChangeLanguageClick: () -> Unit) {
    val coroutineScope = rememberCoroutineScope()
    val context = LocalContext.current

    val loadingState = remember { mutableStateOf(false) }
    var isLoading by loadingState
    var clickCount by remember { mutableStateOf(0) }
    var isWebViewVisible by remember { mutableStateOf(false) }

    // Six taps on the version row enable WebView debugging
    LaunchedEffect(clickCount) {
        // The effect reruns each time clickCount changes. At six or more taps it turns on WebView
        // content debugging for the whole process and shows the card. It then resets the count to
        // 0, which reruns the effect once with nothing to do.
        if (clickCount >= 6) {
            WebView.setWebContentsDebuggingEnabled(true)
            isWebViewVisible = true
            clickCount = 0
        }
    }

    Column(
        verticalArrangement = Arrangement.Top
    ) {
        TopBar(center = ProfileComposables.widgetLambda, onBackClick = { onBackPressed() })
        Box(
            modifier
                .fillMaxSize()
                .clickable(interactionSource = MutableInteractionSource(), indication = null) {
                    // A tap anywhere on the background hides the card shown after the sixth
                    // version tap. While the card is hidden, such taps do nothing.
                    if (isWebViewVisible) {
                        isWebViewVisible = false
                    }
                }
                .background(AppColors.LightGrey)
        ) {

            // Settings Option Card
            Card(
                modifier = Modifier
                    .padding(10.dp),
                shape = RoundedCornerShape(12.dp),
                backgroundColor = Color.White
            ) {
                Column(
                    verticalArrangement = Arrangement.Top
                ) {
                    Spacer(modifier = Modifier.height(10.dp).fillMaxWidth())
                    // current language
                    val languageMap = AuthConfig.multiLanguages
                    // The language row and its divider are left out when languageItems() returns
                    // no items.
                    if (languageMap.isNotEmpty()) {
                        // Shows the title of the item whose language equals AuthConfig.appLanguage,
                        // or the raw appLanguage value when no item matches.
                        val lan = languageMap.find { it.language == AuthConfig.appLanguage }?.title ?: AuthConfig.appLanguage
                        bindOptionRow(AssetsUtil.getString("eb6610bc0d8f34c38a8991bcec327b35"), lan) {
                            onChangeLanguageClick()
                        }
                        Divider()
                    }

                    // Social Media Binding section
                    if(AppConfigRepository.isGiftBoxVisible()){
                        socialBindButtons(onFbBindClick, onGoogleBindClick, onLineBindClick, onMobileBindClick)
                    }
                    // The spinner shows for three seconds, then a toast tells the refresh is done.
                    MenuItem(AssetsUtil.getString("bdeb3d9828321c0809af9e1592c40171"), LoadingClickAction(coroutineScope, loadingState, context))
                    Divider()
                    MenuItem(AssetsUtil.getString("feffb5265a320a6c02e335c67fd5d7ba"), OpenTopDailyAction(context))
                    Divider()
                    // Version info
                    bindOptionRow(
                        title = AssetsUtil.getString("32171ab0167ee794d547c9434672d450"),
                        content = AuthConfig.appVersion
                    ) { clickCount++ }
                    // The same isGiftBoxVisible check gates the social binding rows, this divider
                    // and the logout button, so they appear or vanish together.
                    if(AppConfigRepository.isGiftBoxVisible()) {
                        Divider()
                    }
                    Spacer(modifier = Modifier.height(10.dp).fillMaxWidth())
                    if(AppConfigRepository.isGiftBoxVisible()) {
                        Spacer(modifier = Modifier.fillMaxWidth().height(24.dp))
                        // The logout coroutine runs in this screen's scope, which is cancelled
                        // when SettingScreen leaves composition.
                        ActionButton(onClick = ProfileLaunchAction(coroutineScope, loadingState))
                        Spacer(modifier = Modifier.fillMaxWidth().height(24.dp))
                    }
                }
            }
            // The spinner shows while a refresh or logout runs, and also whenever paddingValue is
            // 1, whatever isLoading holds.
            if (isLoading || paddingValue == 1) {
                CircularLoading()
            }
            if (isWebViewVisible) {
                Card(
                    modifier = Modifier
                        .padding(30.dp)
                        .width(300.dp)
                        .height(100.dp)
                        .align(Alignment.Center),
                    shape = RoundedCornerShape(12),
                    backgroundColor = Color.White
                ) {
                    ProfileComposables.uidTextLambda()
                }
            }
        }
    }
}

/**
 * Writing the value makes composables that read this state recompose when the value changes.
 */
fun MutableState<Boolean>.setBooleanState(stateValue: Boolean) {
    value = stateValue
}

/**
 * This is a Composable function that creates a full-width, rounded, outlined action button with a
 * white background.
 *
 * @param onClick This is a lambda function that defines the action to be taken when the button is
 * clicked. It takes no arguments and returns nothing.
 */
@Composable
fun ActionButton(onClick: () -> Unit) {
    // The 18dp padding comes after fillMaxWidth, so it insets the button from both edges.
    // RoundedCornerShape(50) means 50 percent corners, which gives the 44dp-high button fully
    // round ends.
    Button(
        onClick = onClick,
        modifier = Modifier
            .fillMaxWidth()
            .height(44.dp)
            .padding(start = 18.dp, end = 18.dp),
        shape = RoundedCornerShape(50),
        colors = ButtonDefaults.buttonColors(backgroundColor = Color.White),
        border = BorderStroke(1.dp, MaterialTheme.colors.primary),
        elevation = null
    ) {
        // Replaces the content color the Button provides, so text inside takes the primary color
        // to match the border on the white background.
        CompositionLocalProvider(LocalContentColor provides MaterialTheme.colors.primary) {
            ProvideTextStyle(
                value = MaterialTheme.typography.button
            ) {
                ProfileComposables.buttonTextLambda(this@Button)
            }
        }
    }
}
