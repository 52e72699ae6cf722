/*
 * A composable entry point for the home content. It passes its web view, view model, tab list,
 * navigation controller and pager state unchanged to HomeScreenEffects.
 */
package com.torsaria.app.ui.screen.home

import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController
import com.torsaria.app.bean.TabItem
import com.torsaria.authentication.web.AppWebView
import com.google.accompanist.pager.PagerState

@Composable
fun HomeContentComposable(
    mWebView: AppWebView,
    viewModel: HomeViewModel,
    tabs: List<TabItem>,
    navHostController: NavHostController,
    pagerState: PagerState
) {
    HomeScreenEffects(mWebView, viewModel, tabs, navHostController, pagerState)
}
