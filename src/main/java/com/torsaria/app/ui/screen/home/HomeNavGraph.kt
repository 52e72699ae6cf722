/*
 * Registers each bottom-tab route with its screen. Because the class is a (NavGraphBuilder) ->
 * Unit, an instance can be passed wherever a graph-building lambda is expected, and the single
 * AppWebView it holds backs the task tab.
 */
package com.torsaria.app.ui.screen.home

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import com.torsaria.app.ui.screen.profile.ProfileScreen
import com.torsaria.app.ui.screen.vlog.VlogListScreen
import com.torsaria.authentication.web.AppWebView

/**
 * 首页底部 Tab 导航图。
 * <p>
 * 为不同主 Tab 注册对应页面，其中任务页使用 AppWebView，
 * 并在显示时通知其 `onAppear`。
 * </p>
 */
class HomeNavGraph(
    private val modifier: Modifier,
    private val padding: PaddingValues,
    private val viewModel: HomeViewModel,
    private val webView: AppWebView
) : (NavGraphBuilder) -> Unit {

    override fun invoke(builder: NavGraphBuilder) {
        builder.composable("recommend") { NewsRouteContent(modifier, padding, viewModel)(it) }
        builder.composable("video") { VideoRouteContent(modifier, padding, viewModel)(it) }
        builder.composable("short_video") { VlogListScreen(modifier.padding(padding)) }
        // Route names must match the TabItem ids that tabSwitchCoroutine navigates to.
        builder.composable("task") {
            WebViewContent(modifier.padding(padding), webView)
            // Runs during composition, so it repeats whenever this destination recomposes.
            webView.onAppear()
        }
        builder.composable("personal") { ProfileScreen(modifier.padding(padding)) }
    }
}
