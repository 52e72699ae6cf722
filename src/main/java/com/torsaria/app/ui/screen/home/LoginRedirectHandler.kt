/*
 * A suspending action that routes to the view model's pending deep link and then clears it, unless
 * tab 1 is selected and the news JSON is nonblank.
 */
package com.torsaria.app.ui.screen.home

import android.content.Context
import com.torsaria.app.repository.AppConfigRepository
import com.torsaria.app.util.RouteUtil
import kotlinx.coroutines.CoroutineScope

class LoginRedirectHandler(
    private val context: Context,
    private val viewModel: HomeViewModel
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Example: with selectedTab 1 and blank news JSON it still routes. With selectedTab 2 it
        // routes whatever the JSON holds.
        if (AppConfigRepository.selectedTab != 1 || AppConfigRepository.getNewsJson().isBlank()) {
            RouteUtil.routeTo(context, viewModel.deepLink)
            viewModel.setDeepLink("")
        }
    }
}
