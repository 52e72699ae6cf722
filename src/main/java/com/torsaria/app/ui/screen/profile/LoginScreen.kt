/*
 * Builds the login screen in Compose: a close image, the app icon, a provider list backed by a
 * ProviderViewModel, an optional link to other login methods and a loading overlay. Taps on
 * provider rows reach ProviderList's callback, and LoginScreen maps them to its own callbacks, so
 * all sign-in and navigation work stays with the caller. AuthConfig.stringItems decides whether
 * the other-login link appears, and loadingState decides whether the overlay appears.
 */
package com.torsaria.app.ui.screen.profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.torsaria.app.R
import com.torsaria.app.repository.AppConfigRepository
import com.torsaria.app.ui.theme.AppColors
import com.torsaria.app.ui.widget.CachedBitmapImage
import com.torsaria.app.ui.widget.CircularLoading
import com.torsaria.app.ui.widget.ResourceImage
import com.torsaria.app.util.AssetsUtil
import com.torsaria.authentication.AuthConfig

@Composable
fun ProviderList(itemClick: (LoginProvider) -> Unit) {
    // checkNotNull throws IllegalStateException with the message below when the composition
    // provides no owner.
    val viewModelStoreOwner: ViewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Scoping to that owner returns the same ProviderViewModel instance on every recomposition
    // while the owner lives.
    val providerViewModel = viewModel<ProviderViewModel>(viewModelStoreOwner = viewModelStoreOwner)
    val providers = providerViewModel.providers
    LazyColumn(modifier = Modifier.padding(top = 56.dp)) {
        // Each lazy row builds a ProviderListItems over the whole list and invokes it with the row
        // index, so three providers give invocations with 0, 1 and 2.
        items(providers.size) {
            with(ProviderListItems(providers, providerViewModel, itemClick)) { invoke(it) }
        }
    }
}

@Composable
fun LoginScreen(
    modifier: Modifier = Modifier,
    loadingState: Int,
    onCloseClick: () -> Unit,
    onLoginToast: () -> Unit,
    onFbLoginClick: () -> Unit,
    onGoogleLoginClick: () -> Unit,
    onLineLoginClick: () -> Unit,
    onOtherLoginClick: () -> Unit,
) {
    // Read during composition so the effect below is keyed on it and restarts whenever the value
    // changes between recompositions.
    val giftBoxVisible = AppConfigRepository.isGiftBoxVisible()
    LaunchedEffect(giftBoxVisible) {
        // Checked again when the effect starts, and onLoginToast runs only if the flag is still
        // true then. A change from true to false restarts the effect without showing the toast.
        if (AppConfigRepository.isGiftBoxVisible()) {
            onLoginToast()
        }
    }
    Box(modifier = Modifier.fillMaxSize()) {
        // Drawn first in the Box at its default top-start position, and tapping it only calls
        // onCloseClick.
        CachedBitmapImage(
            modifier = Modifier
                .padding(top = 10.dp)
                .size(40.dp)
                .clickable(onClick = {
                    onCloseClick.invoke()
                }),
            "31b638694352fa321092946a5a77deb3.png"
        )
        Column(
            modifier = modifier.fillMaxSize(), horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(modifier = Modifier
                .fillMaxWidth()
                .height(108.dp))
            ResourceImage(
                modifier = Modifier.size(64.dp),
                resId = R.mipmap.ic_launcher
            )
            // For example, items holding only "telegram_bot" still make the flag true, while items
            // holding neither key hide the bottom row.
            val items = AuthConfig.stringItems
            //下方其它登录是否显示
            val isOtherLoginVisible =
                items.contains("mobile_phone") || items.contains(
                    "telegram_bot"
                )
            // Only Facebook, Google and Line are forwarded. Any other provider falls into the
            // empty else branch, and its tap does nothing here.
            ProviderList { provider ->
                when (provider) {
                    LoginProvider.Facebook -> {
                        onFbLoginClick.invoke()
                    }

                    LoginProvider.Google -> {
                        onGoogleLoginClick.invoke()
                    }

                    LoginProvider.Line -> {
                        onLineLoginClick.invoke()
                    }

                    else -> {}
                }
            }
            if (isOtherLoginVisible) {
                // Filling the remaining column space with bottom-center alignment places the row
                // at the bottom, below the provider list.
                Box(
                    modifier = modifier.fillMaxSize(),
                    contentAlignment = Alignment.BottomCenter
                ) {
                    Row(
                        modifier = modifier.padding(vertical = 40.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        CachedBitmapImage(
                            modifier = Modifier.size(20.dp),
                            key = "891f9bb9c9f2f1fdc1227c0c7d114d53.png"
                        )
                        Spacer(modifier = Modifier.size(12.dp))
                        // The label comes from AssetsUtil by key, and only this text, not the icon
                        // beside it, responds to taps.
                        Text(
                            text = AssetsUtil.getString("f7d552fa087c0005efff6bafa1fdd6dd"),
                            color = AppColors.DarkGrey,
                            fontSize = 16.sp,
                            modifier = Modifier.clickable(onClick = {
                                onOtherLoginClick.invoke()
                            })
                        )
                    }
                }
            }
        }

        // 1 means a login is in progress
        if (loadingState == 1) {
            // Placed last in the Box, so it is drawn over all other content. Any loadingState
            // other than 1 shows nothing.
            CircularLoading()
        }
    }
}
