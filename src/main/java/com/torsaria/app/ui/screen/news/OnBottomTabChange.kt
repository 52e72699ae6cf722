/*
 * Publishes a bottom tab selection to the controller's replaying tabChanges flow.
 */
package com.torsaria.app.ui.screen.news

import com.torsaria.app.bean.TabItem

suspend fun onBottomTabChange(controller: FeedAdController, tabItem: TabItem) {
    controller.tabChanges.emit(tabItem)
}
