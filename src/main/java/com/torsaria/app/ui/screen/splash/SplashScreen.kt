/*
 * Builds the splash screen: a logo and, once the view model reports agreement, a list of
 * selectable domain entries with a confirm button. SplashScreen and SplashEntries both get
 * SplashViewModel through hiltViewModel, which scopes it to the current view model store owner, so
 * within one owner they share an instance. The entries and the button share remembered selection
 * state, and a click passes the chosen tracker and verification to register.
 */
package com.torsaria.app.ui.screen.splash

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Button
import androidx.compose.material.icons.filled.VerticalSpacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.torsaria.app.R
import com.torsaria.app.res.DomainConfig
import com.torsaria.app.ui.widget.ResourceImage

@Composable
@ExperimentalAnimationApi
fun SplashScreen(
    modifier: Modifier,
    onError: () -> Unit = {},
    onLoading: () -> Unit = {}
) {
    val viewModel: SplashViewModel = hiltViewModel()
    // Each callback runs once when its flag turns true.
    if (viewModel.isLoading.value) {
        LaunchedEffect(Unit) { onLoading() }
    }
    if (viewModel.hasError.value) {
        LaunchedEffect(Unit) { onError() }
    }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .fillMaxHeight()
            .padding(top = 120.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        ResourceImage(
            modifier = Modifier
                .padding(20.dp)
                .size(120.dp),
            resId = R.drawable.torsaria_logo
        )
        VerticalSpacer(10, Modifier)
        if (viewModel.isAgreed.value) {
            SplashEntries()
        }
    }
}

@Composable
fun SplashEntries() {
    val viewModel: SplashViewModel = hiltViewModel()
    val trackers = DomainConfig.domains
    // An empty string means no tracker is chosen, which keeps the button disabled.
    val selectedTracker = remember { mutableStateOf("") }
    val selectedVerification = remember { mutableStateOf("") }
    // This is remembered, so after one click the button stays disabled while this composable stays
    // in composition, and register is not called twice.
    val isButtonEnabled = remember { mutableStateOf(true) }

    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .height(200.dp)
    ) {
        for (tracker in trackers) {
            // Every entry receives the same two state holders that the button reads.
            item { with(SelectableEntryItem(tracker, selectedTracker, selectedVerification)) { invoke() } }
        }
    }
    Button(
        onClick = {
            viewModel.register(selectedTracker.value, selectedVerification.value)
            isButtonEnabled.value = false
        },
        enabled = (selectedTracker.value.isNotEmpty() && isButtonEnabled.value),
        content = ConfirmButtonComposables.confirmButtonLambda,
    )
}
