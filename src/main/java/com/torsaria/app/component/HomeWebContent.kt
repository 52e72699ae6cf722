/*
 * Shows the home screen with the activity's webViewLazy and asks the activity to start the
 * offerwall as gift box visibility changes.
 */
package com.torsaria.app.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import com.torsaria.app.repository.AppConfigRepository
import com.torsaria.app.ui.screen.home.HomeScreen

class HomeWebContent(private val activity: HomeActivity) {

    @Composable
    operator fun invoke(modifier: Modifier) {
        HomeScreen(modifier = modifier, webView = activity.webViewLazy)

        // Keyed on visibility, so this runs on first composition and again on each change, whether
        // true or false.
        LaunchedEffect(AppConfigRepository.isGiftBoxVisible()) {
            activity.startOfferwall()
        }
    }
}
