/*
 * Builds the home screen: a Scaffold whose bottom bar lists the view model's tabs, and whose
 * content is a NavHost that starts at "recommend" and takes its routes from HomeNavGraph.
 * HomeScreenEffects runs keyed LaunchedEffects that restart helper coroutines when web action,
 * banner, tab, pager, reward or refresh state changes. The view model, the web view, the nav
 * controller and AppConfigRepository state are shared by the bar, the graph and the effects.
 */
package com.torsaria.app.ui.screen.home

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.BottomNavigation
import androidx.compose.material.BottomNavigationItem
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import com.torsaria.app.bean.TabItem
import com.torsaria.app.repository.AppConfigRepository
import com.torsaria.app.ui.theme.AppColors
import com.torsaria.authentication.web.AppWebView
import com.google.accompanist.insets.navigationBarsHeight
import com.google.accompanist.insets.navigationBarsPadding
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.PagerState
import com.google.accompanist.pager.rememberPagerState

@OptIn(ExperimentalPagerApi::class)
@Composable
fun HomeScreen(
    modifier: Modifier,
    viewModel: HomeViewModel = hiltViewModel(),
    webView: AppWebView
) {
    // The same list goes to HomeScreenEffects, so the indices used by the bottom bar and by tab
    // switching point to the same items.
    val tabItems = viewModel.tabs.value
    rememberCoroutineScope()
    val pagerState = rememberPagerState()

    // One controller drives the NavHost and is also passed to tabSwitchCoroutine, so tab changes
    // act on this host.
    val navController = rememberNavController()

    Scaffold(
        modifier = modifier
            .fillMaxSize()
            .background(AppColors.LightGrey),
        bottomBar = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .navigationBarsHeight(56.dp)
            ) {
                // While AppConfigRepository.showFloatAd is true every item below is disabled, so
                // taps cannot change selectedTab.
                BottomNavigation(
                    modifier = Modifier
                        .navigationBarsHeight(56.dp)
                        .background(Color.White),
                    backgroundColor = Color(0xB3000000),
                ) {
                    // One item per tab. An item is selected when its position equals
                    // viewModel.selectedTab, so tab order must match the indices the view model
                    // uses.
                    tabItems.forEachIndexed { index, item ->
                        BottomNavigationItem(
                            selected = viewModel.selectedTab == index,
                            onClick = TabClickHandler(viewModel, index, item),
                            icon = { TabIconLambda(index, viewModel, item)() },
                            modifier = Modifier
                                .navigationBarsPadding(true, true, true)
                                .background(Color.White),
                            enabled = !AppConfigRepository.showFloatAd.value,
                        )
                    }
                }
                // Dims the bottom bar while the mask is shown
                if (AppConfigRepository.showFloatAd.value) {
                    // Drawn after BottomNavigation in the same Box, so it lies on top of the bar
                    // and covers the whole Box.
                    Spacer(
                        modifier = Modifier
                            .background(Color(0xB3000000))
                            .fillMaxSize()
                    )
                }
            }
        }
    ) { padding ->

        NavHost(
            navController = navController,
            startDestination = "recommend",
            builder = HomeNavGraph(modifier, padding, viewModel, webView),
        )
        // Lives in the content lambda, so leaving composition cancels every effect it starts.
        HomeScreenEffects(
            webView,
            viewModel,
            tabItems,
            navController,
            pagerState,
        )
    }
}

/**
 * A LaunchedEffect cancels its running coroutine and starts a new one whenever any of its keys
 * changes.
 */
@OptIn(ExperimentalPagerApi::class)
@Composable
fun HomeScreenEffects(
    webView: AppWebView,
    viewModel: HomeViewModel,
    tabItems: List<TabItem>,
    navController: NavHostController,
    pagerState: PagerState,
) {
    // Read here because a CompositionLocal can only be read during composition, not inside the
    // effect coroutines.
    val context = LocalContext.current

    LaunchedEffect(AppConfigRepository.taskWebActionState.value) {
        jsInjectionCoroutine(webView)
    }
    // Either a new banner title or a change of AppConfigRepository.initialized restarts the URL
    // load for the web view.
    LaunchedEffect(viewModel.bannerTitle.value, AppConfigRepository.initialized) {
        urlLoadCoroutine(webView, viewModel)
    }
    // A switch from tab 0 to tab 2 changes the key and restarts tabSwitchCoroutine with the same
    // tabItems and the shared navController.
    LaunchedEffect(viewModel.selectedTab) {
        tabSwitchCoroutine(tabItems, viewModel, navController, webView)
    }
    LaunchedEffect(pagerState.currentPage) {
        // PagerPageSync is called with the effect's CoroutineScope; the router and login handler
        // below follow the same pattern.
        PagerPageSync(viewModel, pagerState)(this)
    }
    // The router acts once rewards become visible.
    LaunchedEffect(AppConfigRepository.isRewardVisible.value) {
        DeepLinkRouter(viewModel, context)(this)
    }
    // The guide sets refreshTrigger when it closes.
    LaunchedEffect(AppConfigRepository.refreshTrigger.value) {
        LoginRedirectHandler(context, viewModel)(this)
    }
}
