/*
 * Applies a refresh result to one tab by replacing its news list. It then stores the tab back in
 * the shared map and republishes the UI state.
 */
package com.torsaria.app.ui.screen.news

import com.torsaria.app.bean.CidValue
import com.torsaria.app.bean.NewsBean
import java.util.concurrent.ConcurrentHashMap

private class RefreshNewsListCallback(
    private val feedsViewData: FeedsViewData,
    private val feedsMap: ConcurrentHashMap<String, FeedsViewData>,
    private val cid: CidValue,
    private val viewModel: FeedsViewModel,
) : (List<NewsBean>) -> Unit {
    override fun invoke(list: List<NewsBean>) {
        feedsViewData.refreshState = 0
        // An empty result gives content state 102, and a non-empty one gives 100.
        feedsViewData.contentState = if (list.isEmpty()) 102 else 100
        // Clearing first means the result replaces the old items instead of extending them.
        feedsViewData.newsList.clear()
        feedsViewData.newsList.addAll(list)
        feedsViewData.lastTime = System.currentTimeMillis()
        
        feedsMap[cid.id] = feedsViewData
        
        viewModel.uiState = viewModel.uiState.copy(feedsMap = feedsMap)
    }
}
