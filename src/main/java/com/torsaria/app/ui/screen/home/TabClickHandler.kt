/*
 * Click callback for one bottom tab. It marks the tab as selected in the view model and sets
 * FeedAdController's tabType to 1 for "recommend" or 2 for "video". It then runs onBottomTabChange
 * on the main thread.
 */
package com.torsaria.app.ui.screen.home

import com.torsaria.app.bean.TabItem
import com.torsaria.app.ui.screen.news.FeedAdController
import com.torsaria.app.ui.screen.news.onBottomTabChange
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TabClickHandler(
    private val model: HomeViewModel,
    private val index: Int,
    private val tab: TabItem
) : () -> Unit {
    override fun invoke() {
        model.setSelectedTab(index)
        val ins = FeedAdController.instance
        // Any other tab id leaves tabType at its previous value.
        if (tab.id == "recommend"){
            ins.tabType = 1
        }else if (tab.id == "video"){
            ins.tabType = 2
        }
        // Launched only after tabType is set, so onBottomTabChange sees the new type.
        CoroutineScope(Dispatchers.Main).launch { onBottomTabChange(ins, tab) }
    }
}
