/*
 * Navigates to the selected tab's route, and for the task tab also tells the WebView that a tab
 * switch happened.
 */
package com.torsaria.app.ui.screen.home

import androidx.navigation.NavHostController
import com.torsaria.app.bean.TabItem
import com.torsaria.authentication.web.AppWebView

/**
 * 在底部 Tab 切换时同步导航状态与任务页 Web 行为。
 * <p>
 * 切换到任务页时会调用一次 `onTabSwitch`。
 * </p>
 */
suspend fun tabSwitchCoroutine(
    tabs: List<TabItem>,
    viewModel: HomeViewModel,
    controller: NavHostController,
    webView: AppWebView
) {
    // Guards against an out-of-range selectedTab, such as 3 with two tabs, which then does
    // nothing.
    if (tabs.size > viewModel.selectedTab) {
        controller.navigate(tabs[viewModel.selectedTab].id, HomeNavOptions(controller))
        if (tabs[viewModel.selectedTab].id == "task") {
            webView.onTabSwitch()
        }
    }
}
