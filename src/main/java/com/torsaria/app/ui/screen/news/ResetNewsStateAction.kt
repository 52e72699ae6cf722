/*
 * Ends a refresh for one tab without changing its items. It resets refreshState, sets contentState
 * from the given list and republishes the map.
 */
package com.torsaria.app.ui.screen.news

import com.torsaria.app.bean.CidValue
import com.torsaria.app.bean.NewsBean
import java.util.concurrent.ConcurrentHashMap

private class ResetNewsStateAction(
    private val feedsViewData: FeedsViewData,
    private val newsList: java.util.ArrayList<NewsBean>,
    private val feedsMap: ConcurrentHashMap<String, FeedsViewData>,
    private val cid: CidValue,
    private val viewModel: FeedsViewModel,
) : () -> Unit {
    override fun invoke() {
        feedsViewData.refreshState = 0
        // The state comes from the constructor's newsList, not from feedsViewData.newsList.
        feedsViewData.contentState = if (newsList.isEmpty()) 102 else 100
        
        feedsMap[cid.id] = feedsViewData
        viewModel.uiState = viewModel.uiState.copy(feedsMap = feedsMap)
    }
}
