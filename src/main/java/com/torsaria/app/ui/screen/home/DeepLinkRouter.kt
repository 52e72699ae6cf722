/*
 * A suspending action that routes only while the reward flag is set. A pending deep link takes
 * priority over the fixed task route.
 */
package com.torsaria.app.ui.screen.home

import android.content.Context
import com.torsaria.app.repository.AppConfigRepository
import com.torsaria.app.util.RouteUtil
import kotlinx.coroutines.CoroutineScope

class DeepLinkRouter(
    private val viewModel: HomeViewModel,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (AppConfigRepository.isRewardVisible.value) {
            if (viewModel.deepLink.isBlank())
                RouteUtil.routeTo(context, "xblocal://home?tab=task")
            else {
                RouteUtil.routeTo(context, viewModel.deepLink)
                // Clearing the link after routing stops a later run from opening the same link
                // again, so that run falls back to the task route.
                viewModel.setDeepLink("")
            }
        }
    }
}
